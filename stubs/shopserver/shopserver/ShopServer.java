package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedKeyManager;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * A stand-in for the shop's API server, which isn't here.
 *
 * <p>An okhttp3 MockWebServer on 127.0.0.1 that plays the HTTPS proxy: it answers the proxy's
 * CONNECT, then speaks TLS with a certificate signed by its own CA (made with okhttp-tls) for the
 * host name the client asks for (SNI, else the CONNECT's host), and routes each request by its
 * path only. {@link #start()} points this JVM at it through the standard settings
 * ({@code https.proxyHost}/{@code https.proxyPort} and {@code javax.net.ssl.trustStore*}, a PKCS12
 * file holding the CA in a temp dir); nothing names a host.
 *
 * <p>It serves every call of {@code TorlaNixApiClient} from {@code shop-data.json} (next to this
 * class) and keeps its state in memory: the cart and the basket totals and each reach-quantity
 * promotion's conditions are computed from their lines, an updated notify profile is what the
 * next read returns, set/reset password answer by whether the mobile is known and the password
 * valid, push-token and guid registrations are kept, and paging honours start and count.
 */
public final class ShopServer {
    public static final String SUCCESS = "API0001";
    public static final String FAILURE = "API0002";

    private static final String DATA_RESOURCE = "/shopserver/shop-data.json";
    private static final String DATA_FILE = "stubs/shopserver/shopserver/shop-data.json";
    private static final String STORE_PASSWORD = "shopserver";
    private static final Pattern PASSWORD = Pattern.compile("[0-9A-Za-z]{6,20}");
    private static final Pattern MOBILE = Pattern.compile("09[0-9]{8}");
    private static final String[] PROPERTIES = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    /** Kept so that its level holds: the server's own log would print each request's host. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> savedProperties = new HashMap<>();
    private final HeldCertificate ca;
    private final SniKeyManager keyManager;
    private File trustStore;
    private volatile String lastConnectHost;

    // Data (read once) and state (changed by requests).
    private final JsonObject data;
    private final int shopId;
    private final Map<Long, JsonObject> salePages = new LinkedHashMap<>();
    private final Map<Long, JsonObject> promotions = new LinkedHashMap<>();
    private final List<CartLine> cart = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, JsonArray> notifyProfiles = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, String> guidRegistrations = new ConcurrentHashMap<>();
    private final Set<String> requestTokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final Map<String, String> authTokens = new ConcurrentHashMap<>();

    private ShopServer() throws IOException {
        data = loadData();
        shopId = data.get("ShopId").getAsInt();
        for (JsonElement e : data.getAsJsonArray("SalePages")) {
            salePages.put(e.getAsJsonObject().get("SalePageId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("Promotions")) {
            promotions.put(e.getAsJsonObject().get("PromotionId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("Cart")) {
            JsonObject line = e.getAsJsonObject();
            cart.add(new CartLine(line.get("SalePageId").getAsLong(), line.get("SkuId").getAsLong(),
                    line.get("Qty").getAsInt()));
        }
        for (JsonElement e : data.getAsJsonArray("Accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(a.get("Mobile").getAsString(), new Account(a.get("Mobile").getAsString(),
                    a.get("Password").getAsString(), a.get("Verified").getAsBoolean()));
        }
        ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("Shop stand-in CA").build();
        keyManager = new SniKeyManager();
    }

    /**
     * Starts the server on 127.0.0.1, writes the trust store and points this JVM's HTTPS traffic
     * at the server.
     */
    public static ShopServer start() throws Exception {
        ShopServer shopServer = new ShopServer();
        shopServer.startServer();
        return shopServer;
    }

    private void startServer() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(new KeyManager[] {keyManager}, null, null);
        server.useHttps(sslContext.getSocketFactory(), true);
        server.setDispatcher(new ShopDispatcher());
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);

        File dir = Files.createTempDirectory("shopserver").toFile();
        trustStore = new File(dir, "truststore.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, STORE_PASSWORD.toCharArray());
        keyStore.setCertificateEntry("shop-stand-in-ca", ca.certificate());
        try (OutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, STORE_PASSWORD.toCharArray());
        }
        trustStore.deleteOnExit();
        dir.deleteOnExit();

        for (String key : PROPERTIES) {
            savedProperties.put(key, System.getProperty(key));
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Stops the server and puts the JVM's proxy and trust-store settings back. */
    public void shutdown() throws IOException {
        try {
            server.shutdown();
        } finally {
            for (String key : PROPERTIES) {
                String value = savedProperties.get(key);
                if (value == null) {
                    System.clearProperty(key);
                } else {
                    System.setProperty(key, value);
                }
            }
            if (trustStore != null) {
                trustStore.delete();
            }
        }
    }

    // Accessors for tests.

    public int getPort() {
        return server.getPort();
    }

    /** How many requests (CONNECTs included) the server has taken. */
    public int getRequestCount() {
        return server.getRequestCount();
    }

    /** Push tokens registered with an auth key: auth key to registration id. */
    public Map<String, String> getPushTokens() {
        return new HashMap<>(pushTokens);
    }

    /** Push registrations made with a device guid: guid to registration id. */
    public Map<String, String> getGuidRegistrations() {
        return new HashMap<>(guidRegistrations);
    }

    /** The switch value of one type in a guid's notify profile, or null when it has none. */
    public synchronized Boolean getNotifySwitch(String guid, String type) {
        for (JsonElement e : profileFor(guid)) {
            JsonObject p = e.getAsJsonObject();
            if (type.equals(p.get("type").getAsString())) {
                return p.get("switchValue").getAsBoolean();
            }
        }
        return null;
    }

    /** The cart as the next cart read would answer it (JSON). */
    public synchronized String getCartJson() {
        return gson.toJson(cartAnswer(null, SUCCESS, ""));
    }

    /** Whether a mobile has an account (registered, verified or not). */
    public synchronized boolean hasAccount(String mobile) {
        return accounts.containsKey(mobile);
    }

    // Data.

    private static JsonObject loadData() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            in = new FileInputStream(DATA_FILE);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // Routing.

    private final class ShopDispatcher extends Dispatcher {
        /** Every connection opens with the proxy's CONNECT, after which TLS starts. */
        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                lastConnectHost = connectHost(request.getRequestLine());
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
            try {
                return route(new Call(request));
            } catch (RuntimeException e) {
                JsonObject body = answer(FAILURE, String.valueOf(e));
                return new MockResponse().setResponseCode(500).setHeader("Content-Type", "application/json")
                        .setBody(gson.toJson(body));
            }
        }
    }

    private static String connectHost(String requestLine) {
        // "CONNECT host:443 HTTP/1.1"
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            return null;
        }
        String authority = parts[1];
        int colon = authority.lastIndexOf(':');
        return colon > 0 ? authority.substring(0, colon) : authority;
    }

    private MockResponse route(Call call) {
        String path = call.path;
        if (path.contains("/img/")) {
            return image(path);
        }
        synchronized (this) {
            if (path.endsWith("/api/shop/data")) {
                return json(shopData());
            } else if (path.endsWith("/api/push/token")) {
                return json(registerPushToken(call));
            } else if (path.endsWith("/api/push/guid")) {
                return json(registerGuid(call));
            } else if (path.endsWith("/api/notify/profile")) {
                return json(notifyProfile(call.param("guid")));
            } else if (path.endsWith("/api/notify/profile/update")) {
                return json(updateNotifyProfile(call));
            } else if (path.endsWith("/api/referee/setting")) {
                return json(refereeSetting(call));
            } else if (path.endsWith("/api/infomodule/list")) {
                return json(infoModules(call));
            } else if (path.endsWith("/api/location/data")) {
                return json(locationData(call));
            } else if (path.endsWith("/api2/cart")) {
                return json(knownShop(call) ? cartAnswer(call.host, SUCCESS, "") : answer(FAILURE, "找不到商店"));
            } else if (path.endsWith("/api2/cart/add")) {
                return json(addToCart(call));
            } else if (path.endsWith("/api2/promotion/detail")) {
                return json(promotionDetail(call));
            } else if (path.endsWith("/api2/promotion/salepages")) {
                return json(promotionSalePages(call));
            } else if (path.endsWith("/api2/basket/calculate")) {
                return json(calculateBasket(call));
            } else if (path.endsWith("/api2/ranking/data")) {
                return json(rankingData(call));
            } else if (path.endsWith("/cdn/layout/home")) {
                return json(homeLayout(call));
            } else if (path.endsWith("/cdn/layout/template")) {
                return json(layoutTemplates(call));
            } else if (path.endsWith("/cdn/ranking/sale")) {
                return json(saleRanking(call));
            } else if (path.endsWith("/ecoupon/list")) {
                return json(eCoupons(call));
            } else if (path.endsWith("/fanpage/container")) {
                return json(fanPages(call));
            } else if (path.endsWith("/login/request")) {
                return json(requestLogin(call));
            } else if (path.endsWith("/login/password/set")) {
                return json(setPassword(call));
            } else if (path.endsWith("/login/password/reset")) {
                return json(resetPassword(call));
            } else if (path.endsWith("/login/token")) {
                return loginAnswer(login(call));
            } else if (path.endsWith("/login/thirdparty")) {
                return loginAnswer(thirdPartyLogin(call));
            } else if (path.endsWith("/login/thirdparty/authinfo")) {
                return json(thirdPartyAuthInfo(call));
            }
        }
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "application/json")
                .setBody(gson.toJson(answer("API9404", "no such path: " + path)));
    }

    private MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    /** A login answer; a successful one also sets the auth cookies. */
    private MockResponse loginAnswer(JsonObject body) {
        MockResponse response = json(body);
        if (SUCCESS.equals(body.get("ReturnCode").getAsString())) {
            String token = body.get("Token").getAsString();
            response.addHeader("Set-Cookie", "AUTH=" + token + "; Path=/");
            response.addHeader("Set-Cookie", "uAUTH=" + authTokens.get(token) + "; Path=/");
        }
        return response;
    }

    private static JsonObject answer(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnCode", code);
        o.addProperty("Message", message);
        return o;
    }

    private boolean knownShop(Call call) {
        String id = call.param("shopId");
        return id != null && id.equals(String.valueOf(shopId));
    }

    /** A picture path of the data as a scheme-less URL on the host the request came to. */
    private static String picture(String host, String path) {
        return path == null || path.isEmpty() || host == null ? path : "//" + host + path;
    }

    // Shop, push, notify profile.

    private JsonObject shopData() {
        JsonObject body = answer(SUCCESS, "");
        JsonObject d = new JsonObject();
        d.add("Settings", data.get("Settings").deepCopy());
        d.add("CustomTitles", data.get("CustomTitles").deepCopy());
        body.add("Data", d);
        return body;
    }

    private JsonObject registerPushToken(Call call) {
        String authKey = call.param("authKey");
        String regId = call.param("regId");
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        pushTokens.put(authKey == null ? "" : authKey, regId == null ? "" : regId);
        JsonObject body = answer(SUCCESS, "");
        body.addProperty("Data", regId == null ? "" : regId);
        return body;
    }

    private JsonObject registerGuid(Call call) {
        String guid = call.param("guid");
        String regId = call.param("regId");
        if (guid == null || guid.isEmpty()) {
            return answer(FAILURE, "缺少裝置識別碼");
        }
        guidRegistrations.put(guid, regId == null ? "" : regId);
        JsonObject body = answer(SUCCESS, "");
        body.addProperty("Data", regId == null ? "" : regId);
        return body;
    }

    private JsonArray profileFor(String guid) {
        String key = guid == null ? "" : guid;
        JsonArray profile = notifyProfiles.get(key);
        if (profile == null) {
            profile = data.getAsJsonArray("NotifyProfile").deepCopy();
            notifyProfiles.put(key, profile);
        }
        return profile;
    }

    private JsonObject notifyProfile(String guid) {
        JsonObject body = answer(SUCCESS, "");
        JsonObject d = new JsonObject();
        d.addProperty("Guid", guid == null ? "" : guid);
        d.add("APPPushProfileList", profileFor(guid).deepCopy());
        body.add("Data", d);
        return body;
    }

    private JsonObject updateNotifyProfile(Call call) {
        JsonObject sent = call.jsonBody();
        if (sent == null || !sent.has("Data") || !sent.get("Data").isJsonObject()) {
            return answer(FAILURE, "缺少推播設定");
        }
        JsonObject d = sent.getAsJsonObject("Data");
        String guid = d.has("Guid") && !d.get("Guid").isJsonNull() ? d.get("Guid").getAsString() : "";
        if (!d.has("APPPushProfileList") || !d.get("APPPushProfileList").isJsonArray()) {
            return answer(FAILURE, "缺少推播設定");
        }
        JsonArray stored = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("APPPushProfileList")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("type") || p.get("type").isJsonNull()) {
                continue;
            }
            JsonObject copy = new JsonObject();
            copy.addProperty("type", p.get("type").getAsString());
            copy.addProperty("switchValue", p.has("switchValue") && p.get("switchValue").getAsBoolean());
            stored.add(copy);
        }
        notifyProfiles.put(guid, stored);
        return notifyProfile(guid);
    }

    // Referee, info modules, location.

    private JsonObject refereeSetting(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        JsonObject body = answer(SUCCESS, "");
        JsonObject setting = data.getAsJsonObject("RefereeSetting");
        body.addProperty("IsRequireLogin", setting.get("IsRequireLogin").getAsBoolean());
        body.addProperty("IsEmployeeColumnVisible", setting.get("IsEmployeeColumnVisible").getAsBoolean());
        return body;
    }

    private JsonObject infoModules(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("InfoModules")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("PicUrl", picture(call.host, m.get("PicUrl").getAsString()));
            list.add(m);
        }
        JsonObject body = answer(SUCCESS, "");
        body.add("Data", list);
        return body;
    }

    /** The nearest location's name when a position is given; an empty message otherwise. */
    private JsonObject locationData(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        Double lat = call.doubleParam("lat");
        Double lng = call.doubleParam("lng");
        if (lat == null || lng == null) {
            return answer(SUCCESS, "");
        }
        String nearest = "";
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("Locations")) {
            JsonObject l = e.getAsJsonObject();
            double dLat = l.get("Lat").getAsDouble() - lat;
            double dLng = l.get("Lng").getAsDouble() - lng;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = l.get("Name").getAsString();
            }
        }
        return answer(SUCCESS, nearest);
    }

    // Sale pages.

    private JsonObject salePageShort(Call call, JsonObject salePage) {
        JsonObject o = new JsonObject();
        o.addProperty("SalePageId", salePage.get("SalePageId").getAsLong());
        o.addProperty("Title", salePage.get("Title").getAsString());
        o.addProperty("Price", salePage.get("Price").getAsDouble());
        o.addProperty("PicUrl", picture(call.host, salePage.get("PicUrl").getAsString()));
        return o;
    }

    private JsonObject sku(JsonObject salePage, long skuId) {
        for (JsonElement e : salePage.getAsJsonArray("Skus")) {
            if (e.getAsJsonObject().get("Id").getAsLong() == skuId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Long> ids(JsonArray array) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : array) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    // Cart.

    private JsonObject addToCart(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        Long salePageId = call.longParam("salePageId");
        Long skuId = call.longParam("skuId");
        Long qty = call.longParam("qty");
        JsonObject salePage = salePageId == null ? null : salePages.get(salePageId);
        if (salePage == null || skuId == null || sku(salePage, skuId) == null) {
            return cartAnswer(call.host, FAILURE, "找不到商品");
        }
        if (qty == null || qty <= 0) {
            return cartAnswer(call.host, FAILURE, "數量錯誤");
        }
        for (CartLine line : cart) {
            if (line.salePageId == salePageId && line.skuId == skuId) {
                line.qty += qty.intValue();
                return cartAnswer(call.host, SUCCESS, "");
            }
        }
        cart.add(new CartLine(salePageId, skuId, qty.intValue()));
        return cartAnswer(call.host, SUCCESS, "");
    }

    /** The cart: its lines in one group, every reach-quantity promotion calculated, the totals. */
    private JsonObject cartAnswer(String host, String code, String message) {
        JsonArray lines = new JsonArray();
        int totalQty = 0;
        double totalPrice = 0;
        List<Line> calcLines = new ArrayList<>();
        for (CartLine line : cart) {
            JsonObject salePage = salePages.get(line.salePageId);
            double price = salePage.get("Price").getAsDouble();
            JsonObject sku = sku(salePage, line.skuId);
            JsonObject o = new JsonObject();
            o.addProperty("SalePageId", line.salePageId);
            o.addProperty("SaleProductSKUId", line.skuId);
            o.addProperty("Title", salePage.get("Title").getAsString());
            o.addProperty("SkuProperty", sku == null ? "" : sku.get("Property").getAsString());
            o.addProperty("PicUrl", picture(host, salePage.get("PicUrl").getAsString()));
            o.addProperty("Qty", line.qty);
            o.addProperty("Price", price);
            o.addProperty("TotalPayment", price * line.qty);
            lines.add(o);
            totalQty += line.qty;
            totalPrice += price * line.qty;
            calcLines.add(new Line(line.salePageId, line.qty, price));
        }
        JsonArray groups = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("Title", "一般商品");
        group.add("SalePageList", lines);
        groups.add(group);

        JsonArray promotionList = new JsonArray();
        double totalDiscount = 0;
        for (JsonObject promotion : promotions.values()) {
            Calculation c = calculate(promotion, calcLines);
            totalDiscount += c.amount - c.payment;
            JsonObject p = new JsonObject();
            p.addProperty("PromotionId", promotion.get("PromotionId").getAsLong());
            p.addProperty("Title", promotion.get("Title").getAsString());
            p.add("SalePageIdList", gson.toJsonTree(c.salePageIds));
            p.add("CalculatedConditions", c.conditions);
            p.addProperty("TotalQty", c.qty);
            p.addProperty("TotalPayment", c.payment);
            promotionList.add(p);
        }

        JsonObject d = new JsonObject();
        d.add("ReachQtyPromotionList", promotionList);
        d.add("SalePageGroupList", groups);
        d.addProperty("TotalQty", totalQty);
        d.addProperty("TotalPrice", totalPrice);
        d.addProperty("TotalDiscount", totalDiscount);
        d.addProperty("TotalPayment", totalPrice - totalDiscount);
        JsonObject body = answer(code, message);
        body.add("Data", d);
        return body;
    }

    /**
     * A reach-quantity promotion over some lines: the lines it covers give a quantity and an
     * amount; the condition with the largest quantity not above it applies its discount. Each
     * condition is listed as matched or not; id 0 holds the covered lines when none applies.
     */
    private Calculation calculate(JsonObject promotion, List<Line> lines) {
        Set<Long> covered = new LinkedHashSet<>(ids(promotion.getAsJsonArray("SalePageIds")));
        Calculation c = new Calculation();
        Set<Long> inCart = new LinkedHashSet<>();
        for (Line line : lines) {
            if (covered.contains(line.salePageId)) {
                c.qty += line.qty;
                c.amount += line.price * line.qty;
                inCart.add(line.salePageId);
            }
        }
        c.salePageIds = new ArrayList<>(inCart);
        JsonObject applied = null;
        for (JsonElement e : promotion.getAsJsonArray("Conditions")) {
            JsonObject condition = e.getAsJsonObject();
            int need = condition.get("Qty").getAsInt();
            if (need <= c.qty && (applied == null || need > applied.get("Qty").getAsInt())) {
                applied = condition;
            }
            if (need > c.qty && (c.next == null || need < c.next.get("Qty").getAsInt())) {
                c.next = condition;
            }
        }
        c.applied = applied;
        c.payment = applied == null ? c.amount : Math.round(c.amount * applied.get("Discount").getAsDouble());
        c.conditions = new JsonArray();
        for (JsonElement e : promotion.getAsJsonArray("Conditions")) {
            JsonObject condition = e.getAsJsonObject();
            boolean matched = condition == applied;
            JsonObject o = new JsonObject();
            o.addProperty("Id", condition.get("Id").getAsLong());
            o.addProperty("Title", condition.get("Title").getAsString());
            o.addProperty("IsMatched", matched);
            o.addProperty("SalePageTotalQty", matched ? c.qty : 0);
            o.addProperty("TotalPayment", matched ? c.payment : 0.0);
            c.conditions.add(o);
        }
        JsonObject unmatched = new JsonObject();
        unmatched.addProperty("Id", 0L);
        unmatched.addProperty("Title", "未符合優惠");
        unmatched.addProperty("IsMatched", false);
        unmatched.addProperty("SalePageTotalQty", applied == null ? c.qty : 0);
        unmatched.addProperty("TotalPayment", applied == null ? c.amount : 0.0);
        c.conditions.add(unmatched);
        return c;
    }

    // Promotions and basket.

    private JsonObject promotionDetail(Call call) {
        Long promotionId = call.longParam("promotionId");
        JsonObject promotion = promotionId == null ? null : promotions.get(promotionId);
        if (promotion == null) {
            JsonObject body = answer(FAILURE, "找不到活動");
            body.add("TargetSalePageList", new JsonArray());
            return body;
        }
        List<Long> ids = ids(promotion.getAsJsonArray("SalePageIds"));
        JsonObject body = answer(SUCCESS, "");
        body.addProperty("PromotionId", promotionId);
        body.addProperty("Title", promotion.get("Title").getAsString());
        body.addProperty("TotalSize", ids.size());
        body.add("TargetSalePageList", page(call, ids));
        return body;
    }

    private JsonObject promotionSalePages(Call call) {
        Long promotionId = call.longParam("promotionId");
        JsonObject promotion = promotionId == null ? null : promotions.get(promotionId);
        JsonObject d = new JsonObject();
        if (promotion == null || !knownShop(call)) {
            d.addProperty("TotalSize", 0);
            d.add("SalePageList", new JsonArray());
            JsonObject body = answer(FAILURE, "找不到活動");
            body.add("Data", d);
            return body;
        }
        List<Long> ids = ids(promotion.getAsJsonArray("SalePageIds"));
        d.addProperty("TotalSize", ids.size());
        d.add("SalePageList", page(call, ids));
        JsonObject body = answer(SUCCESS, "");
        body.add("Data", d);
        return body;
    }

    /** The sale pages of ids from start (default 0), at most count of them (default all). */
    private JsonArray page(Call call, List<Long> ids) {
        Long start = call.longParam("start");
        Long count = call.longParam("count");
        int from = start == null ? 0 : (int) Math.max(0, Math.min(start, ids.size()));
        int to = count == null ? ids.size() : (int) Math.min(ids.size(), from + Math.max(0, count));
        JsonArray list = new JsonArray();
        for (Long id : ids.subList(from, to)) {
            JsonObject salePage = salePages.get(id);
            if (salePage != null) {
                list.add(salePageShort(call, salePage));
            }
        }
        return list;
    }

    /** The basket's totals and titles, from its lines and its promotion's conditions. */
    private JsonObject calculateBasket(Call call) {
        JsonObject sent = call.jsonBody();
        List<Line> lines = new ArrayList<>();
        long promotionId = 0;
        if (sent != null) {
            promotionId = sent.has("PromotionId") ? sent.get("PromotionId").getAsLong() : 0;
            if (sent.has("SalePageList") && sent.get("SalePageList").isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray("SalePageList")) {
                    JsonObject l = e.getAsJsonObject();
                    long salePageId = l.get("SalePageId").getAsLong();
                    JsonObject salePage = salePages.get(salePageId);
                    double price = salePage != null ? salePage.get("Price").getAsDouble()
                            : l.has("Price") && !l.get("Price").isJsonNull() ? l.get("Price").getAsDouble() : 0;
                    lines.add(new Line(salePageId, l.has("Qty") ? l.get("Qty").getAsInt() : 0, price));
                }
            }
        }
        int qty = 0;
        double price = 0;
        for (Line line : lines) {
            qty += line.qty;
            price += line.price * line.qty;
        }
        JsonObject promotion = promotions.get(promotionId);
        JsonObject d = new JsonObject();
        String code = SUCCESS;
        String message = "";
        double payment = price;
        if (promotion == null) {
            d.addProperty("PromotionDiscountTitle", lines.isEmpty() ? "" : "已選" + qty + "件");
            d.addProperty("PromotionConditionTitle", "");
            if (!lines.isEmpty()) {
                code = FAILURE;
                message = "找不到活動";
            }
        } else {
            Calculation c = calculate(promotion, lines);
            payment = price - (c.amount - c.payment);
            if (c.applied != null) {
                d.addProperty("PromotionDiscountTitle", "已選" + c.qty + "件，已折$" + Math.round(c.amount - c.payment));
            } else {
                d.addProperty("PromotionDiscountTitle", "已選" + c.qty + "件，尚未符合優惠");
            }
            if (c.next != null) {
                d.addProperty("PromotionConditionTitle", "再選" + (c.next.get("Qty").getAsInt() - c.qty) + "件享"
                        + rate(c.next.get("Discount").getAsDouble()) + "折");
            } else if (c.applied != null) {
                d.addProperty("PromotionConditionTitle", "已享最高優惠"
                        + rate(c.applied.get("Discount").getAsDouble()) + "折");
            } else {
                d.addProperty("PromotionConditionTitle", "");
            }
        }
        d.addProperty("TotalQty", qty);
        d.addProperty("TotalPrice", price);
        d.addProperty("TotalDiscount", price - payment);
        d.addProperty("TotalPayment", payment);
        JsonObject body = answer(code, message);
        body.add("Data", d);
        return body;
    }

    /** 0.9 as "9", 0.85 as "85". */
    private static String rate(double discount) {
        long percent = Math.round(discount * 100);
        return percent % 10 == 0 ? String.valueOf(percent / 10) : String.valueOf(percent);
    }

    // Ranking and layouts.

    private List<Long> rankedIds() {
        List<JsonObject> pages = new ArrayList<>(salePages.values());
        pages.sort((a, b) -> Long.compare(b.get("SoldQty").getAsLong(), a.get("SoldQty").getAsLong()));
        List<Long> ids = new ArrayList<>();
        for (JsonObject page : pages) {
            ids.add(page.get("SalePageId").getAsLong());
        }
        return ids;
    }

    private JsonObject saleRanking(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        JsonObject body = answer(SUCCESS, "");
        body.addProperty("Period", data.get("RankingPeriod").getAsString());
        body.add("SalePageIdList", gson.toJsonTree(rankedIds()));
        return body;
    }

    /** The requested ids that are sale pages, in the order given (else by sales), at most Count. */
    private JsonObject rankingData(Call call) {
        JsonObject sent = call.jsonBody();
        List<Long> ids = sent != null && sent.has("SalePageIds") && sent.get("SalePageIds").isJsonArray()
                ? ids(sent.getAsJsonArray("SalePageIds")) : rankedIds();
        int count = sent != null && sent.has("Count") ? sent.get("Count").getAsInt() : 0;
        int sentShop = sent != null && sent.has("ShopId") ? sent.get("ShopId").getAsInt() : shopId;
        JsonArray list = new JsonArray();
        for (Long id : ids) {
            if (count > 0 && list.size() >= count) {
                break;
            }
            JsonObject salePage = salePages.get(id);
            if (salePage != null) {
                list.add(salePageShort(call, salePage));
            }
        }
        JsonObject body = answer(sentShop == shopId ? SUCCESS : FAILURE, sentShop == shopId ? "" : "找不到商店");
        body.add("SalePageList", sentShop == shopId ? list : new JsonArray());
        return body;
    }

    private JsonArray templates(Call call, String code) {
        JsonObject layouts = data.getAsJsonObject("Layouts");
        JsonArray list = new JsonArray();
        if (code == null || !layouts.has(code)) {
            return list;
        }
        for (JsonElement e : layouts.getAsJsonArray(code)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject picture = t.getAsJsonObject("PicturePath");
            picture.addProperty("FullUrl", picture(call.host, picture.get("FullUrl").getAsString()));
            list.add(t);
        }
        return list;
    }

    private JsonArray homeLayout(Call call) {
        JsonArray blocks = new JsonArray();
        if (!knownShop(call)) {
            return blocks;
        }
        for (JsonElement e : data.getAsJsonArray("HomeLayout")) {
            JsonObject block = new JsonObject();
            block.addProperty("Code", e.getAsString());
            block.add("Data", templates(call, e.getAsString()));
            blocks.add(block);
        }
        return blocks;
    }

    private JsonArray layoutTemplates(Call call) {
        return knownShop(call) ? templates(call, call.param("code")) : new JsonArray();
    }

    // E-coupons and fan pages.

    private JsonObject eCoupons(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        JsonObject body = answer(SUCCESS, "");
        body.add("Data", data.getAsJsonArray("ECoupons").deepCopy());
        return body;
    }

    private JsonObject fanPages(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("FanPages")) {
            JsonObject page = e.getAsJsonObject().deepCopy();
            page.addProperty("Link", "https://" + call.host + "/" + page.get("Id").getAsString());
            list.add(page);
        }
        JsonObject body = answer(SUCCESS, "");
        body.add("Data", list);
        return body;
    }

    // Login.

    private JsonObject requestLogin(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        String token = "REQ-" + UUID.randomUUID();
        requestTokens.add(token);
        JsonObject body = answer(SUCCESS, "");
        body.addProperty("Token", token);
        return body;
    }

    /**
     * Register a password: API3089 for a missing or malformed mobile, API3082 for an invalid
     * password, API3083 when the mobile already has a verified account, API3084 when it has one
     * awaiting verification (password replaced), else API3081 and a new account awaiting
     * verification.
     */
    private JsonObject setPassword(Call call) {
        String mobile = call.param("mobile");
        String password = call.param("password");
        if (mobile == null || !MOBILE.matcher(mobile).matches() || !knownShop(call)) {
            return answer("API3089", "手機號碼格式錯誤，請重新輸入");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return answer("API3082", "密碼需設定為6-20碼英數字");
        }
        Account account = accounts.get(mobile);
        if (account != null && account.verified) {
            return answer("API3083", "此手機號碼已註冊，請直接登入");
        }
        if (account != null) {
            account.password = password;
            return answer("API3084", "此手機號碼已申請註冊，驗證簡訊已重新發送");
        }
        accounts.put(mobile, new Account(mobile, password, false));
        return answer("API3081", "驗證簡訊已發送");
    }

    /**
     * Reset a password: API3169 for a missing or malformed mobile, API3162 for an invalid
     * password, API3163 when the mobile has no account, else API3161 and the new password.
     */
    private JsonObject resetPassword(Call call) {
        String mobile = call.param("mobile");
        String password = call.param("password");
        if (mobile == null || !MOBILE.matcher(mobile).matches() || !knownShop(call)) {
            return answer("API3169", "手機號碼格式錯誤，請重新輸入");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return answer("API3162", "密碼需設定為6-20碼英數字");
        }
        Account account = accounts.get(mobile);
        if (account == null) {
            return answer("API3163", "此手機號碼尚未註冊");
        }
        account.password = password;
        return answer("API3161", "驗證簡訊已發送");
    }

    /**
     * Log in with a token from a login request, or with "mobile:password" of a verified account;
     * a success gives a new auth token.
     */
    private JsonObject login(Call call) {
        String userToken = call.param("userToken");
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        if (userToken == null || userToken.isEmpty()) {
            return answer("API3001", "缺少登入資訊");
        }
        String member = null;
        if (requestTokens.remove(userToken)) {
            member = "member-" + userToken.hashCode();
        } else {
            int colon = userToken.indexOf(':');
            if (colon > 0) {
                Account account = accounts.get(userToken.substring(0, colon));
                if (account != null && account.verified && account.password.equals(userToken.substring(colon + 1))) {
                    member = account.mobile;
                }
            }
        }
        if (member == null) {
            return answer("API3002", "登入失敗，請重新登入");
        }
        return loggedIn(member);
    }

    private JsonObject thirdPartyLogin(Call call) {
        String token = call.param("token");
        String type = call.param("type");
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        if (token == null || token.isEmpty() || !"Facebook".equals(type)) {
            return answer("API3002", "登入失敗，請重新登入");
        }
        return loggedIn(type + "-" + token.hashCode());
    }

    private JsonObject loggedIn(String member) {
        String token = "AUTH-" + UUID.randomUUID();
        authTokens.put(token, member);
        JsonObject body = answer(SUCCESS, "");
        body.addProperty("Token", token);
        return body;
    }

    private JsonObject thirdPartyAuthInfo(Call call) {
        if (!knownShop(call)) {
            return answer(FAILURE, "找不到商店");
        }
        JsonObject body = answer(SUCCESS, "");
        JsonObject d = new JsonObject();
        d.addProperty("IsThirdPartyAuthNumber", data.get("ThirdPartyAuthNumber").getAsBoolean());
        body.add("Data", d);
        return body;
    }

    // Pictures: one small solid image per path.

    private MockResponse image(String path) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(out.toByteArray()));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    // Request parsing.

    /** One request: its path, host, query and form parameters, and body. */
    private static final class Call {
        final String path;
        final String host;
        final String body;
        final Map<String, String> params = new HashMap<>();

        Call(RecordedRequest request) {
            String full = request.getPath() == null ? "/" : request.getPath();
            int q = full.indexOf('?');
            path = q >= 0 ? full.substring(0, q) : full;
            if (q >= 0) {
                parse(full.substring(q + 1));
            }
            String hostHeader = request.getHeader("Host");
            host = hostHeader == null ? "127.0.0.1" : hostHeader;
            body = request.getBody().readUtf8();
            String type = request.getHeader("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String encoded) {
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        String param(String name) {
            return params.get(name);
        }

        Long longParam(String name) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? null : Long.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        Double doubleParam(String name) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? null : Double.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        JsonObject jsonBody() {
            if (body == null || body.isEmpty()) {
                return null;
            }
            JsonElement element = new JsonParser().parse(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        }
    }

    private static final class CartLine {
        final long salePageId;
        final long skuId;
        int qty;

        CartLine(long salePageId, long skuId, int qty) {
            this.salePageId = salePageId;
            this.skuId = skuId;
            this.qty = qty;
        }
    }

    private static final class Line {
        final long salePageId;
        final int qty;
        final double price;

        Line(long salePageId, int qty, double price) {
            this.salePageId = salePageId;
            this.qty = qty;
            this.price = price;
        }
    }

    private static final class Calculation {
        int qty;
        double amount;
        double payment;
        List<Long> salePageIds;
        JsonObject applied;
        JsonObject next;
        JsonArray conditions;
    }

    private static final class Account {
        final String mobile;
        String password;
        final boolean verified;

        Account(String mobile, String password, boolean verified) {
            this.mobile = mobile;
            this.password = password;
            this.verified = verified;
        }
    }

    // TLS: a server certificate, signed by the CA, for whichever host name the client asks for.

    private final class SniKeyManager extends X509ExtendedKeyManager {
        private final Map<String, HeldCertificate> certificates = new ConcurrentHashMap<>();

        private String aliasFor(SSLSession session, String keyType) {
            if (keyType != null && !"EC".equals(keyType)) {
                return null;
            }
            String host = null;
            if (session instanceof ExtendedSSLSession) {
                for (SNIServerName name : ((ExtendedSSLSession) session).getRequestedServerNames()) {
                    if (name instanceof SNIHostName) {
                        host = ((SNIHostName) name).getAsciiName();
                    }
                }
            }
            if (host == null) {
                host = lastConnectHost != null ? lastConnectHost : "localhost";
            }
            certificate(host);
            return host;
        }

        private HeldCertificate certificate(String host) {
            return certificates.computeIfAbsent(host, h -> new HeldCertificate.Builder()
                    .commonName(h)
                    .addSubjectAlternativeName(h)
                    .signedBy(ca)
                    .build());
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            SSLSession session = socket instanceof SSLSocket ? ((SSLSocket) socket).getHandshakeSession() : null;
            return aliasFor(session, keyType);
        }

        @Override
        public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
            return aliasFor(engine == null ? null : engine.getHandshakeSession(), keyType);
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            HeldCertificate held = certificate(alias);
            return new X509Certificate[] {held.certificate(), ca.certificate()};
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return certificate(alias).keyPair().getPrivate();
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return certificates.keySet().toArray(new String[0]);
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return null;
        }
    }
}
