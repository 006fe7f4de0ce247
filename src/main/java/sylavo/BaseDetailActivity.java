/*
 * Base screen for detail pages. It wraps a subclass's layout in a shared frame that holds a
 * content container and an error view. It switches between the two when the request with id 999
 * succeeds or fails. By default the error view also acts as a retry button that calls the
 * subclass's loadData.
 */
package sylavo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;

import sylavo.http.Result;
import sylavo.widget.DrawableCenterTextView;

import java.text.ParseException;

/**
 * 详情页面集成这个类
 */

public abstract class BaseDetailActivity extends BaseUiActivity {
    LinearLayout lvContent;
    DrawableCenterTextView tvError;
    /**
     * Subclasses must send their detail request with this id. Success or failure callbacks for any
     * other id leave both views as they are.
     */
    protected final int REQUEST_ID_FOR_DETAIL=999;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = View.inflate(this, R.layout.activity_detail_normal, null);
        // Inflated with no parent, so the layout_ attributes on this layout's root are not applied
        // when it is added to lvContent.
        View content=View.inflate(this, getDetailLayout(), null);
        lvContent= (LinearLayout) view.findViewById(R.id.lv_content);
        tvError= (DrawableCenterTextView) view.findViewById(R.id.tv_error);
        lvContent.addView(content);
        setContentView(view);
        // Runs after setContentView, so overrides can already find views in both the frame and
        // their own layout.
        initItems();
    }

    protected void initItems(){

    }

    /**
     *
     * @return 返回详情页面的布局文件
     */
    public abstract int getDetailLayout();

    /**
     * 加载数据
     */
    public abstract void loadData();

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId==REQUEST_ID_FOR_DETAIL){
            showContent(true);
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if (requestId==REQUEST_ID_FOR_DETAIL){
            showContent(false);
        }
    }

    protected void showContent(boolean showContentView){
        showContent(showContentView,"");
    }

    protected void showContent(boolean showContentView,String errorMsg){
        showContent(showContentView,errorMsg,null);
    }

    /**
     * Showing content only changes visibility, so the error text and listener from an earlier
     * failure stay on tvError. On failure, a null or empty errorMsg falls back to the built-in
     * retry text. A null listener installs one that tracks the click and calls loadData again; for
     * example, showContent(false) shows the default text and a tap re-requests.
     */
    protected void showContent(boolean showContentView,String errorMsg,View.OnClickListener onClickListener) {
        if (showContentView) {
            lvContent.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);

        } else {
            lvContent.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errorMsg)){
                tvError.setText(errorMsg);
            }else
                tvError.setText("网络异常，点击重试");
            if(onClickListener!=null) {
                tvError.setOnClickListener(onClickListener);
            }else {
                tvError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        loadData();
                    }
                });
            }
        }

    }

    protected void setContentViewBgColor(int res){
        // res must be a colour resource id, which is resolved to a colour value here;
        // setContentViewBgRes applies a resource id directly instead.
        lvContent.setBackgroundColor(getResources().getColor(res));
    }
    protected void setContentViewBgRes(int res){
        lvContent.setBackgroundResource(res);
    }

}
