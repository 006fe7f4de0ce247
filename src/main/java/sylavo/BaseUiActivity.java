/*
 * Base activity that styles the status bar on creation and, after any setContentView, looks up a
 * shared toolbar, centre title, left text, right text button and search icon by id so subclasses
 * can configure them. The initToolBar, initCenter* and initNav* helpers act on those fields, so
 * they work only after setContentView and only with layouts containing those ids; otherwise the
 * fields are null. Most text and icon helpers take "-1" text and 0 resource ids as "leave
 * unchanged". It also offers a status bar colour override and a runtime permission request.
 */
package sylavo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;

import sylavo.appTools.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseUiActivity extends BaseHttpActivity {

    /**
     * Filled by each setContentView overload; null before setContentView is called or when the
     * layout lacks the matching id.
     */
    protected Toolbar mToolBar;
    protected TextView mCenterTitle;
    protected TextView mNavLeftText;
    protected TextView mNavRightTextBtn;
    protected ImageView my_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏设为白色背景、浅色模式
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        // On API 23+ the status bar is white; on 21 and 22 it is black, since the icons cannot be
        // made dark there.
        // setSystemUiVisibility replaces the whole flag value rather than adding to it. The
        // light-status-bar flag (dark icons) only takes effect from API 23. LAYOUT_FULLSCREEN lets
        // content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // This runs after the StatusBarUtil calls, so for API 21 and above the flags and
            // colour set here replace whatever those calls left on the same window.
            window.setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads repeat the same five lookups after super, so a new shared view must
        // be added to each of them.
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mCenterTitle = (TextView) findViewById(R.id.center_title);
        mNavLeftText = (TextView) findViewById(R.id.nav_left_text);
        mNavRightTextBtn = (TextView) findViewById(R.id.nav_right_text_button);
        my_search = (ImageView) findViewById(R.id.my_search);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mCenterTitle = (TextView) findViewById(R.id.center_title);
        mNavLeftText = (TextView) findViewById(R.id.nav_left_text);
        mNavRightTextBtn = (TextView) findViewById(R.id.nav_right_text_button);
        my_search = (ImageView) findViewById(R.id.my_search);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mCenterTitle = (TextView) findViewById(R.id.center_title);
        mNavLeftText = (TextView) findViewById(R.id.nav_left_text);
        mNavRightTextBtn = (TextView) findViewById(R.id.nav_right_text_button);
        my_search = (ImageView) findViewById(R.id.my_search);
    }

    /**
     * 重写setContentView之后 必须要自定义initToolBar之类的方法来设置属性
     *
     * @param centerTitle
     */
    protected void initToolBar(String centerTitle) {
        // Delegates with a null listener, which gives the default behaviour of finishing the
        // activity on navigation click.
        initToolBar(centerTitle, null);
    }

    protected void initToolBar(String centerTitle, View.OnClickListener clickListener) {
        // Fills in the default left-arrow navigation icon.
        initToolBar(R.drawable.icon_arrow_left, centerTitle, clickListener);
    }

    protected void initToolBar(int navigationIcon, String centerTitle, View.OnClickListener clickListener) {
        // The toolbar must be installed as the action bar before getSupportActionBar is used; the
        // built-in title is then hidden so only mCenterTitle shows text.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolBar.setNavigationIcon(navigationIcon);
        // A null listener falls back to one that records the click for analytics and then finishes
        // this activity.
        if (clickListener != null) {
            mToolBar.setNavigationOnClickListener(clickListener);
        } else {
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    finish();
                }
            });
        }
        mCenterTitle.setText(centerTitle);
    }

    protected void hideToolbar() {
        mToolBar.setVisibility(View.GONE);
    }

    protected void showToolbar() {
        mToolBar.setVisibility(View.VISIBLE);
    }

    protected void hideNavigationIcon() {
        mToolBar.setNavigationIcon(null);
    }

    protected void setNavigationIcon(int resId) {
        mToolBar.setNavigationIcon(resId);
    }

    protected void initCenterTitleText(String centerTitle) {
        // Passing 0 for the icon and the colour means only the text is applied.
        initCenterTitleTextWithDrawableLeft(0, centerTitle, 0);
    }

    protected void initCenterTitleTextWithDrawableLeft(int resId, String centerTitleText, int centerTitleTextColor) {
        // 一定要设置Bounds，要不然不会显示图片
        if (resId != 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // must set bounds
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCenterTitle.setCompoundDrawables(drawable, null, null, null);
        }
        // "-1" keeps the current text; null is not "-1", so it reaches setText and clears the
        // title.
        if (!"-1".equals(centerTitleText)) {
            mCenterTitle.setText(centerTitleText);
        }
        // The colour argument is a colour resource id resolved through getResources, not an ARGB
        // value; 0 keeps the current colour.
        if (centerTitleTextColor != 0) {
            mCenterTitle.setTextColor(getResources().getColor(centerTitleTextColor));
        }
    }

    protected void initCenterListener(View.OnClickListener listener) {
        mCenterTitle.setOnClickListener(listener);
    }

    protected void initNavLeftText(String leftText) {
        initNavLeftTextWithDrawableLeft(0, leftText, 0, null);
    }

    protected void initNavLeftTextWithListener(String leftText, View.OnClickListener leftListener) {
        initNavLeftTextWithDrawableLeft(0, leftText, 0, leftListener);
    }

    /**
     * Unlike the centre title helper, this also optionally sets a click listener (null keeps any
     * existing one) and always makes the view visible.
     */
    protected void initNavLeftTextWithDrawableLeft(int resId, String leftText, int leftTextColor,
                                                   View.OnClickListener leftListener) {
        // 一定要设置Bounds，要不然不会显示图片
        if (resId != 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // must set bounds
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNavLeftText.setCompoundDrawables(drawable, null, null, null);
        }
        if (!"-1".equals(leftText)) {
            mNavLeftText.setText(leftText);
        }
        if (leftTextColor != 0) {
            mNavLeftText.setTextColor(getResources().getColor(leftTextColor));
        }
        if (leftListener != null) {
            mNavLeftText.setOnClickListener(leftListener);
        }
        // Reached on every call, so initNavLeftTextWithDrawableLeft(0, "-1", 0, null) only reveals
        // the view.
        mNavLeftText.setVisibility(View.VISIBLE);
    }

    protected void initNavRightText(String rightText) {
        initNavRightTextWithDrawableAndListener(0, rightText, 0, null);
    }

    protected void initNavRightTextWithListener(String rightText, View.OnClickListener rightListener) {
        initNavRightTextWithDrawableAndListener(0, rightText, 0, rightListener);
    }

    protected void initNavRightTextWithDrawableAndListener(int resId, String rightText, int rightTextColor,
                                                           View.OnClickListener rightListener) {
        // A null listener keeps whatever listener the button already had.
        if (rightListener != null) {
            mNavRightTextBtn.setOnClickListener(rightListener);
        }
        // 一定要设置Bounds，要不然不会显示图片
        if (resId != 0) {
            Drawable drawable = getResources().getDrawable(resId);
            // must set bounds
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mNavRightTextBtn.setCompoundDrawables(drawable, null, null, null);
        }
        if (!"-1".equals(rightText)) {
            mNavRightTextBtn.setText(rightText);
            // Padding of 5 pixels between icon and text is applied only when both an icon and new
            // text are given.
            if (resId != 0) {
                // 图片和文字的间距
                mNavRightTextBtn.setCompoundDrawablePadding(5);
            }
        }
        if (rightTextColor != 0) {
            mNavRightTextBtn.setTextColor(getResources().getColor(rightTextColor));
        }
        // Always made visible, even if nothing else was changed.
        mNavRightTextBtn.setVisibility(View.VISIBLE);
    }

    public void setSearchListener(View.OnClickListener listener) {
        // The icon is shown even when the listener is null; in that case any earlier listener
        // stays.
        my_search.setVisibility(View.VISIBLE);
        if (listener != null) {
            my_search.setOnClickListener(listener);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorResId 颜色资源id
     */
    protected void initWindowStatusBarColor(int colorResId) {
        // An unknown colorResId makes getColor throw; the exception is printed and swallowed,
        // while the flag added just before it stays on the window.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取权限
     */
    public void getPermissions() {
        // Below API 23 nothing is requested; above it, only permissions not yet granted are
        // collected, in the order checked.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> mPermissionList = new ArrayList<>();
            //存储权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            //相机权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            //定位权限：
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // When all three are already granted the list is empty and no request is made.
            if (mPermissionList.size() != 0) {
                // Copies the list into an array in the same order; for example, if storage and
                // location are missing, the array is WRITE_EXTERNAL_STORAGE then
                // ACCESS_COARSE_LOCATION.
                String[] permissions = new String[mPermissionList.size()];
                for (int i = 0; i < mPermissionList.size(); i++) {
                    permissions[i] = mPermissionList.get(i);
                }
                // The result comes back through the activity's onRequestPermissionsResult with
                // request code 13.
                ActivityCompat.requestPermissions(this, permissions, 13);
            }
        }
    }
}
