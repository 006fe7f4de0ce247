// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Categories and goods lists. */
public class CatalogApi {

    private final Store store;

    public CatalogApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.route("listFrontCategory", this::listFrontCategory);
        server.route("mainSearchItem", this::mainSearchItem);
    }

    /** {parentId, level} → data: the categories under parentId, each with its sonCategoryList. */
    Object listFrontCategory(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Category category : store.children(call.str("parentId"))) {
            List<Map<String, Object>> sons = new ArrayList<>();
            for (Store.Category son : store.children(category.id)) {
                sons.add(categoryRow(son));
            }
            Map<String, Object> row = categoryRow(category);
            row.put("sonCategoryList", sons);
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    private Map<String, Object> categoryRow(Store.Category category) {
        return Reply.obj(
                "id", category.id,
                "parentId", category.parentId,
                "categoryName", category.categoryName,
                "logoUrl", category.logoUrl,
                "redirectParams", "categoryId=" + category.id);
    }

    /** Filters (categoryId, orderMeetingId, marketId, shopId, productName/keyword, minPrice, maxPrice), itemSort, pageNum, pageSize → data: a page of goods. */
    Object mainSearchItem(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Good good : search(call)) {
            rows.add(goodRow(good));
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 20)));
    }

    /** The goods on sale that pass the call's filters, in the order its itemSort asks for. */
    List<Store.Good> search(Call call) {
        String categoryId = call.str("categoryId");
        String meetingId = call.str("orderMeetingId");
        String marketId = call.str("marketId");
        String shopId = call.str("shopId");
        String name = call.has("productName") ? call.str("productName") : call.str("keyword");
        double minPrice = call.number("minPrice", -1);
        double maxPrice = call.number("maxPrice", -1);
        Store.Activity meeting = meetingId.isEmpty() ? null : store.activity(meetingId);

        List<Store.Good> found = new ArrayList<>();
        for (Store.Good good : store.goods) {
            Store.Shop shop = store.shop(good.shopId);
            if (!good.onSale()
                    || !categoryId.isEmpty() && !store.inCategory(good.categoryId, categoryId)
                    || !meetingId.isEmpty() && (meeting == null || !meeting.productIds.contains(good.productId))
                    || !marketId.isEmpty() && (shop == null || !marketId.equals(shop.marketId))
                    || !shopId.isEmpty() && !shopId.equals(good.shopId)
                    || !name.isEmpty() && !good.productName.contains(name)
                    || minPrice >= 0 && good.minPrice() < minPrice
                    || maxPrice >= 0 && good.minPrice() > maxPrice) {
                continue;
            }
            found.add(good);
        }
        sort(found, call);
        return found;
    }

    /** itemSort: [{name: "itemDTO.salesCount" or "minPrice", value: "ASC" or "DESC"}]. */
    @SuppressWarnings("unchecked")
    private void sort(List<Store.Good> goods, Call call) {
        for (Object o : call.list("itemSort")) {
            if (!(o instanceof Map)) {
                continue;
            }
            Map<String, Object> sort = (Map<String, Object>) o;
            String name = String.valueOf(sort.get("name"));
            Comparator<Store.Good> order;
            if (name.endsWith("salesCount")) {
                order = Comparator.comparingInt(g -> g.salesCount);
            } else if (name.endsWith("minPrice") || name.endsWith("price")) {
                order = Comparator.comparingDouble(Store.Good::minPrice);
            } else {
                continue;
            }
            goods.sort("DESC".equalsIgnoreCase(String.valueOf(sort.get("value"))) ? order.reversed() : order);
            return;
        }
    }

    /** One good as the goods lists show it. */
    Map<String, Object> goodRow(Store.Good good) {
        Store.Shop shop = store.shop(good.shopId);
        return Reply.obj(
                "productId", good.productId,
                "itemId", good.productId,
                "itemtName", good.productName,
                "productName", good.productName,
                "picUrl", good.picUrl(),
                "minPrice", good.minPrice(),
                "maxPrice", good.maxPrice(),
                "oldPrice", good.oldPrice,
                "categoryId", good.categoryId,
                "shopId", good.shopId,
                "shopName", shop == null ? null : shop.shopName,
                "salesCount", good.salesCount,
                "minOrderQuantity", good.minOrderQuantity);
    }
}
