// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * After-sales cases and freight refunds. The buyer opens a refund case on overdue goods
 * (addOverTimeRefund), may cancel an open case, and ships returned goods back within 24 hours of a
 * return case being opened (customer service opens those: {@link #openReturn}). The platform then
 * reviews ({@link #approve}) and pays ({@link #refund}); a refund of a whole unshipped order also
 * refunds its freight and closes the order.
 */
public class AfterSaleApi {

    public static final String WAIT_BUYER_SEND = "等待买家发货";
    public static final String WAIT_RECEIVE = "等待收货入库";
    public static final String WAIT_REVIEW = "等待平台审核";
    public static final String WAIT_REFUND = "等待退款";
    public static final String REFUNDED = "已退款";
    public static final String CLOSED = "已关闭";

    /** The buyer has this long from the opening of a return case to send the goods back. */
    static final long SEND_BACK_MS = 24L * 3600 * 1000;

    /** One goods line of a case. */
    public static class SaleItem {
        public String goodsId;
        public String productId;
        public String productName;
        public String picUrl;
        public String sellAttributeGroup;
        public double price;
        public int quantity;
    }

    /** A case: a goods refund ("仅退款"), a return ("退货退款") or a freight refund (freight). */
    public static class AfterSale {
        public String id;
        public String afterSalesNo;
        public String orderId;
        public String orderCode;
        public String shopName;
        public String typeName;
        public boolean freight;
        public String status;
        public String memo;
        public double amount;
        public long createTime;
        public long finishTime;
        public final List<SaleItem> items = new ArrayList<>();
        /** Where a return goes, and the parcel the buyer sent it in. */
        public String returnLinkMan;
        public String returnLinkPhone;
        public String returnAddress;
        public String logisticsCompanyNo;
        public String logisticsCompanyName;
        public String logisticsNo;
        public long logisticsTime;

        public int quantity() {
            int n = 0;
            for (SaleItem item : items) {
                n += item.quantity;
            }
            return n;
        }

        boolean open() {
            return !REFUNDED.equals(status) && !CLOSED.equals(status);
        }
    }

    private static long nextId = 5000001;

    private final Store store;

    public AfterSaleApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("listAfterSaleOrder", this::listAfterSaleOrder);
        server.userRoute("listFreightOrder", this::listFreightOrder);
        server.userRoute("getAfterSaleDetail", this::getAfterSaleDetail);
        server.userRoute("getRefundFreightDetail", this::getRefundFreightDetail);
        server.userRoute("trackLogisticsDetail", this::trackLogisticsDetail);
        server.userRoute("cancelAfterSaleOrder", this::cancelAfterSaleOrder);
        server.route("listLogisticCompanies", this::listLogisticCompanies);
        server.userRoute("addRetundOrderLogistics", this::addRetundOrderLogistics);
        server.userRoute("addOverTimeRefund", this::addOverTimeRefund);
    }

    /** {pageNum, pageSize} → data: a page of goods cases {id, afterSalesNo, shopName, showStatusName, refundActualAmount, createTime}. */
    Object listAfterSaleOrder(Call call, User user) {
        expire(user);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (AfterSale sale : user.afterSales) {
            if (!sale.freight) {
                rows.add(Reply.obj(
                        "id", sale.id,
                        "afterSalesNo", sale.afterSalesNo,
                        "shopName", sale.shopName,
                        "showStatusName", sale.status,
                        "refundActualAmount", sale.amount,
                        "createTime", sale.createTime));
            }
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 10)));
    }

    /** {pageNum, pageSize} → data: a page of freight refunds {refundId, orderNo, refundStatusName, refundAmount, createTime}. */
    Object listFreightOrder(Call call, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (AfterSale sale : user.afterSales) {
            if (sale.freight) {
                rows.add(Reply.obj(
                        "refundId", sale.id,
                        "orderNo", sale.orderCode,
                        "refundStatusName", sale.status,
                        "refundAmount", sale.amount,
                        "createTime", sale.createTime));
            }
        }
        return Reply.ok(Reply.page(rows, call.integer("pageNum", 1), call.integer("pageSize", 10)));
    }

    /** {afterSaleId} → data: the case with its goods, return address and the parcel sent back. */
    Object getAfterSaleDetail(Call call, User user) {
        expire(user);
        AfterSale sale = sale(user, call.str("afterSaleId"), false);
        if (sale == null) {
            return Reply.fail(Reply.FAIL, "售后单不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (SaleItem line : sale.items) {
            Map<String, Object> item = null;
            for (Map<String, Object> i : items) {
                if (line.productId.equals(i.get("productId"))) {
                    item = i;
                }
            }
            if (item == null) {
                item = Reply.obj(
                        "productId", line.productId,
                        "itemName", line.productName,
                        "picUrl", line.picUrl,
                        "itemNum", 0,
                        "itemAmount", 0.0,
                        "skus", new ArrayList<Map<String, Object>>());
                items.add(item);
            }
            item.put("itemNum", (Integer) item.get("itemNum") + line.quantity);
            item.put("itemAmount", CheckoutApi.round((Double) item.get("itemAmount") + line.price * line.quantity));
            skus(item).add(Reply.obj(
                    "sellAttributeGroup", line.sellAttributeGroup,
                    "price", line.price,
                    "quantity", line.quantity));
        }
        Map<String, Object> logistics = sale.logisticsNo == null ? null : Reply.obj(
                "logisticsCompanyName", sale.logisticsCompanyName,
                "logisticsNo", sale.logisticsNo,
                "logisticsCompanyNo", sale.logisticsCompanyNo);
        return Reply.ok(Reply.obj(
                "id", sale.id,
                "showStatusName", sale.status,
                "afterSalesTypeName", sale.typeName,
                "shopName", sale.shopName,
                "memo", sale.memo,
                "afterSalesNo", sale.afterSalesNo,
                "orderNo", sale.orderCode,
                "returnLinkMan", sale.returnLinkMan,
                "returnLinkPhone", sale.returnLinkPhone,
                "returnAddress", sale.returnAddress,
                "refundActualAmount", sale.amount,
                "returnItemNum", sale.quantity(),
                "createTime", sale.createTime,
                "finishTime", sale.finishTime,
                "items", items,
                "logistics", logistics));
    }

    /** {id} → data: a freight refund {payAmount (the freight paid), refundAmount, refundStatusName, afterSalesTypeName, refundReason, afterSalesNo, orderNo, createTime}. */
    Object getRefundFreightDetail(Call call, User user) {
        AfterSale sale = sale(user, call.str("id"), true);
        if (sale == null) {
            return Reply.fail(Reply.FAIL, "退款单不存在");
        }
        User.Order order = OrderApi.order(user, sale.orderId);
        return Reply.ok(Reply.obj(
                "id", sale.id,
                "payAmount", order == null ? 0.0 : CheckoutApi.round(order.freightAmount - order.freightDiscountAmount),
                "refundAmount", sale.amount,
                "refundStatusName", sale.status,
                "afterSalesTypeName", sale.typeName,
                "refundReason", sale.memo,
                "afterSalesNo", sale.afterSalesNo,
                "orderNo", sale.orderCode,
                "createTime", sale.createTime,
                "finishTime", sale.finishTime));
    }

    /**
     * {logisticNO, logisticCompanyCode} → data: the parcel's tracking steps [{time, context}],
     * newest first; empty for a parcel this shop never saw.
     */
    Object trackLogisticsDetail(Call call, User user) {
        String no = call.str("logisticNO");
        String code = call.str("logisticCompanyCode");
        List<Map<String, Object>> steps = new ArrayList<>();
        for (AfterSale sale : user.afterSales) {
            if (no.equals(sale.logisticsNo) && code.equals(sale.logisticsCompanyNo)) {
                if (!WAIT_BUYER_SEND.equals(sale.status) && !WAIT_RECEIVE.equals(sale.status) && sale.finishTime > 0) {
                    steps.add(step(sale.finishTime, "商家已签收退货"));
                }
                steps.add(step(sale.logisticsTime, "【" + sale.logisticsCompanyName + "】买家已寄出退货，运单号 " + no));
            }
        }
        for (User.Order order : user.orders) {
            for (OrderApi.Parcel parcel : order.parcels) {
                if (no.equals(parcel.logisticsNo) && code.equals(parcel.logisticsCompanyCode)) {
                    if (order.receiveTime > 0) {
                        steps.add(step(order.receiveTime, "买家已确认收货"));
                    }
                    steps.add(step(parcel.sendTime, "【" + parcel.logisticsCompanyName + "】" + order.shopName + " 已发货，运单号 " + no));
                }
            }
        }
        return Reply.ok(steps);
    }

    /** {afterSaleId} → a case not yet reviewed (or waiting for the goods to be sent back) is closed. */
    Object cancelAfterSaleOrder(Call call, User user) {
        expire(user);
        AfterSale sale = sale(user, call.str("afterSaleId"), false);
        if (sale == null || !(WAIT_BUYER_SEND.equals(sale.status) || WAIT_REVIEW.equals(sale.status))) {
            return Reply.fail(Reply.FAIL, "售后单当前状态不能取消");
        }
        close(user, sale);
        return Reply.ok(null, "取消成功");
    }

    /** → data: the logistics companies [{name, code}]. */
    Object listLogisticCompanies(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.LogisticsCompany company : store.logisticsCompanies) {
            rows.add(Reply.obj("name", company.name, "code", company.code));
        }
        return Reply.ok(rows);
    }

    /**
     * {afterSaleId, logisticsNo, logisticsCompanyNo, logisticsCompanyName} → the returned goods'
     * parcel; the case then waits for the goods to arrive. Only within 24 hours of the case opening.
     */
    Object addRetundOrderLogistics(Call call, User user) {
        expire(user);
        AfterSale sale = sale(user, call.str("afterSaleId"), false);
        if (sale == null || !WAIT_BUYER_SEND.equals(sale.status)) {
            return Reply.fail(Reply.FAIL, "售后单当前状态不能填写物流");
        }
        Store.LogisticsCompany company = null;
        for (Store.LogisticsCompany c : store.logisticsCompanies) {
            if (c.code.equals(call.str("logisticsCompanyNo"))) {
                company = c;
            }
        }
        if (company == null || !call.has("logisticsNo")) {
            return Reply.fail(Reply.FAIL, "请选择物流公司并填写物流单号");
        }
        sale.logisticsCompanyNo = company.code;
        sale.logisticsCompanyName = company.name;
        sale.logisticsNo = call.str("logisticsNo");
        sale.logisticsTime = System.currentTimeMillis();
        sale.status = WAIT_RECEIVE;
        return Reply.ok(null, "保存成功");
    }

    /**
     * {orderId, memo, itemList:[{orderItemId, afterSalseItemNum}]} → a refund case ("仅退款") on
     * goods of a paid order that have waited over 7 days unshipped; it waits for the platform's review.
     */
    Object addOverTimeRefund(Call call, User user) {
        expire(user);
        User.Order order = OrderApi.order(user, call.str("orderId"));
        long now = System.currentTimeMillis();
        if (order == null || !OrderApi.applyPayBack(user, order, now)) {
            return Reply.fail(Reply.FAIL, "该订单暂不能申请退款");
        }
        AfterSale sale = newSale(order, "仅退款");
        sale.memo = call.str("memo");
        for (Object o : call.list("itemList")) {
            Map<?, ?> asked = (Map<?, ?>) o;
            String goodsId = asked.get("orderItemId") == null ? "" : asked.get("orderItemId").toString();
            int quantity;
            try {
                quantity = (int) Double.parseDouble(String.valueOf(asked.get("afterSalseItemNum")));
            } catch (NumberFormatException e) {
                quantity = 0;
            }
            User.OrderItem item = null;
            for (User.OrderItem i : order.items) {
                if (i.goodsId.equals(goodsId)) {
                    item = i;
                }
            }
            if (item == null || quantity <= 0 || quantity > item.quantity - afterQuantity(user, order, goodsId, false)) {
                return Reply.fail(Reply.FAIL, "退款商品数量有误");
            }
            sale.items.add(line(item, quantity));
            sale.amount = CheckoutApi.round(sale.amount + item.price * quantity);
        }
        if (sale.items.isEmpty()) {
            return Reply.fail(Reply.FAIL, "请选择退款的商品");
        }
        sale.status = WAIT_REVIEW;
        user.afterSales.add(0, sale);
        order.refunding = true;
        return Reply.ok(null, "提交成功");
    }

    /**
     * Customer service opens a return ("退货退款") of all goods of a shipped or finished order; the
     * buyer then has 24 hours to send them back. Returns the case, or null for another order state.
     */
    public static AfterSale openReturn(User user, String orderId, String linkMan, String phone, String address) {
        User.Order order = OrderApi.order(user, orderId);
        if (order == null || !(User.Order.SHIPPED.equals(order.status) || User.Order.FINISHED.equals(order.status))) {
            return null;
        }
        AfterSale sale = newSale(order, "退货退款");
        for (User.OrderItem item : order.items) {
            int left = item.quantity - afterQuantity(user, order, item.goodsId, false);
            if (left > 0) {
                sale.items.add(line(item, left));
                sale.amount = CheckoutApi.round(sale.amount + item.price * left);
            }
        }
        sale.returnLinkMan = linkMan;
        sale.returnLinkPhone = phone;
        sale.returnAddress = address;
        sale.status = WAIT_BUYER_SEND;
        user.afterSales.add(0, sale);
        order.refunding = true;
        return sale;
    }

    /** The platform accepts a case under review, or returned goods that arrived: it waits for the refund. */
    public static boolean approve(User user, String afterSaleId) {
        AfterSale sale = sale(user, afterSaleId, false);
        if (sale == null || !(WAIT_REVIEW.equals(sale.status) || WAIT_RECEIVE.equals(sale.status))) {
            return false;
        }
        sale.status = WAIT_REFUND;
        return true;
    }

    /**
     * The platform pays an approved case. When nothing of the order is left (all goods refunded
     * before shipping), its freight is refunded as well and the order is closed.
     */
    public static boolean refund(User user, String afterSaleId) {
        AfterSale sale = sale(user, afterSaleId, false);
        if (sale == null || !WAIT_REFUND.equals(sale.status)) {
            return false;
        }
        long now = System.currentTimeMillis();
        sale.status = REFUNDED;
        sale.finishTime = now;
        User.Order order = OrderApi.order(user, sale.orderId);
        order.refunding = hasOpen(user, order);
        boolean all = order.sendTime == 0;
        for (User.OrderItem item : order.items) {
            if (afterQuantity(user, order, item.goodsId, true) < item.quantity) {
                all = false;
            }
        }
        if (all) {
            double freight = CheckoutApi.round(order.freightAmount - order.freightDiscountAmount);
            if (freight > 0) {
                AfterSale freightRefund = newSale(order, "运费退款");
                freightRefund.freight = true;
                freightRefund.amount = freight;
                freightRefund.memo = "订单商品全部退款，退还运费";
                freightRefund.status = REFUNDED;
                freightRefund.finishTime = now;
                user.afterSales.add(0, freightRefund);
            }
            order.status = User.Order.CANCELLED;
            order.closeReason = "refund";
            order.finishTime = now;
        }
        return true;
    }

    /** Return cases whose 24 hours to send the goods back have run out are closed. */
    static void expire(User user) {
        long now = System.currentTimeMillis();
        for (AfterSale sale : user.afterSales) {
            if (WAIT_BUYER_SEND.equals(sale.status) && now - sale.createTime > SEND_BACK_MS) {
                close(user, sale);
            }
        }
    }

    /** Quantity of a goods line in the order's cases: refunded ones only, or open and refunded ones. */
    static int afterQuantity(User user, User.Order order, String goodsId, boolean refundedOnly) {
        int n = 0;
        for (AfterSale sale : user.afterSales) {
            if (sale.freight || !sale.orderId.equals(order.orderId)) {
                continue;
            }
            if (refundedOnly ? REFUNDED.equals(sale.status) : !CLOSED.equals(sale.status)) {
                for (SaleItem item : sale.items) {
                    if (item.goodsId.equals(goodsId)) {
                        n += item.quantity;
                    }
                }
            }
        }
        return n;
    }

    /** Goods and freight refunded on the order. */
    static double refundedAmount(User user, User.Order order) {
        double total = 0;
        for (AfterSale sale : user.afterSales) {
            if (sale.orderId.equals(order.orderId) && REFUNDED.equals(sale.status)) {
                total += sale.amount;
            }
        }
        return CheckoutApi.round(total);
    }

    /**
     * The refund figures of an order list row, as text; left out when nothing was refunded. The
     * had* and the plain names carry the same figures (the app's tabs read one or the other).
     */
    static void putRefunds(User user, User.Order order, Map<String, Object> row) {
        double amount = 0;
        double freight = 0;
        int quantity = 0;
        List<String> products = new ArrayList<>();
        for (AfterSale sale : user.afterSales) {
            if (!sale.orderId.equals(order.orderId) || !REFUNDED.equals(sale.status)) {
                continue;
            }
            if (sale.freight) {
                freight += sale.amount;
                continue;
            }
            amount += sale.amount;
            for (SaleItem item : sale.items) {
                quantity += item.quantity;
                if (!products.contains(item.productId)) {
                    products.add(item.productId);
                }
            }
        }
        if (quantity > 0) {
            String total = String.valueOf(CheckoutApi.round(amount));
            row.put("hadRefundtotalAmount", total);
            row.put("hadRefundQuantity", String.valueOf(quantity));
            row.put("hadRefundStyleQuantity", String.valueOf(products.size()));
            row.put("refundtotalAmount", total);
            row.put("refundQuantity", String.valueOf(quantity));
            row.put("refundStyleQuantity", String.valueOf(products.size()));
        }
        if (freight > 0) {
            row.put("refundFreightTotalAmount", String.valueOf(CheckoutApi.round(freight)));
        }
    }

    private static void close(User user, AfterSale sale) {
        sale.status = CLOSED;
        sale.finishTime = System.currentTimeMillis();
        User.Order order = OrderApi.order(user, sale.orderId);
        if (order != null) {
            order.refunding = hasOpen(user, order);
        }
    }

    private static boolean hasOpen(User user, User.Order order) {
        for (AfterSale sale : user.afterSales) {
            if (!sale.freight && sale.orderId.equals(order.orderId) && sale.open()) {
                return true;
            }
        }
        return false;
    }

    private static AfterSale newSale(User.Order order, String typeName) {
        AfterSale sale = new AfterSale();
        long id;
        synchronized (AfterSaleApi.class) {
            id = nextId++;
        }
        sale.id = String.valueOf(id);
        sale.afterSalesNo = "SH" + id;
        sale.orderId = order.orderId;
        sale.orderCode = order.orderCode;
        sale.shopName = order.shopName;
        sale.typeName = typeName;
        sale.createTime = System.currentTimeMillis();
        return sale;
    }

    private static SaleItem line(User.OrderItem item, int quantity) {
        SaleItem line = new SaleItem();
        line.goodsId = item.goodsId;
        line.productId = item.productId;
        line.productName = item.productName;
        line.picUrl = item.picUrl;
        line.sellAttributeGroup = item.sellAttributeGroup;
        line.price = item.price;
        line.quantity = quantity;
        return line;
    }

    private static AfterSale sale(User user, String id, boolean freight) {
        for (AfterSale sale : user.afterSales) {
            if (sale.id.equals(id) && sale.freight == freight) {
                return sale;
            }
        }
        return null;
    }

    private static Map<String, Object> step(long time, String context) {
        return Reply.obj("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)), "context", context);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skus(Map<String, Object> item) {
        return (List<Map<String, Object>>) item.get("skus");
    }
}
