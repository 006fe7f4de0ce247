// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The shop's backend on 127.0.0.1. Every endpoint is the URLConfig field name, so the last path
 * segment of a request picks its handler. Requests are served one at a time (the JDK server's own
 * dispatcher thread), so the in-memory state needs no locking.
 */
public class ShopServer {

    /** A handler open to everyone. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A handler that needs a logged-in user; without a valid token the call answers "10007". */
    public interface UserHandler {
        Object handle(Call call, User user) throws Exception;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;
    final Store store;
    final Users users;

    public ShopServer(int port) throws IOException {
        store = Store.load();
        users = new Users(store);
        HomeApi home = new HomeApi(store);
        home.addRoutes(this);
        new CatalogApi(store).addRoutes(this);
        new UserApi(store, users).addRoutes(this);
        new MessageApi(users).addRoutes(this);
        new CartApi(store).addRoutes(this);
        new GoodsApi(store).addRoutes(this);
        new CheckoutApi(store).addRoutes(this);
        new CouponApi(store).addRoutes(this);
        new OrderApi(store).addRoutes(this);
        new AfterSaleApi(store).addRoutes(this);
        new ProfileApi(store).addRoutes(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.createContext("/app/", home::updateFile);
    }

    public ShopServer() throws IOException {
        this(0);
    }

    /** Adds an endpoint anyone may call. */
    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Adds an endpoint for logged-in users only. */
    public void userRoute(String name, UserHandler handler) {
        routes.put(name, call -> {
            User user = users.byToken(call.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            return handler.handle(call, user);
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The main URL the app's URLConfig builds its endpoints on. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    public Users getUsers() {
        return users;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Call call = Call.parse(exchange);
            Handler handler = routes.get(call.name());
            if (handler == null) {
                status = 404;
                reply = Reply.fail("404", "no such endpoint: " + call.name());
            } else {
                reply = handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.fail("500", String.valueOf(e));
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server on the given port (default 8080) and keeps it running. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = new ShopServer(port);
        server.start();
        System.out.println("Shop backend stand-in listening on " + server.getUrl());
    }
}
