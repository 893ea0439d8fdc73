// Stands in for the user's mail server (GreenMail: IMAP 3143, SMTP 3025) and the app maker's web API (port 8089).
package stub;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StandInServers {
    static final ServerSetup SMTP = new ServerSetup(3025, "localhost", ServerSetup.PROTOCOL_SMTP);
    static final ServerSetup IMAP = new ServerSetup(3143, "localhost", ServerSetup.PROTOCOL_IMAP);

    public static void main(String[] args) throws Exception {
        GreenMail mail = new GreenMail(new ServerSetup[]{SMTP, IMAP});
        mail.setUser("user@example.com", "user@example.com", "secret");
        mail.start();

        Properties apps = new Properties();
        try (FileReader r = new FileReader(System.getProperty("moreApps", "more-apps.properties"))) {
            apps.load(r);
        }
        int port = Integer.getInteger("api.port", 8089);
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/api/reset-code", ex -> resetCode(ex));
        http.createContext("/api/more-apps", ex -> {
            String path = apps.getProperty(params(ex.getRequestURI().getRawQuery()).getOrDefault("package", ""));
            reply(ex, path == null ? 404 : 200, "{\"path\":" + (path == null ? "null" : str(path)) + "}");
        });
        http.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop(0);
            mail.stop();
        }));
        System.out.println("stand-in servers ready: IMAP localhost:3143, SMTP localhost:3025, API http://localhost:" + port);
        Thread.currentThread().join();
    }

    static void resetCode(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, result(false, "POST only"));
            return;
        }
        Map<String, String> p = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String pkg = p.get("package"), email = p.get("email"), code = p.get("code");
        if (pkg == null || pkg.isEmpty() || email == null || email.isEmpty() || code == null || code.isEmpty()) {
            reply(ex, 400, result(false, "package, email and code are required"));
        } else if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*")) {
            reply(ex, 400, result(false, "invalid email"));
        } else {
            try {
                GreenMailUtil.sendTextEmail(email, "noreply@localhost", "Password reset code",
                        "Your password reset code for " + pkg + " is: " + code, SMTP);
                reply(ex, 200, result(true, "sent"));
            } catch (RuntimeException e) {
                reply(ex, 500, result(false, String.valueOf(e.getMessage())));
            }
        }
    }

    static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String result(boolean ok, String message) {
        return "{\"success\":" + ok + ",\"message\":" + str(message) + "}";
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
