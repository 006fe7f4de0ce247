/*
 * Static helpers that attach click listeners either to views found by id inside an activity or
 * view, or to views passed in directly.
 */
package sylavo.appTools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ListenerHelper {

    /**
     * 跳转用的OnClick
     *
     * @param activity
     * @param resId
     * @param intent
     */
    public static void bindJumpListener(final Activity activity, int resId, final Intent intent) {
        // findViewById returns null for an id not in the layout, which makes this call fail; the
        // same intent object is started on every click.
        activity.findViewById(resId).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The click is recorded for analytics before the activity is started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Each id gets the same listener instance; an empty id list changes nothing.
     */
    public static void bindOnCLickListener(Activity activity, View.OnClickListener clickListener, int... resIds) {
        for(int resId : resIds) {
            activity.findViewById(resId).setOnClickListener(clickListener);
        }
    }

    public static void bindOnCLickListener(View.OnClickListener clickListener, View... resIds) {
        for(View v : resIds) {
            v.setOnClickListener(clickListener);
        }
    }

    /**
     * Despite its name, the first parameter is a View, and the ids are looked up within its
     * subtree.
     */
    public static void bindOnCLickListener(View activity, View.OnClickListener clickListener, int... resIds) {
        for(int resId : resIds) {
            activity.findViewById(resId).setOnClickListener(clickListener);
        }
    }

}
