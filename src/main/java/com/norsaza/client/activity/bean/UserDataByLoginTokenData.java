/*
 * Serializable read-only holder for a reply with a code, a detailMessage and a nested DataBean of
 * user profile strings: id, name, phone, email and head image URL.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;

public class UserDataByLoginTokenData implements Serializable {

    private String code;
    private String detailMessage;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable too; otherwise serializing the outer object throws
     * NotSerializableException whenever data is set.
     */
    public static class DataBean implements Serializable {

        private String userId;
        private String userName;
        private String phone;
        private String email;
        private String headImageUrl;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }
    }
}
