// Stand-in for the game SDK's gateway server (CmGameAppInfo's host), which can't be reached here.
// A small local HTTP server: run `java stubs/gateway/GatewayServer.java PORT` and start the app with
// -Dcmgame.host=http://127.0.0.1:PORT. It answers the three POST calls the app makes, each with
// resp_common: get_token issues a new guest token, uid and "cmcp" game token (expiring a day ahead,
// in seconds); get_game and get_classify_tabs answer from the catalog files beside this one.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

public class GatewayServer {

    private static final String OK = "\"resp_common\":{\"ret\":0,\"msg\":\"ok\"}";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_UID = new AtomicLong(100000);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        // The catalog files, read on each call; the command runs from the project's root.
        Path dir = Path.of("stubs/gateway");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/xyx_sdk/gw/get_token", exchange -> {
            long expire = System.currentTimeMillis() / 1000 + 24 * 3600;
            answer(exchange, "{" + OK + ",\"user_info\":{\"uid\":" + NEXT_UID.getAndIncrement()
                    + ",\"token\":\"" + newToken() + "\",\"token_expire_time\":" + expire + "},"
                    + "\"game_tokens\":{\"cmcp\":{\"game_token\":\"" + newToken()
                    + "\",\"expire_time\":\"" + expire + "\"}}}");
        });
        server.createContext("/xyx_sdk/gw/get_game", exchange ->
                answer(exchange, "{" + OK + ",\"game_config\":" + Files.readString(dir.resolve("get_game.json")) + "}"));
        server.createContext("/xyx_sdk/gw/get_classify_tabs", exchange ->
                answer(exchange, "{" + OK + ",\"classify_tabs\":" + Files.readString(dir.resolve("get_classify_tabs.json")) + "}"));
        server.start();
        System.out.println("gateway stand-in on http://127.0.0.1:" + port);
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status == 200) {
                out.write(bytes);
            }
        }
    }
}
