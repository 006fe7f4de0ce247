package com.norsaza.client.activity.home.gooddetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;

import sylavo.BaseHttpActivity;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.view_pager)
    ViewPager viewpager;
    private ImageAdapter imageAdapter;

    private List listBanner = new ArrayList();//大图
    private List picList = new ArrayList();//详情图

    /**
     * Chooses which list the pager and counter use. true means listBanner, false means picList.
     * getCount reads it on every call.
     */
    private boolean ispicList = true;
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Passed to requestPermission when the banner dialog reports an item click. The picList dialog
     * sets no such listener.
     */
    private ArrayList<String> mListUrl = new ArrayList<>();

    public class ImageAdapter extends PagerAdapter {
        private TextView slideText;
        private ImageView arrowImage;
        @Override
        public int getCount() {
            // Each list gets one extra trailing page, the "more" view, so a drag past the last
            // image has somewhere to go. An empty list still yields one page.
            return ispicList ? listBanner.size() + 1 : picList.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int positionNew) {
            View view;
            if (ispicList) {
                if (positionNew < listBanner.size()) {
                    ImageView img = new ImageView(GoodDetailActivity.this);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(300));//布局
                    img.setLayoutParams(lp);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Only the banner branch sets a placeholder. Both branches fall back to
                    // default_product on error.
                    Glide.with(GoodDetailActivity.this).load(listBanner.get(positionNew)).error(R.drawable.default_product).placeholder(R.drawable.default_product).into(img);
                    view = img;
                    container.addView(view);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // positionNew is final so the click handler opens the dialog at the
                            // tapped image.
                            PicShowDialog dialog = new PicShowDialog(GoodDetailActivity.this, listBanner, positionNew);
                            dialog.setOnItemsClickListener(new PicShowDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick() {
                                    requestPermission(mListUrl);
                                }
                            });
                            dialog.show();
                        }
                    });
                } else {
                    // Only the page at index size() reaches here. Its text and arrow are kept so
                    // the scroll listener can animate them.
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view, container, false);
                    slideText = view.findViewById(R.id.tv);
                    arrowImage = view.findViewById(R.id.iv);
                    container.addView(view);
                }
            } else {
                if (positionNew < picList.size()) {
                    ImageView img = new ImageView(GoodDetailActivity.this);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(300));//布局
                    img.setLayoutParams(lp);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(GoodDetailActivity.this).load(picList.get(positionNew)).error(R.drawable.default_product).into(img);
                    view = img;
                    container.addView(view);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            PicShowDialog dialog = new PicShowDialog(GoodDetailActivity.this, picList, positionNew);
                            dialog.show();
                        }
                    });
                } else {
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view, container, false);
                    slideText = view.findViewById(R.id.tv);
                    arrowImage = view.findViewById(R.id.iv);
                    container.addView(view);
                }
            }
            return view;
        }
    }

    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Per-listener drag state. It is not reset when ispicList changes.
         */
        int currPosition = 0;
        boolean canJump = false;
        boolean canLeft = true;
        boolean isObjAnmatitor = true;
        boolean isObjAnmatitor2 = false;


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (ispicList) {
                // Counter shows a 1-based index over the real image count. The extra page is not
                // counted.
                tv_num.setText((position + 1) + "/" + listBanner.size());
                if (position == listBanner.size() - 1) {//在超过一定范围内就触发跳转的条件
                    // Jump armed once more than 15% of the trailing page is revealed. Example: on
                    // a 1080px wide pager that is past about 162px of drag.
                    if (positionOffset > 0.15) {
                        canJump = true;

                        // isObjAnmatitor and isObjAnmatitor2 alternate so each rotation runs once
                        // per crossing of the threshold. Each flag is only re-enabled in the other
                        // animation's end callback, so repeated scroll callbacks during the 100ms
                        // run start nothing new.
                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor) {
                            isObjAnmatitor = false;

                            ObjectAnimator animator = null;
                            // Arrow turns 0 to 180 on arming and 180 to 360 on disarming, so after
                            // a full cycle it looks the same as at rest.
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 0f, 180f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("释放查看图文详情");
                                    isObjAnmatitor2 = true;
                                }

                            });
                            animator.setDuration(100).start();
                        }

                    } else if (positionOffset <= 0.15 && positionOffset > 0) {//在还没超范围内，可能就已经返回去那种情况
                        canJump = false;
                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor2) {
                            isObjAnmatitor2 = false;
                            ObjectAnimator animator = null;
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 180f, 360f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("继续滑动查看图文详情");
                                    isObjAnmatitor = true;
                                }

                            });
                            animator.setDuration(100).start();

                        }

                    }
                    // canLeft false records that the last scroll callback came from the last real
                    // page. With an empty list size()-1 is -1, no position matches, and canLeft
                    // stays true.
                    canLeft = false;
                } else canLeft = true;
            } else {
                tv_num.setText((position + 1) + "/" + picList.size());
                if (position == picList.size() - 1) {//在超过一定范围内就触发跳转的条件
                    if (positionOffset > 0.15) {
                        canJump = true;

                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor) {
                            isObjAnmatitor = false;

                            ObjectAnimator animator = null;
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 0f, 180f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("释放查看图文详情");
                                    isObjAnmatitor2 = true;
                                }

                            });
                            animator.setDuration(100).start();
                        }

                    } else if (positionOffset <= 0.15 && positionOffset > 0) {//在还没超范围内，可能就已经返回去那种情况
                        canJump = false;
                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor2) {
                            isObjAnmatitor2 = false;
                            ObjectAnimator animator = null;
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 180f, 360f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("继续滑动查看图文详情");
                                    isObjAnmatitor = true;
                                }

                            });
                            animator.setDuration(100).start();
                        }

                    }
                    canLeft = false;
                } else canLeft = true;
            }
        }


        @Override
        public void onPageSelected(int position) {
            // Kept for onPageScrollStateChanged, which has no position of its own.
            currPosition = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // viewpager每个状态改变后都要判断一次当前的currPosition，然后根据currPosition做出操作
            if (ispicList) {
                // Acts only when a drag from the last real page is released into settling.
                // scrollToPosition runs only if the 15% threshold was passed.
                if (currPosition == listBanner.size() - 1 && !canLeft && state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (canJump)
                        scrollToPosition();

                    // Posted so the snap back to the last real image runs after the current scroll
                    // callback returns. The trailing "more" page is therefore never left selected,
                    // whether or not a jump happened.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            viewpager.setCurrentItem(listBanner.size() - 1);
                        }
                    });

                }
            } else {
                if (currPosition == picList.size() - 1 && !canLeft && state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (canJump)
                        scrollToPosition();

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            viewpager.setCurrentItem(picList.size() - 1);
                        }
                    });

                }
            }

        }
    }

}
