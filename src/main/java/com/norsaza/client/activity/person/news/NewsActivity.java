/*
 * Message-centre screen with three tappable rows and a badge for each. Every resume posts an
 * unread-count request under id 15, keyed by the push registration ID. onSuccess then updates all
 * three badges through showNum. Each row opens its list screen; the two message rows share
 * MessageListActivity and differ only in the fromType extra.
 */
package com.norsaza.client.activity.person.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.bean.UnreadMessage;
import com.norsaza.client.config.URLConfig;

import sylavo.BaseUiActivity;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心: notices (MessageListActivity type 0), my assets (MyMoneyActivity) and promotions
 * (MessageListActivity type 2), each with its unread count from unreadMessage.
 */
public class NewsActivity extends BaseUiActivity implements View.OnClickListener {

    private RelativeLayout ll_news_info;
    private RelativeLayout ll_news_property;
    private RelativeLayout ll_news_promotion;
    private TextView tv_info_num;
    private TextView tv_property_num;
    private TextView tv_promotion_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_news);
        initToolBar("消息中心");
        ll_news_info = (RelativeLayout) findViewById(R.id.ll_news_info);
        ll_news_property = (RelativeLayout) findViewById(R.id.ll_news_property);
        ll_news_promotion = (RelativeLayout) findViewById(R.id.ll_news_promotion);
        tv_info_num = (TextView) findViewById(R.id.tv_info_num);
        tv_property_num = (TextView) findViewById(R.id.tv_property_num);
        tv_promotion_num = (TextView) findViewById(R.id.tv_promotion_num);
        // Registers this activity as the click listener for the three rows, so their taps reach
        // onClick below.
        ListenerHelper.bindOnCLickListener(this, ll_news_info, ll_news_property, ll_news_promotion);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // counts drop once a list has been read
        unreadMessage();
    }

    /**
     * Request id 15 is how onSuccess recognises this reply, so a change here must be matched
     * there.
     */
    void unreadMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceToken", JPushInterface.getRegistrationID(this));
        post(15, URLConfig.unreadMessage, params, UnreadMessage.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        // The base class handles the reply first; any reply with a request id other than 15 is
        // left to it.
        super.onSuccess(requestId, result);
        if (requestId == 15) {
            UnreadMessage mData = (UnreadMessage) result.getDataFormat();
            // Only a non-null reply with code "200" and a data block updates the badges. Any other
            // reply leaves them as they were last shown.
            if (mData != null && "200".equals(mData.getCode()) && mData.getData() != null) {
                showNum(tv_info_num, mData.getData().getInfo());
                showNum(tv_property_num, mData.getData().getProperty());
                showNum(tv_promotion_num, mData.getData().getPromotion());
            }
        }
    }

    private void showNum(TextView view, UnreadMessage.UnreadBean bean) {
        // A missing bean counts as zero. A count of 7 shows "7", 150 shows "99+", and 0 or less
        // hides the badge with GONE so it takes no space.
        int num = bean == null ? 0 : bean.getUnreadNum();
        if (num > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(num > 99 ? "99+" : num + "");
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracking runs before the click is handled, so every tap on these rows is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_news_info:
                intent = new Intent(this, MessageListActivity.class);
                // fromType 0 and 2 (below) are the only difference between the notice list and the
                // promotion list.
                intent.putExtra("fromType", 0);
                startActivity(intent);
                break;
            case R.id.ll_news_property:
                intent = new Intent(this, MyMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_news_promotion:
                intent = new Intent(this, MessageListActivity.class);
                intent.putExtra("fromType", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
