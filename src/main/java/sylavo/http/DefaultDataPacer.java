/*
 * Turns a JSON response string into a Result by walking the top-level keys of the parsed object.
 * "code" sets the response code and success flag, the message keys set the description, and "data"
 * is converted according to its JSON type, the target class and an optional listKey path. Every
 * other key is copied into the Result's other map. Text that is not brace-wrapped, or any
 * exception while parsing, produces a failed Result with a fixed description.
 */
package sylavo.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import sylavo.appTools.JsonUtil;
import sylavo.appTools.MapUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultDataPacer {

    private static DefaultDataPacer mInstance = null;

    private String RESULT_CODE = "code";// 返回结果代码
    private int SUCCESS_CODE = 1; // 代表成功
    private String DESC = "message";// 代表描述
    private String DETAILMESSAGE = "detailMessage";
    private String MSG = "msg";// 代表描述

    private String DATA = "data";// 代表获取到的数据
    private int SUCCESS_CODE_SPECIAL = 200;// 代表成功
    private String DATA_SPECIAL = "data";// 代表获取到的数据
    private String TIP = "detailMessage";

    public DefaultDataPacer() {
    }

    /**
     * Lazily creates a shared instance under a class lock; the constructor is public, so this is
     * not the only way to obtain one.
     */
    public static DefaultDataPacer getInstance() {
        if (mInstance == null) {
            synchronized (DefaultDataPacer.class) {
                if (mInstance == null) {
                    mInstance = new DefaultDataPacer();
                }
            }
        }
        return mInstance;
    }

    /**
     * With no listKey, data is converted without any nested lookup.
     */
    public <T> Result parseData(String json, Class<T> cls) {
        return parseData(json, cls, null);
    }

    public <T> Result parseData(String json, Class<T> cls, String listKey) {
        Result result;

        try {
            result = new Result();

            // Only the first and last characters are checked, so an array body or text with
            // surrounding whitespace takes the failure branch; a null json throws here and ends in
            // the catch below.
            if (json.startsWith("{") && json.endsWith("}")) {

                result.setResponseJson(json);
                Map<String, Object> resultMap = JsonUtil.json2Map(new JSONObject(json));
                for (Object objKey : resultMap.keySet()) {
                    String key = objKey.toString();

                    if (RESULT_CODE.equals(key)) {
                        // The value is turned to a string and reparsed, so 200 or "200" both give
                        // 200 and success; a non-numeric code throws and makes the whole Result a
                        // failure.
                        int code = Integer.parseInt(getValueFromMap(resultMap, key, -1) + "");
                        result.setResponseCode(code);
                        result.setIsSuccess(SUCCESS_CODE == code || SUCCESS_CODE_SPECIAL == code);
                    } else if (DESC.equals(key) || MSG.equals(key) || TIP.equals(key)) {
                        // If several of message, msg and detailMessage are present, the one
                        // visited last overwrites the others.
                        String desc = getValueFromMap(resultMap, key, "");
                        result.setDesc(desc);
                    } else if (DATA.equals(key) || DATA_SPECIAL.equals(key)) {
                        Object obj = getValueFromMap(resultMap, key, null);
                        // A top-level array always becomes a list of cls beans, whatever listKey
                        // holds.
                        if (obj instanceof JSONArray) {
                            result.setData(JsonUtil.json2Beans(obj.toString(), cls));
                        } else {
                            if (obj instanceof JSONObject) {
                                if (cls == null) {
                                    if (!TextUtils.isEmpty(listKey)) {
                                        // If listKey is absent from data, optJSONArray returns
                                        // null and the toString call throws, ending in the failure
                                        // Result.
                                        JSONArray json_array = ((JSONObject) obj).optJSONArray(listKey);
                                        result.setData(json_array.toString());
                                    } else
                                        result.setData(obj);
                                } else {
                                    JSONObject result_data = (JSONObject) obj;


                                    if (!TextUtils.isEmpty(listKey)) {
                                        // 如果是 a.b 形式的键，逐级拆分获取
                                        if (listKey.contains(".")) {
                                            // Example: "page.list" first moves result_data to
                                            // data.page, then leaves listKey as "list"; a missing
                                            // intermediate object throws JSONException.
                                            String keys[] = listKey.split("\\.");
                                            for (int i = 0; i < keys.length; i++) {
                                                if (i == keys.length - 1) {
                                                    listKey = keys[i];
                                                } else {
                                                    result_data = result_data.getJSONObject(keys[i]);
                                                }
                                            }
                                        }
                                        if (result_data.opt(listKey) instanceof JSONArray) {
                                            JSONArray array = result_data.optJSONArray(listKey);
                                            if (cls == null) {
                                                result.setData(array.toString());
                                            } else
                                                /**
                                                 * 解析实际数据
                                                 */
                                                if (array != null) {
                                                    result.setData(JsonUtil.jsonArray2Beans(array, cls));
                                                } else {
                                                    result.setData(new Gson().fromJson(result_data.toString(),
                                                            cls));
                                                }
                                        } else if (result_data.opt(listKey) instanceof JSONObject) {
                                            // An object under listKey becomes a single cls bean
                                            // rather than a list.
                                            JSONObject json_object = result_data.optJSONObject(listKey);
                                            result.setData(new Gson().fromJson(json_object.toString(),
                                                    cls));
                                        } else
                                            result.setData(result_data.opt(listKey));
                                    } else
                                        result.setData(new Gson().fromJson(obj.toString(),
                                                cls));
                                }
                            } else
                                result.setData(obj);
                        }
                    } else {
                        Object obj = getValueFromMap(resultMap, key, null);
                        // Keys not recognised above are kept so callers can still read them.
                        result.getOther().put(key, obj);
                    }
                }
            } else {
                // The raw text goes into errorMsg; responseJson is left unset on this path.
                result.setIsSuccess(false);
                result.setDesc("服务器异常");
                result.setErrorMsg(json);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh Result drops any code or data already parsed before the exception.
            result = new Result();
            result.setIsSuccess(false);
            result.setDesc("服务器异常");
        }

        return result;
    }

    /**
     * Delegates to MapUtil, passing defaultValue as the fallback for the key's value.
     */
    protected static <T> T getValueFromMap(Map<String, Object> dataMap, String key, T defaultValue) {
        return MapUtil.getValueFromMap(dataMap, key, defaultValue);
    }
}
