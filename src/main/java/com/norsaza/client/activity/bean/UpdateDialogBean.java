/*
 * Mutable holder for four dialog text strings, each filled through its setter; only title and
 * message can also be read back through getters.
 */
package com.norsaza.client.activity.bean;

public class UpdateDialogBean {

    private String title;
    private String message;
    private String confirm;
    private String cancel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}
