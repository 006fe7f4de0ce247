/*
 * Holds one parsed reply: an envelope with a success flag, a code and two message texts, wrapping
 * a DataBean that carries ten lists of item records. Gson fills the whole tree by reflection,
 * matching each JSON key to a field name, except for two hyphenated keys bound through
 * @SerializedName. The ten item classes all declare the same fifteen fields (two ids, a picture
 * URL, a title, a link type and URL, five sp-prefixed ints and four trailing link or remark
 * fields). They differ only in whether some of those fields are String or Object, which decides
 * what Java type a caller gets back. Every class implements Serializable, no method does more than
 * read or write one field, no call order is needed, and any key missing from the JSON leaves its
 * field null, false or 0.
 */
package com.norsaza.client.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope, built by Gson through its implicit no-arg constructor. Gson writes fields
 * directly, so the setters never run during parsing and any check added to them is skipped for
 * JSON input. No serialVersionUID is declared, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances serialized earlier then
 * fail to read back.
 */
public class ListBannerData implements Serializable{

    /**
     * Primitive, so a reply with no success key, or with success set to null, leaves it false;
     * callers cannot tell a missing flag from an explicit false.
     */
    private boolean success;
    /**
     * Kept as text. Gson reads a numeric JSON code such as 200 into this String as "200", exactly
     * as written, so compare it with equals against string constants.
     */
    private String code;
    /**
     * Null when the key is absent; code that shows it to a user needs its own fallback text.
     */
    private String message;
    /**
     * Read from its own key, independent of message; either one can be null while the other is
     * set.
     */
    private String detailMessage;
    /**
     * Null when the reply has no data key or carries data: null, so check it before calling any
     * DataBean getter.
     */
    private DataBean data;

    /**
     * Reads a primitive, so it returns false rather than throwing on an envelope that was created
     * with new and never filled.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the text exactly as Gson read it, with no trimming or case change.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    /**
     * Returns the held DataBean itself, not a copy; changes made through it are seen by every
     * holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Swaps the whole nested tree in one step. Null is accepted, and later getData calls then
     * return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it keeps no hidden reference to an enclosing ListBannerData and can be built by
     * Gson or serialized on its own. Each of its ten fields binds to one JSON array. An absent key
     * leaves the list null, while [] gives an empty list, so callers must check for both.
     */
    public static class DataBean implements Serializable{
        /**
         * A Java identifier cannot contain hyphens, so the annotation supplies the JSON key and
         * the field name itself plays no part in parsing. Renaming this field leaves parsing
         * unchanged. Renaming any unannotated field changes the key it binds to under Gson's
         * default naming.
         */
        @SerializedName("homepage-ntopbanner")
        private List<HomepageNtopbannerBean> homepageNtopbanner;
        /**
         * Bound purely by its field name, so the JSON key must read nmarketList with this exact
         * case.
         */
        private List<NmarketListBean> nmarketList;
        /**
         * Each array element is read as a HomepageInexpensiveBean, and an element that is JSON
         * null becomes a null entry inside the list, so loops over it need a per-item null check.
         */
        private List<HomepageInexpensiveBean> homepageInexpensive;
        /**
         * Gson takes the element type from this field's generic declaration; changing it to a raw
         * List would make the elements arrive as maps instead of HomepageSpellBean objects.
         */
        private List<HomepageSpellBean> homepageSpell;
        /**
         * Its elements have Object-typed trailing fields; see HomepageMainActivityBean for how
         * their runtime types are chosen.
         */
        private List<HomepageMainActivityBean> homepageMainActivity;
        /**
         * Elements are HomepageActivityGroupBean, the one item type whose pictureUrl is an Object
         * rather than a String.
         */
        private List<HomepageActivityGroupBean> homepageActivityGroup;
        /**
         * A second hyphenated key that differs from the one above only by the letter n. Swapping
         * the two annotations would make each JSON array fill the other list, and parsing would
         * still succeed.
         */
        @SerializedName("homepage-topbanner")
        private List<HomepagetopbannerBean> homepagetopbanner;
        /**
         * The V2 suffix is part of the JSON key, since the field name is the key here.
         */
        private List<HomepageFocusbannerV2Bean> homepageFocusbannerV2;
        /**
         * Element type HomepageMarketBean has the same field types as HomepagetopbannerBean, but
         * the two lists cannot share items without copying field by field.
         */
        private List<HomepageMarketBean> homepageMarket;
        /**
         * The spelling Hompage is what Gson matches, so the JSON key must use the same letters;
         * changing the name here alone would leave this list null.
         */
        private List<HompageHotsaleBean> hompageHotsale;


        /**
         * Returns the live list reference, so adding or removing items through it changes this
         * DataBean's content directly.
         */
        public List<HomepageNtopbannerBean> getHomepageNtopbanner() {
            return homepageNtopbanner;
        }

        /**
         * Accepts any List, including null or an unmodifiable list. A list implementation that is
         * not Serializable makes Java serialization of the whole tree fail.
         */
        public void setHomepageNtopbanner(List<HomepageNtopbannerBean> homepageNtopbanner) {
            this.homepageNtopbanner = homepageNtopbanner;
        }

        /**
         * May return null even when the envelope's success flag is true, because each key is read
         * independently.
         */
        public List<NmarketListBean> getNmarketList() {
            return nmarketList;
        }

        public void setNmarketList(List<NmarketListBean> nmarketList) {
            this.nmarketList = nmarketList;
        }

        /**
         * Index access on the result needs a size check first; an empty JSON array gives size 0,
         * not null.
         */
        public List<HomepageInexpensiveBean> getHomepageInexpensive() {
            return homepageInexpensive;
        }

        public void setHomepageInexpensive(List<HomepageInexpensiveBean> homepageInexpensive) {
            this.homepageInexpensive = homepageInexpensive;
        }

        /**
         * Returns null when the homepageSpell key is missing, even if every other list is filled.
         */
        public List<HomepageSpellBean> getHomepageSpell() {
            return homepageSpell;
        }

        public void setHomepageSpell(List<HomepageSpellBean> homepageSpell) {
            this.homepageSpell = homepageSpell;
        }

        public List<HomepageMainActivityBean> getHomepageMainActivity() {
            return homepageMainActivity;
        }

        public void setHomepageMainActivity(List<HomepageMainActivityBean> homepageMainActivity) {
            this.homepageMainActivity = homepageMainActivity;
        }

        /**
         * The elements it returns expose pictureUrl as Object, so image loading code must convert
         * each value before use.
         */
        public List<HomepageActivityGroupBean> getHomepageActivityGroup() {
            return homepageActivityGroup;
        }

        public void setHomepageActivityGroup(List<HomepageActivityGroupBean> homepageActivityGroup) {
            this.homepageActivityGroup = homepageActivityGroup;
        }

        /**
         * Returns the list read from homepage-topbanner, not homepage-ntopbanner; the two getter
         * names differ only by the N.
         */
        public List<HomepagetopbannerBean> getHomepagetopbanner() {
            return homepagetopbanner;
        }

        public void setHomepagetopbanner(List<HomepagetopbannerBean> homepagetopbanner) {
            this.homepagetopbanner = homepagetopbanner;
        }

        /**
         * Same live-reference behaviour as the other getters: the bean and the caller share one
         * list.
         */
        public List<HomepageFocusbannerV2Bean> getHomepageFocusbannerV2() {
            return homepageFocusbannerV2;
        }

        public void setHomepageFocusbannerV2(List<HomepageFocusbannerV2Bean> homepageFocusbannerV2) {
            this.homepageFocusbannerV2 = homepageFocusbannerV2;
        }

        public List<HomepageMarketBean> getHomepageMarket() {
            return homepageMarket;
        }

        public void setHomepageMarket(List<HomepageMarketBean> homepageMarket) {
            this.homepageMarket = homepageMarket;
        }

        /**
         * Getter and setter keep the field's Hompage spelling, which callers must use as written.
         */
        public List<HompageHotsaleBean> getHompageHotsale() {
            return hompageHotsale;
        }

        public void setHompageHotsale(List<HompageHotsaleBean> hompageHotsale) {
            this.hompageHotsale = hompageHotsale;
        }

        /**
         * Item for the homepage-ntopbanner array. Its four trailing fields are declared as
         * Strings, so a JSON number there arrives as its literal text. A JSON object or array in
         * any of them makes Gson abort the whole parse.
         */
        public static class HomepageNtopbannerBean implements Serializable{

            /**
             * Ids are Strings, so a numeric id such as 1024 comes through as "1024"; compare ids
             * with equals, never ==.
             */
            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            /**
             * Primitive int: absent or null gives 0. A fractional value such as 1.5 makes Gson
             * throw while parsing, because it does not equal any int.
             */
            private int linkType;
            private String linkUrl;
            /**
             * Each of the five sp-prefixed ints defaults to 0 when missing, and nothing in this
             * class limits them to a range.
             */
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            /**
             * Null when absent, never an empty string, unless the JSON itself sends "".
             */
            private String remark;
            private String linkTypeValue;
            private String appLinkTypeValue;
            private String appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(String linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public String getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(String appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * Item for the nmarketList array, with the same fifteen field types as
         * HomepageNtopbannerBean. All four trailing fields are Strings and all six counters are
         * ints.
         */
        public static class NmarketListBean implements Serializable{

            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            /**
             * As in every item class, a JSON string such as "3" here is read by Gson as the number
             * 3, while text such as "abc" aborts the parse.
             */
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            /**
             * Typed String, so a JSON object in remark fails the whole reply rather than just this
             * item.
             */
            private String remark;
            private String linkTypeValue;
            private String appLinkTypeValue;
            private String appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            /**
             * Returns the String field as is; there is no fallback value for a missing key.
             */
            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(String linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public String getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(String appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * Item for homepageInexpensive, with the same String and int layout as NmarketListBean.
         * Gson picks this class from the list's declared element type alone, so an element is
         * never matched against the other item classes.
         */
        public static class HomepageInexpensiveBean implements Serializable{

            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            /**
             * Link type arrives as an int, so code comparing it to string codes from linkTypeValue
             * must convert one side.
             */
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            private String remark;
            private String linkTypeValue;
            private String appLinkTypeValue;
            /**
             * Last of the four String trailing fields. Together with appLinkTypeValue it is read
             * independently of linkType and linkUrl, so any subset may be null.
             */
            private String appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            /**
             * Plain String getter, returning null for an absent key.
             */
            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(String linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public String getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(String appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * Another item type whose trailing fields are all Strings. Fields missing from one element
         * of the array stay null or 0 for that element only, while its siblings keep their own
         * values.
         */
        public static class HomepageSpellBean implements Serializable{

            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            /**
             * Zero here can mean either a sent 0 or a missing key; the class keeps no flag that
             * tells them apart.
             */
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            /**
             * The remark for this item type is typed String, unlike the Object remark of
             * HomepageMainActivityBean.
             */
            private String remark;
            private String linkTypeValue;
            private String appLinkTypeValue;
            private String appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(String linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public String getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(String appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * All four trailing fields are typed Object, so Gson picks a Java type from each JSON
         * value. A string stays a String, a number becomes a Double (7 turns into 7.0, whose
         * toString is "7.0"), true becomes a Boolean, an object becomes a Map and an array a List.
         */
        public static class HomepageMainActivityBean implements Serializable{

            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            /**
             * Unlike a String field, a JSON object here does not abort parsing; it is kept as a
             * map.
             */
            private Object remark;
            /**
             * A code sent as 12 reads back as the Double 12.0, so equality with "12" or with
             * Integer 12 fails until it is converted.
             */
            private Object linkTypeValue;
            private Object appLinkTypeValue;
            private Object appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            /**
             * Callers must test the runtime type before casting; casting a Double or a Map to
             * String throws ClassCastException.
             */
            public Object getRemark() {
                return remark;
            }

            /**
             * Accepts any object. A value that is not Serializable breaks Java serialization of
             * the enclosing tree.
             */
            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(Object linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public Object getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(Object appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public Object getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(Object appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * The only item class whose pictureUrl is Object. Remark, appLinkTypeValue and appLinkType
         * are also Object, while linkTypeValue stays a String.
         */
        public static class HomepageActivityGroupBean implements Serializable{

            private String id;
            private String groupId;
            /**
             * Because this is Object, image code must convert it. String.valueOf gives the
             * four-letter text "null" for a null value instead of null, so test for null first.
             */
            private Object pictureUrl;
            private String title;
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            private Object remark;
            /**
             * String here, so a JSON number such as 5 is kept as "5", while the Object fields
             * beside it would hold 5.0.
             */
            private String linkTypeValue;
            private Object appLinkTypeValue;
            private Object appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            /**
             * The return type is Object, matching the field, so no cast happens inside the getter.
             */
            public Object getPictureUrl() {
                return pictureUrl;
            }

            /**
             * Any object is stored as given; nothing checks that it is a String.
             */
            public void setPictureUrl(Object pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(String linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public Object getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(Object appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public Object getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(Object appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * Item for the homepage-topbanner array. Remark and linkTypeValue are Object, while
         * appLinkTypeValue and appLinkType are Strings, so only the last two make the parse fail
         * when given a JSON object.
         */
        public static class HomepagetopbannerBean implements Serializable{

            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            /**
             * Object-typed, so a JSON array here arrives as a List rather than failing the parse.
             */
            private Object remark;
            private Object linkTypeValue;
            /**
             * String-typed: boolean JSON values are turned into "true" or "false" text.
             */
            private String appLinkTypeValue;
            private String appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            /**
             * Returns whatever runtime type Gson chose for remark, which may differ from one item
             * to the next in the same list.
             */
            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(Object linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public String getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(String appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * Only linkTypeValue is Object here; remark, appLinkTypeValue and appLinkType are Strings.
         */
        public static class HomepageFocusbannerV2Bean implements Serializable{

            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            private String remark;
            /**
             * A numeric value 12 reads back here as the Double 12.0, while the same 12 in the
             * String field appLinkTypeValue reads back as "12".
             */
            private Object linkTypeValue;
            private String appLinkTypeValue;
            private String appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            /**
             * Returns a String, so unlike HomepagetopbannerBean's remark no type test is needed
             * before use.
             */
            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public Object getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(Object linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public String getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(String appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * Same field types as HomepagetopbannerBean: remark and linkTypeValue are Object, the two
         * app fields are String. It is still a separate class, so items of one type cannot be put
         * in a list of the other.
         */
        public static class HomepageMarketBean implements Serializable{

            private String id;
            private String groupId;
            private String pictureUrl;
            private String title;
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            /**
             * Object-typed remark, so a JSON object here is kept as a map.
             */
            private Object remark;
            private Object linkTypeValue;
            private String appLinkTypeValue;
            private String appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            /**
             * Returns Object, so compare the value by converting it first, for example with
             * String.valueOf after a null test.
             */
            public Object getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(Object linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public String getAppLinkType() {
                return appLinkType;
            }

            public void setAppLinkType(String appLinkType) {
                this.appLinkType = appLinkType;
            }
        }

        /**
         * Has the same type mix as HomepageActivityGroupBean except that pictureUrl is a String:
         * linkTypeValue is String, while remark, appLinkTypeValue and appLinkType are Object.
         */
        public static class HompageHotsaleBean implements Serializable{

            private String id;
            private String groupId;
            /**
             * A String here, so a JSON object in pictureUrl aborts the parse instead of being kept
             * as a map.
             */
            private String pictureUrl;
            private String title;
            private int linkType;
            private String linkUrl;
            private int spWechat;
            private int spBrowser;
            private int spSmallprogram;
            private int spAndroid;
            private int spIos;
            private Object remark;
            /**
             * String-typed, so a numeric code is kept as its literal text, for example "3" for 3.
             */
            private String linkTypeValue;
            /**
             * Object-typed, so a numeric value arrives as a Double and a string as a String;
             * callers must handle both.
             */
            private Object appLinkTypeValue;
            private Object appLinkType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getSpWechat() {
                return spWechat;
            }

            public void setSpWechat(int spWechat) {
                this.spWechat = spWechat;
            }

            public int getSpBrowser() {
                return spBrowser;
            }

            public void setSpBrowser(int spBrowser) {
                this.spBrowser = spBrowser;
            }

            public int getSpSmallprogram() {
                return spSmallprogram;
            }

            public void setSpSmallprogram(int spSmallprogram) {
                this.spSmallprogram = spSmallprogram;
            }

            public int getSpAndroid() {
                return spAndroid;
            }

            public void setSpAndroid(int spAndroid) {
                this.spAndroid = spAndroid;
            }

            public int getSpIos() {
                return spIos;
            }

            public void setSpIos(int spIos) {
                this.spIos = spIos;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getLinkTypeValue() {
                return linkTypeValue;
            }

            public void setLinkTypeValue(String linkTypeValue) {
                this.linkTypeValue = linkTypeValue;
            }

            /**
             * Needs an instanceof test before any cast, since Gson may have stored a String,
             * Double, Boolean, Map or List.
             */
            public Object getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(Object appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }

            public Object getAppLinkType() {
                return appLinkType;
            }

            /**
             * Stores the given object unchecked; storing a non-Serializable value breaks Java
             * serialization of the enclosing ListBannerData.
             */
            public void setAppLinkType(Object appLinkType) {
                this.appLinkType = appLinkType;
            }
        }
    }
}
