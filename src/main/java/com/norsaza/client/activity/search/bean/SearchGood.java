package com.norsaza.client.activity.search.bean;

import com.norsaza.client.activity.home.bean.GoodLikeData;

import java.util.List;

/**
 * Reply of URLConfig.listRecommendedProduct for a searched picture: one page of similar goods.
 */
public class SearchGood {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /** A row: the same good as a similar-goods row. */
    public static class ListBean extends GoodLikeData.DataBean.ListBean {
    }
}
