/*
 * Stand-in for the JSMaster backend, the game's sign-in and billing server, which can't be had here:
 * a plain HTTP server on this machine (the JDK's com.sun.net.httpserver). It signs channel users in,
 * makes orders and confirms them, keeping all in memory. Requests are form-encoded posts; answers are
 * {"code":0,"data":{...}} or {"code":N,"msg":"..."}. Start it with start(port) or its main(port).
 */
package com.jsgame.master.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JSMasterBackend {
    public static final int USER_REFUSED = -1000102;
    public static final int CONFIRM_REFUSED = -1000103;
    public static final int ORDER_REFUSED = -1000201;

    private static HttpServer server;
    /** Users by channel and open id. */
    private static final Map<String, Map<String, Object>> users = new HashMap<>();
    private static final Map<String, Map<String, Object>> usersByToken = new HashMap<>();
    private static final Map<String, Map<String, Object>> orders = new HashMap<>();

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", JSMasterBackend::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("JSMaster backend stand-in on port " + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        synchronized (JSMasterBackend.class) {
            switch (exchange.getRequestURI().getPath()) {
                case "/user/login": answer = login(params); break;
                case "/pay/order": answer = order(params); break;
                case "/pay/confirm": answer = confirm(params); break;
                default: answer = refuse(-404, "no such path");
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A channel user with an open id and an access token is signed in; the first time, registered. */
    private static String login(Map<String, String> params) {
        String openId = params.get("openID");
        if (openId == null || params.get("accessToken") == null) {
            return refuse(USER_REFUSED, "渠道账号无效");
        }
        String key = params.get("channel") + "/" + openId;
        Map<String, Object> user = users.get(key);
        boolean register = user == null;
        long now = System.currentTimeMillis() / 1000;
        if (register) {
            user = new HashMap<>();
            user.put("username", params.get("channel") + "_" + (users.size() + 1000001));
            user.put("register_time", now);
            user.put("pay_times", 0);
            user.put("money", "0");
            users.put(key, user);
        }
        usersByToken.remove(user.get("token"));
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        usersByToken.put((String) user.get("token"), user);
        user.put("session_id", UUID.randomUUID().toString());
        user.put("timestamp", now);
        Map<String, Object> data = new HashMap<>(user);
        data.put("register", register);
        return ok(data);
    }

    /** A signed-in user's order of a positive amount gets a new order id. */
    private static String order(Map<String, String> params) {
        Map<String, Object> user = usersByToken.get(params.get("token"));
        if (user == null) {
            return refuse(ORDER_REFUSED, "请先登录");
        }
        try {
            if (!(Double.parseDouble(params.get("amount")) > 0)) {
                return refuse(ORDER_REFUSED, "金额错误");
            }
        } catch (NumberFormatException | NullPointerException e) {
            return refuse(ORDER_REFUSED, "金额错误");
        }
        String orderId = "JS" + System.currentTimeMillis() + (orders.size() + 1);
        Map<String, Object> order = new HashMap<>(params);
        order.put("user", user);
        orders.put(orderId, order);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", orderId);
        return ok(data);
    }

    /** A known, unconfirmed order of the same amount is confirmed once, and its user's pay times grow by one. */
    @SuppressWarnings("unchecked")
    private static String confirm(Map<String, String> params) {
        Map<String, Object> order = orders.get(params.get("out_trade_no"));
        if (order == null || order.containsKey("paid") || !order.get("amount").equals(params.get("amount"))) {
            return refuse(CONFIRM_REFUSED, "订单无效");
        }
        order.put("paid", true);
        Map<String, Object> user = (Map<String, Object>) order.get("user");
        user.put("pay_times", (Integer) user.get("pay_times") + 1);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", params.get("out_trade_no"));
        return ok(data);
    }

    private static String ok(Map<String, Object> data) {
        StringBuilder json = new StringBuilder("{\"code\":0,\"data\":{");
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            json.append(json.charAt(json.length() - 1) == '{' ? "" : ",").append(quote(entry.getKey())).append(':')
                    .append(value instanceof String ? quote((String) value) : String.valueOf(value));
        }
        return json.append("}}").toString();
    }

    private static String refuse(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
