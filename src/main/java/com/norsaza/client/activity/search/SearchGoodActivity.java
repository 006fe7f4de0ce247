/*
 * Shows a two-column grid of products that match a cropped photo. On create, the crop result from
 * the intent is resolved to a local file and uploaded as request 19. A successful upload's
 * returned data is then sent as picUrl in request 15, and its pages of results are appended to
 * mListData, the list SearchGoodAdapter displays. Load-more advances currentPage and reuses the
 * stored upload response, stepping back a page if that request fails. A page-view timer starts on
 * create and resume and ends in onPause with device, user and spm properties.
 */
package com.norsaza.client.activity.search;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.search.adapter.SearchGoodAdapter;
import com.norsaza.client.activity.search.bean.SearchGood;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.camera.crop.CropImage;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按图搜款商品列表
 */
public class SearchGoodActivity extends BaseUiActivity {

    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.goto_exercise)
    ImageView goto_exercise;

    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;

    @BindView(R.id.ll_no_list)
    LinearLayout ll_no_list;
    /**
     * Latest response to request 15. It is null until the first page arrives, and load-more reads
     * its total to decide whether another page exists.
     */
    private SearchGood mXskdData;
    /**
     * The adapter is built on this same list, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<SearchGood.ListBean> mListData = new ArrayList<>();
    private SearchGoodAdapter searchGoodAdapter;
    /**
     * One-based page number sent as pageNum, raised by load-more and lowered again by onFail.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_good_activity);

        NorsaZaApplication.getInstance().addActivity(SearchGoodActivity.this);
        StatusBarUtil.setStatusBarColor(SearchGoodActivity.this);
        StatusBarUtil.statusBarLightMode(SearchGoodActivity.this);
        StatusBarUtil.statusBarLightMode(SearchGoodActivity.this, 1);
        ButterKnife.bind(this);
        // onClick has a case only for goto_top, so a tap on goto_exercise reaches just
        // super.onClick.
        ListenerHelper.bindOnCLickListener(this, goto_top, goto_exercise);
        initToolBar("按图搜款");
        // setView must run before uploadImage because it creates searchGoodAdapter, which the
        // refresh listener and onSuccess use.
        setView();
        uploadImage();
        // The cached "searchPic" value is read back in onPause and sent as the spm property.
        ACache.get(getActivity()).put(HomeFragment.KENGWEIID, "searchPic");
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");

    }

    public void setView() {
        //下拉刷新及上拉加载监听
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before re-uploading keeps the new results from being appended after the
                // old ones.
                mListData.clear();
                searchGoodAdapter.notifyDataSetChanged();
                uploadImage();
                // Closes the header after 10 ms without waiting for the new upload to finish.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Three cases: before any page has arrived, load-more just ends; when pages times
                // 20 reach the total, it is marked as having no more data; otherwise the next page
                // is fetched. With a total of 45, after page 2 (40 < 45) page 3 is requested, and
                // after page 3 (60 >= 45) loading stops.
                if (mXskdData == null) {
                    refreshLayout.finishLoadMore();
                } else if (mXskdData.getData() == null || (currentPage * 20) >= mXskdData.getData().getTotal()) {
                    //没有更多内容
                    refreshLayout.setNoMoreData(true);
                } else {
                    currentPage++;
                    // Reuses the upload response from request 19 as picUrl, so every page searches
                    // with the same uploaded image.
                    listRecommendedProduct(uploadData.getData(), currentPage);
                    refreshLayout.finishLoadMore(10);
                    //加载更多数据
                }
            }
        });

        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The back-to-top button appears only after the outer scroll view has moved more
                // than 3000 pixels.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });
        // The grid does not scroll itself and auto-measures its full height, so the outer
        // RecycerScrollView scrolls the whole page. That is why the scroll listener and the
        // back-to-top jump act on scrollView rather than on the RecyclerView.
        RecyclerView.LayoutManager manner = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止内部滑动
                return false;
            }
        };
        manner.setAutoMeasureEnabled(true);
        rv_gdlist.setLayoutManager(manner);
        searchGoodAdapter = new SearchGoodAdapter(mListData, this);
        rv_gdlist.setAdapter(searchGoodAdapter);
        searchGoodAdapter.setOnItemsClickListener(new SearchGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SearchGoodActivity.this, GoodDetailActivity.class);
                // The item id is turned into a String by concatenating it with "".
                intent.putExtra("productId", "" + mListData.get(position).getItemId());
                startActivity(intent);
            }
        });
    }

    void uploadImage() {
        // The caller must put a CropImage.ActivityResult under this key.
        CropImage.ActivityResult result = getIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");

        File pdfFile = getFileByUri(result.getUri());

        // Request id 19 routes the reply to the upload branch of onSuccess, and the file is sent
        // in the form field "file".
        postFile(19, URLConfig.uploadImage, "file", pdfFile, UploadData.class);

    }

    /**
     * 从Uri获取文件
     */
    public File getFileByUri(Uri uri) {
        // For a file URI, the decoded path is matched against the DATA column in MediaStore, and
        // any matching row's DATA replaces it. With no match, the decoded path itself is used. For
        // a content URI, the DATA column of the first row is taken. Any other scheme returns null.
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)" with a placeholder, so the path is passed as a
                // bound argument rather than spliced into the query.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // index holds the _ID of the last matching row. The content URI built from it is
                // only printed, and the method still returns a File.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();

            return new File(path);
        }
        return null;
    }


    void listRecommendedProduct(String picUrl, int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("picUrl", picUrl);
        // countPage is always sent as "1". Only pageNum changes between requests.
        params.put("countPage", "1");
        params.put("pageNum", pageNum);
        post(15, URLConfig.listRecommendedProduct, params, SearchGood.class);
    }

    UploadData uploadData;

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (15 == requestId) {
            // A page is appended only when the code is "200" and the list is non-empty. Any other
            // reply marks that there is no more data and shows the empty view instead of the grid.
            mXskdData = (SearchGood) result.getDataFormat();
            try {
                if (mXskdData != null && mXskdData.getCode().equals("200") && mXskdData.getData() != null && mXskdData.getData().getList() != null && mXskdData.getData().getList().size() > 0) {
                    ll_no_list.setVisibility(View.GONE);
                    rv_gdlist.setVisibility(View.VISIBLE);
                    mListData.addAll(mXskdData.getData().getList());
                    searchGoodAdapter.notifyDataSetChanged();
                    // After the first results arrive, pull-to-refresh is turned off, so the
                    // refresh listener set in setView no longer fires.
                    mPullToRefreshView.setEnableRefresh(false);
                } else {
                    mPullToRefreshView.setNoMoreData(true);
                    ll_no_list.setVisibility(View.VISIBLE);
                    rv_gdlist.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (19 == requestId) {
            uploadData = (UploadData) result.getDataFormat();
            try {
                // Code "200" starts the product search at the current page. Code "10007" sets the
                // application's search flag, opens LoginActivity and closes this screen.
                if (uploadData.getCode().equals("200")) {
                    listRecommendedProduct(uploadData.getData(), currentPage);
                } else if ((uploadData != null && uploadData.getCode().equals("10007"))) {
                    NorsaZaApplication.getInstance().setToSearch(true);
                    Intent intent = new Intent(SearchGoodActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        // This undoes the page increment from load-more so that the same page is asked for again.
        // For example, if page 3 fails, currentPage drops back to 2, and the next load-more
        // requests page 3 once more. Failures of other requests go to the base class.
        if (15 == requestId) {
            if (currentPage > 1) {
                currentPage--;
            }
            mPullToRefreshView.setNoMoreData(false);
        } else {
            super.onFail(requestId, result);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is reported to the analytics helper before the base class handles it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            //返回顶部
            case R.id.goto_top:
                // Scrolling the outer view to the top also closes any open header or footer and
                // hides the button, since the offset is now below the 3000-pixel threshold.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Restarts the page-view timer that onPause ends, so each visible stretch is timed
        // separately.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // User id and phone are added only when user data is loaded. spm is added only when
            // the cached value is non-empty.
            JSONObject properties = new JSONObject();
            properties.put("page_name", "searchByImage");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));

            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
            }
            if (ACache.get(SearchGoodActivity.this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(SearchGoodActivity.this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(SearchGoodActivity.this).getAsString(HomeFragment.KENGWEIID));
            }

            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
