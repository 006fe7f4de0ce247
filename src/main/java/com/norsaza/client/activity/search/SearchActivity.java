/*
 * Runs a search screen with two rows of tappable labels: hot keywords fetched from the server, and
 * the user's past keywords kept as one comma-joined string in shared preferences. onCreate binds
 * the views, prepares the lists and preferences, draws the stored history, then posts request 11;
 * onSuccess fills the hot row. Both rows are built by initData. A tap or a keyboard search either
 * hands the keyword back with result code 6, when the caller passed fromType 6, or opens
 * GoodCategoryListForMarketActivity. save and cleanHistory keep the preference string and
 * mHistoryKeywords in step, and onResume and onPause time the page view in Sensors Data.
 */
package com.norsaza.client.activity.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.category.searchlist.GoodCategoryListForMarketActivity;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.bean.SearchHot;
import com.norsaza.client.activity.search.dialog.SearchDeleteDialog;
import com.norsaza.client.activity.widgt.ClearButtonEditText;
import com.norsaza.client.activity.widgt.FlowLayout;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseUiActivity {


	private LayoutInflater mInflater;
	/**
	 * Preference key in the "input" file holding the history as one comma-joined string, newest
	 * first.
	 */
	public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
	public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
	public static final String EXTRA_KEY_TYPE = "extra_key_type";

	@BindView(R.id.et_search_text)
	ClearButtonEditText et_search_text;
	/**
	 * The layout id is tv_market_cart, but setListener uses this view as the cancel action.
	 */
	@BindView(R.id.tv_market_cart)
	TextView tv_search_cancel;
	@BindView(R.id.tv_no_search)
	TextView tv_no_search;
	@BindView(R.id.iv_icon_delete)
	ImageView iv_icon_delete;
	@BindView(R.id.iv_carmera)
	ImageView iv_carmera;
	@BindView(R.id.search_flow_layout)
	FlowLayout search_flow_layout;
	@BindView(R.id.search_hot_layout)
	FlowLayout search_hot_layout;
	@BindView(R.id.rl_search_no_data)
	RelativeLayout rl_search_no_data;


	private SharedPreferences mPref;
	/**
	 * Mirrors the stored string in the same order, so index 0 is the newest keyword.
	 */
	private List<SearchHot.HotBean> mHistoryKeywords;//历史搜索记录
	private List<SearchHot.HotBean> hotData;

	/**
	 * Only FROM_TYPE1, the default when the extra is missing, and FROM_TYPE6 are read here;
	 * FROM_TYPE6 marks a caller waiting for result code 6.
	 */
	public static final int FROM_TYPE1 = 1;
	public static final int FROM_TYPE2 = 2;
	public static final int FROM_TYPE3 = 3;
	public static final int FROM_TYPE4 = 4;
	public static final int FROM_TYPE6 = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initToolBar("搜索");
		hideToolbar();
		// Binding must follow setContentView, and initView must run before initSearchHistory,
		// which reads mPref and mHistoryKeywords.
		ButterKnife.bind(this);
		initView();
		setListener();
		initSearchHistory();
		String parenId;
		// The app_debug string resource picks which hot parent id resource is sent.
		if("true".equals(getResources().getString(R.string.app_debug))){
			parenId=getResources().getString(R.string.hot_test);
		}else{
			parenId=getResources().getString(R.string.hot_production);
		}
		getHotData(parenId);
	}

	/**
	 * Type 0 fills the hot row and any other value fills the history row. The row is emptied first
	 * so a redraw does not duplicate labels. Each label's tag carries a category id, or "" for a
	 * plain keyword search.
	 */
	private void initData(final List<SearchHot.HotBean> data, int type) {
		mInflater = LayoutInflater.from(this);
		if(type == 0){
			search_hot_layout.removeAllViews();
		}else {
			search_flow_layout.removeAllViews();
		}
		for (int i = 0; i < data.size(); i++) {
			TextView tv;
				if(type == 0){
					tv = (TextView) mInflater.inflate(R.layout.search_hot_label,
							search_hot_layout, false);
				}else {
					tv = (TextView) mInflater.inflate(R.layout.search_hot_label,
							search_flow_layout, false);
				}
			tv.setText(data.get(i).getCategoryName());
			if(type==0){
				// Example: "a=1&categoryId=42&b=2" splits on "categoryId=" into ["a=1&",
				// "42&b=2"], then on "&", giving tag "42"; "categoryId=42" gives "42"; params
				// without categoryId give "". The -1 limit keeps a trailing empty piece, so
				// "x&categoryId=" yields tag "".
				if(data.get(i).getRedirectParams()!=null&&!data.get(i).getRedirectParams().equals("")){
					if(data.get(i).getRedirectParams().contains("categoryId")){
						String [] categoryIds=data.get(i).getRedirectParams().split("categoryId=", -1);
						if(categoryIds.length > 1 && categoryIds[1].contains("&")){
							String [] oneCategoryId=categoryIds[1].split("&");
							tv.setTag(oneCategoryId[0]);
						}else{
							tv.setTag(categoryIds.length > 1 ? categoryIds[1] : "");
						}
					}else{
						tv.setTag("");
					}
				}else {
					tv.setTag("");
				}

			}else {
				tv.setTag("");
			}

			// Captured as final so the listener searches with this label's text.
			final String categoryName = tv.getText().toString();
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						et_search_text.setText(categoryName);
						String categoryId="";
						if(!view.getTag().toString().isEmpty()){
							categoryId=view.getTag().toString();
						}
						// onPause reads this value back as the spm property.
						ACache.get(SearchActivity.this.getActivity()).put(HomeFragment.KENGWEIID, "search");

						// With fromType 6 the keyword and category id go back to the caller and
						// this screen closes; otherwise the list screen opens and this one stays
						// on the back stack.
						if(getIntent().getIntExtra("fromType", FROM_TYPE1)==FROM_TYPE6){
							Intent intentback=new Intent();
							intentback.putExtra("productName",""+categoryName);
							intentback.putExtra("isCategory",false);
							intentback.putExtra("categoryId",categoryId);
							setResult(6,intentback);
							finish();
						}else{
							Intent intentSerach = new Intent(SearchActivity.this,
									GoodCategoryListForMarketActivity.class);
							intentSerach.putExtra("productName",""+categoryName);
							intentSerach.putExtra("isCategory",false);
							intentSerach.putExtra("categoryId",categoryId);
							startActivity(intentSerach);
						}
					}catch (Exception e){
                         e.printStackTrace();
					}
				}
			});
			if(type == 0){
				search_hot_layout.addView(tv);
			}else {
				search_flow_layout.addView(tv);
			}

		}

	}

	private void initView() {
		mHistoryKeywords = new ArrayList<SearchHot.HotBean>();
		hotData = new ArrayList<SearchHot.HotBean>();
		mPref = getSharedPreferences("input", 0);
	}

	public void setListener() {

		iv_icon_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The confirm dialog appears only when there is history; its selected string is
				// ignored.
				if(mHistoryKeywords.size()>0){
					final SearchDeleteDialog searchDeleteDialog=new SearchDeleteDialog(SearchActivity.this);
					searchDeleteDialog.setOnSelectListener(new SearchDeleteDialog.onSelectListener() {
						@Override
						public void onSelect(String string) {
							cleanHistory();
						}
					});
					searchDeleteDialog.show();
				}

			}
		});
		et_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key comes without a key event; the Enter key comes as down
				// and up, and only the down press searches. Returning true consumes the action,
				// including the empty-input toast case.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						ACache.get(SearchActivity.this.getActivity()).put(HomeFragment.KENGWEIID, "search");
						if(!TextUtils.isEmpty(v.getText().toString())){
							// Saved before navigating so the keyword is in the history row on
							// return; save reads et_search_text, the same view as v.
							save();
							if(getIntent().getIntExtra("fromType", FROM_TYPE1)==FROM_TYPE6){
								Intent intentback=new Intent();
								intentback.putExtra("productName",""+v.getText().toString());
								// A typed search always sends an empty categoryId and, unlike a
								// label tap, no isCategory extra.
								intentback.putExtra("categoryId","");
								setResult(6,intentback);
								finish();
							}else{
								Intent intentSerach = new Intent(SearchActivity.this,
										GoodCategoryListForMarketActivity.class);
								intentSerach.putExtra("productName",""+v.getText().toString());
								intentSerach.putExtra("categoryId","");
								startActivity(intentSerach);
							}
						}else{
							Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
						}
						return true;
					}
				}
				return false;
			}
		});
		tv_search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a login token it opens MainActivity on its home tab and closes. With a
				// token it just finishes, sending result 6 with no data to fromType 6 callers.
				if(ACache.get(SearchActivity.this).getAsString(LoginActivity.LOGIN_TOKEN)==null||ACache.get(SearchActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")){
					Intent intenta=new Intent(SearchActivity.this,MainActivity.class);
					intenta.putExtra("togo","home");
					startActivity(intenta);
					finish();

				}else{
					if(getIntent().getIntExtra("fromType", FROM_TYPE1)==FROM_TYPE6){
						setResult(6);
					}
					finish();
				}
			}
		});
		iv_carmera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentSerach = new Intent(SearchActivity.this,
						TakePhotoActivity.class);
				startActivity(intentSerach);
			}
		});

	}

	/**
	 * Example: a stored "shoes,bag" becomes two labels in that order. The history row and
	 * rl_search_no_data are shown or hidden together.
	 */
	public void initSearchHistory() {
		String historyKeyword = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
		if (!TextUtils.isEmpty(historyKeyword)) {
			List<SearchHot.HotBean> list=new ArrayList<>();
			for (String keyword : historyKeyword.split(",")) {
				SearchHot.HotBean hotBean= new SearchHot.HotBean();
				hotBean.setCategoryName(keyword);
				list.add(hotBean);
			}
			mHistoryKeywords = list;
		}
		if(mHistoryKeywords .size()>0){
			search_flow_layout.setVisibility(View.VISIBLE);
			rl_search_no_data.setVisibility(View.VISIBLE);
			initData(mHistoryKeywords, 1);
		}else{
			search_flow_layout.setVisibility(View.GONE);
			rl_search_no_data.setVisibility(View.GONE);
		}

	}

	/**
	 * Adds the typed text unless it is empty or already a whole entry; history "shoe,bags" with
	 * text "bag" still adds it. With more than six entries, the last (oldest) one is trimmed from
	 * both the string and the list before the new one goes in front. The row is redrawn even when
	 * nothing was added.
	 */
	public void save() {
		String text = et_search_text.getText().toString();
		String keywordHistory = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
		// compare whole entries, not substrings of the stored history
		if (!TextUtils.isEmpty(text) && !Arrays.asList(keywordHistory.split(",")).contains(text)) {
			if(mHistoryKeywords.size()>6){
				keywordHistory=keywordHistory.substring(0,keywordHistory.lastIndexOf(","));
				mHistoryKeywords.remove(mHistoryKeywords.size()-1);
			}
			SharedPreferences.Editor editor = mPref.edit();
			// The first entry is stored without a leading comma.
			editor.putString(KEY_SEARCH_HISTORY_KEYWORD,keywordHistory.isEmpty() ? text : text + "," + keywordHistory);
			editor.commit();
			//更新mHistoryKeywords
			SearchHot.HotBean hotBean= new SearchHot.HotBean();
			hotBean.setCategoryName(text);
			mHistoryKeywords.add(0,hotBean);
		}
		search_flow_layout.setVisibility(View.VISIBLE);
		rl_search_no_data.setVisibility(View.VISIBLE);
		initData(mHistoryKeywords, 1);
	}

	/**
	 * Removes the stored key and empties the list, but only hides the row; the next save redraws
	 * it.
	 */
	public void cleanHistory(){
		mPref = getSharedPreferences("input", 0);
		mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
		mHistoryKeywords.clear();
		search_flow_layout.setVisibility(View.GONE);
		rl_search_no_data.setVisibility(View.GONE);
	}

	/**
	 * Request code 11 is matched in onSuccess; level is sent empty.
	 */
	void getHotData(String parentId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("parentId",parentId);
		map.put("level","");
		post(11, URLConfig.searchHot, map,SearchHot.class);
	}

	@Override
	public void onSuccess(int requestCode, Result result) throws ParseException {
		super.onSuccess(requestCode, result);
		if (requestCode == 11){
			SearchHot searchHot = (SearchHot) result.getDataFormat();
			// The hot row is redrawn only for a non-empty result; otherwise it keeps its current
			// labels.
			if(searchHot.getData().size()>0){
				initData(searchHot.getData(), 0);
			}
		}
	}
	@Override
	public void onFail(int requestCode, Result result) {
		super.onFail(requestCode, result);
		// Any failed request shows the server's error message.
		toast(result.getErrorMsg());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the "$pageview" timer that trackTimerEnd in onPause stops.
		SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			JSONObject properties = new JSONObject();
			properties.put("page_name", "search");
			properties.put("Platform", "1005");
			properties.put("Client", "android");
			properties.put("Imei",MobileInfoUtil.getIMEI(getActivity()));
			properties.put("Imsi",MobileInfoUtil.getIMSI(getActivity()));
			// spm is added only when the cache holds a non-empty value.
			if(ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null&&!ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){
				properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
			}
			// User id and phone are added only when the application has loaded user data.
			if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
				properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
				properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
			}
			if(ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null&&!ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){
				properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
			}
			SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The back key, like cancel, sends result 6 with no data to fromType 6 callers.
		if(getIntent().getIntExtra("fromType", FROM_TYPE1)==FROM_TYPE6){
			setResult(6);
		}
		super.onBackPressed();

	}
}
