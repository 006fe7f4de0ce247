package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * TextView counting down the seconds left, shown as HH:mm:ss and updated once a second. It stops
 * at 00:00:00, or earlier when shopTiming() is called.
 */
public class TimerView extends AppCompatTextView {

    private final Handler mHandler = new Handler();
    private long mLeftSeconds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeftSeconds--;
            showTime();
            if (mLeftSeconds > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param seconds seconds left, for example 50400 shows 14:00:00
     */
    public void startTiming(long seconds) {
        mHandler.removeCallbacks(mTick);
        mLeftSeconds = Math.max(0, seconds);
        showTime();
        if (mLeftSeconds > 0) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    /**
     * Stops the countdown; the text keeps the last time shown.
     */
    public void shopTiming() {
        mHandler.removeCallbacks(mTick);
    }

    private void showTime() {
        long hours = mLeftSeconds / 3600;
        long minutes = mLeftSeconds % 3600 / 60;
        long seconds = mLeftSeconds % 60;
        setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
    }
}
