/*
 * A pull-to-refresh layout that lets horizontal drags reach its children. onInterceptTouchEvent
 * records the touch-down point. On each move, it marks the gesture horizontal once the sideways
 * distance passes the touch slop and is larger than the vertical distance. From then until up or
 * cancel it refuses to intercept; otherwise it leaves the decision to SwipeRefreshLayout.
 */
package sylavo.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局：横向滑动（如列表中的横向滚动、ViewPager）不被拦截，只有竖向下拉才触发刷新。
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    // 本次手势已判定为横向滑动
    private boolean mIsDraggingHorizontally;

    public XSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // Reset on every touch-down so one horizontal drag does not block the next
                // gesture.
                mIsDraggingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal it stays horizontal, even if the finger later moves
                // more vertically.
                if (mIsDraggingHorizontally) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - mStartX);
                float distanceY = Math.abs(ev.getY() - mStartY);
                // With a slop of 8, dx 12 and dy 5 mark the gesture horizontal, while dx 12 and dy
                // 15 fall through to the parent's vertical handling.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsDraggingHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDraggingHorizontally = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
