// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One good's detail page: the good, its specs and stock, group buy, coupons, favourite state and footprint. */
public class GoodsApi {

    private final Store store;

    public GoodsApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.route("getGoodDetail", this::getGoodDetail);
        server.userRoute("checkIsCollect", this::checkIsCollect);
        server.userRoute("getGoodDetailDeleteFavorite", this::deleteFavorite);
        server.route("getListCouponByItem", this::getListCouponByItem);
        server.userRoute("receiveCoupon", this::receiveCoupon);
        server.userRoute("saveFootPrint", this::saveFootPrint);
        server.userRoute("getGoodDetailCart", this::getGoodDetailCart);
        server.route("getItemGroupInfo", this::getItemGroupInfo);
        server.userRoute("getGroupItemDetail", this::getGroupItemDetail);
    }

    /**
     * {productId} → data: {product, productDetail (HTML), commissionRate, groupImages,
     * productAttributeValueList, sellAttributeList (colours, then sizes), goodsList (stock per spec)}.
     */
    Object getGoodDetail(Call call) {
        Store.Good good = store.good(call.str("productId"));
        if (good == null) {
            return Reply.fail("97", "商品不存在");
        }
        Store.Category category = store.category(good.categoryId);
        Map<String, Object> product = Reply.obj(
                "id", good.productId,
                "productName", good.productName,
                "shopId", good.shopId,
                "brandName", good.brandName,
                "styleCode", good.styleCode,
                "categoryId", good.categoryId,
                "categoryName", category == null ? null : category.categoryName,
                "productStatus", good.onSale() ? "1" : "0",
                "itemFreightDescription", good.itemFreightDescription,
                "videoUrl", good.videoUrl,
                "isGroupItem", good.groupBuy != null ? 1 : 0,
                "isFutures", good.isFutures,
                "minOrderQuantity", good.minOrderQuantity,
                "salesCount", good.salesCount,
                "minPrice", good.minPrice(),
                "maxPrice", good.maxPrice(),
                "oldPrice", good.oldPrice,
                "stepPrice", good.stepPrice);
        List<Map<String, Object>> attributes = new ArrayList<>();
        for (Store.Attribute a : good.attributes) {
            attributes.add(Reply.obj(
                    "productAttributeName", a.name,
                    "productAttributeValue", a.value,
                    "productAttributeValueText", a.value));
        }
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (Store.Sku sku : good.skus) {
            goodsList.add(Reply.obj("goodsId", sku.goodsId, "stockCount", sku.stockCount));
        }
        return Reply.ok(Reply.obj(
                "product", product,
                "productDetail", good.productDetail,
                "commissionRate", good.commissionRate,
                "groupImages", good.picUrls,
                "productAttributeValueList", attributes,
                "sellAttributeList", sellAttributes(good),
                "goodsList", goodsList));
    }

    /** The good's colour values, then its size values, each list in spec order without repeats. */
    private List<Map<String, Object>> sellAttributes(Store.Good good) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (boolean main : new boolean[]{true, false}) {
            List<String> seen = new ArrayList<>();
            List<Map<String, Object>> values = new ArrayList<>();
            for (Store.Sku sku : good.skus) {
                String value = main ? sku.mainValue : sku.ordinaryValue;
                if (!seen.contains(value)) {
                    seen.add(value);
                    values.add(Reply.obj(
                            "id", good.valueId(main, value),
                            "sellAttributeValue", value,
                            "sellAttributeValueText", value));
                }
            }
            list.add(Reply.obj(
                    "sellAttributeName", main ? good.mainAttribute : good.ordinaryAttribute,
                    "sellAttributeValueList", values));
        }
        return list;
    }

    /** {productId} → data: true when the good is among the user's favourites. */
    Object checkIsCollect(Call call, User user) {
        return Reply.ok(user.favorites.contains(call.str("productId")));
    }

    /** {productIds: [id]} → takes the goods out of the favourites. */
    Object deleteFavorite(Call call, User user) {
        for (Object id : call.list("productIds")) {
            user.favorites.remove(id.toString());
        }
        return Reply.ok(null, "取消收藏成功");
    }

    /** {itemId, pageNum, pageSize} → data: a page of the coupons one can claim for this good (the platform's and its shop's, still valid). */
    Object getListCouponByItem(Call call) {
        Store.Good good = store.good(call.str("itemId"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (good != null) {
            for (Store.Coupon c : store.coupons) {
                if (!c.newMember && c.validEndTime >= now && (c.universal == 1 || good.shopId.equals(c.shopId))) {
                    rows.add(Reply.obj(
                            "id", c.id,
                            "name", c.name,
                            "type", c.type,
                            "universal", c.universal,
                            "amount", c.amount,
                            "lowestOrderAmt", c.lowestOrderAmt,
                            "validBeginTime", c.validBeginTime,
                            "validEndTime", c.validEndTime));
                }
            }
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 20)));
    }

    /** {couponIds: [id], activityId} → the user gets each coupon once; a coupon already held is refused. */
    Object receiveCoupon(Call call, User user) {
        List<Object> ids = call.list("couponIds");
        for (Object id : ids) {
            Store.Coupon coupon = store.coupon(id.toString());
            if (coupon == null || coupon.validEndTime < System.currentTimeMillis()) {
                return Reply.fail("97", "优惠券已失效");
            }
            for (User.UserCoupon held : user.coupons) {
                if (held.couponId.equals(coupon.id)) {
                    return Reply.fail(Reply.FAIL, "该券你已领满了");
                }
            }
        }
        for (Object id : ids) {
            User.UserCoupon held = new User.UserCoupon();
            held.couponId = id.toString();
            held.receivedAt = System.currentTimeMillis();
            user.coupons.add(held);
        }
        return Reply.ok(null, "领取成功");
    }

    /** {itemId} → records that the user viewed the good now (one footprint per good, the latest view). */
    Object saveFootPrint(Call call, User user) {
        String productId = call.str("itemId");
        if (store.good(productId) == null) {
            return Reply.fail("97", "商品不存在");
        }
        User.Footprint print = null;
        for (User.Footprint f : user.footprints) {
            if (f.productId.equals(productId)) {
                print = f;
            }
        }
        if (print == null) {
            print = new User.Footprint();
            print.productId = productId;
            user.footprints.add(print);
        }
        print.viewedAt = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /** {productId, shopId} → data: the good's specs with price and stock, and how many of each the user has in the cart. */
    Object getGoodDetailCart(Call call, User user) {
        Store.Good good = store.good(call.str("productId"));
        if (good == null || !good.onSale()) {
            return Reply.fail("97", "商品已下架");
        }
        return Reply.ok(specs(good, user, false));
    }

    /** {itemId} → data: the group buy of the good: group stock (none once ended), pieces needed and joined, end, group and normal price. */
    Object getItemGroupInfo(Call call) {
        Store.Good good = store.good(call.str("itemId"));
        if (good == null || good.groupBuy == null) {
            return Reply.fail("97", "该商品没有拼团");
        }
        Store.GroupBuy group = good.groupBuy;
        return Reply.ok(Reply.obj(
                "stockCount", group.ended(System.currentTimeMillis()) || !good.onSale() ? 0 : good.stockCount(),
                "groupQuantity", group.groupQuantity,
                "actualQuantity", group.actualQuantity,
                "endTime", group.endTime,
                "minPrice", group.price,
                "maxPrice", good.maxPrice()));
    }

    /** {itemId, isSinglePurchase} → data: the specs of a running group buy at the group price; an ended one is refused. */
    Object getGroupItemDetail(Call call, User user) {
        Store.Good good = store.good(call.str("itemId"));
        if (good == null || good.groupBuy == null || !good.onSale()) {
            return Reply.fail("97", "该商品没有拼团");
        }
        if (good.groupBuy.ended(System.currentTimeMillis())) {
            return Reply.fail("97", "拼团已结束");
        }
        return Reply.ok(specs(good, user, true));
    }

    /** The good's specs as the add-to-cart and group pop-ups read them; group prices everything at the group price, without tiers. */
    private Map<String, Object> specs(Store.Good good, User user, boolean group) {
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (Store.Sku sku : good.skus) {
            User.CartLine line = user.cartLine(sku.goodsId);
            goodsList.add(Reply.obj(
                    "goodsId", sku.goodsId,
                    "stockCount", sku.stockCount,
                    "quantity", line == null ? 0 : line.quantity,
                    "price", group ? good.groupBuy.price : sku.price,
                    "mainSellAttriuteList", List.of(CartApi.attribute(good.mainAttribute, sku.mainValue, good.valueId(true, sku.mainValue))),
                    "ordinarySellAttriuteList", List.of(CartApi.attribute(good.ordinaryAttribute, sku.ordinaryValue, good.valueId(false, sku.ordinaryValue)))));
        }
        return Reply.obj(
                "productId", good.productId,
                "productName", good.productName,
                "shopId", good.shopId,
                "picUrl", good.picUrl(),
                "minPrice", group ? good.groupBuy.price : good.minPrice(),
                "maxPrice", group ? good.groupBuy.price : good.maxPrice(),
                "minOrderQuantity", good.minOrderQuantity,
                "stepPrice", group ? new ArrayList<>() : good.stepPrice,
                "sellAttributeList", sellAttributes(good),
                "goodsList", goodsList);
    }
}
