// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** Categories, goods lists, search, picture search, similar goods, promotions' goods and favourites. */
public class CatalogApi {

    /**
     * The colours the goods' main attribute values name, as RGB. The picture search stands in for
     * an image-recognition service: it matches the photo's average colour against these.
     */
    private static final Map<String, int[]> COLOURS = new LinkedHashMap<>();
    /** Largest RGB distance between a photo and a goods colour that still counts as similar. */
    private static final double SIMILAR_COLOUR = 100;

    static {
        COLOURS.put("红色", new int[]{220, 40, 40});
        COLOURS.put("蓝色", new int[]{40, 80, 200});
        COLOURS.put("白色", new int[]{245, 245, 245});
        COLOURS.put("黑色", new int[]{20, 20, 20});
        COLOURS.put("粉色", new int[]{250, 170, 190});
        COLOURS.put("灰色", new int[]{128, 128, 128});
        COLOURS.put("卡其色", new int[]{195, 176, 145});
    }

    private final Store store;
    private ShopServer server;
    /** Uploaded pictures by the address uploadImage gave them: their average colour. */
    private final Map<String, int[]> uploads = new HashMap<>();

    public CatalogApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        this.server = server;
        server.route("listFrontCategory", this::listFrontCategory);
        server.route("mainSearchItem", this::mainSearchItem);
        server.route("categoryGoodList", this::mainSearchItem);
        server.route("searchHot", this::searchHot);
        server.userRoute("uploadImage", this::uploadImage);
        server.route("listRecommendedProduct", this::listRecommendedProduct);
        server.route("listActivityCategory", this::listActivityCategory);
        server.route("goodListActivity", this::goodListActivity);
        server.userRoute("getGoodDetailSaveFavrite", this::saveFavorite);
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

    /**
     * Filters (categoryId, orderMeetingId, marketId, shopId, productName/keyword, minPrice, maxPrice), itemSort, pageNum, pageSize → data: a page of goods.
     * Also categoryGoodList. For a logged-in caller each row says whether the good is among the favourites (collected).
     */
    Object mainSearchItem(Call call) {
        User user = server.getUsers().byToken(call.token());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Good good : search(call)) {
            Map<String, Object> row = goodRow(good);
            row.put("collected", user != null && user.favorites.contains(good.productId));
            rows.add(row);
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
                    || !name.isEmpty() && !good.productName.contains(name) && !categoryNamed(good.categoryId, name)
                    || minPrice >= 0 && good.minPrice() < minPrice
                    || maxPrice >= 0 && good.minPrice() > maxPrice) {
                continue;
            }
            found.add(good);
        }
        sort(found, call);
        return found;
    }

    /** True when the category or one above it has a name containing the keyword (searching "童鞋" finds the shoes in 童鞋). */
    private boolean categoryNamed(String categoryId, String name) {
        for (Store.Category c = store.category(categoryId); c != null; c = store.category(c.parentId)) {
            if (c.categoryName.contains(name)) {
                return true;
            }
        }
        return false;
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
                "itemName", good.productName,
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

    /** {parentId, level} → data: the hot search words, each {categoryName, redirectParams} ("categoryId=…" or ""). */
    Object searchHot(Call call) {
        return Reply.ok(store.hotWords);
    }

    /** Multipart "file" (a picture) → data: the address the picture is kept under, for listRecommendedProduct's picUrl. */
    Object uploadImage(Call call, User user) throws IOException {
        Call.Upload file = call.file("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail(Reply.FAIL, "请选择图片");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.bytes));
        if (image == null) {
            return Reply.fail(Reply.FAIL, "图片格式不支持");
        }
        String url = server.getUrl() + "/uploads/" + user.userId + "-" + (uploads.size() + 1) + ".jpg";
        uploads.put(url, averageColour(image));
        return Reply.ok(url, "上传成功");
    }

    private static int[] averageColour(BufferedImage image) {
        long r = 0, g = 0, b = 0;
        int n = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    /**
     * Similar goods. {picUrl, catalogId, countPage, pageNum, pageSize}: with a catalogId (a category, or a good
     * whose likes are wanted) the goods of that category come first, then the rest of its parent category,
     * best sellers first, leaving out the good itself (known by id or by its picture picUrl); without one,
     * picUrl must be an uploaded picture and the goods in a colour close to the picture's come, closest first.
     * Without countPage data is the plain list; with it, a page {list, pageNum, pageSize, total, pages}.
     */
    Object listRecommendedProduct(Call call) {
        String catalogId = call.str("catalogId");
        String picUrl = call.str("picUrl");
        List<Store.Good> found;
        if (!catalogId.isEmpty()) {
            found = similarInCategory(catalogId, picUrl);
        } else {
            int[] colour = uploads.get(picUrl);
            if (colour == null) {
                return Reply.fail(Reply.FAIL, "图片不存在，请重新上传");
            }
            found = similarInColour(colour);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Good good : found) {
            rows.add(goodRow(good));
        }
        if (!call.has("countPage")) {
            return Reply.ok(rows);
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 20)));
    }

    private List<Store.Good> similarInCategory(String catalogId, String picUrl) {
        Store.Good self = store.good(catalogId);
        String categoryId = self != null ? self.categoryId : catalogId;
        Store.Category category = store.category(categoryId);
        String parentId = category == null ? categoryId : category.parentId;
        List<Store.Good> same = new ArrayList<>();
        List<Store.Good> near = new ArrayList<>();
        for (Store.Good good : store.goods) {
            if (!good.onSale() || good == self || good.picUrls.contains(picUrl)) {
                continue;
            }
            if (store.inCategory(good.categoryId, categoryId)) {
                same.add(good);
            } else if (category != null && store.category(parentId) != null && store.inCategory(good.categoryId, parentId)) {
                near.add(good);
            }
        }
        Comparator<Store.Good> bestSellers = Comparator.comparingInt((Store.Good g) -> g.salesCount).reversed();
        same.sort(bestSellers);
        near.sort(bestSellers);
        same.addAll(near);
        return same;
    }

    private List<Store.Good> similarInColour(int[] colour) {
        Map<Store.Good, Double> distance = new HashMap<>();
        for (Store.Good good : store.goods) {
            if (!good.onSale()) {
                continue;
            }
            double best = Double.MAX_VALUE;
            for (Store.Sku sku : good.skus) {
                int[] c = COLOURS.get(sku.mainValue);
                if (c != null) {
                    best = Math.min(best, Math.sqrt(Math.pow(c[0] - colour[0], 2) + Math.pow(c[1] - colour[1], 2) + Math.pow(c[2] - colour[2], 2)));
                }
            }
            if (best <= SIMILAR_COLOUR) {
                distance.put(good, best);
            }
        }
        List<Store.Good> found = new ArrayList<>(distance.keySet());
        found.sort(Comparator.comparingDouble((Store.Good g) -> distance.get(g))
                .thenComparing(Comparator.comparingInt((Store.Good g) -> g.salesCount).reversed()));
        return found;
    }

    /** {orderMeetingId} → data: the categories of the promotion's goods on sale, each {categoryId, categoryName}, in the goods' order. */
    Object listActivityCategory(Call call) {
        Store.Activity activity = store.activity(call.str("orderMeetingId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (activity != null) {
            Set<String> seen = new LinkedHashSet<>();
            for (String productId : activity.productIds) {
                Store.Good good = store.good(productId);
                if (good != null && good.onSale() && seen.add(good.categoryId)) {
                    Store.Category category = store.category(good.categoryId);
                    rows.add(Reply.obj(
                            "categoryId", good.categoryId,
                            "categoryName", category == null ? "" : category.categoryName));
                }
            }
        }
        return Reply.ok(rows);
    }

    /** {orderMeetingId} → data: the promotion's {activityName, meetingDescribe, indexAdUrl}. */
    Object goodListActivity(Call call) {
        Store.Activity activity = store.activity(call.str("orderMeetingId"));
        if (activity == null) {
            return Reply.fail("97", "活动不存在");
        }
        return Reply.ok(Reply.obj(
                "id", activity.id,
                "activityName", activity.activityName,
                "meetingDescribe", activity.meetingDescribe,
                "indexAdUrl", activity.activityLogo));
    }

    /** {productId} → adds the good to the user's favourites (newest last; favoriteList lists newest first). */
    Object saveFavorite(Call call, User user) {
        String productId = call.str("productId");
        if (store.good(productId) == null) {
            return Reply.fail("97", "商品不存在");
        }
        if (!user.favorites.contains(productId)) {
            user.favorites.add(productId);
        }
        return Reply.ok(null, "收藏成功");
    }
}
