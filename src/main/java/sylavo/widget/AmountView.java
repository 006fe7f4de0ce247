/*
 * Provides a quantity stepper made of an EditText between minus and plus buttons, keeping amount
 * within goods_storage minus num. Button clicks change amount, set isChange and state, and write
 * the number into the text. afterTextChanged then parses the text back into amount, recolors the
 * minus button and notifies the OnAmountChangeListener. The IME done action clamps a typed value
 * and reports it on its own path. The views exist only after the attribute constructor has
 * inflated the layout, and setAmount and the handlers depend on them.
 */
package sylavo.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.widgt.CustomToast;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = "AmountView";
    private EditText etAmount;
    private TextView btnDecrease;
    private TextView btnIncrease;
    private int amount = 0;
    private int goods_storage = 999;
    private int num = 0;
    private OnAmountChangeListener mListener;
    /**
     * Set by the plus and minus buttons and cleared by setAmount; afterTextChanged notifies only
     * while it is true, so text written by setAmount does not reach the listener.
     */
    boolean isChange = false;
    private Context context;
    private int state = 0;//判断加减   +3  -2
    private int count = 0;

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * The room left for amount is goods_storage minus num; once num reaches goods_storage, nothing
     * can be added.
     */
    public void setGoods_storage(int goods_storage, int num) {
        this.goods_storage = goods_storage;
        this.num = num;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int count) {
        this.amount = count;
        isChange = false;
        if (count == 0) {
            btnDecrease.setTextColor(context.getResources().getColor(R.color.gray_999999));
            // Zero is shown as an empty field with hint 0; afterTextChanged skips empty text, so
            // amount stays as set here.
            etAmount.setText("");
            etAmount.setHint(count + "");
        } else {
            btnDecrease.setTextColor(context.getResources().getColor(R.color.black_000000));
            etAmount.setText(count + "");
        }
    }

    public AmountView(Context context) {
        super(context);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.number_add_sub_view, this);

        etAmount = (EditText) findViewById(R.id.et_count);
        btnDecrease = (TextView) findViewById(R.id.tv_reduce);
        btnIncrease = (TextView) findViewById(R.id.tv_add);
        this.context = context;
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        etAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mListener != null) {
                        // Example: goods_storage 10 and num 3 leave room for 7, so a typed 9 is
                        // rewritten to 7 and reported as 7, while a typed 5 is reported unchanged.
                        if (num >= goods_storage) {
                            amount = 0;
                            etAmount.setText("");
                            etAmount.setHint("0");
                            CustomToast.makeText(context, "超出库存数量", Toast.LENGTH_SHORT).show();
                        } else if (amount <= goods_storage - num) {
                            mListener.onAmountChange(AmountView.this, amount, v.getText().toString(), state);
                        } else if (amount > goods_storage - num) {
                            // This setText also runs afterTextChanged, which may notify the
                            // listener too if isChange is still true from an earlier click.
                            etAmount.setText(goods_storage - num + "");
                            CustomToast.makeText(context, "超出库存数量", Toast.LENGTH_SHORT).show();
                            mListener.onAmountChange(AmountView.this, goods_storage - num, goods_storage - num + "", state);
                        }

                    }
                    // Returning true consumes the done action whether or not a listener is set.
                    return true;
                }
                return false;
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tv_reduce:
                if (amount > 0) {
                    if (amount <= goods_storage) {
                        isChange = true;
                        amount--;
                        state = 2;
                        Log.d(TAG, "onClick:===== " + amount);
                        etAmount.setText(amount + "");
                    } else if (amount > goods_storage) {
                        amount = goods_storage;
                        etAmount.setText(amount + "");
                        CustomToast.makeText(context, "超出库存数量", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.tv_add:
                if (num >= goods_storage) {
                    CustomToast.makeText(context, "超出库存数量", Toast.LENGTH_SHORT).show();
                    // Writing 0 makes afterTextChanged reset amount to 0; the early return also
                    // skips the total-count update and clearFocus below.
                    etAmount.setText("0");
                    return;
                } else {
                    if (amount < goods_storage) {
                        amount++;
                        isChange = true;
                        state = 3;
                        // Checks the incremented value against the remaining room: with storage
                        // 10, num 8 and amount 2, amount becomes 3, exceeds the room of 2, is
                        // undone, and the text is left unchanged.
                        if (goods_storage - num < amount) {
                            amount--;
                            CustomToast.makeText(context, "超出库存数量", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        etAmount.setText(amount + "");

                    } else {
                        CustomToast.makeText(context, "超出库存数量", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

        // The resulting amount is pushed to the application-wide total after each click that
        // reaches this point.
        NorsaZaApplication.getInstance().setTotalCount(amount);
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().isEmpty()) {
            // Every non-empty text change, typed or programmatic, overwrites amount with the
            // parsed number.
            amount = Integer.valueOf(s.toString());
            if (amount == 0) {
                btnDecrease.setTextColor(context.getResources().getColor(R.color.dddddd));
            } else {
                btnDecrease.setTextColor(context.getResources().getColor(R.color.black_000000));
            }
            // Only values within the remaining room are reported here; larger typed values are
            // clamped and reported by the done action.
            if (amount <= goods_storage - num && isChange) {
                if (mListener != null) {
                    mListener.onAmountChange(this, amount, s.toString(), state);
                }
            }
        }
    }

    public interface OnAmountChangeListener {

        void onAmountChange(View view, int amount, String text, int state);
    }
}
