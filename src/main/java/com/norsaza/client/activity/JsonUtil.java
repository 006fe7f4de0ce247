package com.norsaza.client.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON工具（com.norsaza.client.activity.OkHttpClientManager 使用）。
 */
public class JsonUtil {

    /**
     * JSON数组转为对象列表，例如 "[{...},{...}]" -> List&lt;T&gt;。
     */
    public static <T> List<T> json2Beans(String json, Class<T> cls) {
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        List<T> list = new ArrayList<T>();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
