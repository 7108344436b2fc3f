// Stand-in for the app's backend (api.backend.example and the content, footer and video hosts the
// app names) and for its licence server. A small HTTP server on 127.0.0.1 that the app reaches as
// an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080; https hosts through a CONNECT
// tunnel on -Dhttps.proxyPort, served with the self-signed certificate data/tls.p12, which the test
// JVM trusts through javax.net.ssl.trustStore): it does the backend's work over
// the data folder beside it (agents, branches, pincodes, products, content, footers, placeholder
// images) and keeps agents, OTPs, orders and profile pictures in memory. It sends no SMS: it prints
// each OTP it makes. As licence server it never grants a live trial or licence: product 147 is
// only ever a Demo that has already ended, and no licence key is ever accepted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    private static final Set<String> HOSTS = Set.of("api.backend.example", "api.profile.example",
            "content.example", "footers.example", "footer-images.example", "127.0.0.1", "localhost");
    private static final Set<String> INTS = Set.of("customerid", "stateid", "cityid", "licbranchid");
    private static final Set<String> BOOLS = Set.of("mdrttick", "lifeinsurance", "nonlife",
            "healthinsurance", "mutualfunds", "other");
    /** Kept by the server, not part of the agent the app receives. */
    private static final Set<String> INTERNAL = Set.of("device_id", "Status", "products");
    private static final String PICTURES = "http://content.example/profiles/";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static BackendServer instance;

    private final HttpServer http;
    private HttpsServer https;
    private final Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
    private final Path videoDir;
    private final CompletableFuture<Void> videosMade;
    private final SecureRandom random = new SecureRandom();

    private JsonArray agents, branches, pincodes, products, content, sliders, footers;
    private final Map<String, String> pendingOtps = new HashMap<>();
    private final Map<String, String> lastOtps = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int orderSeq;

    /** Starts the server once, on the port in system property http.proxyPort (default 18080). */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer(Integer.getInteger("http.proxyPort", 18080));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        BackendServer s = start();
        System.out.println("[backend] listening on 127.0.0.1:" + s.http.getAddress().getPort());
    }

    private BackendServer(int port) throws IOException {
        reset();
        videoDir = Files.createTempDirectory("backend-videos");
        videoDir.toFile().deleteOnExit();
        ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        List<String> ids = videoIds();
        videosMade = CompletableFuture.runAsync(() -> makeVideos(ids), threads);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(threads);
        http.createContext("/", this::handle);
        http.start();
        int tunnelPort = Integer.getInteger("https.proxyPort", 0);
        if (tunnelPort > 0) startTls(tunnelPort, threads);
    }

    /** The same routes over TLS, reached through a CONNECT tunnel on tunnelPort. */
    private void startTls(int tunnelPort, ExecutorService threads) throws IOException {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        try (InputStream in = Files.newInputStream(data.resolve("tls.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.setExecutor(threads);
        https.createContext("/", this::handle);
        https.start();
        ServerSocket tunnel = new ServerSocket(tunnelPort, 50, InetAddress.getByName("127.0.0.1"));
        threads.execute(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    threads.execute(() -> tunnel(client, threads));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** Answers the CONNECT request's head, then relays the bytes both ways to the TLS server. */
    private void tunnel(Socket client, ExecutorService threads) {
        try (client; Socket server = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            int last4 = 0, b = 0;
            while (last4 != 0x0d0a0d0a && (b = in.read()) >= 0) last4 = (last4 << 8) | b;
            if (b < 0) return;
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            threads.execute(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            server.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    // ---- API for tests -------------------------------------------------------------------------

    /** Reloads the seed data and forgets OTPs, orders and uploaded pictures. */
    public synchronized void reset() {
        agents = load("agents.json").getAsJsonArray();
        branches = load("branches.json").getAsJsonArray();
        pincodes = load("pincodes.json").getAsJsonArray();
        products = load("products.json").getAsJsonArray();
        footers = load("footers.json").getAsJsonArray();
        JsonObject c = load("content.json").getAsJsonObject();
        content = c.getAsJsonArray("content");
        sliders = c.getAsJsonArray("sliders");
        pendingOtps.clear();
        lastOtps.clear();
        orders.clear();
        pictures.clear();
    }

    /** The last OTP made for this mobile, or null. */
    public synchronized String lastOtp(String mobile) {
        return lastOtps.get(mobile);
    }

    /** The stored agent with this mobile as strings (products as JSON text), or null. */
    public synchronized Map<String, String> agent(String mobile) {
        JsonObject a = find(agents, "personalcontact", mobile);
        if (a == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : a.entrySet())
            m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        return m;
    }

    /** Whether a profile picture was uploaded for this customer id since the last reset. */
    public synchronized boolean hasPicture(String customerId) {
        return pictures.containsKey(customerId);
    }

    // ---- routing -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "localhost" : h.replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath();
            if (!HOSTS.contains(host.toLowerCase())) {
                send(ex, 404, "text/plain", "unknown host".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                Map<String, String> q = query(uri.getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                JsonObject r;
                synchronized (this) {
                    r = api(path.substring(5), q, body, ex.getRequestHeaders().getFirst("Content-Type"));
                }
                if (r == null) send(ex, 404, "application/json", "{\"Message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/videos/") && path.endsWith(".mp4")) {
                videosMade.join();
                sendFile(ex, videoDir.resolve(path.substring(path.lastIndexOf('/') + 1)), "video/mp4");
            } else if (path.startsWith("/profiles/") && path.endsWith(".png")) {
                byte[] pic;
                synchronized (this) {
                    pic = pictures.get(path.substring(10, path.length() - 4));
                }
                if (pic == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "image/png", pic);
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                sendFile(ex, data.resolve("images").resolve(name), name.endsWith(".png") ? "image/png" : "image/jpeg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String endpoint, Map<String, String> q, byte[] body, String contentType) {
        switch (endpoint.toLowerCase()) {
            case "ib_checkmobile": return checkMobile(q);
            case "ib_sendotp": return sendOtp(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            case "ib_chkotp": return checkOtp(q);
            case "ib_register": return register(q);
            case "checkbranch": return lookup(branches, "branchcode", q.get("licbranchcode"), "licbranchid", "branchname",
                    "branchcode", "contact", "emailid", "licdivisionentryid", "dealer_id", "employee_id", "division");
            case "checkpincode": return lookup(pincodes, "pincode", q.get("pincode"));
            case "ib_content": return content(q);
            case "customerprofile": return profile(multipart(body, contentType));
            case "product/getproduct1": return envelope("true", "Success", 0, products.deepCopy());
            case "product": return product(q);
            default: return null;
        }
    }

    // ---- sign-in and registration --------------------------------------------------------------

    private JsonObject checkMobile(Map<String, String> q) {
        JsonObject a = find(agents, "personalcontact", q.get("personalcontact"));
        JsonObject r;
        if (a == null) {
            r = envelope("true", "New User", 0, new JsonArray());
        } else {
            int cid = a.get("customerid").getAsInt();
            boolean blocked = a.has("Status") && a.get("Status").getAsInt() == 4;
            String device = a.get("device_id").getAsString();
            String msg = blocked ? "Your account is blocked. Please contact your branch."
                    : device.equals(q.getOrDefault("imeino", "")) ? "Already Registered"
                    : "New device Found Do you want to Change Device";
            r = envelope(blocked ? "false" : "true", msg, cid, one(publicAgent(a)));
            r.addProperty("Status", blocked ? 4 : 1);
            r.add("Data1", a.get("products").deepCopy());
            r.add("Data2", sliders.deepCopy());
            JsonObject d = new JsonObject();
            d.addProperty("imei_no", device);
            d.addProperty("cust_id", String.valueOf(cid));
            d.addProperty("device_id", device);
            r.add("Data4", one(d));
        }
        for (String k : new String[]{"Data1", "Data2", "Data3", "Data4", "Data5"})
            if (!r.has(k)) r.add(k, new JsonArray());
        return r;
    }

    private JsonObject sendOtp(JsonObject req) {
        String mobile = str(req, "mobile_no");
        if (!mobile.matches("\\d{10}")) return envelope("false", "Failed to Generate OTP", 0, new JsonArray());
        String otp = String.valueOf(100000 + random.nextInt(900000));
        pendingOtps.put(mobile, otp);
        lastOtps.put(mobile, otp);
        System.out.println("[backend] OTP for " + mobile + ": " + otp);
        return envelope("true", "OTP Sent", 0, new JsonArray());
    }

    private JsonObject checkOtp(Map<String, String> q) {
        String mobile = q.getOrDefault("mobile_no", "");
        String expected = pendingOtps.get(mobile);
        if (expected == null) return envelope("false", "Not Found", 0, new JsonArray());
        if (!expected.equals(q.getOrDefault("otp", "").trim())) return envelope("false", "Not Match", 0, new JsonArray());
        pendingOtps.remove(mobile);
        return envelope("true", "Match", 0, new JsonArray());
    }

    /** Stores a new agent, or re-registers a known one (a change of device), with this device. */
    private JsonObject register(Map<String, String> q) {
        String mobile = q.getOrDefault("personalcontact", "");
        if (!mobile.matches("\\d{10}")) return envelope("false", "Failed to Save...", 0, new JsonArray());
        JsonObject a = find(agents, "customerid", q.get("customerid"));
        if (a == null) a = find(agents, "personalcontact", mobile);
        if (a != null && a.has("Status") && a.get("Status").getAsInt() == 4)
            return envelope("false", "Failed to Save...", 0, new JsonArray());
        String device = q.getOrDefault("imeino", "");
        if (a == null) a = newAgent(device);
        for (String k : new String[]{"customername", "personalcontact", "emailid", "pincode", "birthdate",
                "designation", "stateid", "cityid"})
            put(a, k, q.get(k));
        put(a, "branchcode", q.get("licbranchcode"));
        put(a, "licbranchid", q.get("branchid"));
        put(a, "licdivisionentryid", q.get("divisionid"));
        fillLookups(a);
        a.addProperty("device_id", device);
        for (JsonElement p : a.getAsJsonArray("products")) p.getAsJsonObject().addProperty("device_id", device);
        return envelope("true", "Success", a.get("customerid").getAsInt(), one(publicAgent(a)));
    }

    private JsonObject newAgent(String device) {
        int id = 1000;
        for (JsonElement e : agents) id = Math.max(id, e.getAsJsonObject().get("customerid").getAsInt());
        id++;
        JsonObject a = new JsonObject();
        a.addProperty("customerid", id);
        for (String k : new String[]{"customername", "gender", "personalcontact", "emailid", "address",
                "designation", "statename", "cityname", "pincode", "birthdate", "marriagedate", "category",
                "profilepicture", "branchname", "branchcode", "division", "licdivisionentryid", "password",
                "employeename", "empcontact", "empmail", "dealername", "deacontact", "deamail", "club_member",
                "website", "maxdate"})
            a.addProperty(k, "");
        a.addProperty("homecontact", 0);
        for (String k : new String[]{"stateid", "cityid", "licbranchid"}) a.addProperty(k, 0);
        for (String k : BOOLS) a.addProperty(k, false);
        a.addProperty("efrom", "A");
        a.addProperty("edate", date("dd-MM-yyyy", 0));
        a.addProperty("Status", 1);
        // The licence server's only grant: a Demo of product 147 that has already ended.
        JsonObject p = new JsonObject();
        p.addProperty("license_status_id", String.valueOf(4000 + id));
        p.addProperty("licensekey_id", "0");
        p.addProperty("cust_id", String.valueOf(id));
        p.addProperty("device_id", device);
        p.addProperty("produce_code", "147");
        p.addProperty("product_status", "Demo");
        p.addProperty("download_date", date("dd-MM-yyyy", 0));
        p.addProperty("start_date", date("dd-MM-yyyy", -DAY));
        p.addProperty("end_date", date("dd-MM-yyyy", -DAY));
        p.addProperty("isactive", "0");
        a.add("products", one(p));
        agents.add(a);
        return a;
    }

    /** Names for the agent's pincode and branch from the data files, as the lookups give them. */
    private void fillLookups(JsonObject a) {
        JsonObject pin = find(pincodes, "pincode", str(a, "pincode"));
        if (pin != null) {
            put(a, "statename", str(pin, "state_name"));
            put(a, "stateid", str(pin, "state_id"));
            put(a, "cityname", str(pin, "city_name"));
            put(a, "cityid", str(pin, "city_id"));
        }
        JsonObject b = find(branches, "licbranchid", str(a, "licbranchid"));
        if (b == null) b = find(branches, "branchcode", str(a, "branchcode"));
        if (b != null) {
            for (String k : new String[]{"branchname", "branchcode", "licbranchid", "division", "licdivisionentryid",
                    "dealername", "deacontact", "deamail", "employeename", "empcontact", "empmail"})
                put(a, k, str(b, k));
        }
    }

    private JsonObject lookup(JsonArray rows, String key, String value, String... fields) {
        JsonObject row = find(rows, key, value);
        if (row == null) return envelope("false", "Not Found", 0, new JsonArray());
        JsonObject d = row;
        if (fields.length > 0) {
            d = new JsonObject();
            for (String f : fields) d.add(f, row.get(f));
        }
        return envelope("true", "Success", 0, one(d.deepCopy()));
    }

    // ---- content and profile -------------------------------------------------------------------

    /** Content items and footers changed on or after edate (dd/MM/yyyy; anything else means all). */
    private JsonObject content(Map<String, String> q) {
        Date since = parse("dd/MM/yyyy", q.get("edate"));
        JsonArray items = changedSince(content, since);
        JsonArray foot = changedSince(footers, since);
        String msg = items.size() + foot.size() > 0 ? "Available" : "Not Found";
        JsonObject r = envelope("true", msg, toInt(q.get("customerid")), new JsonArray());
        r.add("Content", items);
        r.add("footer", foot);
        return r;
    }

    private static JsonArray changedSince(JsonArray rows, Date since) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            Date d = parse("dd/MM/yyyy", str(e.getAsJsonObject(), "edate"));
            if (since == null || d == null || !d.before(since)) out.add(e.deepCopy());
        }
        return out;
    }

    /** Part img1 is the picture; part Content is the profile JSON the app writes by hand. */
    private JsonObject profile(Map<String, byte[]> parts) {
        byte[] json = parts.get("Content");
        Map<String, String> fields = new HashMap<>();
        if (json != null) {
            Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]*))")
                    .matcher(new String(json, StandardCharsets.UTF_8));
            while (m.find()) fields.put(m.group(1), m.group(2) != null
                    ? JsonParser.parseString("\"" + m.group(2) + "\"").getAsString() : m.group(3));
        }
        String cid = fields.getOrDefault("customerid", "");
        JsonObject a = find(agents, "customerid", cid);
        if (a == null) return envelope("false", "Fail", 0, new JsonArray());
        for (Map.Entry<String, String> f : fields.entrySet())
            if (!Set.of("customerid", "profilepicture", "password").contains(f.getKey()) && a.has(f.getKey()))
                put(a, f.getKey(), f.getValue());
        fillLookups(a);
        byte[] img = parts.get("img1");
        if (img != null && img.length > 0) {
            pictures.put(cid, img);
            a.addProperty("profilepicture", PICTURES + cid + ".png");
        }
        return envelope("true", "Pass", a.get("customerid").getAsInt(), new JsonArray());
    }

    // ---- products, orders and licences ---------------------------------------------------------

    private JsonObject product(Map<String, String> q) {
        if (q.containsKey("Orderid")) return afterPayment(q);
        if (q.containsKey("key"))  // licence activation: this licence server accepts no key
            return envelope("false", "Invalid License Key", 0, new JsonArray());
        if (q.containsKey("produtcode")) return order(q);
        return envelope("false", "Invalid Request", 0, new JsonArray());
    }

    private JsonObject order(Map<String, String> q) {
        String code = q.get("produtcode");
        String rate = null;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "productcode").equals(code)) rate = str(p, "rateforonlinesale");
            if (str(p, "rproductcode").equals(code)) rate = str(p, "renewalrateforonlinesale");
        }
        int qty = Math.max(1, toInt(q.get("qty")));
        if (rate == null) return envelope("false", "Fail", 0, new JsonArray());
        BigDecimal amount = new BigDecimal(rate).multiply(BigDecimal.valueOf(qty));
        String orderId = System.currentTimeMillis() + String.format("%03d", ++orderSeq % 1000);
        JsonObject o = new JsonObject();
        o.addProperty("customerid", q.getOrDefault("customerid", ""));
        o.addProperty("amount", amount.toPlainString());
        orders.put(orderId, o);
        JsonObject d = new JsonObject();
        d.addProperty("Order_id", orderId);
        d.addProperty("productcode", code);
        d.addProperty("price", amount.toPlainString());
        return envelope("true", "Succes", toInt(q.get("customerid")), one(d));
    }

    /** The app's report after payment: only a known order, paid in full, is a success. */
    private JsonObject afterPayment(Map<String, String> q) {
        String orderId = q.get("Orderid");
        JsonObject o = orders.get(orderId);
        boolean paid = o != null && "SUCCESSFUL".equalsIgnoreCase(q.get("ordStatus"))
                && str(o, "customerid").equals(q.getOrDefault("customerid", ""))
                && sameAmount(str(o, "amount"), q.get("amount"));
        if (!paid) return envelope("true", "Fail", toInt(q.get("customerid")), new JsonArray());
        JsonObject d = new JsonObject();
        d.addProperty("key_no", "KN" + orderId);  // a receipt number; licence activation still refuses it
        return envelope("true", "Success", toInt(q.get("customerid")), one(d));
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- videos --------------------------------------------------------------------------------

    /** Ids of the video items (21/68) in the content data. */
    private synchronized List<String> videoIds() {
        List<String> ids = new java.util.ArrayList<>();
        for (JsonElement e : content) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "parent_id").equals("21") && str(c, "sub_menu_id").equals("68")) ids.add(str(c, "saudiovideopath"));
        }
        return ids;
    }

    /** Two seconds of 1280x720 test picture with a tone, one pitch per video, made with ffmpeg. */
    private void makeVideos(List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            File out = videoDir.resolve(ids.get(i) + ".mp4").toFile();
            out.deleteOnExit();
            try {
                new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
                        "-f", "lavfi", "-i", "testsrc=size=1280x720:rate=25:duration=2",
                        "-f", "lavfi", "-i", "sine=frequency=" + (440 + 110 * i) + ":duration=2",
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac",
                        "-shortest", "-movflags", "+faststart", out.getPath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                        .start().waitFor();
            } catch (IOException | InterruptedException e) {
                System.out.println("[backend] could not make video " + ids.get(i) + ": " + e);
            }
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    private JsonObject publicAgent(JsonObject a) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : a.entrySet())
            if (!INTERNAL.contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    private static JsonObject envelope(String success, String message, int userId, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Message", message);
        o.add("Data", data);
        o.add("Data1", new JsonArray());
        o.addProperty("Status", 1);
        o.addProperty("Userid", userId);
        o.addProperty("Currentdate", date("dd-MM-yyyy HH:mm:ss.SSS", 0));
        return o;
    }

    /** Sets an agent field from text, keeping the JSON type the app's model reads. */
    private static void put(JsonObject a, String key, String v) {
        if (v == null || v.isEmpty() || v.equals("null")) return;
        v = v.trim();
        try {
            if (INTS.contains(key)) a.addProperty(key, Integer.parseInt(v));
            else if (key.equals("homecontact")) a.addProperty(key, Long.parseLong(v));
            else if (BOOLS.contains(key)) a.addProperty(key, Boolean.parseBoolean(v));
            else a.addProperty(key, v);
        } catch (NumberFormatException ignored) {
            // not a number: the stored value stays
        }
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : rows)
            if (str(e.getAsJsonObject(), key).equals(value.trim())) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String date(String pattern, long offsetMillis) {
        return new SimpleDateFormat(pattern, java.util.Locale.US).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    private static Date parse(String pattern, String s) {
        if (s == null) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, java.util.Locale.US);
            f.setLenient(false);
            return f.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    private JsonElement load(String name) {
        try (Reader r = Files.newBufferedReader(data.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delim = ("--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            Matcher m = Pattern.compile("name=\"([^\"]*)\"")
                    .matcher(new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        if (Files.isRegularFile(file)) send(ex, 200, type, Files.readAllBytes(file));
        else send(ex, 404, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) ex.getResponseBody().write(body);
    }
}
