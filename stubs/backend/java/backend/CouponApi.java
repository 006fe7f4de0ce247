// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Coupons and the coupon/promotion display settings. */
public class CouponApi {

    private final Store store;

    public CouponApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.route("getCouponConfig", this::getCouponConfig);
        server.userRoute("listNewMemberCoupons", this::listNewMemberCoupons);
    }

    /** {type} → data: the setting of that type (1 daily pop-up, 2 floating coupon button, 4 good-detail row), null if none. */
    Object getCouponConfig(Call call) {
        return Reply.ok(store.couponConfig(call.integer("type", 0)));
    }

    /** → data: the new-member coupons the user holds and can still use. */
    Object listNewMemberCoupons(Call call, User user) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User.UserCoupon held : user.coupons) {
            Store.Coupon coupon = store.coupon(held.couponId);
            if (coupon != null && coupon.newMember && "unused".equals(held.status) && coupon.validEndTime >= now) {
                rows.add(couponRow(coupon, held));
            }
        }
        return Reply.ok(rows);
    }

    Map<String, Object> couponRow(Store.Coupon coupon, User.UserCoupon held) {
        return Reply.obj(
                "id", coupon.id,
                "couponId", coupon.id,
                "name", coupon.name,
                "amount", coupon.amount,
                "lowestOrderAmt", coupon.lowestOrderAmt,
                "type", coupon.type,
                "universal", coupon.universal,
                "shopId", coupon.shopId,
                "validBeginTime", coupon.validBeginTime,
                "validEndTime", coupon.validEndTime,
                "status", held == null ? null : held.status);
    }
}
