/*
 * Sets the status bar's colour, makes it transparent with content drawn beneath it, and switches
 * its icons between dark and light, all by changing the activity's Window flags and the decor
 * view's system UI visibility. Both public colour methods go through one private setter, and the
 * three light/dark methods go through another, so each effect is applied in one place. Below
 * Lollipop (API 21) only transparencyBar does anything, through the KitKat translucent flag, and
 * the icon colour changes only from Marshmallow (API 23).
 */
package sylavo.appTools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：颜色、透明、浅色/深色模式（图标颜色）。
 */
public class StatusBarUtil {

    // 灰色页面（如进货车）使用的状态栏颜色
    private static final int GRAY_COLOR = Color.parseColor("#f5f5f5");

    /**
     * 白色状态栏
     */
    public static void setStatusBarColor(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
    }

    /**
     * 浅灰色状态栏
     */
    public static void setStatusBarGrayColor(Activity activity) {
        setStatusBarColor(activity, GRAY_COLOR);
    }

    /**
     * The translucent flag is cleared first: while it is set, the system draws its own scrim and
     * the colour given to setStatusBarColor does not show. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * what lets the window paint the bar itself.
     */
    private static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            // OR-ing onto the current flags keeps bits that are already set, such as the
            // light-status-bar bit from setLightStatusBar, so the two calls can come in either
            // order.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 have no setStatusBarColor, so the translucent flag is the only way
            // there to lay content under the bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 浅色模式：状态栏文字、图标为深色（Android 6.0 以上）
     */
    public static void statusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * type 是旧工具区分系统的参数（1 MIUI，2 Flyme，3 Android 6.0+）；这里都用系统的 Window 接口。
     */
    public static void statusBarLightMode(Activity activity, int type) {
        // type is ignored, so every value takes the same path as the one-argument overload.
        setLightStatusBar(activity, true);
    }

    /**
     * 深色模式：状态栏文字、图标为白色。type 同 statusBarLightMode。
     */
    public static void statusBarDarkMode(Activity activity, int type) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Only this bit is cleared, so the layout flags set by transparencyBar stay in
                // place.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
