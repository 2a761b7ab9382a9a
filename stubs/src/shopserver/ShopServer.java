// Stand-in for the shop's backend server, used because the real server can't be had here.
// It serves apis.Config's paths (/br_pharmacy/api/..., /admin/orders/...) over HTTPS with the self-signed
// localhost key of the gateway stand-in (stubs/resources/soapgateway/gateway.p12, password "standin", which
// clients trust through javax.net.ssl.trustStore), keeps its state in memory (see Shop) and serves
// solid-colour placeholder PNGs under /br_pharmacy/img/.
// Run it with: java shopserver.ShopServer [port]   (default port 18080); tests call start(port).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

import soapgateway.SoapGateway;

public class ShopServer {

    private static final String API = "/br_pharmacy/api/";
    private static final String ADMIN = "/admin/";
    private static final String IMG = "/br_pharmacy/img/";
    // Shared through the system properties, so a copy of this class loaded by another class loader
    // (e.g. a test sandbox) still reaches the running server.
    private static final String CONTROL = "shopserver.control";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    private static HttpsServer server;
    private static volatile Shop shop = Shop.load();

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 18080;
        start(port);
        System.out.println("Shop backend stand-in serving https://localhost:" + port + API);
    }

    /** Starts the server once; a port that this JVM already serves (e.g. by an earlier start) is left as it is. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(SoapGateway.localhostTls()));
            s.createContext("/", ShopServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shopserver");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.getProperties().put(CONTROL, (Function<String[], Object>) ShopServer::control);
        } catch (BindException e) {
            // port busy: reused only when this JVM serves it (a copy of this class in another class loader);
            // another program's server would not see reset() or setOrderStatus()
            if (!System.getProperties().containsKey(CONTROL)) {
                throw new UncheckedIOException("port " + port + " is taken by another program", e);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the data file: every user, cart, order... made since is forgotten. */
    public static void reset() {
        send("reset");
    }

    /** Sets an order's status (e.g. "Delivered"), as the shop's staff would. */
    public static void setOrderStatus(int orderId, String status) {
        send("status", String.valueOf(orderId), status);
    }

    /** The newest order as the server holds it, as JSON (its prescription file, invoice flags...), for tests. */
    public static String lastOrder() {
        return (String) send("order");
    }

    @SuppressWarnings("unchecked")
    private static Object send(String... command) {
        Object hook = System.getProperties().get(CONTROL);
        if (hook instanceof Function) {
            return ((Function<String[], Object>) hook).apply(command);
        } else {
            return control(command);
        }
    }

    private static Object control(String[] command) {
        if (command[0].equals("reset")) {
            shop = Shop.load();
        } else if (command[0].equals("order")) {
            return GSON.toJson(shop.lastOrder());
        } else {
            shop.setOrderStatus(Integer.parseInt(command[1]), command[2]);
        }
        return null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (path.startsWith(IMG)) {
                body = IMAGES.computeIfAbsent(path.substring(IMG.length()), ShopServer::png);
                type = "image/png";
            } else {
                Shop.Req req = parse(ex, path);
                Object reply = req.route == null ? null : shop.handle(req);
                if (reply == null) {
                    reply(ex, 404, "text/plain", ("No such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
            reply(ex, 200, type, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Shop.Req parse(HttpExchange ex, String path) throws IOException {
        Shop.Req req = new Shop.Req();
        if (path.startsWith(API)) {
            req.route = path.substring(API.length());
        } else if (path.startsWith(ADMIN)) {
            req.route = "admin/" + path.substring(ADMIN.length());
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        req.host = host != null ? host : "localhost:" + ex.getLocalAddress().getPort();
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery(), req.p);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            req.authUser = colon < 0 ? pair : pair.substring(0, colon);
            req.authPass = colon < 0 ? "" : pair.substring(colon + 1);
        }
        byte[] data = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            multipart(data, contentType, req);
        } else if (data.length > 0) {
            form(new String(data, StandardCharsets.UTF_8), req.p);
        }
        return req;
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // Parts with a name are fields (or the file, when they have a filename); a part without a name is skipped.
    private static void multipart(byte[] data, String contentType, Shop.Req req) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            if (part.startsWith("--") || part.trim().isEmpty()) {
                continue;
            }
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line : part.substring(0, split).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String disposition = headers.getOrDefault("content-disposition", "");
            String name = attribute(disposition, "name");
            String fileName = attribute(disposition, "filename");
            if (fileName != null) {
                req.fileName = fileName;
                req.file = bytes;
            } else if (name != null) {
                req.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
