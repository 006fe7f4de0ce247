/*
 * Shows a grid of second-level categories passed in by the caller and, on a tap, opens the
 * category goods list. The list comes from the fragment arguments and feeds the adapter. The tap
 * handler reads the same list by position to fill the intent with the category name and with the
 * categoryId taken from the item's redirect parameters.
 */
package com.norsaza.client.activity.category.secondcategory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.category.adapter.SecondCategoryAdapter;
import com.norsaza.client.activity.category.bean.CategoryData;
import com.norsaza.client.activity.category.searchlist.GoodCategoryListActivity;

import sylavo.BaseUiFragmentForMain;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseUiFragmentForMain {
    public final String TAG = "GoodsFragment";
    @BindView(R.id.listView)
    GridView listView;
    @BindView(R.id.hint_img)
    ImageView hint_img;
    private List<CategoryData.DataBean.SonCategoryListBean> categoryList = new ArrayList<>();
    private SecondCategoryAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.category_goods_fragment;
    }

    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        // Requires arguments holding a serializable list under the key "GoodsFragment"; if no
        // arguments were set, getArguments() returns null and this line throws.
        categoryList = (List<CategoryData.DataBean.SonCategoryListBean>) getArguments().getSerializable("GoodsFragment");
        adapter = new SecondCategoryAdapter(getContext(), categoryList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                Intent intent = new Intent(getActivity(), GoodCategoryListActivity.class);
                intent.putExtra("CategoryName", categoryList.get(position).getCategoryName());

                // Extract the categoryId value from the redirect query string
                String spitCatgoryId_ = "categoryId";
                // The extra is added only when redirectParams is non-empty and mentions
                // categoryId; otherwise the list screen starts with just the name.
                if (categoryList.get(position).getRedirectParams() != null && !categoryList.get(position).getRedirectParams().equals("") && categoryList.get(position).getRedirectParams().contains(spitCatgoryId_)) {
                    // Example: "type=2&categoryId=15&x=1" splits into "type=2&" and "15&x=1"; the
                    // tail still holds "&", so it is cut again and "15" is sent. "categoryId=15"
                    // yields "15" directly. If nothing follows "=", split drops the trailing empty
                    // piece and no id is sent.
                    String[] categorayIdVule = categoryList.get(position).getRedirectParams().split("categoryId=");
                    if (categorayIdVule.length > 1 && categorayIdVule[1].contains("&")) {
                        String[] categorayIdVule_real = categorayIdVule[1].split("&");
                        intent.putExtra("categoryId", categorayIdVule_real[0]);
                    } else if (categorayIdVule.length > 1) {
                        intent.putExtra("categoryId", categorayIdVule[1]);
                    }
                }
                startActivity(intent);
            }
        });
    }
}
