// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's orders: lists by status, detail, parcels, cancel, confirm receipt, delete and refund
 * info. Orders are made by CheckoutApi.submitOrder and paid through WeChat's notification
 * (CheckoutApi.payNotify); the seller ships them ({@link #ship}).
 * <p>
 * The app's status codes: 1 to pay, 2 to ship, 41 shipped (to receive), 5 received, 6 finished,
 * 9 cancelled, 91 closed after a full refund. A deleted order is listed nowhere.
 */
public class OrderApi {

    /** Unshipped goods of a paid order may be refunded once they have waited this long. */
    static final long LINING_DAYS_MS = 7L * 24 * 3600 * 1000;

    /** A parcel the seller sent for an order. */
    public static class Parcel {
        public String logisticsCompanyCode;
        public String logisticsCompanyName;
        public String logisticsNo;
        public String packageWeight;
        public double freightAmount;
        public long sendTime;
    }

    private final Store store;

    public OrderApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("getCountOrder", this::getCountOrder);
        server.userRoute("getListOrder", this::getListOrder);
        server.userRoute("getCloseOrder", this::getCloseOrder);
        server.userRoute("getReceiveOrder", this::getReceiveOrder);
        server.userRoute("getDeleteOrder", this::getDeleteOrder);
        server.userRoute("getOrderDetail", this::getOrderDetail);
        server.userRoute("getListLogisticsl", this::getListLogisticsl);
        server.userRoute("getOrderRefundInfo", this::getOrderRefundInfo);
    }

    /** → data: {waitPayNum, waitSendNum, waitReceiveNum, refundNum}. */
    Object getCountOrder(Call call, User user) {
        AfterSaleApi.expire(user);
        int refunding = 0;
        for (User.Order order : user.orders) {
            if (order.refunding) {
                refunding++;
            }
        }
        return Reply.ok(Reply.obj(
                "waitPayNum", user.countOrders(User.Order.UNPAID),
                "waitSendNum", user.countOrders(User.Order.PAID),
                "waitReceiveNum", user.countOrders(User.Order.SHIPPED),
                "refundNum", refunding));
    }

    /**
     * {orderStatus ("" all) | listStatus:[codes], parentId?, pageNum, pageSize} → data: a page of
     * orders, newest first, each with its goods (itemList) and counts.
     */
    Object getListOrder(Call call, User user) {
        AfterSaleApi.expire(user);
        List<Object> statuses = new ArrayList<>(call.list("listStatus"));
        if (call.has("orderStatus")) {
            statuses.add(call.str("orderStatus"));
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User.Order order : user.orders) {
            String code = appStatus(order);
            if (code == null) {
                continue;
            }
            if (!statuses.isEmpty() && !statuses.contains(code)) {
                continue;
            }
            if (call.has("parentId") && !call.str("parentId").equals(order.parentId)) {
                continue;
            }
            rows.add(row(user, order, now));
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 10)));
    }

    /**
     * {orderId} cancels that unpaid order; {parentId} without an orderId cancels every unpaid order
     * of that submission (a merged order is cancelled as a whole).
     */
    Object getCloseOrder(Call call, User user) {
        List<User.Order> orders = new ArrayList<>();
        for (User.Order order : user.orders) {
            boolean named = call.has("orderId") ? order.orderId.equals(call.str("orderId"))
                    : call.has("parentId") && call.str("parentId").equals(order.parentId);
            if (named && User.Order.UNPAID.equals(order.status)) {
                orders.add(order);
            }
        }
        if (orders.isEmpty()) {
            return Reply.fail(Reply.FAIL, "订单不存在或已不能取消");
        }
        long now = System.currentTimeMillis();
        for (User.Order order : orders) {
            order.status = User.Order.CANCELLED;
            order.finishTime = now;
        }
        return Reply.ok(null, "取消订单成功");
    }

    /** {orderId} → a shipped order with no open after-sales case is received and finished. */
    Object getReceiveOrder(Call call, User user) {
        AfterSaleApi.expire(user);
        User.Order order = order(user, call.str("orderId"));
        if (order == null || !User.Order.SHIPPED.equals(order.status)) {
            return Reply.fail(Reply.FAIL, "订单当前状态不能确认收货");
        }
        if (order.refunding) {
            return Reply.fail(Reply.FAIL, "订单有售后处理中，暂不能确认收货");
        }
        long now = System.currentTimeMillis();
        order.status = User.Order.FINISHED;
        order.receiveTime = now;
        order.finishTime = now;
        return Reply.ok(null, "确认收货成功");
    }

    /** {orderId} → a cancelled or closed order is deleted (listed nowhere after). */
    Object getDeleteOrder(Call call, User user) {
        User.Order order = order(user, call.str("orderId"));
        if (order == null || !User.Order.CANCELLED.equals(order.status)) {
            return Reply.fail(Reply.FAIL, "只能删除已取消或已关闭的订单");
        }
        order.status = User.Order.DELETED;
        return Reply.ok(null, "删除订单成功");
    }

    /**
     * {orderId} → data: the order with its address, amounts, times and goods; each goods line has
     * its counts (lining, sent, in after-sales) and, for the overdue refund, canAfterQuantity.
     */
    Object getOrderDetail(Call call, User user) {
        AfterSaleApi.expire(user);
        User.Order order = order(user, call.str("orderId"));
        if (order == null || appStatus(order) == null) {
            return Reply.fail(Reply.FAIL, "订单不存在");
        }
        long now = System.currentTimeMillis();
        boolean applyPayBack = applyPayBack(user, order, now);
        Map<String, Map<String, Object>> products = new LinkedHashMap<>();
        for (User.OrderItem item : order.items) {
            int after = AfterSaleApi.afterQuantity(user, order, item.goodsId, false);
            int refunded = AfterSaleApi.afterQuantity(user, order, item.goodsId, true);
            boolean shipped = order.sendTime > 0;
            int lining = shipped ? 0 : item.quantity - after;
            int canAfter = applyPayBack ? lining : 0;
            String refundStatus = refunded > 0 ? "1" : after > 0 ? "0" : null;
            Map<String, Object> product = products.get(item.productId);
            if (product == null) {
                product = Reply.obj(
                        "productId", item.productId,
                        "productName", item.productName,
                        "picUrl", item.picUrl,
                        "quantity", 0,
                        "payAmount", 0.0,
                        "selectQuantity", 0,
                        "selectAmount", 0.0,
                        "goodsList", new ArrayList<Map<String, Object>>());
                products.put(item.productId, product);
            }
            product.put("quantity", (Integer) product.get("quantity") + item.quantity);
            product.put("payAmount", CheckoutApi.round((Double) product.get("payAmount") + item.price * item.quantity));
            product.put("selectQuantity", (Integer) product.get("selectQuantity") + canAfter);
            product.put("selectAmount", CheckoutApi.round((Double) product.get("selectAmount") + item.price * canAfter));
            goodsList(product).add(Reply.obj(
                    "id", item.goodsId,
                    "sellAttributeGroup", item.sellAttributeGroup,
                    "price", item.price,
                    "quantity", item.quantity,
                    "waitSendQuantity", 0,
                    "liningQuantity", lining,
                    "sendQuantity", shipped ? item.quantity - after : 0,
                    "lackQuantity", 0,
                    "afterQuantity", after,
                    "refundStatus", refundStatus,
                    "canAfterQuantity", canAfter,
                    "selectQuantity", canAfter,
                    "selectAmount", CheckoutApi.round(item.price * canAfter)));
        }
        Map<String, Object> data = Reply.obj(
                "orderId", order.orderId,
                "orderCode", order.orderCode,
                "parentId", order.parentId,
                "orderStatus", appStatus(order),
                "orderStatusName", statusName(order),
                "currentOperation", currentOperation(order),
                "orderType", "1",
                "isGroupOrder", 0,
                "applyPayBack", applyPayBack,
                "shopName", order.shopName,
                "linkman", order.linkman,
                "mobile", order.mobile,
                "provinceName", order.provinceName,
                "cityName", order.cityName,
                "countyName", order.countyName,
                "detailAddress", order.detailAddress,
                "note", order.note,
                "itemAmount", order.itemAmount,
                "freightAmount", order.freightAmount,
                "discountAmount", order.discountAmount,
                "freightDiscountAmount", order.freightDiscountAmount,
                "refundedAmount", AfterSaleApi.refundedAmount(user, order),
                "payAmount", order.payAmount,
                "createTime", order.createTime,
                "payTime", order.payTime,
                "sendTime", order.sendTime,
                "receiveTime", order.receiveTime,
                "finishTime", User.Order.FINISHED.equals(order.status) ? order.finishTime : 0L,
                "groupEndTime", 0L,
                "productList", new ArrayList<>(products.values()));
        return Reply.ok(data);
    }

    /** {orderCode} → data: the parcels sent for that order. */
    Object getListLogisticsl(Call call, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User.Order order : user.orders) {
            if (order.orderCode.equals(call.str("orderCode"))) {
                for (Parcel parcel : order.parcels) {
                    rows.add(Reply.obj(
                            "orderCode", order.orderCode,
                            "logisticsCompanyName", parcel.logisticsCompanyName,
                            "logisticsCode", parcel.logisticsNo,
                            "packageWeight", parcel.packageWeight,
                            "freightAmount", String.valueOf(parcel.freightAmount),
                            "sendTime", parcel.sendTime));
                }
            }
        }
        return Reply.ok(rows);
    }

    /**
     * {orderId} → data: what has been refunded on the order: {refundTotalAmount, itemRefundAmount,
     * freightRefundAmount, itemRefundNum, items:[{itemId, itemName, picUrl, refundAmount, refundNum,
     * skus:[{sellAttributeGroup, price, quantity}]}]}.
     */
    Object getOrderRefundInfo(Call call, User user) {
        User.Order order = order(user, call.str("orderId"));
        if (order == null) {
            return Reply.fail(Reply.FAIL, "订单不存在");
        }
        double itemAmount = 0;
        double freightAmount = 0;
        int itemNum = 0;
        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        for (AfterSaleApi.AfterSale sale : user.afterSales) {
            if (!sale.orderId.equals(order.orderId) || !AfterSaleApi.REFUNDED.equals(sale.status)) {
                continue;
            }
            if (sale.freight) {
                freightAmount += sale.amount;
                continue;
            }
            for (AfterSaleApi.SaleItem line : sale.items) {
                itemAmount += line.price * line.quantity;
                itemNum += line.quantity;
                Map<String, Object> item = items.get(line.productId);
                if (item == null) {
                    item = Reply.obj(
                            "itemId", line.productId,
                            "itemName", line.productName,
                            "picUrl", line.picUrl,
                            "refundAmount", 0.0,
                            "refundNum", 0,
                            "skus", new ArrayList<Map<String, Object>>());
                    items.put(line.productId, item);
                }
                item.put("refundAmount", CheckoutApi.round((Double) item.get("refundAmount") + line.price * line.quantity));
                item.put("refundNum", (Integer) item.get("refundNum") + line.quantity);
                skus(item).add(Reply.obj(
                        "sellAttributeGroup", line.sellAttributeGroup,
                        "price", line.price,
                        "quantity", line.quantity));
            }
        }
        return Reply.ok(Reply.obj(
                "refundTotalAmount", CheckoutApi.round(itemAmount + freightAmount),
                "itemRefundAmount", CheckoutApi.round(itemAmount),
                "freightRefundAmount", CheckoutApi.round(freightAmount),
                "itemRefundNum", itemNum,
                "items", new ArrayList<>(items.values())));
    }

    /**
     * The seller ships a paid order as one parcel: it becomes shipped (to receive). Returns false
     * when the order isn't paid or the company is unknown.
     */
    public static boolean ship(Store store, User user, String orderId, String companyCode, String logisticsNo) {
        User.Order order = order(user, orderId);
        Store.LogisticsCompany company = null;
        for (Store.LogisticsCompany c : store.logisticsCompanies) {
            if (c.code.equals(companyCode)) {
                company = c;
            }
        }
        if (order == null || company == null || !User.Order.PAID.equals(order.status)) {
            return false;
        }
        Parcel parcel = new Parcel();
        parcel.logisticsCompanyCode = company.code;
        parcel.logisticsCompanyName = company.name;
        parcel.logisticsNo = logisticsNo;
        parcel.packageWeight = String.valueOf(order.quantity() * 0.5);
        parcel.freightAmount = order.freightAmount;
        parcel.sendTime = System.currentTimeMillis();
        order.parcels.add(parcel);
        order.status = User.Order.SHIPPED;
        order.sendTime = parcel.sendTime;
        return true;
    }

    static User.Order order(User user, String orderId) {
        for (User.Order order : user.orders) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** The app's status code of an order; null for a deleted one. */
    static String appStatus(User.Order order) {
        switch (order.status) {
            case User.Order.UNPAID:
                return "1";
            case User.Order.PAID:
                return "2";
            case User.Order.SHIPPED:
                return "41";
            case User.Order.RECEIVED:
                return "5";
            case User.Order.FINISHED:
                return "6";
            case User.Order.CANCELLED:
                return "refund".equals(order.closeReason) ? "91" : "9";
            default:
                return null;
        }
    }

    static String statusName(User.Order order) {
        switch (appStatus(order)) {
            case "1":
                return "待付款";
            case "2":
                return "待发货";
            case "41":
                return "待收货";
            case "5":
                return "已收货";
            case "6":
                return "已完成";
            case "9":
                return "已取消";
            default:
                return "已关闭";
        }
    }

    /** What the order is waiting for or what last happened to it. */
    static String currentOperation(User.Order order) {
        if (User.Order.SHIPPED.equals(order.status)) {
            return order.refunding ? "售后处理中" : "已发货";
        }
        if (User.Order.PAID.equals(order.status) && order.refunding) {
            return "售后处理中";
        }
        return statusName(order);
    }

    /** Paid, unshipped goods that have waited over 7 days may be refunded (排单超7天). */
    static boolean applyPayBack(User user, User.Order order, long now) {
        if (!User.Order.PAID.equals(order.status) || now - order.payTime <= LINING_DAYS_MS) {
            return false;
        }
        for (User.OrderItem item : order.items) {
            if (item.quantity > AfterSaleApi.afterQuantity(user, order, item.goodsId, false)) {
                return true;
            }
        }
        return false;
    }

    /** One row of the order lists (the app's ListBean and UserCenterOrderData row). */
    private Map<String, Object> row(User user, User.Order order, long now) {
        int siblings = 0;
        for (User.Order o : user.orders) {
            if (order.parentId != null && order.parentId.equals(o.parentId)) {
                siblings++;
            }
        }
        List<Map<String, Object>> itemList = new ArrayList<>();
        Map<String, Map<String, Object>> byProduct = new LinkedHashMap<>();
        int after = 0;
        for (User.OrderItem item : order.items) {
            after += AfterSaleApi.afterQuantity(user, order, item.goodsId, false);
            Map<String, Object> product = byProduct.get(item.productId);
            if (product == null) {
                product = Reply.obj(
                        "productId", item.productId,
                        "productName", item.productName,
                        "picUrl", item.picUrl,
                        "quantity", 0,
                        "totalAmount", 0.0,
                        "payAmount", 0.0);
                byProduct.put(item.productId, product);
                itemList.add(product);
            }
            product.put("quantity", (Integer) product.get("quantity") + item.quantity);
            product.put("totalAmount", CheckoutApi.round((Double) product.get("totalAmount") + item.price * item.quantity));
            product.put("payAmount", product.get("totalAmount"));
        }
        boolean shipped = order.sendTime > 0;
        int quantity = order.quantity();
        Map<String, Object> row = Reply.obj(
                "orderId", order.orderId,
                "parentId", order.parentId,
                "orderCode", order.orderCode,
                "shopId", order.shopId,
                "shopName", order.shopName,
                "orderStatus", appStatus(order),
                "orderStatusName", statusName(order),
                "currentOperation", currentOperation(order),
                "orderType", 1,
                "isGroupOrder", 0,
                "groupShoppingStatus", 0,
                "isReturnCart", 0,
                "isMergePay", siblings > 1 ? 1 : 0,
                "frozenStatus", order.refunding ? 1 : 0,
                "styleQuantity", byProduct.size(),
                "quantity", quantity,
                "payAmount", order.payAmount,
                "discountAmount", order.discountAmount,
                "freightAmount", String.valueOf(order.freightAmount),
                "freightDiscountAmount", String.valueOf(order.freightDiscountAmount),
                "createTime", order.createTime,
                "sendQuantity", shipped ? quantity - after : 0,
                "liningQuantity", User.Order.PAID.equals(order.status) ? quantity - after : 0,
                "lackQuantity", 0,
                "afterQuantity", after,
                "applyPayBack", applyPayBack(user, order, now),
                "sendTimeout", order.payTime > 0 ? order.payTime + LINING_DAYS_MS : 0L,
                "itemList", itemList,
                "productList", itemList);
        // refunds so far: left out when there are none (the app tests these texts against "0")
        AfterSaleApi.putRefunds(user, order, row);
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> goodsList(Map<String, Object> product) {
        return (List<Map<String, Object>>) product.get("goodsList");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skus(Map<String, Object> item) {
        return (List<Map<String, Object>>) item.get("skus");
    }
}
