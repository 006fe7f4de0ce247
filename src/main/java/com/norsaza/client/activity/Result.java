package com.norsaza.client.activity;

/**
 * 网络请求结果（com.norsaza.client.activity.OkHttpClientManager 使用）。
 */
public class Result {

    private boolean isSuccess = false;
    private int responseCode;
    private String desc;
    private String errorMsg;
    private Object data;
    private String responseJson;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * 解析后的数据，按调用处需要的类型返回。
     */
    @SuppressWarnings("unchecked")
    public <T> T getDataFormat() {
        return (T) data;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }
}
