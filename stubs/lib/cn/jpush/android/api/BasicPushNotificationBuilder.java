// Stand-in for the JPush (cn.jpush.android) SDK's BasicPushNotificationBuilder, written from the
// app's calls (MainActivity.setStyleBasic): the style fields a notification is built with.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Notification.DEFAULT_* bits (sound, vibrate, lights). */
    public int notificationDefaults;
    /** Notification.FLAG_* bits, e.g. FLAG_AUTO_CANCEL. */
    public int notificationFlags;
    /** Drawable resource id of the status-bar icon. */
    public int statusBarDrawable;

    protected final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
