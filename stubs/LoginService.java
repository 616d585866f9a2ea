/*
 * Stand-in for the app's login web service (AppConstants.WEBSERVICE_URL), a sign-in service that
 * cannot be had here. It takes the POST form that JsonParser sends (xAction=loginMemberService,
 * userEmail, userPass) and answers {"status":"true","Name":...,"emailID":...} for an account listed
 * in the accounts file, {"status":"false"} for anything else. The file is read on each request,
 * one account a line: email,password,name.
 *
 * Run: java stubs/LoginService.java [port] [accounts file]   (defaults: 8080, stubs/accounts.txt)
 * It listens on 127.0.0.1 and prints the URL to point webservice.url at.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LoginService {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path accounts = Path.of(args.length > 1 ? args[1] : "stubs/accounts.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, accounts));
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/api/user.service.php");
    }

    private static void answer(HttpExchange exchange, Path accounts) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String json = "{\"status\":\"false\"}";
        if ("loginMemberService".equals(form.get("xAction"))) {
            for (String line : Files.readAllLines(accounts, StandardCharsets.UTF_8)) {
                String[] account = line.split(",", 3);
                if (account.length == 3 && account[0].equals(form.get("userEmail")) && account[1].equals(form.get("userPass"))) {
                    json = "{\"status\":\"true\",\"Name\":\"" + escape(account[2]) + "\",\"emailID\":\"" + escape(account[0]) + "\"}";
                    break;
                }
            }
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
