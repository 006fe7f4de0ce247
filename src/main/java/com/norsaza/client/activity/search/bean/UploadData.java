package com.norsaza.client.activity.search.bean;

/**
 * Plain reply (code, detailMessage) of the calls that only change something.
 * For URLConfig.uploadImage data is the URL of the uploaded picture.
 */
public class UploadData {

    private String code;
    private String detailMessage;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
