// Stand-in for the BadgeView library (q.rorbin:badgeview) QBadgeView, written from the app's calls:
// a view that wraps its target in a small container and draws the number over the target's corner.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Draws a rounded badge over a target view, holding the number text, or a plain dot for negative
 * numbers. bindTarget moves the target into a BadgeContainer, which takes the target's old index
 * and layout params in the parent. The container measures the badge to the target's size, and
 * onDraw places the badge inside those bounds with Gravity.apply and the stored gravity. A target
 * whose parent is not a ViewGroup is left unwrapped, and the badge stays detached.
 */
public class QBadgeView extends View implements Badge {

    private int badgeNumber;
    private String badgeText;
    private boolean showShadow = true;
    private int badgeGravity = Gravity.END | Gravity.TOP;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect container = new Rect();
    private final Rect badgeBounds = new Rect();
    private final RectF badgeRect = new RectF();
    private final float padding;
    private final float dotRadius;
    private final int offset;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        padding = dp(4);
        dotRadius = dp(5);
        offset = (int) dp(1);
        // shadows on shapes are drawn only in software
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public Badge bindTarget(View view) {
        if (view == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) parent;
            if (targetParent instanceof BadgeContainer) {
                // already wrapped by an earlier bind: only (re)attach this badge
                targetParent.addView(this);
            } else {
                int index = targetParent.indexOfChild(view);
                ViewGroup.LayoutParams targetParams = view.getLayoutParams();
                targetParent.removeView(view);
                BadgeContainer badgeContainer = new BadgeContainer(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                badgeContainer.addView(view);
                badgeContainer.addView(this);
                targetParent.addView(badgeContainer, index, targetParams);
            }
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        if (badgeNumber < 0) {
            badgeText = "";
        } else if (badgeNumber > 99) {
            badgeText = "99+";
        } else if (badgeNumber > 0) {
            badgeText = String.valueOf(badgeNumber);
        } else {
            badgeText = null;
        }
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        invalidate();
        return this;
    }

    /** Hides the badge by setting its number to 0 (the library's burst animation is not drawn). */
    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText == null) {
            return;
        }
        if (showShadow) {
            backgroundPaint.setShadowLayer(dp(1), dp(1), dp(1.5f), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        int height;
        int width;
        if (badgeText.length() == 0) {
            height = width = (int) (dotRadius * 2);
        } else {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            height = (int) (fm.descent - fm.ascent + padding);
            width = Math.max(height, (int) (textPaint.measureText(badgeText) + padding * 2));
        }
        container.set(0, 0, getWidth(), getHeight());
        Gravity.apply(badgeGravity, width, height, container, offset, offset, badgeBounds, getLayoutDirection());
        badgeRect.set(badgeBounds);
        float radius = badgeRect.height() / 2f;
        canvas.drawRoundRect(badgeRect, radius, radius, backgroundPaint);
        if (badgeText.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Takes the target's place in its parent; sizes itself to the target and lays the badge over it. */
    private static class BadgeContainer extends ViewGroup {

        BadgeContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = null;
            View badge = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof QBadgeView) {
                    badge = child;
                } else {
                    target = child;
                }
            }
            if (target == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            target.measure(widthMeasureSpec, heightMeasureSpec);
            if (badge != null) {
                badge.measure(MeasureSpec.makeMeasureSpec(target.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(target.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
