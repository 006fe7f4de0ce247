/*
 * Base fragment for the shop screens that sends HTTP requests through the OkHttpClientManager
 * singleton and shows a loading dialog and toasts through one Handler. Request helpers queue
 * message 1 before handing the call to the manager. onSuccess, onFail, onError and hideLoading
 * queue message 2, which dismisses the dialog and re-enables isShowDialog. Unlike its siblings, it
 * wraps dialog creation, showing and toasting in try blocks that drop any exception, so a detached
 * fragment or a finishing activity leads to nothing being shown rather than a crash.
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
public class BaseHttpFragmentForShop extends BaseFragmentForShop implements OkHttpClientManager.RequestCallback, MvpView {

    /**
     * Used by message 1; message 2 turns it back to true, so switching it off affects only the
     * current request.
     */
    protected Boolean isShowDialog = true;          // 是否显示进度对话框
    protected Boolean isNeedRequest = true;        // 是否网络请求获取数据
    protected Boolean requesting = true;           // 是否正在请求数据
    /**
     * Created once, on the first show while the activity is not finishing, and kept after
     * dismissal, so it is reused along with its last text.
     */
    protected LoadingDialog progressDialog = null;
    /**
     * Message codes: 1 shows the dialog, 2 dismisses it, 3 retitles an existing dialog, 4 toasts
     * msg.obj. Its messages run on the looper of the thread that built the fragment, so network
     * callbacks can post here.
     */
    protected Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isShowDialog) {
                        try {
                            // The dialog is not built for a finishing activity; any exception,
                            // such as one from a null getActivity(), is dropped.
                            if (progressDialog == null && !getActivity().isFinishing()) {
                                progressDialog = new LoadingDialog(getActivity(), "正在加载...");
                                progressDialog.setCanceledOnTouchOutside(false);
                            }
                        } catch (Exception e) {
                        }
                        // If the first block left progressDialog null, the show step throws here
                        // and is dropped, so no dialog appears for this request.
                        try {
                            if (!getActivity().isFinishing()) {
                                // A null text leaves the reused dialog with its previous text.
                                if (msg.obj != null) progressDialog.initView("" + msg.obj);
                                progressDialog.show();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;

                case 2:
                    isShowDialog = true;
                    // Dismissed but kept for reuse by the next message 1.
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
                    // Any failure while building the toast, such as a detached fragment, is
                    // dropped.
                    try {
                        CustomToast.makeText(getActivity(), "" + msg.obj, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    public <T> void get(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(requestId, url, params, clazz, this);
    }

    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // normalData false and datasKey null; the map goes out as JSON through postJson.
        post(requestId, url, params, clazz, false, null);
    }

    public <T> void postByJson(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // Converts the map with Gson and then follows the postJson route.
        postByJson(requestId, url, new Gson().toJson(params), clazz, false, null);
    }

    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData) {
        // Passes the map unchanged to doPostRequest rather than as JSON.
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
     * Only this fragment's callbacks post message 2, so with any other callback the caller must
     * close the dialog.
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
        // A 503 closes the dialog silently; any other failure toasts getDesc().
        if (503 != response.getResponseCode()) {
            toast(response.getDesc());
        }
    }

    @Override
    public void toast(String str) {
        // Message 4 lets toasts be requested from any thread.
        baseHandler.obtainMessage(4, str).sendToTarget();
    }

    @Override
    public void onError(int requestId, Object... objects) {
        // Only objects[0] is toasted, and the dialog is closed.
        baseHandler.sendEmptyMessage(2);
        if (objects != null) {
            toast("" + objects[0]);
        }
    }

    @Override
    public void showLoading(String msg) {
        baseHandler.obtainMessage(1, msg).sendToTarget();
    }

    @Override
    public void hideLoading() {
        // Runs after any message 1 already queued, and also resets isShowDialog.
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroy() {
        // Dismisses directly instead of through message 2, so the dialog is gone before
        // super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
