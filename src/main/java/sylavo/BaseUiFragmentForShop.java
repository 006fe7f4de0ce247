/*
 * Abstract fragment base that inflates the subclass layout once, passes it to initItems, and
 * returns the same root view each time the fragment's view is recreated. Every onCreateView also
 * styles the host activity's status bar through StatusBarUtil. setStatusBar lets subclasses pick a
 * colour and chooses light or dark status bar icons from its luminance.
 */
package sylavo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import sylavo.appTools.StatusBarUtil;

public abstract class BaseUiFragmentForShop extends BaseHttpFragmentForShop {
    /**
     * Kept across view recreation, so initItems runs only for the first onCreateView of a fragment
     * instance.
     */
    private View rootView;
    int type = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(getLayout(),container,false);
            initItems(rootView);
        }else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned for reattachment.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        StatusBarUtil.setStatusBarGrayColor(getActivity());
        StatusBarUtil.statusBarLightMode(getActivity());
        StatusBarUtil.statusBarLightMode(getActivity(), 1);
        return rootView;
    }

    protected void setStatusBar(@ColorInt int color){
        // Does nothing below API 23, where the light status bar flag is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag is cleared so the solid colour set next is what shows.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(color);

            // setSystemUiVisibility replaces all flags: white gives the light status bar flag for
            // dark icons, black gives 0, which clears every flag.
            if (isLightColor(color)) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    private boolean isLightColor(@ColorInt int color){
        double luminance = ColorUtils.calculateLuminance(color); //根据颜色值计算出颜色灰度值
        // Threshold 0.5 on relative luminance: white is 1.0 and counts as light, but mid grey
        // (128,128,128) is about 0.216 and counts as dark.
        boolean isLightColor = luminance >= 0.5;
        return isLightColor;
    }

    @ColorInt
    protected int getStatusBarColor(){
        return Color.WHITE;
    }

    public abstract int getLayout();

    public abstract void initItems(View v);

    protected View getRootView(){
        return rootView;
    }
}
