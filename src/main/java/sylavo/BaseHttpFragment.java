/*
 * Base fragment that sends HTTP requests through the OkHttpClientManager singleton and shows a
 * loading dialog and toasts through one Handler. Request helpers post message 1 before handing the
 * call to the manager. onSuccess, onFail, onError and hideLoading post message 2, which dismisses
 * the dialog and turns isShowDialog back on. The dialog is kept after dismissal and reused on the
 * next show. It is built from getActivity(), so requests need the fragment to be attached.
 * onDestroy dismisses a dialog that is still showing.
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
public class BaseHttpFragment extends BaseFragment implements OkHttpClientManager.RequestCallback, MvpView {

    /**
     * Read by message 1, and message 2 sets it back to true, so setting it to false hides the
     * dialog only until the current request finishes.
     */
    protected Boolean isShowDialog = true;          // 是否显示进度对话框
    protected Boolean isNeedRequest = true;        // 是否网络请求获取数据
    protected Boolean requesting = true;           // 是否正在请求数据
    /**
     * Built on the first show and never cleared, so one dialog is reused and keeps the last text
     * given to it.
     */
    protected LoadingDialog progressDialog = null;
    /**
     * Message codes: 1 shows the dialog, 2 dismisses it, 3 retitles an existing dialog, 4 toasts
     * msg.obj. It is created with the fragment, so its messages run on that thread's looper, and
     * network callbacks can post here.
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
                        // getActivity() is dereferenced here, so the fragment must be attached
                        // when message 1 runs.
                        if (!getActivity().isFinishing()) {
                            // A null text keeps the previous one: after showLoading("Saving"), a
                            // later get() shows "Saving" again, because the reused dialog is not
                            // reset.
                            if(msg.obj!=null) progressDialog.initView("" + msg.obj);
                            progressDialog.show();
                        }
                    }
                    break;

                case 2:
                    isShowDialog = true;
                    // Only a showing dialog is dismissed, and it stays set for reuse.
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
                    // A toast arriving after the fragment is detached is dropped.
                    if (getActivity() == null) {
                        break;
                    }
                    CustomToast.makeText(getActivity(), ""+msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public <T> void get(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(requestId, url, params, clazz, this);
    }

    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // Defaults normalData to false and datasKey to null, and sends the map as JSON through
        // postJson.
        post(requestId, url, params, clazz, false,null);
    }

    public <T> void postByJson(int requestId, String url, Map<String, Object> params, Class<T> clazz) {
        // Serialises with Gson, then takes the same postJson path as post.
        postByJson(requestId, url, new Gson().toJson(params), clazz, false, null);
    }

    public <T> void post(int requestId, String url, Map<String, Object> params, Class<T> clazz, boolean normalData) {
        // Goes through doPostRequest with the map itself rather than a JSON string.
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
     * With a callback other than this fragment, nothing here posts message 2, so the caller has to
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
        // Code 503 closes the dialog silently; other failures toast getDesc().
        if (503 != response.getResponseCode()) {
            toast(response.getDesc());
        }
    }

    @Override
    public void toast(String str) {
        baseHandler.obtainMessage(4,str).sendToTarget();
    }

    @Override
    public void onError(int requestId, Object... objects) {
        // Only the first argument is shown, and the dialog is dismissed.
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
        // Goes through the handler, so it runs after any message 1 already queued and also resets
        // isShowDialog.
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroy() {
        // Dismissed directly here rather than through message 2, so the dialog is gone before
        // super.onDestroy runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
