// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Editing the cart, checking out (totals and coupons), submitting orders and the WeChat pay request.
 * An order is one shop's part of a submission; the parts share the submission's parentId.
 */
public class CheckoutApi {

    /** Reply code when the goods asked for can no longer be had as asked (off the shelf, short of stock). */
    public static final String CART_CHANGED = "89";
    /** Freight of one shop's order, waived from FREE_FREIGHT_FROM of goods. */
    static final double FREIGHT = 10.0;
    static final double FREE_FREIGHT_FROM = 500.0;
    /** The app's WeChat app id (ConfigData.WX_APP_ID), the merchant id and the merchant's signing key. */
    static final String WX_APP_ID = "wx0000000000000000";
    static final String WX_MCH_ID = "1900000109";
    static final String WX_KEY = "stub-merchant-key";

    private final Store store;
    private long nextOrderId = 7000001;
    private long nextParentId = 9000001;

    public CheckoutApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("updateCartItem", this::updateCartItem);
        server.userRoute("deleteCartItem", this::deleteCartItem);
        server.userRoute("confirmOrder", this::confirmOrder);
        server.userRoute("getOrderAddressInfo", this::getOrderAddressInfo);
        server.userRoute("listQualifiedCoupon", this::listQualifiedCoupon);
        server.userRoute("submitOrder", this::submitOrder);
        server.userRoute("orderPay", this::orderPay);
    }

    /** {productId, shopId, cartItemList:[{goodsId, quantity}]} → sets those cart lines' quantities (0 removes the line). */
    Object updateCartItem(Call call, User user) {
        for (Object o : call.list("cartItemList")) {
            Map<?, ?> item = (Map<?, ?>) o;
            User.CartLine line = user.cartLine(text(item.get("goodsId")));
            if (line == null) {
                continue;
            }
            int quantity = (int) number(item.get("quantity"));
            if (quantity > 0) {
                line.quantity = quantity;
            } else {
                user.cart.remove(line);
            }
        }
        return Reply.ok(null);
    }

    /** {skuIdList:[{shopId, skuId}]} removes goods lines; {productIdList:[{productId, shopId}]} removes whole goods. */
    Object deleteCartItem(Call call, User user) {
        List<String> skuIds = new ArrayList<>();
        for (Object o : call.list("skuIdList")) {
            skuIds.add(text(((Map<?, ?>) o).get("skuId")));
        }
        List<String> productIds = new ArrayList<>();
        for (Object o : call.list("productIdList")) {
            productIds.add(text(((Map<?, ?>) o).get("productId")));
        }
        user.cart.removeIf(line -> skuIds.contains(line.goodsId) || productIds.contains(line.productId));
        return Reply.ok(null);
    }

    /**
     * {itemList:[{goodsId, productId, quantity, shopId}], isSinglePurchase?, couponCode?, couponList?:[codes],
     * province?} → data: one entry per shop with its goods and totals; the parent* fields are the totals of
     * the whole order. Code 89 when some goods can no longer be had as asked.
     */
    Object confirmOrder(Call call, User user) {
        List<ShopPart> parts = price(call.list("itemList"), groupJoin(call));
        if (parts == null) {
            return Reply.fail(CART_CHANGED, "商品库存不足或已下架，请重新编辑");
        }
        applyCoupons(parts, user, call.str("couponCode"), codes(call.list("couponList")));
        List<Map<String, Object>> data = new ArrayList<>();
        for (ShopPart part : parts) {
            data.add(part.toJson(parts));
        }
        return Reply.ok(data);
    }

    /** → data: the user's addresses, the default one first. */
    Object getOrderAddressInfo(Call call, User user) {
        List<User.Address> list = new ArrayList<>(user.addresses);
        User.Address first = user.defaultAddress();
        if (first != null) {
            list.remove(first);
            list.add(0, first);
        }
        return Reply.ok(list);
    }

    /**
     * {itemList:[{itemId, productId, totalAmount}], orderMainDTOList:[{freightAmount}]} → data: the
     * user's coupons usable on that order ({code, type (3 freight), amount, lowestOrderAmt, name,
     * validEndTime, checked}), largest first.
     */
    Object listQualifiedCoupon(Call call, User user) {
        double total = 0;
        Map<String, Double> byShop = new LinkedHashMap<>();
        for (Object o : call.list("itemList")) {
            Map<?, ?> item = (Map<?, ?>) o;
            double amount = number(item.get("totalAmount"));
            total += amount;
            Store.Good good = store.good(text(item.get("productId")));
            if (good != null) {
                byShop.merge(good.shopId, amount, Double::sum);
            }
        }
        double freight = 0;
        for (Object o : call.list("orderMainDTOList")) {
            freight += number(((Map<?, ?>) o).get("freightAmount"));
        }
        List<Store.Coupon> usable = new ArrayList<>();
        for (User.UserCoupon held : user.coupons) {
            Store.Coupon coupon = usableCoupon(user, held.couponId);
            if (coupon == null) {
                continue;
            }
            boolean ok;
            if (coupon.type == 3) {
                ok = freight > 0;
            } else if (coupon.type == 2) {
                Double shopTotal = byShop.get(coupon.shopId);
                ok = shopTotal != null && shopTotal >= coupon.lowestOrderAmt;
            } else {
                ok = total >= coupon.lowestOrderAmt;
            }
            if (ok) {
                usable.add(coupon);
            }
        }
        usable.sort((a, b) -> Double.compare(b.amount, a.amount));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Coupon coupon : usable) {
            rows.add(Reply.obj(
                    "code", coupon.id,
                    "type", coupon.type,
                    "amount", coupon.amount,
                    "lowestOrderAmt", coupon.lowestOrderAmt,
                    "name", coupon.name,
                    "validEndTime", coupon.validEndTime,
                    "checked", false));
        }
        return Reply.ok(rows);
    }

    /**
     * {province, provinceName, city, cityName, county, countyName, detailAddress, linkman, mobile,
     * isSinglePurchase, couponCode?, couponList:[codes], itemList:[{note?, goodsId, quantity, productId,
     * shopId}]} → one unpaid order per shop, the coupons used up and those goods lines taken out of the
     * cart; data: {parentId}. Code 89 when some goods can no longer be had as asked.
     */
    Object submitOrder(Call call, User user) {
        if (!call.has("province")) {
            return Reply.fail(Reply.FAIL, "地址信息不能为空");
        }
        List<Object> items = call.list("itemList");
        List<ShopPart> parts = price(items, groupJoin(call));
        if (parts == null) {
            return Reply.fail(CART_CHANGED, "商品超出库存,请返回重新编辑购买数量");
        }
        applyCoupons(parts, user, call.str("couponCode"), codes(call.list("couponList")));

        String parentId = String.valueOf(nextParentId++);
        long now = System.currentTimeMillis();
        for (ShopPart part : parts) {
            User.Order order = new User.Order();
            order.orderId = String.valueOf(nextOrderId++);
            order.orderCode = "NZ" + order.orderId;
            order.parentId = parentId;
            order.status = User.Order.UNPAID;
            order.shopId = part.shopId;
            Store.Shop shop = store.shop(part.shopId);
            order.shopName = shop == null ? "" : shop.shopName;
            order.createTime = now;
            order.isSinglePurchase = call.str("isSinglePurchase");
            order.linkman = call.str("linkman");
            order.mobile = call.str("mobile");
            order.province = call.str("province");
            order.provinceName = call.str("provinceName");
            order.city = call.str("city");
            order.cityName = call.str("cityName");
            order.county = call.str("county");
            order.countyName = call.str("countyName");
            order.detailAddress = call.str("detailAddress");
            order.itemAmount = part.itemAmount;
            order.freightAmount = part.freightAmount;
            order.discountAmount = part.discountAmount;
            order.freightDiscountAmount = part.freightDiscountAmount;
            order.payAmount = part.payAmount();
            order.couponCode = part.couponCode;
            order.couponList.addAll(part.freightCoupons);
            for (Line line : part.lines) {
                if (line.note != null && !line.note.isEmpty()) {
                    order.note = line.note;
                }
                User.OrderItem item = new User.OrderItem();
                item.productId = line.good.productId;
                item.productName = line.good.productName;
                item.picUrl = line.good.picUrl();
                item.goodsId = line.sku.goodsId;
                item.sellAttributeGroup = attributeGroup(line.good, line.sku);
                item.price = line.price;
                item.quantity = line.quantity;
                order.items.add(item);
                User.CartLine cartLine = user.cartLine(line.sku.goodsId);
                if (cartLine != null) {
                    user.cart.remove(cartLine);
                }
            }
            user.orders.add(0, order);
        }
        for (ShopPart part : parts) {
            use(user, part.couponCode);
            for (String code : part.freightCoupons) {
                use(user, code);
            }
        }
        return Reply.ok(Reply.obj("parentId", parentId));
    }

    /**
     * {parentId | orderId | subOrderIdList, payType, sceneType} → data: the signed WeChat app-pay
     * parameters {appid, partnerid, prepayid, noncestr, timestamp, sign} for the unpaid orders named.
     * The orders stay unpaid until WeChat's pay notification ({@link #payNotify}).
     */
    Object orderPay(Call call, User user) {
        List<String> subOrderIds = codes(call.list("subOrderIdList"));
        List<User.Order> orders = new ArrayList<>();
        for (User.Order order : user.orders) {
            boolean named = call.has("orderId") ? order.orderId.equals(call.str("orderId"))
                    : call.has("parentId") ? call.str("parentId").equals(order.parentId)
                    : subOrderIds.contains(order.orderId);
            if (named && User.Order.UNPAID.equals(order.status)) {
                orders.add(order);
            }
        }
        if (orders.isEmpty()) {
            return Reply.fail("SYSTEM_ERROR", "订单不存在或已支付");
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        for (User.Order order : orders) {
            order.prepayId = prepayId;
        }
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", WX_APP_ID);
        pay.put("partnerid", WX_MCH_ID);
        pay.put("prepayid", prepayId);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : pay.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("key=").append(WX_KEY);
        pay.put("sign", md5(signed.toString()).toUpperCase());
        pay.remove("package");
        return Reply.ok(pay);
    }

    /**
     * WeChat's pay notification for a prepay id: the user's unpaid orders paid with it become paid.
     * Returns how many orders changed.
     */
    public static int payNotify(User user, String prepayId) {
        int n = 0;
        for (User.Order order : user.orders) {
            if (prepayId != null && prepayId.equals(order.prepayId) && User.Order.UNPAID.equals(order.status)) {
                order.status = User.Order.PAID;
                order.payTime = System.currentTimeMillis();
                n++;
            }
        }
        return n;
    }

    /** A goods line asked for, priced. */
    static class Line {
        Store.Good good;
        Store.Sku sku;
        int quantity;
        double price;
        String note;
    }

    /** One shop's part of an order with its totals. */
    static class ShopPart {
        String shopId;
        final List<Line> lines = new ArrayList<>();
        double itemAmount;
        double freightAmount;
        double discountAmount;
        double freightDiscountAmount;
        String couponCode;
        final List<String> freightCoupons = new ArrayList<>();

        double payAmount() {
            return round(itemAmount + freightAmount - discountAmount - freightDiscountAmount);
        }

        Map<String, Object> toJson(List<ShopPart> all) {
            double parentPay = 0;
            double parentDiscount = 0;
            for (ShopPart part : all) {
                parentPay += part.payAmount();
                parentDiscount += part.discountAmount;
            }
            Map<String, Map<String, Object>> products = new LinkedHashMap<>();
            int quantity = 0;
            for (Line line : lines) {
                quantity += line.quantity;
                Map<String, Object> product = products.computeIfAbsent(line.good.productId, id -> Reply.obj(
                        "productId", id,
                        "productName", line.good.productName,
                        "picUrl", line.good.picUrl(),
                        "quantity", 0,
                        "totalAmount", 0.0,
                        "goodsList", new ArrayList<Map<String, Object>>()));
                product.put("quantity", (Integer) product.get("quantity") + line.quantity);
                product.put("totalAmount", round((Double) product.get("totalAmount") + line.price * line.quantity));
                goodsList(product).add(Reply.obj(
                        "id", line.sku.goodsId,
                        "goodsId", line.sku.goodsId,
                        "quantity", line.quantity,
                        "price", line.price,
                        "sellAttributeGroup", attributeGroup(line.good, line.sku)));
            }
            return Reply.obj(
                    "shopId", shopId,
                    "shopName", shopName,
                    "quantity", quantity,
                    "styleQuantity", products.size(),
                    "itemAmount", round(itemAmount),
                    "freightAmount", freightAmount,
                    "freightDiscountAmount", round(freightDiscountAmount),
                    "discountAmount", round(discountAmount),
                    "payAmount", payAmount(),
                    "parentPayAmount", round(parentPay),
                    "parentDiscountAmount", round(parentDiscount),
                    "productList", new ArrayList<>(products.values()));
        }

        String shopName;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> goodsList(Map<String, Object> product) {
        return (List<Map<String, Object>>) product.get("goodsList");
    }

    /** isSinglePurchase "0" joins the goods' group buys; "1" or none buys them singly. */
    private static boolean groupJoin(Call call) {
        return "0".equals(call.str("isSinglePurchase"));
    }

    /**
     * Groups the lines asked for by shop and prices them (the step price follows the good's total
     * quantity in the order; a group join pays a running group's price) with the shop's freight; null
     * when a line can't be had as asked (a join of an ended group too).
     */
    private List<ShopPart> price(List<Object> items, boolean join) {
        List<Line> lines = new ArrayList<>();
        Map<String, Integer> perGood = new LinkedHashMap<>();
        for (Object o : items) {
            Map<?, ?> item = (Map<?, ?>) o;
            String goodsId = text(item.get("goodsId"));
            Store.Good good = store.goodOfSku(goodsId);
            Line line = new Line();
            line.good = good;
            line.sku = good == null ? null : good.sku(goodsId);
            line.quantity = (int) number(item.get("quantity"));
            line.note = text(item.get("note"));
            if (good == null || !good.onSale() || line.sku == null || line.quantity <= 0 || line.quantity > line.sku.stockCount
                    || join && good.groupBuy != null && good.groupBuy.ended(System.currentTimeMillis())) {
                return null;
            }
            perGood.merge(good.productId, line.quantity, Integer::sum);
            lines.add(line);
        }
        if (lines.isEmpty()) {
            return null;
        }
        Map<String, ShopPart> parts = new LinkedHashMap<>();
        for (Line line : lines) {
            line.price = join && line.good.groupBuy != null ? line.good.groupBuy.price
                    : line.good.unitPrice(line.sku, perGood.get(line.good.productId));
            ShopPart part = parts.computeIfAbsent(line.good.shopId, id -> {
                ShopPart p = new ShopPart();
                p.shopId = id;
                Store.Shop shop = store.shop(id);
                p.shopName = shop == null ? "" : shop.shopName;
                return p;
            });
            part.lines.add(line);
            part.itemAmount = round(part.itemAmount + line.price * line.quantity);
        }
        for (ShopPart part : parts.values()) {
            part.freightAmount = part.itemAmount >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
        }
        return new ArrayList<>(parts.values());
    }

    /**
     * The discount coupon (a platform coupon shared over the shops by their goods totals, or a shop
     * coupon on its shop) and the freight coupons (taken off the freight, shop by shop). Coupons the
     * user can't use on this order are passed over.
     */
    private void applyCoupons(List<ShopPart> parts, User user, String couponCode, List<String> freightCodes) {
        Store.Coupon coupon = couponCode.isEmpty() ? null : usableCoupon(user, couponCode);
        if (coupon != null && coupon.type != 3) {
            if (coupon.type == 2) {
                for (ShopPart part : parts) {
                    if (part.shopId.equals(coupon.shopId) && part.itemAmount >= coupon.lowestOrderAmt) {
                        part.discountAmount = Math.min(coupon.amount, part.itemAmount);
                        part.couponCode = coupon.id;
                    }
                }
            } else {
                double total = 0;
                for (ShopPart part : parts) {
                    total += part.itemAmount;
                }
                if (total >= coupon.lowestOrderAmt) {
                    double left = Math.min(coupon.amount, total);
                    for (int i = 0; i < parts.size(); i++) {
                        ShopPart part = parts.get(i);
                        double share = i == parts.size() - 1 ? left : round(Math.min(coupon.amount, total) * part.itemAmount / total);
                        part.discountAmount = round(share);
                        part.couponCode = coupon.id;
                        left = round(left - share);
                    }
                }
            }
        }
        for (String code : freightCodes) {
            Store.Coupon freight = usableCoupon(user, code);
            if (freight == null || freight.type != 3) {
                continue;
            }
            double left = freight.amount;
            for (ShopPart part : parts) {
                double cut = Math.min(left, part.freightAmount - part.freightDiscountAmount);
                if (cut > 0) {
                    part.freightDiscountAmount = round(part.freightDiscountAmount + cut);
                    part.freightCoupons.add(code);
                    left = round(left - cut);
                }
            }
        }
    }

    /** The coupon of that code if the user holds it unused and it is in its validity period. */
    private Store.Coupon usableCoupon(User user, String code) {
        long now = System.currentTimeMillis();
        for (User.UserCoupon held : user.coupons) {
            if (held.couponId.equals(code) && "unused".equals(held.status)) {
                Store.Coupon coupon = store.coupon(code);
                if (coupon != null && coupon.validBeginTime <= now && coupon.validEndTime >= now) {
                    return coupon;
                }
            }
        }
        return null;
    }

    private static void use(User user, String code) {
        if (code == null) {
            return;
        }
        for (Iterator<User.UserCoupon> it = user.coupons.iterator(); it.hasNext(); ) {
            User.UserCoupon held = it.next();
            if (held.couponId.equals(code) && "unused".equals(held.status)) {
                held.status = "used";
                return;
            }
        }
    }

    static String attributeGroup(Store.Good good, Store.Sku sku) {
        return good.mainAttribute + "：" + sku.mainValue + "；" + good.ordinaryAttribute + "：" + sku.ordinaryValue;
    }

    private static List<String> codes(List<Object> list) {
        List<String> codes = new ArrayList<>();
        for (Object o : list) {
            if (o != null && !o.toString().isEmpty()) {
                codes.add(o.toString());
            }
        }
        return codes;
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString().trim();
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(text(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
