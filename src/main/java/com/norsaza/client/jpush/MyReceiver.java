/*
 * Receives JPush broadcasts and branches on the intent action. Registration, notification arrival,
 * rich-push callbacks and connection changes are only logged. A custom message is also passed to
 * processCustomMessage. When the user opens a notification, its extra JSON is parsed into a
 * MoneyList.JumpInfo, whose jump type and target choose which activity to start as a new task.
 * Every broadcast's extras are first formatted by printBundle for the debug log. Any exception
 * during handling is caught and dropped, so a failure ends the broadcast quietly.
 */
package com.norsaza.client.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.bean.MoneyList;
import com.norsaza.client.utils.Logger;
import com.norsaza.client.web.CommonWebViewActivity;

import sylavo.appTools.JsonUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent carries no extras, the bundle is null and printBundle throws on
            // keySet. The outer catch then ends handling before any branch runs.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Actions are compared as literal strings. An action that matches none of them reaches
            // the final branch, where it is only logged.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                MoneyList.JumpInfo jumpInfo = JsonUtil.json2Bean(bundle.getString("cn.jpush.android.EXTRA"), MoneyList.JumpInfo.class);
                // Jump type 2 wins over any target and opens the H5 value in
                // CommonWebViewActivity. Otherwise the target decides: 1 starts MainActivity, 2
                // GoodListActivity and 3 GoodDetailActivity. Any other target starts nothing.
                if (jumpInfo.getJumpType() == 2) {
                    //h5链接跳转
                    Intent webIntent = new Intent(context, CommonWebViewActivity.class);
                    // The context of a receiver is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                    // required for startActivity to launch from here.
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtra("url", jumpInfo.getH5Value());
                    webIntent.putExtra("title", "");
                    webIntent.putExtra("from_now", true);
                    webIntent.putExtra("id", "");
                    context.startActivity(webIntent);

                } else if (jumpInfo.getJumpTarget() == 1) {
                    Intent homeIntent = new Intent(context, MainActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    homeIntent.putExtra("togo", "home");
                    context.startActivity(homeIntent);
                } else if (jumpInfo.getJumpTarget() == 2) {
                    Intent listIntent = new Intent(context, GoodListActivity.class);
                    listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    listIntent.putExtra("appLinkTypeValue", jumpInfo.getActivityId());
                    context.startActivity(listIntent);
                } else if (jumpInfo.getJumpTarget() == 3) {
                    Intent detailIntent = new Intent(context, GoodDetailActivity.class);
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detailIntent.putExtra("productId", jumpInfo.getProductId());
                    context.startActivity(detailIntent);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the broadcast does not carry the extra.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra is logged and skipped, so it adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // For example, the extra {"a":1,"b":"x"} adds two lines for the EXTRA key: [a
                    // - 1] and [b - x].
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Text that is not valid JSON is logged, and the loop moves on to the next
                    // key.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }


}
