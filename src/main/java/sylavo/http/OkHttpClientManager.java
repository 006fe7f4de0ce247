/*
 * Sends form, JSON, query-string and multipart HTTP requests through one shared OkHttpClient,
 * obtained with getInstance, and turns each reply into a Result. Each request built here carries
 * the application's current login token and a terminal-type header; the sole exception is the
 * download, which adds no headers. Asynchronous calls are parsed on an OkHttp worker thread and
 * handed to a RequestCallback on the main thread through a main-looper Handler, while
 * doPostRequestSync returns its Result on the calling thread. Calls made through addCall are kept
 * in a shared list so cancelAll can stop them, and TLS checks defer to the platform's default X509
 * trust manager.
 */
package sylavo.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.login.LoginActivity;

import sylavo.appTools.JsonUtil;
import sylavo.appTools.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientManager {
    /**
     * Content type for the bodies built by buildPostJsonRequest and buildJsonPostRequest.
     */
    private final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile OkHttpClientManager mInstance = null;
    private OkHttpClient okHttpClient;
    private Handler handler;
    /**
     * Calls are added before they start and removed once their reply or failure is handled; every
     * access goes through a synchronized method because OkHttp worker threads and callers touch it
     * concurrently.
     */
    private List<okhttp3.Call> mCallList = null;
    /**
     * The constructor sets the level to NONE, so this interceptor writes nothing until that level
     * is changed.
     */
    private HttpLoggingInterceptor logging = null;
    private OkCookieJar mOkCookieJar = null;

    private SystemTrustManager mTrustManager = null;

    /**
     * Set by setSFDriverServerAndTokenUrl; loadForRequest tests whether it is empty.
     */
    private String mSFServerUrl = "";

    /**
     * Compared with the full string form of each response URL in saveFromResponse and used as the
     * lookup key in getCookie.
     */
    private String mSFDriverTokenUrl = "";

    //主应用 请求服务器地址
    private String mMainServerUrl;
    /**
     * Stored by setMainServerUrl and read back only through getMainCookie.
     */
    private String mMainCookie;
    /**
     * Stored by setMainServerUrl, but the request headers take their token from getMainAppToken,
     * which asks the application instead of reading this field.
     */
    private String mMainAppToken;

    /**
     * Key and value in string form, produced by map2Params and read by the form and multipart
     * builders.
     */
    public static class Param {
        private String key;
        private String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 使用系统默认的证书校验
     */
    private static class SystemTrustManager implements X509TrustManager {
        /**
         * Looked up once per instance; when the lookup fails this stays null and both check
         * methods throw, so every handshake is rejected rather than passed unchecked.
         */
        private final X509TrustManager mDefaultTrustManager = findDefaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (mDefaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            mDefaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (mDefaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            mDefaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (mDefaultTrustManager == null) {
                return new X509Certificate[0];
            }
            return mDefaultTrustManager.getAcceptedIssuers();
        }

        private static X509TrustManager findDefaultTrustManager() {
            try {
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trust store; the first X509TrustManager it offers is returned.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the factory offers no X509 manager or the lookup throws.
            return null;
        }
    }

    /**
     * An inner, non-static class so it reads the manager's URL fields as they are at the moment of
     * each request.
     */
    private class OkCookieJar implements CookieJar {
        /**
         * Holds the cookie list for mSFDriverTokenUrl, the only URL getCookie reads. A later
         * response for the same URL replaces the earlier list.
         */
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // The key is the whole URL string including its query, so a response URL that differs
            // only in its query does not match the token URL.
            String key = url.url().toString();
            if (key.equals(mSFDriverTokenUrl)) {
                cookieStore.put(key, cookies);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Both branches end in an empty list, so requests sent by this client carry no cookies
            // from this jar.
            if (!TextUtils.isEmpty(mSFServerUrl)) {
            } else {
                //请求不携带Cookie
                return Collections.emptyList();
            }

            return Collections.emptyList();

        }

        /**
         * Starts from an empty string, which is what the caller gets when the token URL is empty
         * or has no stored list.
         */
        private String getCookie() {
            String sfCookie = "";
            //直接根据Token地址获取
            if (!TextUtils.isEmpty(mSFDriverTokenUrl)
                    && cookieStore.containsKey(mSFDriverTokenUrl)) {
                List<Cookie> cookies = cookieStore.get(mSFDriverTokenUrl);
                if (!cookies.isEmpty()) {
                }
            }
            return sfCookie;
        }
    }

    /**
     * mTrustManager must exist before createSSLSocketFactory runs, because that method passes it
     * to SSLContext.init and the builder is given the same instance. Connect, read and write each
     * time out after 30 seconds, and with connection retry off a failed connection goes straight
     * to onFailure.
     */
    private OkHttpClientManager() {
        logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        mOkCookieJar = new OkCookieJar();
        mTrustManager = new SystemTrustManager();
        okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(createSSLSocketFactory(), mTrustManager)
                .retryOnConnectionFailure(false)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .cookieJar(mOkCookieJar)
                .build();

        // Bound to the main looper so every RequestCallback method runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        mCallList = new ArrayList<>();
    }

    /**
     * The unlocked first check keeps the common path lock-free; the second check inside the lock
     * stops two threads that both saw null from each building a client.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null after printing the stack trace when the TLS context cannot be created or
     * initialised.
     */
    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{mTrustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    /**
     * A null map becomes a new empty HashMap, and "platform"="android" is put into the map itself,
     * so a caller's map gains that entry. Values are turned into strings with "" + value, so a
     * null value becomes "null". Example: {"id": 5} yields the pairs ("id","5") and
     * ("platform","android") in HashMap iteration order.
     */
    private Param[] map2Params(final Map<String, Object> params) {
        Map<String, Object> params2 = params;
        if (params2 == null) {
            params2 = new HashMap<String, Object>();
        }
        // 请求参数中添加platform
        params2.put("platform", "android");
        Param[] paramsList = null;
        if (params2 == null) {
            paramsList = new Param[0];
        } else {
            int size = params2.size();
            int index = 0;
            // The array is sized after the platform entry is added, so the loop fills every slot.
            paramsList = new Param[size];
            for (Map.Entry<String, Object> map : params2.entrySet()) {
                paramsList[index] = new Param();
                paramsList[index].key = map.getKey();
                paramsList[index].value = "" + map.getValue();
                index++;
            }
        }
        return paramsList;
    }

    /**
     * Post请求参数（Json）
     *
     * @param paramsMap
     * @return
     */
    private Request buildPostJsonRequest(String url, Map<String, Object> paramsMap) {
        // paramsMap must not be null, since its toString is called for logging. Gson serializes
        // the whole map as the body, and no platform entry is added here, unlike the form path.
        Logger.e("OKC buildPostRequest url:", url);
        Logger.e("OKC buildPostRequest params:", paramsMap.toString());
        String json = new Gson().toJson(paramsMap);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        // The token is read from the application each time a request is built, so a token change
        // applies to the next request.
        Request request = new Request.Builder()
                .addHeader("loginToken", getMainAppToken())
                .addHeader("terminalType", "Android")
                .url(url)
                .post(body)
                .build();
        return request;
    }

    /**
     * Post请求参数
     *
     * @param paramsMap
     * @return
     */
    private Request buildPostRequest(String url, Map<String, Object> paramsMap) {
        Logger.e("OKC buildPostRequest url:", url);
        Logger.e("OKC buildPostRequest params:", paramsMap.toString());
        // Form fields come from map2Params, so every form POST also sends platform=android.
        Param[] params = map2Params(paramsMap);
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .addHeader("loginToken", getMainAppToken())
                .addHeader("terminalType", "Android")
                .url(url).post(requestBody)
                .build();
        return request;
    }

    /**
     * The JSON string is sent exactly as given, with no platform field added.
     */
    private Request buildJsonPostRequest(String url, String jsonBody) {
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonBody);
        Logger.e("OKC", "请求接口：" + url);
        Logger.e("OKC", "请求body：" + jsonBody);
        Request request = new Request.Builder()
                .addHeader("loginToken", getMainAppToken())
                .addHeader("terminalType", "Android")
                .url(url).post(requestBody)
                .build();
        return request;
    }

    /**
     * Get请求参数
     *
     * @param paramsMap
     * @return
     */
    private Request buildGetRequest(String url, Map<String, Object> paramsMap) {
        // Keys and values are appended without URL encoding, and the trailing "&" is trimmed
        // afterwards. Example: "a" with {x:1, y:2} becomes "a?x=1&y=2&" and then "a?x=1&y=2", in
        // HashMap order. A null or empty map leaves the URL unchanged.
        if ((paramsMap != null) && (!paramsMap.isEmpty())) {
            url += "?";
            for (Map.Entry<String, Object> item : paramsMap.entrySet()) {
                url += item.getKey() + "=" + item.getValue() + "&";
            }
        }
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        Logger.e("OKC", "请求接口：" + url);
        Request request = new Request.Builder()
                .addHeader("loginToken", getMainAppToken())
                .addHeader("terminalType", "Android")
                .url(url).build();
        return request;
    }

    /**
     * 创建一个okhttp网络请求call
     *
     * @param requestId
     * @param requestUrl
     * @param requestParams
     * @param data
     * @param callback
     * @param <T>
     * @return
     */
    public <T> okhttp3.Call doGetRequest(int requestId, String requestUrl, Map<String, Object> requestParams, Class<T> data, RequestCallback callback) {
        // Builds the GET, registers the call for cancelAll, and enqueues it; the returned Call
        // lets the caller cancel this single request.
        Request getRequest = buildGetRequest(requestUrl, requestParams);
        okhttp3.Call call = okHttpClient.newCall(getRequest);
        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, requestUrl, data, callback));
        return call;
    }

    /**
     * 同步执行Post请求
     *
     * @param requestUrl
     * @param requestParams
     * @param data
     * @param <T>
     * @return
     */
    public <T> Result doPostRequestSync(String requestUrl, Map<String, Object> requestParams, Class<T> data) {
        // Blocks the calling thread on call.execute, so it must not run on the Android main
        // thread. On HTTP 200 a body starting with "{" becomes one object via Gson and one
        // starting with "[" becomes a list via JsonUtil.json2Beans. Any other 200 body still
        // counts as success, with no data and only the raw JSON. Other codes and any exception,
        // including a parse error rethrown below, produce a failed Result.
        Result result = new Result();
        try {
            Request postRequest = buildPostRequest(requestUrl, requestParams);
            okhttp3.Call call = okHttpClient.newCall(postRequest);
            addCall(call);
            Response response = call.execute();
            String resultStr = response.body().string();
            Logger.e("OKC onResponse(" + requestUrl + ")", resultStr);
            removeCall(call);
            if (response.code() == 200) {
                if (resultStr.startsWith("{")) {
                    result.setData(new Gson().fromJson(resultStr, data));
                } else if (resultStr.startsWith("[")) {
                    try {
                        result.setData(JsonUtil.json2Beans(resultStr, data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
                result.setResponseJson(resultStr);
                result.setIsSuccess(true);
            } else {
                result.setIsSuccess(false);
                result.setDesc("网络异常");
                result.setErrorMsg(resultStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setIsSuccess(false);
            result.setDesc("网络异常");
            result.setErrorMsg(e.getMessage());
        }
        return result;
    }

    /**
     * Uses request id 1, so a callback shared between requests cannot tell these calls apart by
     * id.
     */
    public <T> okhttp3.Call doPostRequest(String requestUrl, Map<String, Object> requestParams, Class<T> data, RequestCallback callback) {
        return doPostRequest(1, requestUrl, requestParams, data, callback);
    }

    public <T> okhttp3.Call doPostJsonRequest(String requestUrl, Map<String, Object> requestParams, Class<T> data, RequestCallback callback) {
        return doPostJsonRequest(1, requestUrl, requestParams, data, callback);
    }

    /**
     * Sends the map as a JSON body and parses the reply on the plain ResponseCallBack path
     * (isNormalData false).
     */
    public <T> okhttp3.Call doPostJsonRequest(int requestId, String requestUrl, Map<String, Object> requestParams, Class<T> data, RequestCallback callback) {
        Request postRequest = buildPostJsonRequest(requestUrl, requestParams);
        okhttp3.Call call = okHttpClient.newCall(postRequest);
        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, requestUrl, data, callback));
        return call;
    }

    /**
     * 创建一个okhttp网络请求call
     *
     * @param requestId
     * @param requestUrl
     * @param requestParams
     * @param data
     * @param callback
     * @param <T>
     * @return
     */
    public <T> okhttp3.Call doPostRequest(int requestId, String requestUrl, Map<String, Object> requestParams, Class<T> data, RequestCallback callback) {
        // Form POST whose reply goes down the plain parsing path with no list key.
        Request postRequest = buildPostRequest(requestUrl, requestParams);
        okhttp3.Call call = okHttpClient.newCall(postRequest);
        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, requestUrl, data, callback));
        return call;
    }

    /**
     * 创建一个okhttp网络请求call
     *
     * @param requestUrl
     * @param requestParams
     * @param data
     * @param isNormalData
     * @param callback
     * @param <T>
     * @return
     */
    public <T> okhttp3.Call doPostRequest(String requestUrl, Map<String, Object> requestParams, Class<T> data, boolean isNormalData, RequestCallback callback) {
        // Delegates with request id 1 and a null list key.
        return doPostRequest(1, requestUrl, requestParams, data, isNormalData, null, callback);
    }

    /**
     * 创建一个okhttp网络请求call
     *
     * @param requestUrl
     * @param requestParams
     * @param data
     * @param isNormalData
     * @param callback
     * @param <T>
     * @return
     */
    public <T> okhttp3.Call doPostRequest(String requestUrl, Map<String, Object> requestParams, Class<T> data, boolean isNormalData, String listKey, RequestCallback callback) {
        // Delegates with request id 1 and the given list key.
        return doPostRequest(1, requestUrl, requestParams, data, isNormalData, listKey, callback);
    }

    /**
     * 创建一个okhttp网络请求call
     *
     * @param requestId
     * @param requestUrl
     * @param requestParams
     * @param data
     * @param isNormalData
     * @param callback
     * @param <T>
     * @return
     */
    public <T> okhttp3.Call doPostRequest(int requestId, String requestUrl, Map<String, Object> requestParams, Class<T> data, boolean isNormalData, String listKey, RequestCallback callback) {
        // When isNormalData is true the reply is parsed by DefaultDataPacer using listKey;
        // otherwise the plain Gson/JsonUtil path is taken.
        Request postRequest = buildPostRequest(requestUrl, requestParams);
        okhttp3.Call call = okHttpClient.newCall(postRequest);
        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, requestUrl, data, isNormalData, listKey, callback));
        return call;
    }

    /**
     * 创建一个okhttp网络请求call
     *
     * @param requestId
     * @param requestUrl
     * @param jsonBody
     * @param data
     * @param isNormalData
     * @param callback
     * @param <T>
     * @return
     */
    public <T> okhttp3.Call doPostJsonRequest(int requestId, String requestUrl, String jsonBody, Class<T> data, boolean isNormalData, String listKey, RequestCallback callback) {
        // Like the map-based JSON overload, but the body is a prepared JSON string, and it takes
        // the isNormalData and listKey parsing options.
        Request postRequest = buildJsonPostRequest(requestUrl, jsonBody);
        okhttp3.Call call = okHttpClient.newCall(postRequest);
        addCall(call);
        call.enqueue(new ResponseCallBack<T>(requestId, requestUrl, data, isNormalData, listKey, callback));
        return call;
    }

    /**
     * Looks up the type from the file name's extension through URLConnection's map and falls back
     * to application/octet-stream when it has no entry.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Each parameter becomes a form-data part with no content type. The file follows as a part
     * named fileStr, carrying its own file name and a guessed content type.
     */
    private Request buildMultipartFormRequest(String url, String fileStr, File file, Map<String, Object> paramsMap) {
        Param[] params = map2Params(paramsMap);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""),
                    RequestBody.create(null, param.value));
        }
        String fileName = file.getName();
        RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileStr + "\"; filename=\"" + fileName + "\""), fileBody);
        Logger.e("OKC", "请求接口：" + url);
        Logger.e("OKC", "上传文件：" + file.getPath());
        RequestBody requestBody = builder.build();
        return new Request.Builder()
                .addHeader("loginToken", getMainAppToken())
                .addHeader("terminalType", "Android")
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * This call is not passed to addCall, so cancelAll does not reach it.
     */
    public <T> void doPostUploadFileRequest(int requestId, String requestUrl, String fileStr, File file,
                                            Map<String, Object> requestPrams, Class<T> data, RequestCallback callback) {
        Request request = buildMultipartFormRequest(requestUrl, fileStr, file, requestPrams);
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new ResponseCallBack<>(requestId, requestUrl, data, callback));
    }

    /**
     * 文件下载
     */
    private void downAsynFile(String url, File inputFile) {
        // No login token or terminal-type headers are added to this request. The reply body is
        // copied into inputFile 2048 bytes at a time.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                InputStream inputStream = response.body().byteStream();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(inputFile);
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.flush();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求回调
     *
     * @param <T>
     */
    class ResponseCallBack<T> implements Callback {
        /**
         * The receiver of results; every method is invoked on the main thread through
         * handler.post.
         */
        private RequestCallback mCallBack;
        private Class<T> mData;
        private String mUrl;
        private int mRequestId;
        /**
         * True sends the reply through DefaultDataPacer with mListKey; false parses it directly
         * with Gson or JsonUtil.
         */
        private boolean isNormalData = false;
        private String mListKey; //格式化Json的字段

        ResponseCallBack(int requestId, String requestUrl, Class<T> data, RequestCallback callback) {
            this.mRequestId = requestId;
            this.mUrl = requestUrl;
            this.mData = data;
            this.mCallBack = callback;
        }

        ResponseCallBack(int requestId, String requestUrl, Class<T> data, boolean isNormalData, String listKey, RequestCallback callback) {
            this.mRequestId = requestId;
            this.mUrl = requestUrl;
            this.mData = data;
            this.isNormalData = isNormalData;
            this.mListKey = listKey;
            this.mCallBack = callback;
        }

        /**
         * Runs on an OkHttp thread. The failed Result is built there and only the callback is
         * posted to the main thread, and cancelled calls end up here too.
         */
        @Override
        public void onFailure(okhttp3.Call call, final IOException e) {
            Logger.e("OKC_onFailure(" + mUrl + ")", e.getMessage());
            removeCall(call);
            final Result result = new Result();
            result.setIsSuccess(false);
            result.setDesc("网络异常");
            result.setErrorMsg("请求失败回调onFailure方法:" + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onFail(mRequestId, result);
                }
            });
        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) throws IOException {
            // The body can be read only once, so it is kept in this string; trimming lets the
            // startsWith checks below ignore leading whitespace.
            String responseResult = response.body().string().trim();
            // 返回内容过长时分段打印
            int Size = 3000;
            // Splits the log into 3000-character pieces. A 7000-character body gives page 3,
            // logged as 0–3000, 3000–6000 and 6000–7000. A body of exactly 3000 gives page 2, with
            // an empty second piece.
            int page = responseResult.length() / Size + 1;
            if (page > 1) {
                for (int i = 0; i < page; i++) {
                    int start = i * Size;
                    int end = (i + 1) * Size > responseResult.length() ? responseResult.length() : (i + 1) * Size;
                    Logger.e("OkC_onResponse:" + mUrl, "返回结果第" + (i + 1) + "段：" + responseResult.substring(start, end));
                }
            } else {
                Logger.e("OkC_onResponse:" + mUrl, "返回结果：" + responseResult);
            }
            removeCall(call);
            Logger.e("OkC_onResponse:" + mUrl, "返回结果：" + response.code());
            // HTTP 200 and 10007 both go on to parsing; any other code becomes a server-error
            // failure.
            if (response.code() == 200 || response.code() == 10007) {
                if (isNormalData) {
                    //手动格式化
                    if (responseResult.startsWith("[")) {
                        // Wraps a bare array as the data field of an object with code 1 and a
                        // success message, so DefaultDataPacer receives an object.
                        String normalFormat = "{\"message\":\"获取数据成功\",\"code\": 1,\"data\": %1$s}";
                        responseResult = String.format(normalFormat, responseResult);
                        Logger.e("OKC_手动格式化后的responseResult", responseResult);
                    }
                    final DefaultDataPacer dataPacer = DefaultDataPacer.getInstance();
                    // Parsing happens on the worker thread, so only the finished Result crosses to
                    // the main thread.
                    final Result result = dataPacer.parseData(responseResult, mData, mListKey);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A ParseException from onSuccess is caught and printed here, so it
                            // never reaches the Handler.
                            if (result.isSuccess()) {
                                try {
                                    mCallBack.onSuccess(mRequestId, result);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mCallBack.onFail(mRequestId, result);
                            }
                        }
                    });
                } else {
                    final Result result = new Result();
                    // The HTTP code is recorded only on this path; the DefaultDataPacer path
                    // leaves it to parseData.
                    result.setResponseCode(response.code());
                    if (responseResult.startsWith("{")) {
                        try {
                            result.setData(new Gson().fromJson(responseResult, mData));
                            result.setResponseJson(responseResult);
                            result.setIsSuccess(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setIsSuccess(false);
                            result.setDesc("数据解析异常");
                            result.setErrorMsg(responseResult);
                        }
                    } else if (responseResult.startsWith("[")) {
                        try {
                            result.setData(JsonUtil.json2Beans(responseResult, mData));
                            result.setResponseJson(responseResult);
                            result.setIsSuccess(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setIsSuccess(false);
                            result.setDesc("数据解析异常");
                            result.setErrorMsg(responseResult);
                        }
                    } else {
                        result.setIsSuccess(false);
                        result.setDesc("数据异常");
                        result.setErrorMsg("返回非正常数据：" + responseResult);
                    }
                    // This compares the request id, not the HTTP code. For id 10007 the login
                    // screen is opened and the callback is not called. FLAG_ACTIVITY_NEW_TASK is
                    // required because the start comes from the application context, not an
                    // Activity.
                    if (mRequestId == 10007) {
                        Intent intent = new Intent(NorsaZaApplication.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NorsaZaApplication.getContext().startActivity(intent);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result.isSuccess()) {
                                    try {
                                        mCallBack.onSuccess(mRequestId, result);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mCallBack.onFail(mRequestId, result);
                                }
                            }
                        });
                    }
                }
            } else {
                // The error message joins the code and body, e.g. a 500 with body "x" gives
                // "…500,x".
                final Result result = new Result();
                result.setIsSuccess(false);
                result.setDesc("服务器异常");
                result.setErrorMsg("接口返回code为:" + response.code() + "," + responseResult);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.onFail(mRequestId, result);
                    }
                });
            }
        }
    }

    /**
     * 请求回调接口
     */
    public interface RequestCallback {
        /**
         * 请求成功回调
         *
         * @param requestId
         * @param result
         */
        void onSuccess(int requestId, Result result) throws ParseException;

        /**
         * 请求失败回调
         *
         * @param requestId
         * @param result
         */
        void onFail(int requestId, Result result);
    }


    /**
     * Stores the first argument in mSFServerUrl, the field loadForRequest checks.
     */
    public void setSFDriverServerAndTokenUrl(String SFDriverServerUrl, String SFDriverTokenUrl) {
        this.mSFServerUrl = SFDriverServerUrl;
    }

    public String getMainServerUrl() {
        return mMainServerUrl;
    }

    public void setMainServerUrl(String mainServerUrl, String mainCookie, String mainAppToken) {
        mMainServerUrl = mainServerUrl;
        mMainCookie = mainCookie;
        mMainAppToken = mainAppToken;
    }

    public String getMainCookie() {
        return mMainCookie;
    }

    /**
     * Asks the application on each call, so headers follow the latest token rather than the value
     * given to setMainServerUrl.
     */
    public String getMainAppToken() {
        return NorsaZaApplication.getApplication().getToken();
    }


    /**
     * Synchronized with removeCall and cancelAll because callers add calls while OkHttp worker
     * threads remove them.
     */
    private synchronized void addCall(okhttp3.Call call) {
        if (mCallList != null)
            mCallList.add(call);
    }

    private synchronized void removeCall(okhttp3.Call call) {
        if (mCallList != null)
            mCallList.remove(call);
    }

    /**
     * 取消所有请求
     */
    public synchronized void cancelAll() {
        // Cancels each live call and then empties the list, so a later removeCall from a cancelled
        // call's callback finds nothing to remove. Cancelled asynchronous calls still reach
        // onFailure, so their callbacks receive onFail.
        if ((mCallList != null) && (!mCallList.isEmpty())) {
            for (okhttp3.Call call : mCallList) {
                if ((call != null) && (!call.isCanceled())) {
                    call.cancel();
                }
            }
            mCallList.clear();
        }
    }
}
