// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The "me" area: profile edits, delivery addresses, favourites, footprints and the coupon wallet. */
public class ProfileApi {

    /** Coupon states as the app's coupon tabs ask for them: 1 unused, 2 used, 5 expired. */
    static final int UNUSED = 1;
    static final int USED = 2;
    static final int EXPIRED = 5;

    private final Store store;
    private final CouponApi coupons;
    private long nextAddressId = 7001;

    public ProfileApi(Store store) {
        this.store = store;
        this.coupons = new CouponApi(store);
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("saveUserInfoData", this::saveUserInfoData);
        server.userRoute("getAddressList", this::getAddressList);
        server.userRoute("saveUserAddressData", this::saveUserAddressData);
        server.userRoute("deleteAddress", this::deleteAddress);
        server.userRoute("favoriteList", this::favoriteList);
        server.userRoute("shanchuCollection", this::shanchuCollection);
        server.userRoute("listFootPrint", this::listFootPrint);
        server.userRoute("deleteFootPrint", this::deleteFootPrint);
        server.userRoute("getCountCoupon", this::getCountCoupon);
        server.userRoute("getListCoupon", this::getListCoupon);
    }

    /** {userName} and/or {email} → changes the profile. */
    Object saveUserInfoData(Call call, User user) {
        Map<String, Object> p = call.params();
        if (p.containsKey("userName") && call.str("userName").isEmpty()) {
            return Reply.fail(Reply.FAIL, "姓名不能为空");
        }
        if (p.containsKey("email") && !call.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail(Reply.FAIL, "邮箱格式不正确");
        }
        if (p.containsKey("userName")) {
            user.userName = call.str("userName");
        }
        if (p.containsKey("email")) {
            user.email = call.str("email");
        }
        return Reply.ok(null, "保存成功");
    }

    /** → data: the user's addresses. */
    Object getAddressList(Call call, User user) {
        return Reply.ok(user.addresses);
    }

    /**
     * {id ("" for a new one), linkman, mobile, phone, province, provinceName, city, cityName, county,
     * countyName, detailAddress, isDefualt (1 default, 2 not)} → adds or changes an address; at most 10.
     */
    Object saveUserAddressData(Call call, User user) {
        if (!call.has("linkman")) {
            return Reply.fail(Reply.FAIL, "收货人姓名不能为空");
        }
        if (!call.str("mobile").matches("\\d{11}")) {
            return Reply.fail(Reply.FAIL, "手机号不正确");
        }
        if (!call.has("province") || !call.has("city")) {
            return Reply.fail(Reply.FAIL, "请选择所在地区");
        }
        if (!call.has("detailAddress")) {
            return Reply.fail(Reply.FAIL, "请填写详细地址");
        }
        User.Address address;
        if (call.has("id")) {
            address = address(user, call.str("id"));
            if (address == null) {
                return Reply.fail(Reply.FAIL, "地址不存在");
            }
        } else {
            if (user.addresses.size() >= 10) {
                return Reply.fail(Reply.FAIL, "最多保存十条地址");
            }
            address = new User.Address();
            address.id = String.valueOf(nextAddressId++);
            user.addresses.add(address);
        }
        address.linkman = call.str("linkman");
        address.mobile = call.str("mobile");
        address.phone = call.str("phone");
        address.province = call.str("province");
        address.provinceName = call.str("provinceName");
        address.city = call.str("city");
        address.cityName = call.str("cityName");
        address.county = call.str("county");
        address.countyName = call.str("countyName");
        address.detailAddress = call.str("detailAddress");
        address.isDefualt = call.integer("isDefualt", 2) == 1 ? 1 : 2;
        if (address.isDefualt == 1) {
            for (User.Address other : user.addresses) {
                if (other != address) {
                    other.isDefualt = 2;
                }
            }
        }
        return Reply.ok(null, "保存成功");
    }

    /** {id} → removes the address. */
    Object deleteAddress(Call call, User user) {
        User.Address address = address(user, call.str("id"));
        if (address == null) {
            return Reply.fail(Reply.FAIL, "地址不存在");
        }
        user.addresses.remove(address);
        return Reply.ok(null, "删除成功");
    }

    private static User.Address address(User user, String id) {
        for (User.Address a : user.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** {pageNum, pageSize, itemName} → data: a page of favourite goods, newest first, names containing itemName. */
    Object favoriteList(Call call, User user) {
        String itemName = call.str("itemName");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = user.favorites.size() - 1; i >= 0; i--) {
            Store.Good good = store.good(user.favorites.get(i));
            if (good != null && good.productName.contains(itemName)) {
                rows.add(goodRow(good));
            }
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 10)));
    }

    /** {productIds} → removes those goods from the favourites. */
    Object shanchuCollection(Call call, User user) {
        List<Object> ids = call.list("productIds");
        if (ids.isEmpty()) {
            return Reply.fail(Reply.FAIL, "请选择要删除的商品");
        }
        for (Object id : ids) {
            user.favorites.remove(id.toString());
        }
        return Reply.ok(null, "删除成功");
    }

    /** {pageNum, pageSize} → data: a page of viewed goods, latest view first; itemId is the good's id. */
    Object listFootPrint(Call call, User user) {
        List<User.Footprint> prints = new ArrayList<>(user.footprints);
        Collections.sort(prints, new Comparator<User.Footprint>() {
            @Override
            public int compare(User.Footprint a, User.Footprint b) {
                return Long.compare(b.viewedAt, a.viewedAt);
            }
        });
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User.Footprint print : prints) {
            Store.Good good = store.good(print.productId);
            if (good != null) {
                Map<String, Object> row = goodRow(good);
                row.put("itemId", print.productId);
                row.put("viewTime", print.viewedAt);
                rows.add(row);
            }
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 10)));
    }

    /** {itemIds} → removes those goods' footprints. */
    Object deleteFootPrint(Call call, User user) {
        List<Object> ids = call.list("itemIds");
        if (ids.isEmpty()) {
            return Reply.fail(Reply.FAIL, "请选择要删除的商品");
        }
        for (Object id : ids) {
            for (Iterator<User.Footprint> it = user.footprints.iterator(); it.hasNext(); ) {
                if (it.next().productId.equals(id.toString())) {
                    it.remove();
                }
            }
        }
        return Reply.ok(null, "删除成功");
    }

    /** A good as the favourite and footprint rows show it; status/productStatus 1 on sale, 0 off the shelf. */
    private Map<String, Object> goodRow(Store.Good good) {
        int onSale = good.onSale() ? 1 : 0;
        return Reply.obj(
                "productId", good.productId,
                "productName", good.productName,
                "itemName", good.productName,
                "picUrl", good.picUrl(),
                "categoryId", good.categoryId,
                "shopId", good.shopId,
                "minPrice", good.minPrice(),
                "oldPrice", good.oldPrice,
                "status", onSale,
                "productStatus", onSale);
    }

    /** The state of a held coupon: used, expired (by flag or by date) or unused. */
    static int couponStatus(User.UserCoupon held, Store.Coupon coupon, long now) {
        if ("used".equals(held.status)) {
            return USED;
        }
        if ("expired".equals(held.status) || coupon.validEndTime < now) {
            return EXPIRED;
        }
        return UNUSED;
    }

    /** → data: {unuseCount, usedCount, invalidCount}. */
    Object getCountCoupon(Call call, User user) {
        int unused = 0;
        int used = 0;
        int invalid = 0;
        long now = System.currentTimeMillis();
        for (User.UserCoupon held : user.coupons) {
            Store.Coupon coupon = store.coupon(held.couponId);
            if (coupon == null) {
                continue;
            }
            int status = couponStatus(held, coupon, now);
            if (status == UNUSED) {
                unused++;
            } else if (status == USED) {
                used++;
            } else {
                invalid++;
            }
        }
        return Reply.ok(Reply.obj("unuseCount", unused, "usedCount", used, "invalidCount", invalid));
    }

    /** {statusList, pageNum, pageSize} → data: a page of the held coupons in those states, latest received first. */
    Object getListCoupon(Call call, User user) {
        List<String> wanted = new ArrayList<>();
        for (Object s : call.list("statusList")) {
            wanted.add(s.toString());
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = user.coupons.size() - 1; i >= 0; i--) {
            User.UserCoupon held = user.coupons.get(i);
            Store.Coupon coupon = store.coupon(held.couponId);
            if (coupon == null) {
                continue;
            }
            int status = couponStatus(held, coupon, now);
            if (wanted.contains(String.valueOf(status))) {
                Map<String, Object> row = coupons.couponRow(coupon, held);
                row.put("status", status);
                row.put("distTime", held.receivedAt);
                rows.add(row);
            }
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 10)));
    }
}
