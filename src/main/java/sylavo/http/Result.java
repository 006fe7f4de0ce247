/*
 * Holds the outcome of one network request: a success flag, a response code, a description, an
 * error message, the parsed data object, the raw JSON text and a map of other top-level fields.
 * Fields are filled through the setters and read back by callers. getDataFormat returns the data
 * cast to whatever type the caller assigns it to.
 */
package sylavo.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求结果：成功标志、HTTP/业务返回码、描述、解析后的数据、原始JSON，
 * 以及返回JSON中其它顶层字段（other）。
 */
public class Result {

    /**
     * Stays false until setIsSuccess marks it, so a Result that was never filled reads as a
     * failure.
     */
    private boolean isSuccess = false;
    private int responseCode;
    private String desc;
    private String errorMsg;
    private Object data;
    private String responseJson;
    /**
     * Created empty, and getOther returns this same map, so callers put entries straight into it.
     */
    private Map<String, Object> other = new HashMap<String, Object>();

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getResponseCode() {
        return responseCode;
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

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * 解析后的数据，按调用处需要的类型返回（例如 (GoodDetailData) result.getDataFormat()）。
     */
    @SuppressWarnings("unchecked")
    public <T> T getDataFormat() {
        // The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) data;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public Map<String, Object> getOther() {
        return other;
    }
}
