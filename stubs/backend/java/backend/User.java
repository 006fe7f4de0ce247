// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** One account and everything the server keeps for it. */
public class User {

    /** A cart line: a quantity of one goods line (sku) of a good. */
    public static class CartLine {
        public String goodsId;
        public String productId;
        public int quantity;
        public boolean selected;
    }

    /** A delivery address, with the field names saveUserAddressData sends. */
    public static class Address {
        public String id;
        public String linkman;
        public String mobile;
        public String phone;
        public String province;
        public String provinceName;
        public String city;
        public String cityName;
        public String county;
        public String countyName;
        public String detailAddress;
        /** 1 for the default address (the app spells the parameter isDefualt) */
        public int isDefualt;
    }

    /** A coupon the user holds; status unused, used or expired. */
    public static class UserCoupon {
        public String couponId;
        public String status = "unused";
        public long receivedAt;
    }

    /** A viewed good. */
    public static class Footprint {
        public String productId;
        public long viewedAt;
    }

    /** An order; status is one of the constants below. */
    public static class Order {
        public static final String UNPAID = "1";
        public static final String PAID = "2";
        public static final String SHIPPED = "4";
        public static final String RECEIVED = "5";
        public static final String FINISHED = "6";
        public static final String CANCELLED = "7";
        public static final String DELETED = "8";

        public String orderId;
        public String status;
        /** An open after-sales (refund) case on this order. */
        public boolean refunding;

        /** The submitOrder call that made it: one order per shop, all sharing the parentId. */
        public String parentId;
        public String orderCode;
        public String shopId;
        public String shopName;
        public long createTime;
        public long payTime;
        /** "1" single purchase, "0" otherwise, as submitOrder sent isSinglePurchase. */
        public String isSinglePurchase;
        /** The buyer's note for this shop. */
        public String note;
        /** The delivery address, copied at submission. */
        public String linkman;
        public String mobile;
        public String province;
        public String provinceName;
        public String city;
        public String cityName;
        public String county;
        public String countyName;
        public String detailAddress;
        /** Goods total, freight, coupon discount, freight coupon discount and what is to be paid. */
        public double itemAmount;
        public double freightAmount;
        public double discountAmount;
        public double freightDiscountAmount;
        public double payAmount;
        /** Coupons used: the discount coupon and the freight coupons. */
        public String couponCode;
        public List<String> couponList = new ArrayList<>();
        /** The WeChat prepay id of the last pay request (orderPay). */
        public String prepayId;
        /** When the seller shipped it, the buyer confirmed receipt, and it was finished or closed. */
        public long sendTime;
        public long receiveTime;
        public long finishTime;
        /** Why a cancelled order was closed: null when the buyer cancelled it, "refund" when all was refunded. */
        public String closeReason;
        /** The parcels the seller sent (OrderApi.ship). */
        public final List<OrderApi.Parcel> parcels = new ArrayList<>();
        public final List<OrderItem> items = new ArrayList<>();

        public int quantity() {
            int n = 0;
            for (OrderItem item : items) {
                n += item.quantity;
            }
            return n;
        }
    }

    /** One goods line (sku) of an order, priced when the order was submitted. */
    public static class OrderItem {
        public String productId;
        public String productName;
        public String picUrl;
        public String goodsId;
        /** e.g. "颜色：红色；尺码：M" */
        public String sellAttributeGroup;
        public double price;
        public int quantity;
    }

    /** A message in the user's inbox; type is info, property or promotion. */
    public static class Message {
        public String id;
        public String type;
        public String title;
        public String content;
        public long time;
        public boolean read;
        /** Where a promotion leads; null for the other types. */
        public JumpInfo jumpInfo;
    }

    /** jumpType 2 opens the H5 page h5Value; otherwise jumpTarget 1 home, 2 an activity's goods (activityId), 3 a good (productId). */
    public static class JumpInfo {
        public int jumpType;
        public int jumpTarget;
        public String h5Value;
        public String activityId;
        public String productId;
    }

    public final String userId;
    public final String phone;
    public String userName;
    public String email;
    public String headImageUrl;
    public final long registeredAt;
    /** True until the first login after registering. */
    public boolean firstLogin = true;

    public final List<CartLine> cart = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<String> favorites = new ArrayList<>();
    public final List<Footprint> footprints = new ArrayList<>();
    public final List<UserCoupon> coupons = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** After-sales cases and freight refunds, newest first. */
    public final List<AfterSaleApi.AfterSale> afterSales = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final Set<String> deviceTokens = new LinkedHashSet<>();

    public User(String userId, String phone, long registeredAt) {
        this.userId = userId;
        this.phone = phone;
        this.userName = phone;
        this.registeredAt = registeredAt;
    }

    public CartLine cartLine(String goodsId) {
        for (CartLine line : cart) {
            if (line.goodsId.equals(goodsId)) {
                return line;
            }
        }
        return null;
    }

    public Address defaultAddress() {
        for (Address a : addresses) {
            if (a.isDefualt == 1) {
                return a;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    public int countOrders(String status) {
        int n = 0;
        for (Order o : orders) {
            if (o.status.equals(status)) {
                n++;
            }
        }
        return n;
    }

    public int countUnusedCoupons(long now, Store store) {
        int n = 0;
        for (UserCoupon c : coupons) {
            Store.Coupon coupon = store.coupon(c.couponId);
            if ("unused".equals(c.status) && coupon != null && coupon.validEndTime >= now) {
                n++;
            }
        }
        return n;
    }

    public int countUnread(String type) {
        int n = 0;
        for (Message m : messages) {
            if (!m.read && m.type.equals(type)) {
                n++;
            }
        }
        return n;
    }
}
