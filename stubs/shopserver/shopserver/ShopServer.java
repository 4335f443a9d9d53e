package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;

/**
 * A stand-in for the shop's API server: a MockWebServer playing the HTTPS proxy, with its own CA,
 * that answers from shop-data.json.
 */
public final class ShopServer {
    public static final String SUCCESS = "API0001";
    public static final String FAILURE = "API0002";

    private static final String[] PROPERTIES = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    /** Kept so that its level holds: the server logs each request's host. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
            .commonName("Shop stand-in CA").build();
    private final Map<String, HeldCertificate> certificates = new ConcurrentHashMap<>();
    private final File trustStore = File.createTempFile("shopserver", ".p12");
    private final String[] savedProperties = new String[PROPERTIES.length];
    private final Map<String, Supplier<JsonElement>> routes = new HashMap<>();
    private volatile String lastConnectHost;
    // The request being answered (one at a time).
    private String host;
    private String body;
    private HttpUrl params;

    private final JsonObject data = loadData();
    private final int shopId = data.get("ShopId").getAsInt();
    private final Map<Long, JsonObject> salePages = index("SalePages", "SalePageId");
    private final Map<Long, JsonObject> promotions = index("Promotions", "PromotionId");
    private final Map<String, JsonObject> cart = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, JsonArray> notifyProfiles = new HashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, String> guidRegistrations = new ConcurrentHashMap<>();
    private final Set<String> requestTokens = new HashSet<>();
    private final Map<String, String> authTokens = new HashMap<>();

    private ShopServer() throws Exception {
        for (JsonObject l : objects(array("Cart"))) {
            var page = salePages.get(l.get("SalePageId").getAsLong());
            addToCart(page, sku(page, l.get("SkuId").getAsLong()), l.get("Qty").getAsLong());
        }
        for (JsonObject a : objects(array("Accounts"))) {
            passwords.put(str(a, "Mobile"), str(a, "Password"));
            if (a.get("Verified").getAsBoolean()) {
                verified.add(str(a, "Mobile"));
            }
        }
        var referee = data.getAsJsonObject("RefereeSetting");
        routes.put("/api/shop/data", () -> ok("Data", obj("Settings", data.get("Settings"),
                "CustomTitles", data.get("CustomTitles"))));
        shopRoute("/api/push/token", () -> registered(pushTokens, text("authKey")));
        routes.put("/api/push/guid", () -> text("guid").isEmpty() ? answer(FAILURE, "缺少裝置識別碼")
                : registered(guidRegistrations, text("guid")));
        routes.put("/api/notify/profile", () -> notifyProfile(text("guid")));
        routes.put("/api/notify/profile/update", this::updateNotifyProfile);
        shopRoute("/api/referee/setting", () -> ok("IsRequireLogin", referee.get("IsRequireLogin"),
                "IsEmployeeColumnVisible", referee.get("IsEmployeeColumnVisible")));
        shopRoute("/api/infomodule/list", () -> ok("Data", data.get("InfoModules")));
        shopRoute("/api/location/data", this::locationData);
        shopRoute("/api2/cart", () -> cartAnswer(SUCCESS, ""));
        shopRoute("/api2/cart/add", this::addToCart);
        routes.put("/api2/promotion/detail", () -> promotion(true));
        routes.put("/api2/promotion/salepages", () -> promotion(false));
        routes.put("/api2/basket/calculate", this::calculateBasket);
        routes.put("/api2/ranking/data", () -> {
            var sent = jsonBody();
            var ids = arrayIn(sent, "SalePageIds");
            var list = salePageShorts(ids != null ? ids(ids) : rankedIds(), num(sent, "Count", 0));
            var known = num(sent, "ShopId", shopId) == shopId;
            return known ? ok("SalePageList", list) : answer(FAILURE, "找不到商店", "SalePageList", new JsonArray());
        });
        routes.put("/cdn/layout/home", () -> {
            var blocks = new JsonArray();
            for (JsonElement e : knownShop() ? array("HomeLayout") : new JsonArray()) {
                blocks.add(obj("Code", e, "Data", templates(e.getAsString())));
            }
            return blocks;
        });
        routes.put("/cdn/layout/template", () -> knownShop() ? templates(text("code")) : new JsonArray());
        shopRoute("/cdn/ranking/sale", () -> ok("Period", data.get("RankingPeriod"),
                "SalePageIdList", rankedIds()));
        shopRoute("/ecoupon/list", () -> ok("Data", data.get("ECoupons")));
        shopRoute("/fanpage/container", () -> {
            var pages = array("FanPages").deepCopy();
            for (JsonObject p : objects(pages)) {
                p.addProperty("Link", "https://" + host + "/" + str(p, "Id"));
            }
            return ok("Data", pages);
        });
        shopRoute("/login/request", () -> {
            var token = "REQ-" + UUID.randomUUID();
            requestTokens.add(token);
            return ok("Token", token);
        });
        routes.put("/login/password/set", () -> password(false));
        routes.put("/login/password/reset", () -> password(true));
        shopRoute("/login/token", this::login);
        shopRoute("/login/thirdparty", () -> text("token").isEmpty() || !"Facebook".equals(text("type"))
                ? answer("API3002", "登入失敗，請重新登入") : loggedIn("Facebook-" + text("token").hashCode()));
        shopRoute("/login/thirdparty/authinfo", () -> ok("Data", obj("IsThirdPartyAuthNumber",
                data.get("ThirdPartyAuthNumber"))));

        SERVER_LOG.setLevel(Level.WARNING);
        var sslContext = SSLContext.getInstance("TLS");
        sslContext.init(new KeyManager[] {new SniKeyManager()}, null, null);
        server.useHttps(sslContext.getSocketFactory(), true);
        server.setDispatcher(new ShopDispatcher());
        server.setProtocols(List.of(Protocol.HTTP_1_1));
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        var keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca.certificate());
        try (var out = new FileOutputStream(trustStore)) {
            keyStore.store(out, "shopserver".toCharArray());
        }
        trustStore.deleteOnExit();
        String[] values = {"127.0.0.1", String.valueOf(server.getPort()), trustStore.getAbsolutePath(),
                "shopserver", "PKCS12"};
        for (int i = 0; i < PROPERTIES.length; i++) {
            savedProperties[i] = System.setProperty(PROPERTIES[i], values[i]);
        }
        // The server's own TLS set-up above cached the default trust store; reload it from the new
        // settings before the app's clients read it.
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).init((KeyStore) null);
    }

    /** Starts it and points this JVM's HTTPS proxy and trust store at it. */
    public static ShopServer start() throws Exception {
        return new ShopServer();
    }

    /** Stops it and puts them back. */
    public void shutdown() throws IOException {
        try {
            server.shutdown();
        } finally {
            for (int i = 0; i < PROPERTIES.length; i++) {
                if (savedProperties[i] == null) {
                    System.clearProperty(PROPERTIES[i]);
                } else {
                    System.setProperty(PROPERTIES[i], savedProperties[i]);
                }
            }
            trustStore.delete();
        }
    }

    public Map<String, String> getPushTokens() {
        return new HashMap<>(pushTokens);
    }

    public Map<String, String> getGuidRegistrations() {
        return new HashMap<>(guidRegistrations);
    }

    public synchronized Boolean getNotifySwitch(String guid, String type) {
        return objects(profileFor(guid)).stream().filter(p -> type.equals(str(p, "type"))).findFirst()
                .map(p -> p.get("switchValue").getAsBoolean()).orElse(null);
    }

    public synchronized String getCartJson() {
        return gson.toJson(cartAnswer(SUCCESS, ""));
    }

    public synchronized boolean hasAccount(String mobile) {
        return passwords.containsKey(mobile);
    }

    private static JsonObject loadData() throws IOException {
        try (var in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    private Map<Long, JsonObject> index(String name, String idName) {
        Map<Long, JsonObject> map = new LinkedHashMap<>();
        objects(array(name)).forEach(o -> map.put(o.get(idName).getAsLong(), o));
        return map;
    }

    private JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    private JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private JsonObject answer(String code, String message, Object... pairs) {
        return put(obj("ReturnCode", code, "Message", message), pairs);
    }

    private JsonObject ok(Object... pairs) {
        return answer(SUCCESS, "", pairs);
    }

    private static JsonArray arrayIn(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static long num(JsonObject o, String name, long fallback) {
        return o.has(name) ? o.get(name).getAsLong() : fallback;
    }

    private static List<Long> ids(JsonArray array) {
        List<Long> ids = new ArrayList<>();
        array.forEach(e -> ids.add(e.getAsLong()));
        return ids;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        array.forEach(e -> objects.add(e.getAsJsonObject()));
        return objects;
    }

    private String text(String name) {
        return Objects.toString(params.queryParameter(name), "");
    }

    private <T> T number(String name, Function<String, T> parse) {
        try {
            return parse.apply(text(name));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject jsonBody() {
        var json = JsonParser.parseString(body);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private final class ShopDispatcher extends Dispatcher {
        /** Each connection opens with the proxy's CONNECT, then TLS. */
        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                // "CONNECT host:443 HTTP/1.1": the host to certify without SNI.
                lastConnectHost = request.getRequestLine().split(" ")[1].replaceFirst("(.):[^:]*$", "$1");
                return peek();
            }
            try {
                return route(request);
            } catch (RuntimeException e) {
                return respond(500, answer(FAILURE, String.valueOf(e)));
            }
        }
    }

    private synchronized MockResponse route(RecordedRequest request) {
        var url = request.getRequestUrl();
        var path = url.encodedPath();
        var form = String.valueOf(request.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded");
        host = request.getHeader("Host");
        body = request.getBody().readUtf8();
        params = HttpUrl.get("http://h/?" + Objects.toString(url.encodedQuery(), "") + "&" + (form ? body : ""));
        var route = routes.keySet().stream().filter(path::endsWith).findFirst().orElse(null);
        if (route == null) {
            return respond(404, answer("API9404", "no such path: " + path));
        }
        var answer = routes.get(route).get();
        var response = respond(200, answer);
        // A new auth token goes out as cookies too.
        var token = answer.isJsonObject() ? str(answer.getAsJsonObject(), "Token") : null;
        if (authTokens.containsKey(token)) {
            response.addHeader("Set-Cookie", "AUTH=" + token + "; Path=/");
            response.addHeader("Set-Cookie", "uAUTH=" + authTokens.get(token) + "; Path=/");
        }
        return response;
    }

    private MockResponse respond(int code, JsonElement answer) {
        // Picture paths become scheme-less URLs on the request's host.
        var json = gson.toJson(answer).replace("\"/img/", "\"//" + host + "/img/");
        return new MockResponse().setResponseCode(code).setBody(json)
                .setHeader("Content-Type", code == 200 ? "application/json; charset=utf-8" : "application/json");
    }

    private void shopRoute(String path, Supplier<JsonElement> answer) {
        routes.put(path, () -> knownShop() ? answer.get() : answer(FAILURE, "找不到商店"));
    }

    private boolean knownShop() {
        return String.valueOf(shopId).equals(text("shopId"));
    }

    private JsonObject registered(Map<String, String> registrations, String key) {
        registrations.put(key, text("regId"));
        return ok("Data", text("regId"));
    }

    private JsonArray profileFor(String guid) {
        return notifyProfiles.computeIfAbsent(guid == null ? "" : guid, k -> array("NotifyProfile").deepCopy());
    }

    private JsonObject notifyProfile(String guid) {
        return ok("Data", obj("Guid", guid, "APPPushProfileList", profileFor(guid)));
    }

    private JsonElement updateNotifyProfile() {
        var d = jsonBody().get("Data");
        var sent = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        var list = arrayIn(sent, "APPPushProfileList");
        var guid = Objects.toString(str(sent, "Guid"), "");
        if (list == null) {
            return answer(FAILURE, "缺少推播設定");
        }
        var stored = new JsonArray();
        for (JsonObject p : objects(list)) {
            if (str(p, "type") != null) {
                stored.add(obj("type", str(p, "type"),
                        "switchValue", p.has("switchValue") && p.get("switchValue").getAsBoolean()));
            }
        }
        notifyProfiles.put(guid, stored);
        return notifyProfile(guid);
    }

    private JsonElement locationData() {
        var lat = number("lat", Double::valueOf);
        var lng = number("lng", Double::valueOf);
        // The nearest location's name when a position is given.
        var nearest = lat == null || lng == null ? Optional.<JsonObject>empty() : objects(array("Locations")).stream()
                .min(Comparator.comparingDouble(l -> Math.hypot(l.get("Lat").getAsDouble() - lat,
                        l.get("Lng").getAsDouble() - lng)));
        return answer(SUCCESS, nearest.map(l -> str(l, "Name")).orElse(""));
    }

    private static double price(JsonObject o) {
        return o.get("Price").getAsDouble();
    }

    private JsonArray salePageShorts(List<Long> ids, long max) {
        var list = new JsonArray();
        ids.stream().map(salePages::get).filter(Objects::nonNull).limit(max > 0 ? max : Long.MAX_VALUE)
                .forEach(page -> list.add(obj("SalePageId", page.get("SalePageId"), "Title", page.get("Title"),
                        "Price", price(page), "PicUrl", page.get("PicUrl"))));
        return list;
    }

    /** A sale page's SKU; 0 (sent for a SalePageShort, which has no SKU) is the first. */
    private static JsonObject sku(JsonObject salePage, long skuId) {
        return objects(salePage.getAsJsonArray("Skus")).stream()
                .filter(sku -> skuId == 0 || sku.get("Id").getAsLong() == skuId).findFirst().orElse(null);
    }

    private void addToCart(JsonObject page, JsonObject sku, long qty) {
        var line = cart.computeIfAbsent(page.get("SalePageId") + ":" + sku.get("Id"), k -> obj("SalePageId",
                page.get("SalePageId"), "SaleProductSKUId", sku.get("Id"), "Title", page.get("Title"),
                "SkuProperty", sku.get("Property"), "PicUrl", page.get("PicUrl"), "Qty", 0, "Price", price(page)));
        line.addProperty("Qty", line.get("Qty").getAsLong() + qty);
        line.addProperty("TotalPayment", price(line) * line.get("Qty").getAsLong());
    }

    private JsonElement addToCart() {
        var page = salePages.get(number("salePageId", Long::valueOf));
        var skuId = number("skuId", Long::valueOf);
        var qty = number("qty", Long::valueOf);
        var sku = page == null || skuId == null ? null : sku(page, skuId);
        if (sku == null) {
            return cartAnswer(FAILURE, "找不到商品");
        } else if (qty == null || qty <= 0) {
            return cartAnswer(FAILURE, "數量錯誤");
        }
        addToCart(page, sku, qty);
        return cartAnswer(SUCCESS, "");
    }

    private JsonObject cartAnswer(String code, String message) {
        var promotionList = new JsonArray();
        var total = new Calculation(null, cart.values());
        double discount = 0;
        for (JsonObject promotion : promotions.values()) {
            var calc = new Calculation(promotion, cart.values());
            discount += calc.amount - calc.payment;
            promotionList.add(obj("PromotionId", promotion.get("PromotionId"), "Title", promotion.get("Title"),
                    "SalePageIdList", calc.salePageIds, "CalculatedConditions", calc.conditions,
                    "TotalQty", calc.qty, "TotalPayment", calc.payment));
        }
        return answer(code, message, "Data", obj("ReachQtyPromotionList", promotionList, "SalePageGroupList",
                List.of(obj("Title", "一般商品", "SalePageList", cart.values())), "TotalQty", total.qty,
                "TotalPrice", total.amount, "TotalDiscount", discount, "TotalPayment", total.amount - discount,
                "ShopInstallmentList", data.get("Installments")));
    }

    private JsonElement promotion(boolean detail) {
        var id = number("promotionId", Long::valueOf);
        var start = number("start", Long::valueOf);
        var count = number("count", Long::valueOf);
        var promotion = promotions.get(id);
        if (promotion == null || !detail && !knownShop()) {
            return detail ? answer(FAILURE, "找不到活動", "TargetSalePageList", new JsonArray())
                    : answer(FAILURE, "找不到活動", "Data", obj("TotalSize", 0, "SalePageList", new JsonArray()));
        }
        var ids = ids(promotion.getAsJsonArray("SalePageIds"));
        var list = salePageShorts(ids.stream().skip(Math.max(0, start == null ? 0 : start))
                .limit(count == null ? ids.size() : Math.max(0, count)).toList(), 0);
        return detail ? ok("PromotionId", id, "Title", promotion.get("Title"), "TotalSize", ids.size(),
                "TargetSalePageList", list) : ok("Data", obj("TotalSize", ids.size(), "SalePageList", list));
    }

    private JsonElement calculateBasket() {
        var sent = jsonBody();
        var promotion = promotions.get(num(sent, "PromotionId", 0));
        var sentLines = arrayIn(sent, "SalePageList");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject l : objects(sentLines == null ? new JsonArray() : sentLines)) {
            var page = salePages.get(l.get("SalePageId").getAsLong());
            // A sale page not in the data costs what the line says.
            lines.add(obj("SalePageId", l.get("SalePageId"), "Price", page != null ? price(page)
                    : str(l, "Price") != null ? price(l) : 0, "Qty", num(l, "Qty", 0)));
        }
        var total = new Calculation(null, lines);
        var calc = promotion == null ? null : new Calculation(promotion, lines);
        double discount = calc == null ? 0 : calc.amount - calc.payment;
        var discountTitle = calc == null ? (lines.isEmpty() ? "" : "已選" + total.qty + "件") : "已選" + calc.qty + "件，"
                + (calc.applied != null ? "已折$" + Math.round(discount) : "尚未符合優惠");
        var conditionTitle = calc == null ? "" : calc.next != null
                ? "再選" + (calc.next.get("Qty").getAsInt() - calc.qty) + "件享" + rate(calc.next) + "折"
                : calc.applied != null ? "已享最高優惠" + rate(calc.applied) + "折" : "";
        var failed = calc == null && !lines.isEmpty();
        return answer(failed ? FAILURE : SUCCESS, failed ? "找不到活動" : "", "Data", obj("PromotionDiscountTitle",
                discountTitle, "PromotionConditionTitle", conditionTitle, "TotalQty", total.qty,
                "TotalPrice", total.amount, "TotalDiscount", discount, "TotalPayment", total.amount - discount));
    }

    private static String rate(JsonObject condition) {
        long percent = Math.round(condition.get("Discount").getAsDouble() * 100);
        return String.valueOf(percent % 10 == 0 ? percent / 10 : percent);
    }

    private List<Long> rankedIds() {
        return salePages.keySet().stream().sorted((a, b) -> Long.compare(salePages.get(b).get("SoldQty").getAsLong(),
                salePages.get(a).get("SoldQty").getAsLong())).toList();
    }

    private JsonElement templates(String code) {
        var layouts = data.getAsJsonObject("Layouts");
        return layouts.has(code) ? layouts.get(code) : new JsonArray();
    }

    private JsonElement password(boolean reset) {
        var mobile = text("mobile");
        var password = text("password");
        if (!mobile.matches("09[0-9]{8}") || !knownShop()) {
            return answer(reset ? "API3169" : "API3089", "手機號碼格式錯誤，請重新輸入");
        } else if (!password.matches("[0-9A-Za-z]{6,20}")) {
            return answer(reset ? "API3162" : "API3082", "密碼需設定為6-20碼英數字");
        } else if (reset && !passwords.containsKey(mobile)) {
            return answer("API3163", "此手機號碼尚未註冊");
        } else if (!reset && verified.contains(mobile)) {
            return answer("API3083", "此手機號碼已註冊，請直接登入");
        } else if (passwords.put(mobile, password) != null) {
            return reset ? answer("API3161", "驗證簡訊已發送") : answer("API3084", "此手機號碼已申請註冊，驗證簡訊已重新發送");
        }
        return answer("API3081", "驗證簡訊已發送");
    }

    /** A login request's token, or "mobile:password" of a verified account. */
    private JsonElement login() {
        var token = text("userToken");
        var mobile = token.indexOf(':') > 0 ? token.substring(0, token.indexOf(':')) : null;
        if (token.isEmpty()) {
            return answer("API3001", "缺少登入資訊");
        } else if (requestTokens.remove(token)) {
            return loggedIn("member-" + token.hashCode());
        } else if (verified.contains(mobile) && token.equals(mobile + ":" + passwords.get(mobile))) {
            return loggedIn(mobile);
        }
        return answer("API3002", "登入失敗，請重新登入");
    }

    private JsonElement loggedIn(String member) {
        var token = "AUTH-" + UUID.randomUUID();
        authTokens.put(token, member);
        return ok("Token", token);
    }

    /** The lines a promotion covers (all for null); the last condition (by Qty) they reach applies. */
    private final class Calculation {
        final Set<JsonElement> salePageIds = new LinkedHashSet<>();
        final JsonArray conditions = new JsonArray();
        int qty;
        double amount;
        double payment;
        JsonObject applied;
        JsonObject next;

        Calculation(JsonObject promotion, Iterable<JsonObject> lines) {
            var all = objects(promotion == null ? new JsonArray() : promotion.getAsJsonArray("Conditions"));
            for (JsonObject line : lines) {
                if (promotion == null || promotion.getAsJsonArray("SalePageIds").contains(line.get("SalePageId"))) {
                    qty += line.get("Qty").getAsInt();
                    amount += price(line) * line.get("Qty").getAsInt();
                    salePageIds.add(line.get("SalePageId"));
                }
            }
            for (JsonObject condition : all) {
                if (condition.get("Qty").getAsInt() <= qty) {
                    applied = condition;
                } else if (next == null) {
                    next = condition;
                }
            }
            payment = applied == null ? amount : Math.round(amount * applied.get("Discount").getAsDouble());
            for (JsonObject c : all) {
                conditions.add(obj("Id", c.get("Id"), "Title", c.get("Title"), "IsMatched", c == applied,
                        "SalePageTotalQty", c == applied ? qty : 0, "TotalPayment", c == applied ? payment : 0.0));
            }
            conditions.add(obj("Id", 0, "Title", "未符合優惠", "IsMatched", false,
                    "SalePageTotalQty", applied == null ? qty : 0, "TotalPayment", applied == null ? amount : 0.0));
        }
    }

    /** Certificates from the CA for the host the client names (SNI), else the CONNECT's. */
    private final class SniKeyManager extends X509ExtendedKeyManager {
        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            var host = lastConnectHost;
            if (!"EC".equals(keyType)) {
                return null;
            } else if (((SSLSocket) socket).getHandshakeSession() instanceof ExtendedSSLSession session) {
                for (SNIServerName name : session.getRequestedServerNames()) {
                    host = name instanceof SNIHostName sni ? sni.getAsciiName() : host;
                }
            }
            certificates.computeIfAbsent(host, h -> new HeldCertificate.Builder().commonName(h)
                    .addSubjectAlternativeName(h).signedBy(ca).build());
            return host;
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            return new X509Certificate[] {certificates.get(alias).certificate(), ca.certificate()};
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return certificates.get(alias).keyPair().getPrivate();
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return null;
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
