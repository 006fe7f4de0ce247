/*
 * Base activity that sends HTTP requests through the OkHttpClientManager singleton and drives a
 * loading dialog and toasts through one Handler. Request helpers post message 1 to show the dialog
 * before handing the call to the manager. The callbacks onSuccess, onFail and onError post message
 * 2 to close it, and failures also post message 4 to toast a text. Most overloads turn their
 * parameters into JSON with Gson and end in postJson, while the five- and seven-argument post send
 * the map through doPostRequest. The activity registers with ActivityManager in onCreate, removes
 * itself in onDestroy, and reports resume and pause to the Baidu and Umeng statistics services.
 */
package sylavo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.norsaza.client.activity.widgt.CustomToast;

import sylavo.appTools.ActivityManager;
import sylavo.dialog.LoadingDialog;
import sylavo.http.OkHttpClientManager;
import sylavo.http.Result;
import com.norsaza.client.activity.mvp.MvpView;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * activity基类
 */
public class BaseHttpActivityForLogin extends BasePermissionActivity implements OkHttpClientManager.RequestCallback, MvpView {

    /**
     * Read only by message 1: while it is false, no dialog is created or shown. This class never
     * sets it back.
     */
    protected Boolean isShowDialog = true;          // 是否显示进度对话框
    protected Boolean isNeedRequest = true;        // 是否网络请求获取数据
    protected Boolean requesting = true;           // 是否正在请求数据

    /**
     * Built lazily by message 1 and set back to null when message 2 or hideLoading dismisses it,
     * so the next show builds a fresh dialog with the default text.
     */
    protected LoadingDialog progressDialog = null;
    /**
     * Message codes: 1 shows the dialog with msg.obj as its text, 2 dismisses it, 3 retitles an
     * existing dialog, 4 toasts msg.obj. The handler is created along with the activity, so its
     * messages run on the thread that built the activity, which lets callbacks from other threads
     * post here.
     */
    protected Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isShowDialog) {
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog(BaseHttpActivityForLogin.this, "正在加载...");
                            progressDialog.setCanceledOnTouchOutside(false);
                        }
                        // Showing is skipped on a finishing activity, though the dialog object is
                        // still built and kept.
                        if (!isFinishing()) {
                            // "" + null gives the text "null", so null is tested apart from the
                            // string; both null and "" fall back to the default loading text.
                            if (msg.obj == null || "".equals("" + msg.obj)) {
                                msg.obj = "正在加载...";
                            }
                            progressDialog.initView("" + msg.obj);
                            progressDialog.show();
                        }
                    }
                    break;

                case 2:
                    // Only a showing dialog is dismissed and cleared; one that was built but never
                    // shown because the activity was finishing stays set.
                    if (progressDialog != null && progressDialog.isShowing() && this != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    break;
                // Only retitles a dialog that already exists; it never creates or shows one.
                case 3:
                    if (progressDialog != null) {
                        progressDialog.initView("" + msg.obj);
                    }
                    break;
                case 4:
                    // A null msg.obj shows as the text "null".
                    CustomToast.makeText(BaseHttpActivityForLogin.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityManager.getInstance().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 百度移动统计
        StatService.onResume(this);
        // 友盟移动统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, and directly rather than through message 2,
        // so it is gone before the activity finishes tearing down instead of waiting behind queued
        // messages.
        hideLoading();
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * get请求
     */
    public  <T> void get(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // Message 1 is queued before the request starts. onSuccess, onFail and onError send message 2.
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(requestId, url, params, clazz, this);
    }

    /**
     * post请求
     */
    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // Defaults normalData to false and datasKey to null; the map ends up as JSON through
        // postJson.
        post(requestId, url, params, clazz, false, null);
    }

    public <T> void post(int requestId, String url, List<Map<String, Object>> params, Class<T> clazz) {
        post(requestId, url, params, clazz, false, null);
    }


    /**
     * Same path as post, for a map whose values are lists.
     */
    public <T> void postToList(int requestId, String url, Map<String, List<Object>> params, Class<T> clazz) {
        postToList(requestId, url, params, clazz, false, null);
    }
    
    /**
     * Unlike the four-argument post, this goes through doPostRequest with the map itself, not a
     * JSON string.
     */
    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData) {
        post(requestId, url, params, clazz, normalData, null, this);
    }

    /**
     * 以json形式提交参数
     * @param requestId 请求id, 用于区分每个请求
     * @param url       请求的url
     * @param params    请求参数
     * @param clazz     请求返回参数的bean class
     * @param normalData 传给OkHttpClientManager的数据格式标志
     * @param datasKey   列表数据的key
     */
    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData, String datasKey) {
        // Gson writes a null map as the text "null".
        String jsonStr = new Gson().toJson(params);
        postJson(requestId, url, jsonStr, clazz, normalData, datasKey, this);
    }

    public <T> void post(int requestId, String url, List<Map<String, Object>> params, Class<T> clazz, boolean normalData, String datasKey) {
        String jsonStr = new Gson().toJson(params);
        postJson(requestId, url, jsonStr, clazz, normalData, datasKey, this);
    }

    public <T> void postToList(int requestId, String url, Map<String, List<Object>> params, Class<T> clazz, boolean normalData, String datasKey) {
        String jsonStr = new Gson().toJson(params);
        postJson(requestId, url, jsonStr, clazz, normalData, datasKey, this);
    }

    /**
     * The caller chooses the callback, and only this activity's callbacks post message 2, so with
     * another callback the dialog stays up until other code sends message 2 or calls hideLoading.
     */
    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData, String datasKey, final OkHttpClientManager.RequestCallback requestCallback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostRequest(requestId, url, params, clazz, normalData, datasKey, requestCallback);
    }

    public <T> void postJson(int requestId, String url, String jsonParams, Class<T> clazz, boolean normalData, String datasKey, final OkHttpClientManager.RequestCallback requestCallback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostJsonRequest(requestId, url, jsonParams, clazz, normalData, datasKey, requestCallback);
    }

    public <T> void postFile(int requestId, String url, String fileKey, File mFile, Class<T> clazz) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostUploadFileRequest(requestId, url, fileKey, mFile, null, clazz, this);
    }

    @Override
    public void onSuccess(int requestId, Result response) {
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(int requestId, Result response) {
        baseHandler.sendEmptyMessage(2);
        // A response code of 503 closes the dialog without a toast; any other failure toasts
        // getDesc().
        if (503 != response.getResponseCode()) {
            toast(response.getDesc());
        }
    }

    @Override
    public void toast(String msg) {
        // Routing the toast through message 4 lets it be called from any thread.
        baseHandler.obtainMessage(4, msg).sendToTarget();
    }

    @Override
    public void onError(int requestId, Object... objects) {
        // Only the first argument is toasted. The dialog is closed as in onSuccess and onFail.
        baseHandler.sendEmptyMessage(2);
        if (objects != null) {
            toast("" + objects[0]);
        }
    }


    @Override
    public void showLoading(String msg) {
        // Same as the message 1 that the request helpers send, but with a caller-chosen text; null
        // or "" falls back to the default.
        baseHandler.obtainMessage(1, msg).sendToTarget();
    }

    @Override
    public void hideLoading() {
        // Acts at once instead of queueing message 2, so a message 1 already in the queue can
        // still show the dialog afterwards.
        if (progressDialog != null && progressDialog.isShowing() && this != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    //隐藏虚拟键盘
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public Activity getActivity() {
        // Gives MvpView callers this activity.
        return this;
    }
}
