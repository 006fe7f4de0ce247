/*
 * Adds an overscroll stretch to ScrollView by acting on touches in dispatchTouchEvent before the
 * normal scroll handling runs. onFinishInflate picks the single child, and onLayout records where
 * that child rests. During a gesture the child is moved with layout() relative to that rest
 * rectangle, and on release it is laid back with a short slide. The pull flags and start point are
 * shared state that each gesture resets, and super.dispatchTouchEvent runs afterwards, so ordinary
 * scrolling still happens.
 */
package com.norsaza.client.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 弹性ScrollView: pulled past its top or bottom, the content follows the finger at half speed and
 * springs back when released.
 */
public class FlexiScrollView extends ScrollView {

    /** Fraction of the finger's movement applied to the content while pulled past an end. */
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Length of the spring-back slide in ms.
     */
    private static final long ANIM_TIME = 300;

    private View contentView;
    /** Position of the content at rest. */
    private Rect originalRect = new Rect();
    private float startY;
    /**
     * canPullDown and canPullUp are set at ACTION_DOWN. They are set again on each move while both
     * are false, so a pull can begin partway through a gesture once an end is reached.
     */
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    /**
     * Set once the content has been shifted; only then does a release animate it back.
     */
    private boolean isMoved = false;

    public FlexiScrollView(Context context) {
        super(context);
    }

    public FlexiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexiScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child is taken only when the view is inflated from XML. A view built in code leaves
        // contentView null, and every touch then goes straight to ScrollView.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMoved) {
                    break;
                }
                // Springs the content back from where it was pulled to.
                TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                anim.setDuration(ANIM_TIME);
                contentView.startAnimation(anim);
                contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                canPullDown = false;
                canPullUp = false;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canPullDown && !canPullUp) {
                    // No end has been reached yet, so the start point follows the finger and the
                    // offset later counts only from where an end became reachable.
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                    break;
                }
                float nowY = ev.getY();
                int deltaY = (int) (nowY - startY);
                // With both flags set, a drag in either direction moves the content.
                boolean shouldMove = (canPullDown && deltaY > 0)
                        || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);
                if (shouldMove) {
                    // The content moves at half the finger's travel: an 80 px drag downward gives
                    // an offset of 40, so the content is laid 40 px below its rest top.
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    isMoved = true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** At the top, so a downward pull stretches. */
    private boolean isCanPullDown() {
        // True at scroll 0, or whenever the content is shorter than the viewport plus the current
        // scroll.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /** At the bottom, so an upward pull stretches. */
    private boolean isCanPullUp() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }
}
