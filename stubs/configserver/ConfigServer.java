// Stand-in for the mediation config server: a loopback HTTP server (JDK com.sun.net.httpserver)
// that answers the POST on config/union/v1/initconfig with the config of the app id posted in field
// "ai", read from a JSON file of app configs (app_configs.json beside this file), and the md5 of
// that config. An unknown app id gets an error answer.
// Runs on its own: java -cp <classes>:<android-all jar> configserver.ConfigServer <port> <file>
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.common.network.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    public static final String PATH = "/config/union/v1/initconfig";
    /**
     * The answer's code for an app id that the file does not hold.
     */
    public static final int ERROR_UNKNOWN_APP = 1001;
    private final HttpServer server;
    private final JSONObject appConfigs;
    private volatile Map<String, String> lastRequest;

    private ConfigServer(int port, File appConfigsFile) throws IOException, JSONException {
        appConfigs = new JSONObject(new String(Files.readAllBytes(appConfigsFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::answer);
    }

    /**
     * Port 0 takes a free port; getBaseUrl tells which.
     */
    public static ConfigServer start(int port, File appConfigsFile) throws IOException, JSONException {
        ConfigServer configServer = new ConfigServer(port, appConfigsFile);
        configServer.server.start();
        return configServer;
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The form fields of the last request answered, or null before the first.
     */
    public Map<String, String> getLastRequest() {
        return lastRequest;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        lastRequest = fields;
        String appId = fields.get("ai");
        JSONObject config = appId == null ? null : appConfigs.optJSONObject(appId);
        byte[] answer;
        try {
            JSONObject result = config == null
                    ? new JSONObject().put("code", ERROR_UNKNOWN_APP).put("message", "unknown app id: " + appId)
                    : new JSONObject().put("code", 0).put("md5", md5(config.toString())).put("data", config);
            answer = result.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        ConfigServer configServer = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Config server at " + configServer.getBaseUrl() + " (set -D" + ApiUrls.BASE_URL_PROPERTY + " to it)");
    }
}
