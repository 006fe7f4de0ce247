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
import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * Base for screens that make HTTP requests. Every request call first posts message 1 to show the
 * loading dialog, and the default onSuccess and onFail post message 2 to hide it. Subclasses that
 * override those callbacks must call super, or the dialog stays up.
 */
public class BaseHttpActivity extends BasePermissionActivity implements OkHttpClientManager.RequestCallback, MvpView {
    /**
     * 加载数据的时候是否要显示dialog，网络结束的时候dismiss  默认为true
     */
    protected Boolean isShowDialog = true;
    /**
     * 初始化的时候是否获取网络数据 true 获取数据，false 不获取 默认为true
     */
    protected Boolean isNeedRequest = true;
    /**
     * 请求的时候，检测是否重复请求
     */
    protected Boolean requesting=true;
    //正在请求数据圈圈
    protected LoadingDialog progressDialog = null;
    //进度圈显示与隐藏的统一处理
    protected Handler baseHandler = new Handler() {

        // Message codes: 1 shows the dialog with msg.obj as its text, 2 hides and drops it, 3
        // changes the text of an existing dialog, 4 toasts msg.obj. The handler is built without a
        // looper, so it runs on the thread that constructs the activity.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://显示
                    // When isShowDialog is false the dialog is suppressed, though requests still
                    // post message 1.
                    if(isShowDialog) {
                        // The dialog is reused until it is hidden. Hiding sets it to null, so the
                        // next show builds a new one.
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog(BaseHttpActivity.this, "");
                            progressDialog.setCanceledOnTouchOutside(false);
                        }
                        if (!isFinishing()) {
                            // Null becomes an empty text; without this, "" + null would display
                            // the word null.
                            if (msg.obj==null||"".equals(""+msg.obj)){
                                msg.obj="";
                            }
                            progressDialog.initView("" + msg.obj);
                            progressDialog.show();
                        }
                    }
                    break;
                case 2://隐藏
                    // Only a dialog that is showing is dismissed and dropped. A dialog that was
                    // created but never shown stays for reuse.
                    if (progressDialog != null && progressDialog.isShowing() && this != null) {
                        progressDialog.dismiss();
                        progressDialog=null;
                    }
                    break;
                case 3:
                    if (progressDialog != null) {
                        // Does nothing before the first show, because no dialog exists yet.
                        progressDialog.initView("" + msg.obj);
                    }
                    break;
                case 4:
                    CustomToast.makeText(BaseHttpActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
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
        // This hides directly rather than through the handler, so the dialog is gone before
        // super.onDestroy.
        hideLoading();
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * get请求
     *
     * @param requestId 请求Id
     * @param path      请求路径
     * @param params    请求参数
     * @param cls       请求反序列化类型
     * @param <T>
     */
    public <T> void get(int requestId, String path, Map<String, Object> params, Class<T> cls) {
        // The loading dialog is shown here and hidden by this activity's onSuccess or onFail.
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doGetRequest(requestId, path, params, cls, this);
    }

    /**
     * json post请求
     *
     * @param requestId 请求Id
     * @param path      请求路径
     * @param params    请求参数
     * @param cls       请求反序列化类型
     * @param <T>
     */
    public <T> void post(int requestId, String path, Map<String, Object> params, Class<T> cls) {
        // This sends JSON: it goes through the six-argument overload to postJson.
        post(requestId, path, params, cls, false, null);
    }

    /**
     * json post请求
     *
     * @param requestId 请求Id
     * @param path      请求路径
     * @param params    请求参数
     * @param cls       请求反序列化类型
     * @param <T>
     */
    public <T> void post(int requestId, String path, List<Map<String, Object>> params, Class<T> cls) {
        post(requestId, path, params, cls, false, null);
    }

    /**
     * json post请求
     *
     * @param requestId 请求Id
     * @param path      请求路径
     * @param params    请求参数
     * @param cls       请求反序列化类型
     * @param <T>
     */
    public <T> void postToList(int requestId, String path, Map<String, List<Object>> params, Class<T> cls) {
        postToList(requestId, path, params, cls, false, null);
    }

    /**
     * 表单post请求
     *
     * @param requestId
     * @param path
     * @param params
     * @param cls
     * @param isToJson
     * @param <T>
     */
    public <T> void post(int requestId, String path, Map<String, Object> params, Class<T> cls, boolean isToJson) {
        // Among the Map shorthands, only this five-argument form sends a form request; the others
        // serialize params to JSON.
        post(requestId, path, params, cls, isToJson, null, this);
    }

    /**
     * json post请求
     *
     * @param requestId
     * @param path
     * @param params
     * @param cls
     * @param isToJson 是否解析json结果
     * @param <T>
     */
    public <T> void post(int requestId, String path, Map<String, Object> params, Class<T> cls, boolean isToJson, String jsonKey) {
        // Gson writes params as the JSON body; a null map becomes the text null.
        postJson(requestId, path, new Gson().toJson(params), cls, isToJson, jsonKey, this);
    }
    /**
     * json post请求
     *
     * @param requestId
     * @param path
     * @param params
     * @param cls
     * @param isToJson 是否解析json结果
     * @param <T>
     */
    public <T> void post(int requestId, String path, List<Map<String, Object>> params, Class<T> cls, boolean isToJson, String jsonKey) {
        postJson(requestId, path, new Gson().toJson(params), cls, isToJson, jsonKey, this);
    }
    /**
     * json post请求
     *
     * @param requestId
     * @param path
     * @param params
     * @param cls
     * @param isToJson 是否解析json结果
     * @param <T>
     */
    public <T> void postToList(int requestId, String path, Map<String, List<Object>> params, Class<T> cls, boolean isToJson, String jsonKey) {
        postJson(requestId, path, new Gson().toJson(params), cls, isToJson, jsonKey, this);
    }
    /**
     * 表单
     *
     * @param requestId
     * @param path
     * @param params
     * @param cls
     * @param isToJson 是否解析为原生json结果
     * @param <T>
     */
    public <T> void post(int requestId, String path, Map<String, Object> params, Class<T> cls, boolean isToJson, String jsonKey, OkHttpClientManager.RequestCallback callback) {
        baseHandler.sendEmptyMessage(1);
        // Results go to callback. If it is not this activity, this class's onSuccess and onFail
        // never run and nothing here hides the dialog.
        OkHttpClientManager.getInstance().doPostRequest(requestId, path, params, cls, isToJson, jsonKey, callback);
    }

    /**
     * json数据
     *
     * @param requestId
     * @param path
     * @param params
     * @param cls
     * @param isToJson 是否解析为原生json结果
     * @param <T>
     */
    public <T> void postJson(int requestId, String path, String params, Class<T> cls, boolean isToJson, String jsonKey, OkHttpClientManager.RequestCallback callback) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostJsonRequest(requestId, path, params, cls, isToJson, jsonKey, callback);
    }

    /**
     * 上传文件post请求
     *
     * @param requestId 请求Id
     * @param path      请求路径
     * @param fileKey   请求参数文件键值
     * @param file      请求上传文件
     * @param cls       请求反序列化类型
     * @param <T>
     */
    public <T> void postFile(int requestId, String path, String fileKey, File file, Class<T> cls) {
        baseHandler.sendEmptyMessage(1);
        OkHttpClientManager.getInstance().doPostUploadFileRequest(requestId, path, fileKey, file, null, cls, this);
    }

    @Override
    public void onSuccess(int requestId, Result data) throws ParseException {
        // Hides the dialog shown when the request started; overriding methods should call super.
        baseHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(int requestId, Result result) {
        baseHandler.sendEmptyMessage(2);
        // A 503 response fails without a toast; every other failure shows the server's
        // description.
        if (503 != result.getResponseCode()) {
            toast(result.getDesc());
        }
    }

    public void toast(String message) {
        // Routed through the handler, so callers need not be on the handler's thread.
        baseHandler.obtainMessage(4, message).sendToTarget();
    }

    @Override
    public void onError(int requestId, Object... objects) {
        // Only the first argument is shown, and the loading dialog is hidden here.
        baseHandler.sendEmptyMessage(2);
        if (objects != null) {
            toast("" + objects[0]);
        }
    }

    public void showLoading(String message) {
        // Posts message 1, so the text is applied later on the handler's thread; null shows an
        // empty text.
        baseHandler.obtainMessage(1, message).sendToTarget();
    }


    public void hideLoading() {
        // Unlike message 2 this acts at once, so call it on the thread that owns the dialog.
        if (progressDialog != null && progressDialog.isShowing() && this != null) {
            progressDialog.dismiss();
            progressDialog=null;
        }
    }


    /**
     * 收软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public Activity getActivity() {
        // Satisfies MvpView by returning this activity.
        return this;
    }
}
