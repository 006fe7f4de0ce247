/*
 * Models the address list reply, which holds a code string and a list of address entries. Each
 * entry keeps a plain field and a name field for province, city and county, plus the detail text,
 * the contact name, the phone and a default flag. Entries implement Serializable, so a single
 * address can be put into a Bundle and handed to another screen.
 */
package com.norsaza.client.activity.person.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of URLConfig.getAddressList and URLConfig.getOrderAddressInfo.
 */
public class AddressList {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape, and
     * adding or removing a field changes it.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * The address list rows display the *Name fields; the plain province, city and county
         * fields are not read there.
         */
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        private String county;
        private String countyName;
        private String detailAddress;
        private String linkman;
        private String mobile;
        /**
         * 1 marks the default address for the list label. Any other value is treated as not
         * default, including 0, which is what the int holds when never set.
         */
        private int isDefualt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIsDefualt() {
            return isDefualt;
        }

        public void setIsDefualt(int isDefualt) {
            this.isDefualt = isDefualt;
        }
    }
}
