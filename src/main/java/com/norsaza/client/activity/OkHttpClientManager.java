/*
 * Sends HTTP requests through one shared OkHttpClient: GET with a query string, form POST, JSON
 * POST, multipart file upload, and a blocking form POST. Each request builder sets a Cookie header
 * from the application's session id and an appToken header from its token. Asynchronous calls get
 * a ResponseCallBack, which reads the body, parses it with Gson or JsonUtil into a Result, and
 * posts onSuccess or onFail to the main thread through the shared handler. GET, form-POST and
 * JSON-POST calls are kept in mCallList from enqueue until their callback runs, so cancelAll can
 * cancel those still in flight.
 */
package com.norsaza.client.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.norsaza.client.NorsaZaApplication;

import sylavo.appTools.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
	 * Receives the outcome of an asynchronous request; ResponseCallBack invokes these through the
	 * main-looper handler, so implementations run on the UI thread and get back the requestCode
	 * they passed in.
	 */
	public static interface RequestCallback {
		public void onFail(int requestCode, Result result);
		public void onSuccess(int requestCode, Result result);
	}
	
	/**
	 * Cookie jar whose loadForRequest returns nothing, so OkHttp attaches no stored cookies; the
	 * Cookie header is instead added by hand in each request builder.
	 */
	private class OkCookieJar implements CookieJar {
		private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
		
		/**
		 * 缓存cookie
		 */
		@Override public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
	    	// Keys by the full URL string, so a later response for the same URL replaces the whole
	    	// list stored before.
	    	cookieStore.put(url.url().toString(), cookies);
	    }
		
		/**
		 * 不自动携带cookie，始终返回空列表
		 */
		@Override public List<Cookie> loadForRequest(HttpUrl url) {
			return Collections.emptyList();
	    }
		
	    
		/**
		 * Returns the value of the first cookie saved for exactly this URL, or "" when none is
		 * stored or the list is empty; as a side effect it stores the whole list's toString as the
		 * application's session id.
		 */
		private String getCookieByUrl(String url) {
			if(cookieStore.containsKey(url)) {
				List<Cookie> cookies = cookieStore.get(url);
				if(!cookies.isEmpty()) {
					String sessionId = cookies.get(0).value();
					NorsaZaApplication.getInstance().setSessionId(cookies.toString());
					return sessionId;
				}
			}
			
			return "";
		}
	    
	}
	
	
	/**
	 * Bridges OkHttp's background callback thread to a RequestCallback, turning each outcome into
	 * a Result; mData is the target class for parsing a successful body.
	 */
	class ResponseCallBack<T> implements Callback {
		
		private String mUrl;
		private int mRequestId;
		private Class<T> mData;
		private RequestCallback mCallBack;
		
		ResponseCallBack(int requestCode, String url, Class<T> data, RequestCallback callBack) {
			this.mRequestId = requestCode;
			this.mUrl = url;
			this.mData = data;
			this.mCallBack = callBack;
		}
		
		/**
		 * Covers connection errors, timeouts and calls cancelled by cancelAll; the call is dropped
		 * from the tracking list before the failure is posted.
		 */
		@Override public void onFailure(Call call, IOException e) {
			Logger.e("OKC onFailure("+mUrl+")", e.getMessage());
			OkHttpClientManager.this.removeCall(call);
			
			final Result result = new Result();
			result.setIsSuccess(false);
			result.setDesc("网络异常");
			result.setErrorMsg(e.getMessage());
			
			handler.post(new Runnable() { @Override public void run() {
				mCallBack.onFail(mRequestId, result);
			}});
		}
		
		@Override public void onResponse(Call call, Response response) throws IOException {
			// The body can be read only once, so it is kept as a string and reused for logging,
			// parsing and error messages.
			String responseResult = response.body().string();
	    	Logger.e("OKC onResponse("+mUrl+")",  responseResult);
	    	OkHttpClientManager.this.removeCall(call);
	    	
	    	//往Result放入HTTP状态码参数
			final Result result = new Result();
			result.setResponseCode(response.code());
	    	
	    	// Only status 200 can succeed; any other code goes straight to onFail with the raw
	    	// body as the error message.
	    	if(response.code() == 200) {
		    	// The body's first character picks the parser, so 200 with "ok" or with leading
		    	// whitespace before "{" is reported as "网络异常".
		    	if(responseResult.startsWith("{")) {
		    		try {
		    			Gson gson = new Gson();
					    T dataObj = gson.fromJson(responseResult, mData);
					    result.setData(dataObj);
					    result.setResponseJson(responseResult);
					    result.setIsSuccess(true);
					} catch(Exception e) {
						e.printStackTrace();
						result.setIsSuccess(false);
				    	result.setDesc("数据异常");
				    	result.setErrorMsg(responseResult);
					}
		    	} else if(responseResult.startsWith("[")) {
		    		try {
					    // A body starting with "[" is handed to JsonUtil.json2Beans with the same
					    // element class, so the data set on the Result comes from that call rather
					    // than from a single mData object.
					    Object dataObj = JsonUtil.json2Beans(responseResult, mData);
					    result.setData(dataObj);
					    result.setResponseJson(responseResult);
					    result.setIsSuccess(true);
					} catch(Exception e) {
						e.printStackTrace();
						result.setIsSuccess(false);
				    	result.setDesc("数据异常");
				    	result.setErrorMsg(responseResult);
					}
		    	} else {
		    		result.setIsSuccess(false);
			    	result.setDesc("网络异常");
			    	result.setErrorMsg(responseResult);
		    	}
		    	
		    	// The Result is built on the OkHttp thread and only the dispatch moves to the main
		    	// thread, so listeners never see a half-filled Result.
		    	handler.post(new Runnable() { @Override public void run() {
					if(result.isSuccess()) {
						mCallBack.onSuccess(mRequestId, result);
					} else {
						mCallBack.onFail(mRequestId, result);
					}
				}});
									
	    	} else {
	    		result.setIsSuccess(false);
		    	result.setDesc("网络异常");
		    	result.setErrorMsg(responseResult);
		    	
		    	handler.post(new Runnable() { @Override public void run() {
		    		mCallBack.onFail(mRequestId, result);
				}});
	    	}
		}

	}
	
	/**
	 * Key and value pair used to build form and multipart bodies; values are already strings.
	 */
	public static class Param {
		private String key;
		private String value;
		public Param() {}
		public Param(String key, String value) { this.key=key; this.value=value; }
	}
	
	/**
	 * A null map gives an empty array, so callers can loop without a null check; each value goes
	 * through string concatenation, so {id=5} becomes Param("id","5") and a null value becomes the
	 * text "null".
	 */
	private Param[] map2Params(Map<String, Object> paramsMap) {
		Param [] params=null;
		if(paramsMap == null) {
			params = new Param[0];
		} else {
			int size = paramsMap.size();
			params = new Param[size];
			int i=0;
			for(Map.Entry<String, Object> entry : paramsMap.entrySet()) {
				params[i] = new Param();
				params[i].key = entry.getKey();
				params[i].value = entry.getValue()+"";
				i++;
			}
		}
		return params;
	}
	
	private static OkHttpClientManager mInstance = null;
	private final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
	
	private OkHttpClient okHttpClient;
	private List<Call> mCallList = null;
	private HttpLoggingInterceptor logging = null;
	private OkCookieJar mOkCookieJar = null;
	private Handler handler ;
	
	/**
	 * Logging level NONE makes the interceptor print nothing, and with retryOnConnectionFailure
	 * off a failed connection reaches onFailure instead of being retried; each timeout is 30
	 * seconds.
	 */
	private OkHttpClientManager() {
		logging = new HttpLoggingInterceptor();
		logging.setLevel(HttpLoggingInterceptor.Level.NONE);
		
		mOkCookieJar = new OkCookieJar();
		
		okHttpClient = new OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .connectTimeout(30, TimeUnit.SECONDS)   //连接超时时间设置
        .readTimeout(30, TimeUnit.SECONDS)      //读取超时时间设置
        .writeTimeout(30,TimeUnit.SECONDS)      //写入超时时间设置
        .addInterceptor(logging)
        .cookieJar(mOkCookieJar)
        .build();
		
		// Bound to the main looper so every callback posted through it runs on the UI thread.
		handler= new Handler(Looper.getMainLooper());
		mCallList = new ArrayList<Call>();
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock keeps two
     * threads from each building a client.
     */
    public static OkHttpClientManager getInstance(){
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }
    
    private Request buildPostRequest(String url, Map<String, Object> paramsMap) {
		Logger.e("OKC buildPostRequest url:", url);
		Logger.e("OKC buildPostRequest params:", String.valueOf(paramsMap));

	    // Entries go into an URL-encoded form body in the map's iteration order.
	    Param[] params = map2Params(paramsMap);
	    FormBody.Builder builder = new FormBody.Builder();
	    for (Param param : params) {
	        builder.add(param.key, param.value);
	    }
	    RequestBody requestBody = builder.build();
	    
	    Request request = new Request.Builder()
		    .addHeader("Cookie", getCookie(url))
		    .addHeader("appToken", getAppToken())
			.url(url)
			.post(requestBody)
			.build();
	    return request;
    }

    private Request buildJsonPostRequest(String url, String jsonParams) {
    	// The JSON string is sent unchanged as a UTF-8 application/json body.
    	RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonParams);
    	
    	Logger.e("OKC", "请求接口：" + url);
    	Logger.e("OKC", "请求body：" + jsonParams);
    	
    	Request request = new Request.Builder()
    		.addHeader("Cookie", getCookie())
    		.addHeader("appToken", getAppToken())
    		.url(url)
    		.post(requestBody)
    		.build();
    	return request;
    }
    
    /**
     * Builds "url?k1=v1&k2=v2"; for example {a=1, b=2} gives "url?a=1&b=2". Pairs follow the map's
     * iteration order, and values are URL-encoded before they are appended.
     */
    private Request buildGetRequest(String url, Map<String, Object> paramsMap) {
    	// A null or empty map leaves the url as given; keys are appended as they are, only values
    	// pass through Uri.encode.
    	if (paramsMap != null && !paramsMap.isEmpty()) {
    		StringBuilder urlBuilder = new StringBuilder(url).append("?");
			for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
				urlBuilder.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
			}
			url = urlBuilder.toString();
    	}
		// Drops the separator left after the last pair, so {a=1} yields "url?a=1" rather than
		// "url?a=1&".
		if (url.endsWith("&"))
			url = url.substring(0, url.length() - 1);

	    Request request = new Request.Builder()
	    .addHeader("Cookie", getCookie())
	    .addHeader("appToken", getAppToken())
		.url(url)
		.build();
	    return request;
    }
    
    /**
     * Returns the Call so a caller can cancel this one request without cancelAll.
     */
    public <T> Call doGetRequest(int requestCode, String url, Map<String, Object> paramsMap, Class<T> cls, RequestCallback callBack) {
		Request request = buildGetRequest(url, paramsMap);
		Call call = okHttpClient.newCall(request);
		addCall(call);
		call.enqueue(new ResponseCallBack<T>(requestCode, url, cls, callBack));
		return call;
	}

    /**
     * Blocks on call.execute(), so it has to run off the main thread, where Android refuses
     * network access; the Result is returned directly instead of going through a callback.
     */
    public <T> Result doPostRequestSync(String url, Map<String, Object> paramsMap, Class<T> cls) {
    	final Result result = new Result();
		try {
			Request request = buildPostRequest(url, paramsMap);
			Call call = okHttpClient.newCall(request);
			addCall(call);
			Response response = call.execute();
			String responseResult = response.body().string();
	    	Logger.e("OKC onResponse("+url+")", responseResult);
	    	removeCall(call);
	    	
	    	// Here status 200 counts as success even when the body is neither an object nor an
	    	// array, or when array parsing throws; the Result then holds the raw JSON and no data.
	    	if(response.code() == 200) {
		    	if(responseResult.startsWith("{")) {
		    		Gson gson = new Gson();
				    // A Gson parse error is not caught here; it falls to the general catch below
				    // and becomes a failure Result.
				    T dataObj = gson.fromJson(responseResult, cls);
				    result.setData(dataObj);
		    	} else if(responseResult.startsWith("[")) {
					try {
						Object dataObj = JsonUtil.json2Beans(responseResult, cls);
					    result.setData(dataObj);
					} catch(Exception e) {
						e.printStackTrace();
					}
		    	}
			    result.setResponseJson(responseResult);
			    result.setIsSuccess(true);
	    	} else {
	    		result.setIsSuccess(false);
		    	result.setDesc("网络异常");
		    	result.setErrorMsg(responseResult);
	    	}
		} catch (IOException e) {
			e.printStackTrace();
			result.setIsSuccess(false);
	    	result.setDesc("网络异常");
	    	result.setErrorMsg(e.getMessage());
		}  catch (Exception e) {
			e.printStackTrace();
			result.setIsSuccess(false);
	    	result.setDesc("网络异常");
	    	result.setErrorMsg(e.getMessage());
		}
		return result;
    	
    }
    
    public <T> Call doPostRequest(String url, Map<String, Object> paramsMap, Class<T> cls, RequestCallback callBack) {
    	// Uses request code 1 for callers that don't tell requests apart.
    	return doPostRequest(1, url, paramsMap, cls, callBack);
	}
    
    public <T> Call doPostRequest(int requestCode, String url, Map<String, Object> paramsMap, Class<T> cls, RequestCallback callBack) {
		Request request = buildPostRequest(url, paramsMap);
		Call call = okHttpClient.newCall(request);
		addCall(call);
		call.enqueue(new ResponseCallBack<T>(requestCode, url, cls, callBack));
		return call;
	}

	public <T> Call doPostJsonRequest(int requestCode, String url,  String jsonParams, Class<T> cls, RequestCallback callBack) {
		Request request = buildJsonPostRequest(url, jsonParams);
		Call call = okHttpClient.newCall(request);
		addCall(call);
		call.enqueue(new ResponseCallBack<T>(requestCode, url, cls, callBack));
		return call;
	}
    
	/**
	 * Looks up the MIME type by file extension, for example "a.png" maps to image/png in the
	 * platform map; an unknown extension falls back to application/octet-stream.
	 */
	private String guessMimeType(String path){
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null){
           contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
    
    private Request buildMultipartFormRequest(String url, String fileKey, File file, Map<String, Object> paramsMap) {
        Param[] params = map2Params(paramsMap);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for(Param param : params){
        	// Each form field becomes its own text part with no content type, added before the
        	// file part.
        	builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""),
            		RequestBody.create(null, param.value));
        }
        
        String fileName = file.getName();
        // The file's name gives both the part's filename and its guessed content type; the body
        // streams from the file when the request is written.
        RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType((fileName))), file);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileKey + "\"; filename=\"" + fileName + "\""),
        		fileBody);

    	Log.e("OKC", "请求接口：" + url);
		Log.e("OKC", "上传文件：" + file.getPath());
        
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
        	.addHeader("Cookie", getCookie())
	    	.addHeader("appToken", getAppToken())
	        .url(url)
	        .post(requestBody)
	        .build();
        return request;
    }

    public <T> void doPostUploadFileRequest(int requestCode, String url, String fileKey, File file, Map<String, Object> paramsMap, Class<T> cls, RequestCallback callBack) {
		Request request = buildMultipartFormRequest(url, fileKey, file, paramsMap);
		Call call = okHttpClient.newCall(request);
		// This call is not recorded in mCallList, so cancelAll does not cancel an upload.
		call.enqueue(new ResponseCallBack<T>(requestCode, url, cls, callBack));
	}
    
    /**
     * 异步下载文件
     * @param downUrl
     * @param inputFile
     */
    private void downAsynFile(String downUrl, final File inputFile) {
    	// Plain GET with no Cookie or appToken header, unlike the other builders.
    	Request request = new Request.Builder().url(downUrl).build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e) {
			}
			@Override public void onResponse(Call call, Response response) {
				FileOutputStream os = null;
				InputStream is = response.body().byteStream();
				try {
					os = new FileOutputStream(inputFile);
					// Copies the response stream into the target file in 2048-byte chunks until
					// read returns -1.
					byte[] buffer = new byte[2048];
					int len;
					while ((len = is.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
					os.flush();
					
					handler.post(new Runnable() {
						@Override public void run() {
						}
					});
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
			}
		});
    }
    
    
    /**************************************************
     * 获取请求使用的Cookie
     */
    
    public String getCookie() {
    	// Builds the same header as the overload with a url.
    	return getCookie("");
    }
    
    /**************************************************
     * 获取请求使用的Cookie，url参数不影响结果
     * @param url
     * @return
     */
    public String getCookie(String url) {
    	// Reads the session id at request time, so a session id stored after login is used by
    	// later requests.
    	return "JSESSIONID=" + NorsaZaApplication.getApplication().getSessionId();
    }
    
    public String getAppToken() {
    	return NorsaZaApplication.getApplication().getToken();
    }
    
    /**
     * Synchronized because calls are added on the caller's thread and removed on OkHttp's callback
     * threads.
     */
    private synchronized void addCall(Call call) {
    	if(mCallList != null) {
    		mCallList.add(call);
    	}
    }
    
    private synchronized void removeCall(Call call) {
    	if(mCallList != null) {
    		mCallList.remove(call);
    	}
    }
    
    /**
     * 取消还没有完成的请求
     */
    public synchronized void cancelAll() {
    	if(mCallList != null && !mCallList.isEmpty()) {
    		for(Call call : mCallList) {
    			if(call != null && !call.isCanceled()) {
    				// OkHttp reports a cancelled enqueued call through onFailure, so its listener
    				// still receives onFail on the main thread.
    				call.cancel();
    			}
    		}
    		// Clearing here makes the later removeCall from each cancelled callback a no-op.
    		mCallList.clear();
    	}
    }
    
}
