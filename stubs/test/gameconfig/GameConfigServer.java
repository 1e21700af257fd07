// Small working replacement for the game config service that AdMgr posts to (an outside server
// no machine here reaches), on loopback, for the tests. It answers POST /api/v1/getGameConfig
// with {"data":{"status":…,"adSign":…}} computed from the request's data.ak, extras.av, extras.cl.
package gameconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameConfigServer {
    private final HttpServer server;
    private final String appKey;
    private final Set<String> adsOff = ConcurrentHashMap.newKeySet();

    /** Serves on a free loopback port; status is 0 only for requests that carry appKey. */
    public GameConfigServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/getGameConfig", this::handle);
        server.start();
    }

    /** From now on, adSign is 1 for this app version and channel. */
    public void switchAdsOff(String appVersion, String channel) {
        adsOff.add(appVersion + "/" + channel);
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/api/v1/getGameConfig";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        JSONObject data = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        JSONObject extras = data.getJSONObject("extras");
        JSONObject answer = new JSONObject();
        answer.put("status", appKey.equals(data.getString("ak")) ? 0 : 1);
        answer.put("adSign", adsOff.contains(extras.getString("av") + "/" + extras.getString("cl")) ? 1 : 0);
        JSONObject body = new JSONObject();
        body.put("data", answer);

        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
