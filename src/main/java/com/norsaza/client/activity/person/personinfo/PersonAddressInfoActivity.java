/*
 * Lets the user enter or edit a delivery address (recipient, 11-digit mobile, province/city/area
 * and detail) and post it to the server, or delete an existing one. When the intent's "fromType"
 * is 2, the passed address bean pre-fills the fields, its id is sent with the save and a delete
 * action is added. Tapping the region row rebuilds a popup of three cascading wheels from a
 * bundled city.json: a province change refills cities, a city change refills areas, and the chosen
 * names become IDs only on confirm. The current and saved name triples are shared state, and
 * dismissing the popup copies the saved names back into the current ones. Server replies are
 * routed in onSuccess by request id, 2 for save and 6 for delete, and a "200" code closes the
 * screen.
 */
package com.norsaza.client.activity.person.personinfo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.PersonEddAddressData;
import com.norsaza.client.activity.person.bean.AddressList;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.wheel.widget.OnWheelChangedListener;
import com.norsaza.client.activity.wheel.widget.WheelView;
import com.norsaza.client.activity.wheel.widget.adapters.ArrayWheelAdapter;
import com.norsaza.client.activity.widgt.ClearButtonEditText;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.StringHelper;

import sylavo.BaseUiActivity;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the three wheels' change callbacks itself through onChanged, and the bound rows' clicks
 * through onClick.
 */
public class PersonAddressInfoActivity extends BaseUiActivity implements View.OnClickListener, OnWheelChangedListener {
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_tel)
    EditText tv_tel;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_address)
    ClearButtonEditText et_address;
    @BindView(R.id.ll_goto)
    LinearLayout ll_goto;
    @BindView(R.id.ll_address)
    RelativeLayout ll_address;
    @BindView(R.id.cb_address_default)
    CheckBox addressDefault;
    /**
     * Parsed city.json, read from the asset again each time the popup opens.
     */
    private JSONObject mJsonObj;
    private WheelView mMProvince;
    private WheelView mCity;
    private WheelView mMArea;
    private LinearLayout ll_home;
    private LinearLayout ll_person;
    private LinearLayout ll_jhc_dialog;
    private LinearLayout ll_kf;
    private LinearLayout ll_share;
    /**
     * Province, city and area names now chosen; they feed the region text, the save request and
     * the name-to-ID lookup.
     */
    private String mCurrentProviceName;
    /**
     * Province names in file order; a province wheel position indexes this array.
     */
    private String[] mProvinceDatas;
    /**
     * Province name to its city names, and city name to its area names, each in file order.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<>();
    private Map<String, String[]> mAreaDatasMap = new HashMap<>();
    /**
     * Display name to ID. An area's key is its city's name followed by its own, since one area
     * name appears in several cities.
     */
    private Map<String, String> mProvinceName_Id = new HashMap<>();
    private Map<String, String> mCityName_Id = new HashMap<>();
    private Map<String, String> mAreaName_Id = new HashMap<>();
    private View lyChangeAddress;
    private View lyChangeAddressChild;
    private TextView btnSure;
    private TextView btnCancel;
    private PopupWindow mMPopupWindow;
    private String mCurrentCityName = "北京市";
    private String mCurrentAreaName = "";
    /**
     * IDs sent with a save; set from the passed address or by getValue on confirm, otherwise null.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * Last confirmed names, copied back into the current names whenever the popup is dismissed.
     */
    private String mSavedProviceName;
    private String mSavedCityName;
    private String mSavedAreaName;
    /**
     * True only for the first updateCities after the popup opens, so the wheels move to the
     * current province once and later scrolls are not overridden.
     */
    private boolean changeState = true;
    /**
     * Set when the current province was found, telling updateCities and updateAreas to look up the
     * current city and area too; cleared once the area is found.
     */
    private boolean has = false;
    /**
     * Index of the last area matched by name; -1 until a match, and reapplied by showData after
     * the popup shows.
     */
    private int areaPosition = -1;
    private PersonEddAddressData mData;
    private AddressList.DataBean mAddressData;
    /**
     * Empty for a new address; the passed address's id when editing, posted as "id" on save.
     */
    private String addressId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_address_info);
        ButterKnife.bind(this);
        ListenerHelper.bindOnCLickListener(this, ll_goto, ll_address);
        initToolBar("编辑信息");

        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");

        initView();
        // Only fromType 2 means editing; any other value, or none, leaves the form empty for a new
        // address.
        int fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 2) {
            // Expected whenever fromType is 2; its id becomes the id posted on save.
            mAddressData = (AddressList.DataBean) getIntent().getSerializableExtra("addressData");

            addressId = mAddressData.getId();
            setView();
        }

    }

    private void initView() {
        int fromType = getIntent().getIntExtra("fromType", 1);
        if (fromType == 2) {
            // The delete action exists only when editing, under the same fromType 2 test as
            // onCreate.
            initNavRightTextWithDrawableAndListener(0, "删除", 0, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // Deletion waits for the dialog's confirmation; the listener then posts the
                    // delete with the id of the address in the intent.
                    final OrderDeleteDialog dialog = new OrderDeleteDialog(PersonAddressInfoActivity.this, "确定要删除吗?");
                    dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                        @Override
                        public void onSelect(String str) {
                            AddressList.DataBean mData0 = (AddressList.DataBean) getIntent().getSerializableExtra("addressData");
                            deleteAddress(mData0.getId());
                        }
                    });
                    dialog.show();

                }
            });
        }


    }

    /**
     * Copies the passed address's IDs and names into the current selection, so a save without
     * opening the popup sends them unchanged.
     */
    private void setView() {
        if (mAddressData != null) {
            cityId = mAddressData.getCity();
            provinceId = mAddressData.getProvince();
            areaId = mAddressData.getCounty();
            mCurrentCityName = mAddressData.getCityName();
            mCurrentProviceName = mAddressData.getProvinceName();
            mCurrentAreaName = mAddressData.getCountyName();

            et_address.setText(mAddressData.getDetailAddress());
            tv_name.setText(mAddressData.getLinkman());
            tv_tel.setText(mAddressData.getMobile());
            // The region text is the three names joined without separators.
            tv_address.setText(mCurrentProviceName + mCurrentCityName + mCurrentAreaName);
            // Only 1 means default; any other value leaves the box unchecked.
            if (mAddressData.getIsDefualt() == 1) {
                addressDefault.setChecked(true);
            } else {
                addressDefault.setChecked(false);
            }
        }

    }

    //保存收货人信息
    void saveAaddressData(String detailAddress, String linkman, String mobile, String phone, String id, int isDefualt) {
        // Sends the current IDs and names with the form values as request 2; the reply is handled
        // in onSuccess.
        Map<String, Object> params = new HashMap<>();

        params.put("city", cityId);    //城市ID
        params.put("cityName", mCurrentCityName); //城市名称
        params.put("county", areaId);    //区县ID
        params.put("countyName", mCurrentAreaName); //区县名称
        params.put("detailAddress", detailAddress); //详细地址
        params.put("linkman", linkman);  //联系人
        params.put("mobile", mobile);  //手机号
        params.put("phone", phone);    //电话号码
        params.put("province", provinceId);  //省级ID
        params.put("provinceName", mCurrentProviceName);  //省级名称
        params.put("id", id);//地址id
        params.put("isDefualt", isDefualt);  //设为默认收货地址的标示


        post(2, URLConfig.saveUserAddressData, params, PersonEddAddressData.class);
    }

    void deleteAddress(String id) {
        Map<String, Object> params = new HashMap<>();

        params.put("id", id);

        // Request id 6 routes the reply to the delete branch of onSuccess.
        post(6, URLConfig.deleteAddress, params, UploadData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {

        super.onSuccess(requestId, result);

        // Both branches compare the reply code to the string "200": on a match the screen closes,
        // otherwise the server's detail message is shown and the form stays open.
        if (requestId == 2) {
            mData = (PersonEddAddressData) result.getDataFormat();
            if (mData.getCode().equals("200")) {
                finish();

            } else {
                toast(mData.getDetailMessage());
            }
        } else if (requestId == 6) {
            UploadData uploadData = (UploadData) result.getDataFormat();
            if (uploadData.getCode().equals("200")) {
                finish();

            } else {
                toast(uploadData.getDetailMessage());
            }
        }

    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {

            //保存收货人信息
            case R.id.ll_goto:
                // Checks run in order; the first failure shows a toast and returns, and nothing is
                // posted until all pass.
                String name = tv_name.getText().toString();
                if (StringHelper.isEmpty(name)) {
                    toast("收货人姓名不能为空!");
                    return;
                }
                String phone = tv_tel.getText().toString();
                if (StringHelper.isEmpty(phone)) {
                    toast("手机号不能为空!");
                    return;
                }
                int length = phone.length();
                // Only the length is checked, so any 11-character entry passes and a 10-digit one
                // is rejected.
                if (length != 11) {
                    toast("手机号不正确!");

                    return;
                }
                String detailAddress = et_address.getText().toString();
                if (StringHelper.isEmpty(detailAddress)) {
                    toast("请填写详细地址");
                    return;
                }

                // The region is checked through its displayed text, which setView and the popup's
                // confirm button set.
                String address = tv_address.getText().toString();
                if (StringHelper.isEmpty(address)) {
                    toast("收货人地址不能为空!");
                    return;
                }
                // 1 when the default box is checked, 2 otherwise.
                int isDefualt = 0;
                if (addressDefault.isChecked()) {
                    isDefualt = 1;
                } else {
                    isDefualt = 2;
                }
                // The mobile number is passed for both the mobile and the phone parameters.
                saveAaddressData(detailAddress, name, phone, phone, addressId, isDefualt);
                break;
            case R.id.ll_address:
                // Saves the current names before the popup opens so cancel or an outside tap
                // returns to them, and arms changeState so the wheels start at the current region.
                changeState = true;
                mSavedProviceName = mCurrentProviceName;
                mSavedCityName = mCurrentCityName;
                mSavedAreaName = mCurrentAreaName;
                try {
                    // 声明发送给SensorsAnalytics的事件名称
                    final String eventName = "$pageclick";
                    // 构建属性
                    final JSONObject properties = new JSONObject();
                    final JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "saveShippingAddress");
                    propertiesArgs.put("buttonID", "saveShippingAddress");
                    propertiesArgs.put("buttonName", "保存收货人信息");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    // User id and phone are attached only when a logged-in user's data is
                    // available.
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }

                    SensorsDataAPI.sharedInstance().track(eventName, properties);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                // The popup is built anew each time, and the order matters: init creates the
                // wheels, getSelect fills them, showData shows them.
                init();
                getSelect();
                showData();

                break;
        }
    }

    private void showData() {
        // A freshly inflated view serves only as the anchor the popup is shown against at the
        // bottom.
        View mview = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        mMPopupWindow.showAtLocation(mview, Gravity.BOTTOM, 0, 0);
        // Moves the area wheel to the last area matched by name; -1 means no match yet.
        if (areaPosition != -1) {
            mMArea.setCurrentItem(areaPosition);
        }

    }

    /**
     * 初始化一些数据
     */
    private void init() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_layout, null);

        mMPopupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside touch, so tapping outside dismisses
        // the popup.
        mMPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMPopupWindow.setOutsideTouchable(true);
        mMProvince = (WheelView) view.findViewById(R.id.wv_address_province);
        mCity = (WheelView) view.findViewById(R.id.wv_address_city);
        mMArea = (WheelView) view.findViewById(R.id.wv_address_area);
        //原来XML的根节点布局
        lyChangeAddress = view.findViewById(R.id.ly_myinfo_changeaddress);
        lyChangeAddressChild = view.findViewById(R.id.ly_myinfo_changeaddress_child);
        btnSure = (TextView) view.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) view.findViewById(R.id.btn_myinfo_cancel);
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Order matters: the text and IDs come from the current names, and the saved names
                // are updated before dismiss because the dismiss listener copies saved into
                // current.
                showChoose(v);
                getValue();
                mSavedProviceName = mCurrentProviceName;
                mSavedCityName = mCurrentCityName;
                mSavedAreaName = mCurrentAreaName;
                mMPopupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Dismiss runs the listener below, which discards the names scrolled to.
                mMPopupWindow.dismiss();
            }
        });
        mMPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancel or an outside tap: back to the last confirmed names (sure updates them).
                mCurrentProviceName = mSavedProviceName;
                mCurrentCityName = mSavedCityName;
                mCurrentAreaName = mSavedAreaName;
            }
        });
    }

    public void showChoose(View view) {
        // E.g. province P, city C and area A show as "PCA".
        tv_address.setText(mCurrentProviceName + mCurrentCityName + mCurrentAreaName);
    }

    public void getSelect() {
        // Reads and parses the asset on each opening; the name maps are refilled under the same
        // keys.
        initJsonData();
        parseJson(mJsonObj);
        mMProvince.setViewAdapter(new ArrayWheelAdapter<>(this, mProvinceDatas));

        // Listeners go on the new wheels, so scrolling any of them calls onChanged.
        mMProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mMArea.addChangingListener(this);

        mMProvince.setVisibleItems(6);
        mCity.setVisibleItems(6);
        mMArea.setVisibleItems(6);
        // Starts the cascade: updateCities fills the city wheel and then calls updateAreas.
        updateCities();


    }

    private void updateAreas() {
        // Relies on the province name updateCities has just set; the city wheel position indexes
        // that province's city array.
        int pCurrent = mCity.getCurrentItem();

        // The city wheel position decides the city name, and its areas are looked up by it.
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mAreaDatasMap.get(mCurrentCityName);

        // A city with no area list gets one empty entry, so the wheel and areas[i] below always
        // have an item.
        if (areas == null) {
            areas = new String[]{""};
        }
        mMArea.setViewAdapter(new ArrayWheelAdapter<>(this, areas));
        // Only when the province was matched is the stored area name searched; on a match its
        // index is kept in areaPosition, and with no match the wheel and name stay as they were.
        if (!TextUtils.isEmpty(mCurrentAreaName) && areas.length > 0 && has) {
            for (int i = 0; i < areas.length; i++) {
                if (areas[i].equals(mCurrentAreaName)
                        ) {
                    mMArea.setCurrentItem(i);
                    areaPosition = i;
                    has = false;
                    break;
                }
            }
        } else {
            // An area name already set is kept while this city holds it. Otherwise the city's
            // first area.
            int i = Math.max(Arrays.asList(areas).indexOf(mCurrentAreaName), 0);
            // E.g. with areas [A, B, C], a current name B gives index 1, while a name X gives
            // indexOf -1 and index 0, so A becomes current.
            mMArea.setCurrentItem(i);
            mCurrentAreaName = areas[i];
        }


    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent;
        // Runs only on the first call after opening and when a province name is known. has ends
        // true only if the name is found, since each non-matching entry sets it false.
        if (!TextUtils.isEmpty(mCurrentProviceName) && mProvinceDatas != null && mProvinceDatas.length > 0 && changeState) {
            for (int i = 0; i < mProvinceDatas.length; i++) {
                if (mProvinceDatas[i].equals(mCurrentProviceName)
                        ) {
                    mMProvince.setCurrentItem(i);
                    changeState = false;
                    has = true;
                    break;
                }
                has = false;
            }
        }
        // Cleared even when no province matched, so later province scrolls always follow the
        // wheel.
        changeState = false;
        pCurrent = mMProvince.getCurrentItem();
        // From here the wheel position decides the province; an unmatched stored name is replaced
        // by the wheel's province.
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province with no city list gets one empty entry, so the wheel always has an item.
        if (cities == null) {
            cities = new String[]{""};
        }

        mCity.setViewAdapter(new ArrayWheelAdapter<>(this, cities));
        // The stored city name is searched only when the province was matched; otherwise the first
        // city is selected.
        if (!TextUtils.isEmpty(mCurrentCityName) && cities.length > 0 && has) {

            for (int i = 0; i < cities.length; i++) {
                if (cities[i].equals(mCurrentCityName)
                        ) {
                    mCity.setCurrentItem(i);

                    break;
                }
            }
        } else {
            mCity.setCurrentItem(0);

        }
        // Areas are refreshed last because they depend on the city name set by the city wheel
        // position.
        updateAreas();
    }

    /**
     * 从assets读取city.json并构建Json对象
     */
    private void initJsonData() {
        try {
            StringBuffer sb = new StringBuffer();
            // Loads city.json from the packaged assets folder through the class loader by its
            // path.
            InputStream is = getClass().getClassLoader().getResourceAsStream(
                    "assets/" + "city" + ".json");
            // The buffer is sized from available(), and the loop appends each chunk decoded as
            // UTF-8 until read returns -1.
            byte[] buf = new byte[is.available()];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "UTF-8"));
            }

            is.close();
            Log.e("yuytuytuyt", "city----" + sb.toString());
            mJsonObj = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析整个Json对象，完成省、市、区三级的解析
     */
    private void parseJson(JSONObject json) {
        try {

            // Expects a "citylist" array of provinces, each with "sonArea" cities, each with
            // "sonArea" areas; every level has "areaName" and "areaCode".
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            mProvinceDatas = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonp = jsonArray.getJSONObject(i);
                // The "areaName" value is shown on the wheel and used as the map key. The
                // "areaCode" value is stored as the ID sent to the server.
                String provinceName = jsonp.getString("areaName");
                String provinceId = jsonp.getString("areaCode");
                mProvinceName_Id.put(provinceName, provinceId);
                mProvinceDatas[i] = provinceName;
                // 解析该省下的市
                JSONArray jsonc = jsonp.getJSONArray("sonArea");
                String[] citiesData = new String[jsonc.length()];
                for (int j = 0; j < jsonc.length(); j++) {
                    JSONObject jsoncity = jsonc.getJSONObject(j);
                    String cityName = jsoncity.getString("areaName");
                    String cityId = jsoncity.getString("areaCode");
                    mCityName_Id.put(cityName, cityId);
                    citiesData[j] = cityName;


                    JSONArray jsona = jsoncity.getJSONArray("sonArea");
                    String[] areaData = new String[jsona.length()];
                    for (int k = 0; k < jsona.length(); k++) {

                        String areaName = jsona.getJSONObject(k).getString("areaName");
                        String areaId = jsona.getJSONObject(k).getString("areaCode");
                        // For a city C with area A the key is "CA", the same string getValue
                        // builds from the current city and area names.
                        mAreaName_Id.put(cityName + areaName, areaId);
                        areaData[k] = areaName;
                    }
                    // Area lists are keyed by city name alone, city lists by province name.
                    mAreaDatasMap.put(cityName, areaData);
                }
                mCitisDatasMap.put(provinceName, citiesData);
            }


        } catch (JSONException e) {
            // A malformed entry stops parsing; provinces already read stay in the maps and later
            // slots of mProvinceDatas stay null.
            e.printStackTrace();
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel refreshes only the levels below it: province refills cities and areas, city
        // refills areas, area records its name.
        if (wheel == mMProvince) {
            updateCities();
        } else if (wheel == mCity) {

            updateAreas();

        } else if (wheel == mMArea) {
            // newValue is the area wheel's new position, used as an index into the current city's
            // area names.
            mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[newValue];
        }
    }

    /**
     * Turns the confirmed names into the IDs posted on save; a name missing from its map gives
     * null. The area key joins city and area names, as parseJson stores it.
     */
    private void getValue() {
        Object mobject = new Object();
        provinceId = mProvinceName_Id.get(mCurrentProviceName);
        mobject = new Object();
        cityId = mCityName_Id.get(mCurrentCityName);
        mobject = new Object();
        areaId = mAreaName_Id.get(mCurrentCityName + mCurrentAreaName);
    }


}
