/*
 * Holds a reply whose data object carries an activity's name, meeting description and ad URL, each
 * read through a getter; no code here assigns them, so each stays null until something writes it.
 */
package com.norsaza.client.activity.bean;

public class GoodListInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String activityName;
        private String meetingDescribe;
        private String indexAdUrl;

        public String getActivityName() {
            return activityName;
        }

        public String getMeetingDescribe() {
            return meetingDescribe;
        }

        public String getIndexAdUrl() {
            return indexAdUrl;
        }
    }
}
