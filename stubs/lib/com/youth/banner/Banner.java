// Stand-in for the Youth Banner library (com.youth.banner 1.4.x) Banner, written from the app's calls
// (HomeFragment.showAdList, GoodDetailActivity): a FrameLayout holding a looping ViewPager carousel
// with indicator dots and auto play.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Banner, this stub reads nothing from attrs, so XML attributes such as delay
 * time or indicator size have no effect. It draws fixed white 8 dp oval dots, and it has no banner
 * titles or banner styles. It keeps startAutoPlay and stopAutoPlay private, while the library
 * makes them public so callers can start and stop auto play themselves.
 */
public class Banner extends FrameLayout {

    // indicator gravity values of the library's BannerConfig (LEFT 5, CENTER 6, RIGHT 7)
    private static final int INDICATOR_LEFT = 5;
    private static final int INDICATOR_RIGHT = 7;

    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private boolean isScroll = true;
    private int indicatorGravity = Gravity.CENTER;

    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private final List<View> indicatorViews = new ArrayList<>();
    private int count;
    private int currentItem;
    private int lastPosition;
    private boolean started;

    private ImageLoader imageLoader;
    private OnBannerListener listener;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    // jumped back from the trailing copy: move without animation and go on at once
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(10);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (count <= 1) {
                    return;
                }
                int real = toRealPosition(position);
                indicatorViews.get((lastPosition - 1 + count) % count).setBackground(dot(false));
                indicatorViews.get(real).setBackground(dot(true));
                lastPosition = real + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                currentItem = viewPager.getCurrentItem();
                if (count <= 1) {
                    return;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // the first and last pages are copies of the real last and first ones
                    if (currentItem == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        this.count = this.imageUrls.size();
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setViewPagerIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        if (type == INDICATOR_LEFT) {
            indicatorGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (type == INDICATOR_RIGHT) {
            indicatorGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            indicatorGravity = Gravity.CENTER;
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages and dots from the settings above and starts auto play. */
    public Banner start() {
        stopAutoPlay();
        createIndicator();
        createImageViews();
        currentItem = count > 1 ? 1 : 0;
        lastPosition = 1;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(currentItem, false);
        started = true;
        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay && started) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay && started) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /** Pager position (with the copies at both ends) to the index in the image list. */
    private int toRealPosition(int position) {
        if (count == 0) {
            return 0;
        }
        int real = (position - 1) % count;
        if (real < 0) {
            real += count;
        }
        return real;
    }

    private void createIndicator() {
        indicatorViews.clear();
        indicator.removeAllViews();
        indicator.setGravity(indicatorGravity);
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        int size = dp(8);
        int margin = dp(5);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setBackground(dot(i == 0));
            indicator.addView(dot, params);
            indicatorViews.add(dot);
        }
    }

    private void createImageViews() {
        imageViews.clear();
        if (count == 0) {
            return;
        }
        // with more than one image: [last, 0 .. count-1, first], so the loop wraps around smoothly
        int pages = count > 1 ? count + 2 : 1;
        for (int i = 0; i < pages; i++) {
            Object url;
            if (count == 1) {
                url = imageUrls.get(0);
            } else if (i == 0) {
                url = imageUrls.get(count - 1);
            } else if (i == count + 1) {
                url = imageUrls.get(0);
            } else {
                url = imageUrls.get(i - 1);
            }
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext())
                    : new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, imageView);
            }
            imageViews.add(imageView);
        }
    }

    private GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? 0xFFFFFFFF : 0x88FFFFFF);
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = imageViews.get(position);
            container.addView(view);
            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnBannerClick(count > 1 ? toRealPosition(position) : 0);
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** A ViewPager whose swiping can be turned off (setViewPagerIsScroll). */
    private class BannerViewPager extends ViewPager {

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return isScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return isScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
