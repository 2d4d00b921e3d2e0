// Stand-in for Okta's authorization server and the MuleSoft app, for runs on this machine.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OktaStub {

    public static void main(String[] args) throws IOException {
        String basic = "Basic " + Base64.getEncoder().encodeToString((args[1] + ":" + args[2]).getBytes(StandardCharsets.UTF_8));
        Map<String, String> scopes = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            String path = exchange.getRequestURI().getPath();
            int status = 401;
            String json = "{\"message\":\"invalid or missing bearer token\"}";
            if (path.equals("/oauth2/default/v1/token")) {
                json = "{\"errorCode\":\"invalid_client\",\"errorSummary\":\"Client authentication failed\"}";
                if (auth.equals(basic)) {
                    String scope = "";
                    for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                        if (pair.startsWith("scope=")) {
                            scope = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                        }
                    }
                    String token = UUID.randomUUID().toString();
                    // Tokens stay valid in this map for as long as the stub runs, even though the
                    // reply says they expire in 3600 seconds, whereas Okta access tokens stop
                    // working once their lifetime has passed.
                    scopes.put(token, scope);
                    status = 200;
                    json = "{\"token_type\":\"Bearer\",\"expires_in\":3600,\"access_token\":\"" + token + "\",\"scope\":\"" + scope + "\"}";
                }
            } else if (auth.startsWith("Bearer ") && scopes.containsKey(auth.substring(7))) {
                status = 200;
                json = "{\"path\":\"" + path + "\",\"scope\":\"" + scopes.get(auth.substring(7)) + "\"}";
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
