/*
 * Base fragment for the main screens that sends HTTP requests through the OkHttpClientManager
 * singleton and reports progress through one Handler. Each request helper queues message 1 to show
 * a loading dialog, then passes the call to the manager. onSuccess, onFail, onError and
 * hideLoading queue message 2, which dismisses the dialog and turns isShowDialog back on. Failures
 * queue message 4 to toast a text. The single dialog is kept and reused after being dismissed, and
 * onDestroy closes it if it is still showing.
 */
package sylavo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norsaza.client.activity.widgt.CustomToast;

import sylavo.dialog.LoadingDialog;
import sylavo.http.OkHttpClientManager;
import sylavo.http.Result;
import com.norsaza.client.activity.mvp.MvpView;

import java.io.File;
import java.util.Map;

/**
 * fragment基类
 */
public class BaseHttpFragmentForMain extends BaseFragmentForMain implements OkHttpClientManager.RequestCallback, MvpView {

    /**
     * Checked when message 1 runs; message 2 resets it to true, so turning it off suppresses the
     * dialog for one request only.
     */
    protected Boolean isShowDialog = true;          // 是否显示进度对话框
    protected Boolean isNeedRequest = true;        // 是否网络请求获取数据
    protected Boolean requesting = true;           // 是否正在请求数据
    /**
     * Created on first use and kept after dismissal, so later shows reuse it along with its last
     * text.
     */
    protected LoadingDialog progressDialog = null;
    /**
     * Codes handled: 1 shows the dialog, 2 dismisses it, 3 changes the text of an existing dialog,
     * 4 toasts msg.obj. Messages run on the looper of the thread that created the fragment, so
     * callbacks on other threads can post here.
     */
    protected Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isShowDialog) {
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog(getActivity(), "正在加载...");
                            progressDialog.setCanceledOnTouchOutside(false);
                        }
                        // Requires an attached fragment, since getActivity() is used without a
                        // null check.
                        if (!getActivity().isFinishing()) {
                            // With no text, the reused dialog keeps whatever text it showed last
                            // instead of going back to the default.
                            if(msg.obj!=null) progressDialog.initView("" + msg.obj);
                            progressDialog.show();
                        }
                    }
                    break;

                case 2:
                    isShowDialog = true;
                    // The dialog is dismissed but not cleared, so message 1 shows the same object
                    // again.
                    if (progressDialog != null && progressDialog.isShowing() && this != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 3:
                    if (progressDialog != null) {
                        progressDialog.initView("" + msg.obj);
                    }
                    break;
                case 4:
                    // Toasts are dropped once the fragment has no activity.
                    if (getActivity() == null) break;
                    CustomToast mToast = CustomToast.makeText(getActivity(), ""+msg.obj, Toast.LENGTH_SHORT);
                    mToast.show();
                    break;
            }
        }
    };

    public <T> void get(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(requestId, url, params, clazz, this);
    }

    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // normalData false and datasKey null; the map is sent as JSON via postJson.
        post(requestId, url, params, clazz, false, null);
    }

    public <T> void postByJson(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // Converts the map to JSON, then follows the same route as post.
        postByJson(requestId, url, new Gson().toJson(params), clazz, false, null);
    }

    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData) {
        // Sends the map unchanged through doPostRequest, not as JSON.
        post(requestId, url, params, clazz, normalData, null, this);
    }

    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData, String datasKey) {
        String jsonStr = new Gson().toJson(params);
        postJson(requestId, url, jsonStr, clazz, normalData, datasKey, this);
    }

    public <T> void postByJson(int requestId, String url, String jsonParams, Class<T> clazz, boolean normalData, String datasKey) {
        postJson(requestId, url, jsonParams, clazz, normalData, datasKey, this);
    }

    /**
     * Only this fragment's callbacks post message 2; a different callback leaves the dialog open
     * until someone calls hideLoading.
     */
    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData, String datasKey, OkHttpClientManager.RequestCallback requestCallback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostRequest(requestId, url, params, clazz, normalData, datasKey, requestCallback);
    }

    public <T> void postJson(int requestId, String url, String jsonParams, Class<T> clazz, boolean normalData, String datasKey, OkHttpClientManager.RequestCallback requestCallback) {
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
        // For 503, the dialog closes with no toast; every other failure toasts getDesc().
        if (503 != response.getResponseCode()) {
            toast(response.getDesc());
        }
    }

    @Override
    public void toast(String str) {
        // Going through message 4 makes toasting callable from any thread.
        baseHandler.obtainMessage(4,str).sendToTarget();
    }

    @Override
    public void onError(int requestId, Object... objects) {
        // This shows objects[0] only and closes the dialog.
        baseHandler.sendEmptyMessage(2);
        if (objects != null) {
            toast(""+objects[0]);
        }
    }

    @Override
    public void showLoading(String msg) {
        baseHandler.obtainMessage(1,msg).sendToTarget();
    }

    @Override
    public void hideLoading() {
        // Queued behind any pending message 1, and it also re-enables isShowDialog.
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroy() {
        // Dismisses immediately instead of queueing message 2, before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
