// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The in-memory shop, loaded from the class-path resource /shop-data.json. Its fields are the
 * file's top-level keys; the nested classes are the file's records.
 */
public class Store {

    public static class Category {
        public String id;
        public String parentId;
        public String categoryName;
        public String logoUrl;
    }

    public static class Market {
        public String id;
        public String name;
        public String pictureUrl;
    }

    public static class Shop {
        public String shopId;
        public String shopName;
        public String marketId;
        public String logoUrl;
    }

    /** A quantity tier of a good's price; maxQuantity 0 means no upper bound. */
    public static class StepPrice {
        public int minQuantity;
        public int maxQuantity;
        public double price;
    }

    /** One goods line (spec) of a good: its main and ordinary attribute values, price and stock. */
    public static class Sku {
        public String goodsId;
        public String mainValue;
        public String ordinaryValue;
        public double price;
        public int stockCount;
    }

    /** A plain attribute of a good (fabric, style…), shown on its detail page. */
    public static class Attribute {
        public String name;
        public String value;
    }

    /** A group buy: group price, pieces needed, pieces already joined, end (ms). */
    public static class GroupBuy {
        public double price;
        public int groupQuantity;
        public int actualQuantity;
        public long endTime;

        public boolean ended(long now) {
            return now > endTime;
        }
    }

    public static class Good {
        public String productId;
        public String productName;
        public String shopId;
        public String categoryId;
        /** "onSale" or "offShelf" */
        public String status;
        public List<String> picUrls = new ArrayList<>();
        public double oldPrice;
        public int minOrderQuantity;
        public int salesCount;
        public List<StepPrice> stepPrice = new ArrayList<>();
        public String mainAttribute;
        public String ordinaryAttribute;
        public List<Sku> skus = new ArrayList<>();
        /** Detail page: brand, style code, attribute sheet, HTML description, video, freight note, buyer fee (%). */
        public String brandName;
        public String styleCode;
        public List<Attribute> attributes = new ArrayList<>();
        public String productDetail;
        public String videoUrl;
        public String itemFreightDescription;
        public String commissionRate;
        /** 1 for futures goods, sold by consulting ("咨询下单") instead of the cart. */
        public int isFutures;
        /** The group buy ("拼团") this good runs, null if none. */
        public GroupBuy groupBuy;

        public boolean onSale() {
            return "onSale".equals(status);
        }

        public String picUrl() {
            return picUrls.isEmpty() ? "" : picUrls.get(0);
        }

        public double minPrice() {
            double min = Double.MAX_VALUE;
            for (Sku sku : skus) {
                min = Math.min(min, sku.price);
            }
            for (StepPrice step : stepPrice) {
                min = Math.min(min, step.price);
            }
            return skus.isEmpty() && stepPrice.isEmpty() ? 0 : min;
        }

        public double maxPrice() {
            double max = 0;
            for (Sku sku : skus) {
                max = Math.max(max, sku.price);
            }
            for (StepPrice step : stepPrice) {
                max = Math.max(max, step.price);
            }
            return max;
        }

        public int stockCount() {
            int total = 0;
            for (Sku sku : skus) {
                total += sku.stockCount;
            }
            return total;
        }

        /** The unit price of a sku when quantity pieces of this good are bought: the step tier if one matches, else the sku's own price. */
        public double unitPrice(Sku sku, int quantity) {
            for (StepPrice step : stepPrice) {
                if (quantity >= step.minQuantity && (step.maxQuantity == 0 || quantity <= step.maxQuantity)) {
                    return step.price;
                }
            }
            return sku.price;
        }

        /** The id of a main (colour) or ordinary (size) attribute value of this good. */
        public String valueId(boolean main, String value) {
            return productId + (main ? "-m-" : "-o-") + value;
        }

        public Sku sku(String goodsId) {
            for (Sku sku : skus) {
                if (sku.goodsId.equals(goodsId)) {
                    return sku;
                }
            }
            return null;
        }
    }

    /** A promotion ("activity", also the orderMeetingId goods lists filter on) in one activity group. */
    public static class Activity {
        public String id;
        public String activityGroup;
        public String sellerId;
        public String activityName;
        public String meetingDescribe;
        public String activityLogo;
        public String note;
        public List<String> productIds = new ArrayList<>();
    }

    /** An advertising slot entry; groupId is the slot the app asks for in mainListBanner. */
    public static class Banner {
        public String id;
        public String groupId;
        public String title;
        public String pictureUrl;
        public int linkType;
        public String linkUrl;
        public String linkTypeValue;
        public String appLinkType;
        public String appLinkTypeValue;
    }

    public static class Coupon {
        public String id;
        public String name;
        public double amount;
        public double lowestOrderAmt;
        public int type;
        public int universal;
        public String shopId;
        public boolean newMember;
        public long validBeginTime;
        public long validEndTime;
    }

    /** Coupon/promotion display settings by type: 1 daily pop-up, 2 floating coupon button, 4 good-detail coupon row. */
    public static class CouponConfig {
        public int type;
        public int isShow;
        public String content;
        public int linkType;
        public String linkUrl;
        public List<String> buttonLocation = new ArrayList<>();
    }

    public static class LogisticsCompany {
        public String code;
        public String name;
    }

    public static class HotWord {
        public String categoryName;
        public String redirectParams;
    }

    public static class AppVersion {
        public String appType;
        public String appVersion;
        public int updateType;
        public String updateContext;
        public String downloadUrl;
    }

    public static class RegisterFormConfig {
        public String configValue;
        public String isPartFill;
    }

    /** A message every new account receives; type is info, property or promotion. */
    public static class WelcomeMessage {
        public String type;
        public String title;
        public String content;
        public User.JumpInfo jumpInfo;
    }

    public List<Category> categories = new ArrayList<>();
    public List<Market> markets = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Good> goods = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<CouponConfig> couponConfigs = new ArrayList<>();
    public List<LogisticsCompany> logisticsCompanies = new ArrayList<>();
    public List<HotWord> hotWords = new ArrayList<>();
    public List<AppVersion> appVersions = new ArrayList<>();
    public RegisterFormConfig registerFormConfig = new RegisterFormConfig();
    public List<WelcomeMessage> welcomeMessages = new ArrayList<>();

    public static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) {
                throw new IOException("resource /shop-data.json is not on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
        }
    }

    public Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public List<Category> children(String parentId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.parentId.equals(parentId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** True when the category is id itself or lies below it. */
    public boolean inCategory(String categoryId, String id) {
        for (Category c = category(categoryId); c != null; c = category(c.parentId)) {
            if (c.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public Shop shop(String shopId) {
        for (Shop s : shops) {
            if (s.shopId.equals(shopId)) {
                return s;
            }
        }
        return null;
    }

    public Good good(String productId) {
        for (Good g : goods) {
            if (g.productId.equals(productId)) {
                return g;
            }
        }
        return null;
    }

    /** The good a goods line (sku) belongs to. */
    public Good goodOfSku(String goodsId) {
        for (Good g : goods) {
            if (g.sku(goodsId) != null) {
                return g;
            }
        }
        return null;
    }

    public Activity activity(String id) {
        for (Activity a : activities) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public List<Banner> banners(String groupId) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners) {
            if (b.groupId.equals(groupId)) {
                list.add(b);
            }
        }
        return list;
    }

    public Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public CouponConfig couponConfig(int type) {
        for (CouponConfig c : couponConfigs) {
            if (c.type == type) {
                return c;
            }
        }
        return null;
    }

    public AppVersion appVersion(String appType) {
        for (AppVersion v : appVersions) {
            if (v.appType.equals(appType)) {
                return v;
            }
        }
        return null;
    }

    public List<Coupon> newMemberCoupons() {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.newMember) {
                list.add(c);
            }
        }
        return Collections.unmodifiableList(list);
    }
}
