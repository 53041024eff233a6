// Stand-in for the SDK's API server, which can't be had here: a small HTTP server on 127.0.0.1 that answers
// the video info of an id from videos.json beside it, and counts the play requests of each id.
package com.naver.glink.android.sdk.api.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    private final Map<String, JsonObject> videos = new HashMap<String, JsonObject>();
    private final Map<String, Integer> playCounts = new HashMap<String, Integer>();
    private HttpServer server;
    private String baseUrl;

    /**
     * Starts on a free port and returns the base address for SdkConfig's apiUrl.
     */
    public String start() throws IOException {
        Reader reader = new InputStreamReader(ApiServer.class.getResourceAsStream("videos.json"), "UTF-8");
        try {
            for (JsonElement video : JsonParser.parseReader(reader).getAsJsonArray()) {
                videos.put(video.getAsJsonObject().get("videoId").getAsString(), video.getAsJsonObject());
            }
        } finally {
            reader.close();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/videos/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        baseUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int playCount(String videoId) {
        Integer count = playCounts.get(videoId);
        return count == null ? 0 : count;
    }

    // GET /videos/{id}: the video info; POST /videos/{id}/play: one more play.
    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/videos/".length()).split("/");
        JsonObject video = videos.get(path[0]);
        JsonObject body = new JsonObject();
        String method = exchange.getRequestMethod();
        if (video != null && path.length == 1 && "GET".equals(method)) {
            body.addProperty("isEncodingComplete", video.get("isEncodingComplete").getAsBoolean());
            if (video.has("media")) {
                body.addProperty("playUrl", baseUrl + "/media/" + video.get("media").getAsString());
            }
        } else if (video != null && path.length == 2 && "play".equals(path[1]) && "POST".equals(method)) {
            synchronized (this) {
                playCounts.put(path[0], playCount(path[0]) + 1);
                body.addProperty("playCount", playCount(path[0]));
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
