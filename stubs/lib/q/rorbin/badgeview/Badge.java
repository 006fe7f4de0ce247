// Stand-in for the BadgeView library (q.rorbin:badgeview) Badge interface, written from the app's
// calls (PersonFragment, PersonFragmentNew, GoodDetailActivity chain on what bindTarget returns).
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge setShowShadow(boolean showShadow);

    /** Gravity.* flags placing the badge inside its target, e.g. Gravity.END | Gravity.TOP. */
    Badge setBadgeGravity(int gravity);

    Badge bindTarget(View view);

    void hide(boolean animate);
}
