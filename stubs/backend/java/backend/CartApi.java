// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The user's cart ("进货车"). */
public class CartApi {

    private final Store store;

    public CartApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("getListCartItem", this::getListCartItem);
        server.userRoute("getCountCartItem", this::countCart);
        server.userRoute("getGoodDetailCountCartItem", this::countCart);
        server.userRoute("addCartItem", this::addCartItem);
    }

    /**
     * {productId, shopId, cartItemList: [{goodsId, quantity}], isSinglePurchase, sourceType} → adds the
     * pieces to the cart lines of those specs; refused when the good is off the shelf or a line would
     * pass its stock.
     */
    Object addCartItem(Call call, User user) {
        Store.Good good = store.good(call.str("productId"));
        if (good == null || !good.onSale()) {
            return Reply.fail("97", "商品已下架");
        }
        List<Object> items = call.list("cartItemList");
        if (items.isEmpty()) {
            return Reply.fail("97", "请选择颜色和尺码");
        }
        for (Object o : items) {
            Map<?, ?> item = (Map<?, ?>) o;
            Store.Sku sku = good.sku(String.valueOf(item.get("goodsId")));
            int quantity = (int) Double.parseDouble(String.valueOf(item.get("quantity")));
            User.CartLine line = sku == null ? null : user.cartLine(sku.goodsId);
            if (sku == null || quantity <= 0 || (line == null ? 0 : line.quantity) + quantity > sku.stockCount) {
                return Reply.fail("97", "库存不足");
            }
        }
        for (Object o : items) {
            Map<?, ?> item = (Map<?, ?>) o;
            String goodsId = String.valueOf(item.get("goodsId"));
            User.CartLine line = user.cartLine(goodsId);
            if (line == null) {
                line = new User.CartLine();
                line.goodsId = goodsId;
                line.productId = good.productId;
                user.cart.add(line);
            }
            line.quantity += (int) Double.parseDouble(String.valueOf(item.get("quantity")));
        }
        return Reply.ok(null, "已加入进货车");
    }

    /**
     * → data: {resultList: one entry per shop with its goods (cartItemList, each with its goods
     * lines in goodsList), invalidList: per shop, its goods no longer on sale or out of stock}.
     */
    Object getListCartItem(Call call, User user) {
        Map<String, List<User.CartLine>> valid = new LinkedHashMap<>();
        Map<String, List<User.CartLine>> invalid = new LinkedHashMap<>();
        for (User.CartLine line : user.cart) {
            Store.Good good = store.good(line.productId);
            if (good == null) {
                continue;
            }
            Map<String, List<User.CartLine>> target = good.onSale() && good.stockCount() > 0 ? valid : invalid;
            target.computeIfAbsent(good.productId, k -> new ArrayList<>()).add(line);
        }

        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        for (List<User.CartLine> lines : valid.values()) {
            Store.Good good = store.good(lines.get(0).productId);
            Store.Shop s = store.shop(good.shopId);
            Map<String, Object> shop = shops.computeIfAbsent(good.shopId, id -> Reply.obj(
                    "shopId", id,
                    "shopName", s == null ? "" : s.shopName,
                    "cartItemList", new ArrayList<Map<String, Object>>()));
            cartItems(shop).add(cartItem(good, lines));
        }
        // a shop is selected when all its goods are (the app's flags: 0 selected, 1 not selected)
        for (Map<String, Object> shop : shops.values()) {
            boolean all = true;
            for (Map<String, Object> item : cartItems(shop)) {
                all &= Integer.valueOf(0).equals(item.get("selected"));
            }
            shop.put("selected", all ? 0 : 1);
        }

        Map<String, Map<String, Object>> lostByShop = new LinkedHashMap<>();
        for (List<User.CartLine> lines : invalid.values()) {
            Store.Good good = store.good(lines.get(0).productId);
            Map<String, Object> shop = lostByShop.computeIfAbsent(good.shopId, id -> Reply.obj(
                    "shopId", id,
                    "cartItemList", new ArrayList<Map<String, Object>>()));
            cartItems(shop).add(cartItem(good, lines));
        }
        return Reply.ok(Reply.obj(
                "resultList", new ArrayList<>(shops.values()),
                "invalidList", new ArrayList<>(lostByShop.values())));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cartItems(Map<String, Object> shop) {
        return (List<Map<String, Object>>) shop.get("cartItemList");
    }

    /** One good in the cart with its goods lines; the step price is chosen by the good's total quantity. */
    private Map<String, Object> cartItem(Store.Good good, List<User.CartLine> lines) {
        int quantity = 0;
        boolean selected = true;
        for (User.CartLine line : lines) {
            quantity += line.quantity;
            selected &= line.selected;
        }
        double total = 0;
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (User.CartLine line : lines) {
            Store.Sku sku = good.sku(line.goodsId);
            if (sku == null) {
                continue;
            }
            double price = good.unitPrice(sku, quantity);
            total += price * line.quantity;
            goodsList.add(Reply.obj(
                    "goodsId", sku.goodsId,
                    "productId", good.productId,
                    "price", price,
                    "quantity", line.quantity,
                    "stockCount", sku.stockCount,
                    "selected", line.selected ? 0 : 1,
                    "mainSellAttriuteList", List.of(attribute(good.mainAttribute, sku.mainValue, good.valueId(true, sku.mainValue))),
                    "ordinarySellAttriuteList", List.of(attribute(good.ordinaryAttribute, sku.ordinaryValue, good.valueId(false, sku.ordinaryValue)))));
        }
        return Reply.obj(
                "productId", good.productId,
                "productName", good.productName,
                "picUrl", good.picUrl(),
                "shopId", good.shopId,
                "minOrderQuantity", good.minOrderQuantity,
                "stepPrice", good.stepPrice,
                "quantity", quantity,
                "totalAmount", Math.round(total * 100) / 100.0,
                "selected", selected ? 0 : 1,
                "goodsList", goodsList);
    }

    static Map<String, Object> attribute(String name, String value, String valueId) {
        return Reply.obj(
                "sellAttributeName", name,
                "sellAttributeValue", value,
                "sellAttributeValueId", valueId);
    }

    /** → data: {itemCount: goods in the cart, quantity: pieces in the cart}. */
    Object countCart(Call call, User user) {
        List<String> products = new ArrayList<>();
        int pieces = 0;
        for (User.CartLine line : user.cart) {
            Store.Good good = store.good(line.productId);
            if (good == null || !good.onSale()) {
                continue;
            }
            if (!products.contains(line.productId)) {
                products.add(line.productId);
            }
            pieces += line.quantity;
        }
        return Reply.ok(Reply.obj("itemCount", products.size(), "quantity", pieces));
    }
}
