// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

/** The user's orders. */
public class OrderApi {

    private final Store store;

    public OrderApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("getCountOrder", this::getCountOrder);
    }

    /** → data: {waitPayNum, waitSendNum, waitReceiveNum, refundNum}. */
    Object getCountOrder(Call call, User user) {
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
}
