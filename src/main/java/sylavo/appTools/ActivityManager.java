/*
 * Process-wide singleton holding a list of activities: register adds an activity once and
 * removeActivity drops it. Both the instance and the list are created lazily on first use.
 */
package sylavo.appTools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    public static ActivityManager getInstance(){
        // Checked again inside the lock so a thread that waited does not replace an instance
        // created in the meantime.
        if(mInstance == null){
            synchronized (ActivityManager.class){
                if(mInstance==null){
                    mInstance = new ActivityManager();
                }
            }
        }
        return mInstance;
    }


    private static ActivityManager mInstance;

    /**
     * Null until the first register call; an activity stays referenced here until removeActivity
     * is called for it.
     */
    private List<Activity> mActivitys;


    // 注册activity
    public void register(Activity activity) {
        if (mActivitys == null) {
            synchronized (this) {
                if (mActivitys == null) {
                    mActivitys = new ArrayList<>();
                }
            }
        }

        // Registering the same activity again is ignored, so each appears at most once.
        if (!mActivitys.contains(activity)) {
            mActivitys.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Before any register call the list is null, and removal does nothing.
        if (mActivitys == null || mActivitys.isEmpty()) {
            return;
        }
        int contains = mActivitys.indexOf(activity);
        if (contains > -1) {
            mActivitys.remove(activity);
        }
    }


}
