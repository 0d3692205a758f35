package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's API server (the real one cannot be had): a small HTTP server on
 * 127.0.0.1 that answers the CloudMobileApi endpoints from state kept in memory, seeded from
 * seed.json beside this file. Answers use the envelope ApiResult reads:
 * {"errorCode": 0, "errorMsg": "...", "data": ...}.
 * Start: java server.StandInServer [port] [seed.json] (port 0 = any free port; the port is printed).
 */
public class StandInServer {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 10001;
    public static final int ACCOUNT_EXISTS = 10012;
    public static final int ACCOUNT_UNKNOWN = 10013;
    public static final int AUTH_UNBOUND = 10014;
    public static final int NOT_FOUND = 10404;
    public static final int PLATE_BOUND = 10020;
    public static final int BILL_PAID = 10021;
    public static final int BALANCE_LOW = 10022;
    public static final int DELETE_REFUSED = 10023;
    /** No token sent (BasePresenter logs out on 10008/10009). */
    public static final int TOKEN_MISSING = 10008;
    /** A token the server does not know. */
    public static final int TOKEN_INVALID = 10009;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    final JsonObject seed;
    final Map<String, JsonObject> usersByPhone = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> verifiedPhones = new HashMap<>();
    final Map<String, JsonObject> authBindings = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, JsonObject> orders = new HashMap<>();
    private long nextUserId = 1;
    long nextId = 90001;

    interface Endpoint {
        Object answer(Request request) throws ApiError;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A parsed form post: fields (repeated keys keep all their values) and uploaded files. */
    static class Request {
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String baseUrl;
        JsonObject user;

        String get(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String require(String name) throws ApiError {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "Missing field: " + name);
            }
            return value;
        }

        int getInt(String name, int fallback) {
            String value = get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        void add(String name, String value) {
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    public StandInServer(int port, Path seedFile) throws IOException {
        try (InputStream in = openSeed(seedFile)) {
            seed = JsonParser.parseString(seedTimes(new String(in.readAllBytes(), StandardCharsets.UTF_8))).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            usersByPhone.put(user.get("phone").getAsString(), user);
            nextUserId = Math.max(nextUserId, user.get("userId").getAsLong() + 1);
        }
        // the seed's pictures (of the parkings and the adverts): a plain picture of the colour given for each name
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pictures").entrySet()) {
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 320 * 180; i++) picture.setRGB(i % 320, i / 320, Integer.parseInt(e.getValue().getAsString().substring(1), 16));
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "jpg", out);
            pictures.put(e.getKey(), out.toByteArray());
        }
        registerEndpoints();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Times in the seed relative to the start, ${now-90m} (minutes, hours or days), as the date and time they stand for. */
    private static String seedTimes(String text) {
        return java.util.regex.Pattern.compile("\\$\\{now([+-]\\d+)([mhd])\\}").matcher(text).replaceAll(m -> {
            long minutes = Long.parseLong(m.group(1)) * ("m".equals(m.group(2)) ? 1 : "h".equals(m.group(2)) ? 60 : 1440);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000));
        });
    }

    private static InputStream openSeed(Path seedFile) throws IOException {
        if (seedFile != null) {
            return Files.newInputStream(seedFile);
        }
        Path beside = Paths.get("stubs", "server", "seed.json");
        if (Files.exists(beside)) {
            return Files.newInputStream(beside);
        }
        InputStream resource = StandInServer.class.getResourceAsStream("seed.json");
        if (resource == null) {
            throw new IOException("seed.json not found (give its path as the second argument)");
        }
        return resource;
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, null);
    }

    public static StandInServer start(int port, Path seedFile) throws IOException {
        StandInServer server = new StandInServer(port, seedFile);
        server.http.start();
        log("listening on " + server.getBaseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The verification code last sent to a phone (also printed in the log), or null. */
    public synchronized String getVerificationCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("PORT " + server.getPort());
    }

    static void log(String message) {
        System.out.println("[stand-in server] " + message);
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/pictures/") && "GET".equals(exchange.getRequestMethod())) {
                byte[] picture;
                synchronized (this) {
                    picture = pictures.get(path.substring("/pictures/".length()));
                }
                send(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture, "image/jpeg");
                return;
            }
            String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/api/1.0/exportApp")) {
                send(exchange, 200, updateInfo(exchange.getRequestURI().getRawQuery(), baseUrl), "text/xml; charset=utf-8");
                return;
            }
            if (path.equals("/v1/mobile/viewNotes")) {
                String page = notePage(exchange.getRequestURI().getRawQuery());
                send(exchange, page == null ? 404 : 200, (page == null ? "No such note" : page).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null || !path.matches("/v[12]/mobile/\\w+")) {
                send(exchange, 404, envelope(NOT_FOUND, "No such endpoint: " + path, null), "application/json");
                return;
            }
            Request request = parse(exchange);
            request.baseUrl = baseUrl;
            JsonObject answer;
            synchronized (this) {
                try {
                    answer = envelope(OK, "success", endpoint.answer(request));
                } catch (ApiError e) {
                    answer = envelope(e.code, e.getMessage(), null);
                }
            }
            log(name + " " + request.fields.keySet() + " -> " + answer.get("errorCode"));
            // a seeded link to this server (${server}/pictures/...) goes out with the address asked for
            send(exchange, 200, GSON.toJson(answer).replace("${server}/", baseUrl).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope(BAD_REQUEST, String.valueOf(e), null), "application/json");
        } finally {
            exchange.close();
        }
    }

    /**
     * The update server's answer for the app named by appID: the newest release in the seed, or
     * Status 404 for an app it does not know.
     */
    private byte[] updateInfo(String query, String baseUrl) {
        Request request = new Request();
        parseUrlEncoded(query == null ? "" : query, request);
        JsonObject release = seed.getAsJsonObject("appUpdate");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>");
        if (!release.get("appId").getAsString().equals(request.get("appID"))) {
            xml.append("<Status>404</Status>");
        } else {
            xml.append("<Status>200</Status>");
            for (String key : new String[]{"VersionCode", "VersionName", "UpdateInfo", "DisplayName", "PlugfileMD5", "minVersionCode", "Address"}) {
                // the download address is on this server
                String value = (key.equals("Address") ? baseUrl : "") + release.get(key).getAsString();
                xml.append('<').append(key).append('>').append(value).append("</").append(key).append('>');
            }
        }
        log("exportApp " + request.fields.keySet());
        return xml.append("</Response>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The note page of a noteType (viewNotes, as NoticeUtils links it): its title and text from the seed, or null. */
    private String notePage(String query) {
        Request request = new Request();
        parseUrlEncoded(query == null ? "" : query, request);
        JsonObject note = seed.getAsJsonObject("notes").getAsJsonObject(String.valueOf(request.get("noteType")));
        log("viewNotes " + request.fields);
        return note == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + note.get("title").getAsString() + "</title></head><body><h3>"
                + note.get("title").getAsString() + "</h3><p>" + note.get("text").getAsString().replace("\n", "</p><p>") + "</p></body></html>";
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMsg", msg);
        answer.add("data", data == null ? null : GSON.toJsonTree(data));
        return answer;
    }

    private static void send(HttpExchange exchange, int status, Object body, String type) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, request);
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void parseUrlEncoded(String text, Request request) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            request.add(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerParam(headers, "name");
            if (name != null) {
                if (headerParam(headers, "filename") != null) {
                    request.files.put(name, content);
                } else {
                    request.add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------

    void open(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** An endpoint that needs a signed-in user: the token field must name a known session. */
    void signedIn(String name, Endpoint endpoint) {
        endpoints.put(name, request -> {
            String token = request.get("token");
            if (token == null || token.isEmpty()) {
                throw new ApiError(TOKEN_MISSING, "Please sign in first");
            }
            request.user = tokens.get(token);
            if (request.user == null) {
                throw new ApiError(TOKEN_INVALID, "Your session has expired, please sign in again");
            }
            return endpoint.answer(request);
        });
    }

    ApiError seededError(String key) {
        JsonObject error = seed.getAsJsonObject("errors").getAsJsonObject(key);
        return new ApiError(error.get("code").getAsInt(), error.get("msg").getAsString());
    }

    private void registerEndpoints() {
        open("getVerificationCode", r -> {
            String phone = r.require("phone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(phone, code);
            log("verification code for " + phone + ": " + code);
            return new JsonObject();
        });
        open("submitVerificationCode", r -> {
            String phone = r.require("phone");
            checkCode(phone, r.require("verificationCode"), false);
            verifiedPhones.put(phone, System.currentTimeMillis());
            return new JsonObject();
        });
        open("isAccountRegistered", r -> {
            JsonObject state = new JsonObject();
            state.addProperty("isRegistered", usersByPhone.containsKey(r.require("account")) ? 1 : 0);
            return state;
        });
        open("register", r -> {
            String phone = r.require("phone");
            if (usersByPhone.containsKey(phone)) {
                throw new ApiError(ACCOUNT_EXISTS, "This phone number is already registered");
            }
            checkCode(phone, r.require("verificationCode"), true);
            newUser(phone, r.require("password"));
            return new JsonObject();
        });
        open("resetPassword", r -> {
            String phone = r.require("account");
            JsonObject user = usersByPhone.get(phone);
            if (user == null) {
                throw new ApiError(ACCOUNT_UNKNOWN, "This phone number is not registered");
            }
            String password = r.require("newPassword");
            Long verified = verifiedPhones.remove(phone);
            if (verified == null || System.currentTimeMillis() - verified > 10 * 60 * 1000) {
                throw seededError("wrongCode");
            }
            user.addProperty("password", password);
            return new JsonObject();
        });
        open("login", this::login);
        signedIn("logout", r -> {
            tokens.values().removeIf(user -> user == r.user);
            return new JsonObject();
        });
        open("getAppConfigInfo", r -> seed.get("appConfig"));
        open("getCustomerServiceInfo", r -> seed.get("customerService"));
        signedIn("getUserVariousInfo", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("amount", r.user.get("balance").getAsInt());
            info.addProperty("vehicleNum", r.user.getAsJsonArray("plates").size());
            info.addProperty("collectionNum", r.user.getAsJsonArray("collections").size());
            info.addProperty("couponNum", validCoupons(r.user, false).size());
            int bills = 0;
            for (JsonElement e : r.user.getAsJsonArray("records")) {
                if (fee(e.getAsJsonObject()) > paid(e.getAsJsonObject())) bills++;
            }
            info.addProperty("parkingBillNum", bills);
            info.addProperty("lockNum", r.user.has("locks") ? r.user.getAsJsonArray("locks").size() : 0);
            return info;
        });
        signedIn("changeUserInfo", r -> {
            for (String key : new String[]{"nickName", "userName", "birthday", "gender"}) {
                if (r.get(key) != null) r.user.addProperty(key, r.get(key));
            }
            return new JsonObject();
        });
        signedIn("changeAuthBindState", r -> {
            String key = r.require("authType") + ":" + r.require("authId");
            if (r.getInt("bindState", 0) == 1) {
                authBindings.put(key, r.user);
            } else if (authBindings.get(key) == r.user) {
                authBindings.remove(key);
            }
            return new JsonObject();
        });
        signedIn("uploadPicture", r -> {
            byte[] picture = r.files.get("picture");
            if (picture == null) {
                throw new ApiError(BAD_REQUEST, "Missing file: picture");
            }
            String id = UUID.randomUUID().toString();
            pictures.put(id, picture);
            JsonObject info = new JsonObject();
            info.addProperty("pictureId", id);
            info.addProperty("pictureUrl", r.baseUrl + "pictures/" + id);
            return info;
        });
        // Home, Map and Mine tabs on their first load
        open("getAdvertisingList", r -> {
            String city = r.get("cityName");
            JsonArray ads = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("advertisements")) {
                String adCity = e.getAsJsonObject().get("cityName").getAsString();
                if (!adCity.isEmpty() && !adCity.equals(city)) continue;
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("picUrl", r.baseUrl + "pictures/" + ad.remove("picture").getAsString());
                ads.add(ad);
            }
            return page(ads, false);
        });
        signedIn("hasRegisteredBerth", r -> {
            // registered: a car of the user is parked now; else whether the balance covers the preset amount
            JsonObject info = new JsonObject();
            int preset = seed.get("presetAmount").getAsInt();
            info.addProperty("registerStatus", 0);
            info.addProperty("presetAmount", preset);
            info.addProperty("isAffordable", r.user.get("balance").getAsInt() >= preset ? 1 : 0);
            for (JsonElement e : r.user.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("parkState").getAsInt() == 1) {
                    info.addProperty("registerStatus", 1);
                    for (String key : new String[]{"uniqueId", "parkId", "recordId"}) info.add(key, record.get(key));
                }
            }
            return info;
        });
        signedIn("getBookOrderList", r -> {
            // requestType 1: the bookings still going on (orderState 1); times are millisecond time stamps
            JsonArray orders = new JsonArray();
            for (JsonElement e : r.user.getAsJsonArray("bookOrders")) {
                if (r.getInt("requestType", 0) != 1 || e.getAsJsonObject().get("orderState").getAsInt() == 1) orders.add(e);
            }
            return pageAfter(orders, "orderId", r);
        });
        signedIn("getParkRecordList", r -> {
            // requestType 4: the cars still parked (parkState 1) and the bills not paid off; 3: the cars gone whose bills are
            // paid off or free; other types: every record
            JsonArray records = new JsonArray();
            for (JsonElement e : r.user.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                if (r.getInt("requestType", 0) == 4 && record.get("parkState").getAsInt() != 1
                        && fee(record) <= paid(record)) continue;
                if (r.getInt("requestType", 0) == 3 && (record.get("parkState").getAsInt() == 1 || fee(record) > paid(record))) continue;
                records.add(recordView(r.user, record));
            }
            return pageAfter(records, "recordId", r);
        });
        open("mapNearbySearch", r -> nearby(r.require("destLat"), r.require("destLng")));
        open("getLeftParkingSpaceNum", r -> {
            JsonArray list = new JsonArray();
            for (String id : r.require("parkIds").split(",")) {
                JsonObject parking = parking(id.trim());
                if (parking == null) continue;
                JsonObject left = new JsonObject();
                for (String key : new String[]{"parkId", "leftParkingSpaceNum", "totalParkingSpaceNum", "leftBookSpaceNum", "isShort"}) {
                    left.add(key, parking.get(key));
                }
                list.add(left);
            }
            return page(list, false);
        });
        signedIn("getParkingLotCollectionList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : r.user.getAsJsonArray("collections")) {
                JsonObject parking = parking(id.getAsString());
                JsonObject item = parking == null ? new JsonObject() : parking.deepCopy();
                item.add("parkId", id);
                item.add("collectionId", id);
                item.addProperty("delete", parking == null);
                if (parking == null) item.addProperty("isOnline", 0);
                list.add(item);
            }
            return pageAfter(list, "collectionId", r);
        });
        open("getParkingDetailInfo", r -> {
            // signed out too: then nothing is collected
            JsonObject parking = parking(r.require("parkId"));
            if (parking == null) {
                throw new ApiError(NOT_FOUND, "No such parking");
            }
            JsonObject detail = parking.deepCopy();
            JsonObject user = r.get("token") == null ? null : tokens.get(r.get("token"));
            detail.addProperty("isCollected", user != null && user.getAsJsonArray("collections").contains(parking.get("parkId")) ? 1 : 0);
            detail.add("chargeTotalNum", parking.get("totalChargeSpaceNum"));
            JsonArray pics = new JsonArray();
            for (JsonElement id : list(parking, "pictures")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("picUrl", r.baseUrl + "pictures/" + id.getAsString());
                pics.add(pic);
            }
            detail.add("pics", pics);
            return detail;
        });
        registerJobEndpoints();
        // each area's endpoints, in its own file beside this one
        HomeEndpoints.register(this);
        ParkEndpoints.register(this);
        InvoiceEndpoints.register(this);
        UserEndpoints.register(this);
    }

    /** Plates, feedback, bills and payments, coupons, collections, bags, bookings, invoices, locks, account deletion. */
    private void registerJobEndpoints() {
        signedIn("getAllPlateInfo", r -> page(list(r.user, "plates"), false));
        signedIn("bindLicensePlate", r -> {
            String plateNo = r.require("plateNo").toUpperCase();
            if (find(list(r.user, "plates"), "plateNo", plateNo) != null) {
                throw new ApiError(PLATE_BOUND, "This plate is already bound");
            }
            JsonObject plate = new JsonObject();
            plate.addProperty("plateId", nextId++);
            plate.addProperty("plateNo", plateNo);
            plate.addProperty("plateColor", r.getInt("plateColor", 0));
            plate.add("plateDeductionState", seed.getAsJsonObject("appConfig").get("deductionEnable"));
            plate.addProperty("balanceDeductionState", 0);
            plate.addProperty("auditStatus", 0);
            list(r.user, "plates").add(plate);
            return plate;
        });
        signedIn("deleteLicensePlate", r -> {
            for (String id : r.require("plateIds").split(",")) {
                list(r.user, "plates").remove(need(list(r.user, "plates"), "plateId", id.trim()));
            }
            return new JsonObject();
        });
        signedIn("getUserVehicleDetailInfo", r -> need(list(r.user, "plates"), "plateId", r.require("plateId")));
        signedIn("submitVehicleCertification", r -> {
            // audit 2: waiting for a reviewer
            JsonObject plate = need(list(r.user, "plates"), "plateId", r.require("plateId"));
            for (String key : new String[]{"name", "phone", "idCardNum", "drivingLicenseFrontUrl", "drivingLicenseBackUrl", "carHeadUrl"}) {
                plate.addProperty(key, r.require(key));
            }
            plate.addProperty("auditStatus", 2);
            return plate;
        });
        signedIn("changeBalanceAutoDeductionState", r -> {
            JsonObject plate = need(list(r.user, "plates"), "plateNo", r.require("plateNo"));
            plate.addProperty("balanceDeductionState", r.getInt("deductionState", 0) == 1 ? 1 : 0);
            return plate;
        });
        open("feedback", r -> {
            // signed-out users send no userId; their feedback is only logged
            JsonObject feedback = new JsonObject();
            feedback.addProperty("recordId", nextId++);
            feedback.addProperty("content", r.require("content"));
            feedback.addProperty("createTime", now());
            for (JsonObject user : usersByPhone.values()) {
                if (user.get("userId").getAsString().equals(r.get("userId"))) list(user, "feedbacks").add(feedback);
            }
            log("feedback: " + feedback);
            return new JsonObject();
        });
        signedIn("getFeedbackRecordList", r -> pageAfter(list(r.user, "feedbacks"), "recordId", r));
        signedIn("getFeedBackRecordDetailInfo", r -> need(list(r.user, "feedbacks"), "recordId", r.require("recordId")));
        signedIn("createBillPayOrder", r -> payBills(r, java.util.Collections.singletonList(record(r, r.get("uniqueId")))));
        signedIn("createBatchBillPayOrder", r -> {
            List<JsonObject> bills = new ArrayList<>();
            for (String id : r.fields.getOrDefault("arrearsIds", new ArrayList<>())) bills.add(record(r, id));
            return payBills(r, bills);
        });
        signedIn("getPaymentCapacity", r -> {
            JsonObject capacity = new JsonObject();
            capacity.add("amount", r.user.get("balance"));
            capacity.addProperty("capacity", "1,2,3");
            return capacity;
        });
        signedIn("rechargeOrder", r -> {
            int amount = r.getInt("amount", 0);
            if (amount <= 0 || r.getInt("payType", 0) == 3) {
                throw new ApiError(BAD_REQUEST, "Recharge needs an amount and Alipay or WeChat");
            }
            return newOrder(r, amount, "recharge");
        });
        signedIn("collectParkingLot", r -> {
            JsonObject parking = parking(r.require("parkId"));
            if (parking == null) {
                throw new ApiError(NOT_FOUND, "No such parking");
            }
            if (!list(r.user, "collections").contains(parking.get("parkId"))) list(r.user, "collections").add(parking.get("parkId"));
            return new JsonObject();
        });
        signedIn("deleteParkingLotCollection", r -> {
            for (String id : r.require("parkIds").split(",")) list(r.user, "collections").remove(new JsonPrimitive(Long.parseLong(id.trim())));
            return new JsonObject();
        });
        signedIn("getUserBagList", r -> {
            JsonArray bags = new JsonArray();
            for (JsonElement e : list(r.user, "bags")) {
                if (e.getAsJsonObject().get("bagType").getAsInt() == r.getInt("listType", 1)) bags.add(e);
            }
            return page(bags, false);
        });
        signedIn("getBookPackageInfo", r -> page(list(needParking(r), "bookPackages"), false));
        signedIn("getUserInvoiceList", r -> pageAfter(invoices(r.user, false), "recordId", r));
        signedIn("getMerchantInvoiceList", r -> pageAfter(invoices(r.user, true), "recordId", r));
        signedIn("getInvoiceDetailInfo", r -> need(list(r.user, "invoices"), "invoiceId", r.require("invoiceId")));
        signedIn("getUserLockList", r -> {
            // requestType 1: the locks the user administers; 2: those and the locks shared with the user (a beneficiary of theirs)
            JsonArray locks = new JsonArray();
            locks.addAll(list(r.user, "locks"));
            for (JsonObject owner : "2".equals(r.get("requestType")) ? usersByPhone.values() : new ArrayList<JsonObject>()) {
                for (JsonElement lock : list(owner, "locks")) {
                    if (find(list(lock.getAsJsonObject(), "beneficiaries"), "userId", r.user.get("userId").getAsString()) != null) locks.add(lock);
                }
            }
            return page(locks, false);
        });
        signedIn("getLockShareCode", r -> {
            // a new code on reset or when none is valid; it lasts a day
            JsonObject lock = need(list(r.user, "locks"), "lockCode", r.require("lockCode"));
            long until = lock.has("shareCodeUntil") ? lock.get("shareCodeUntil").getAsLong() : 0;
            if (r.getInt("reset", 0) == 1 || until < System.currentTimeMillis()) {
                lock.addProperty("shareCode", String.format("%06d", RANDOM.nextInt(1000000)));
                lock.addProperty("shareCodeUntil", System.currentTimeMillis() + 24 * 3600 * 1000L);
            }
            JsonObject info = new JsonObject();
            info.add("shareCode", lock.get("shareCode"));
            info.addProperty("qrCode", "lockshare:" + lock.get("lockCode").getAsString() + ":" + lock.get("shareCode").getAsString());
            info.addProperty("effectiveEndDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lock.get("shareCodeUntil").getAsLong())));
            return info;
        });
        signedIn("getLockShareInfo", r -> {
            JsonObject lock = need(list(r.user, "locks"), "lockCode", r.require("lockCode"));
            JsonObject info = new JsonObject();
            info.add("list", list(lock, "beneficiaries"));
            info.add("endValidDate", lock.get("endValidDate"));
            info.add("shareLimit", lock.get("shareLimit"));
            return info;
        });
        signedIn("deleteLockBeneficiary", r -> {
            JsonObject lock = need(list(r.user, "locks"), "lockCode", r.require("lockCode"));
            list(lock, "beneficiaries").remove(need(list(lock, "beneficiaries"), "beneficiaryId", r.require("beneficinayId")));
            return new JsonObject();
        });
        signedIn("accountDeleteCheckList", r -> deleteChecks(r.user, false));
        signedIn("accountDeleteCheckResult", r -> deleteChecks(r.user, true));
        signedIn("deleteAccount", r -> {
            for (JsonElement e : deleteChecks(r.user, true).getAsJsonArray("list")) {
                if (!e.getAsJsonObject().get("checkPass").getAsBoolean()) {
                    throw new ApiError(DELETE_REFUSED, e.getAsJsonObject().get("itemContent").getAsString());
                }
            }
            usersByPhone.values().remove(r.user);
            tokens.values().removeIf(user -> user == r.user);
            return new JsonObject();
        });
    }

    /** The user's invoices for merchant coupons, or the others. */
    static JsonArray invoices(JsonObject user, boolean merchant) {
        JsonArray invoices = new JsonArray();
        for (JsonElement e : list(user, "invoices")) {
            JsonElement kind = e.getAsJsonObject().get("merchantInvoice");
            if ((kind != null && kind.getAsBoolean()) == merchant) invoices.add(e);
        }
        return invoices;
    }

    /** The conditions for deleting an account: no balance left and no bill unpaid. */
    JsonObject deleteChecks(JsonObject user, boolean withResults) {
        int unpaid = 0;
        for (JsonElement e : list(user, "records")) unpaid += fee(e.getAsJsonObject()) - paid(e.getAsJsonObject());
        JsonArray checks = new JsonArray();
        String[][] items = {{"Balance", "The balance must be withdrawn first"}, {"Parking bills", "Every parking bill must be paid"}};
        boolean[] pass = {user.get("balance").getAsInt() == 0, unpaid <= 0};
        for (int i = 0; i < items.length; i++) {
            JsonObject check = new JsonObject();
            check.addProperty("itemName", items[i][0]);
            check.addProperty("itemContent", items[i][1]);
            if (withResults) check.addProperty("checkPass", pass[i]);
            checks.add(check);
        }
        JsonObject result = new JsonObject();
        result.add("list", checks);
        return result;
    }

    /**
     * Pays the bills left on the records, less a coupon of the user. Balance (payType 3), or a coupon
     * that covers it all, pays at once; Alipay and WeChat orders stay unpaid (no channel answers here).
     */
    JsonObject payBills(Request r, List<JsonObject> records) throws ApiError {
        int left = 0;
        for (JsonObject record : records) left += fee(record) - paid(record);
        if (records.isEmpty() || left <= 0) {
            throw new ApiError(BILL_PAID, "This bill has been paid");
        }
        JsonObject coupon = coupon(r.user, r.get("couponCode"));
        int discount = coupon == null ? 0 : Math.min(left, coupon.get("couponValue").getAsInt());
        boolean payNow = r.getInt("payType", 0) == 3 || discount == left;
        int balance = r.user.get("balance").getAsInt();
        if (payNow && balance < left - discount) {
            throw new ApiError(BALANCE_LOW, "Your balance is not enough");
        }
        JsonObject order = newOrder(r, left - discount, "bill");
        for (JsonObject record : records) list(order, "uniqueIds").add(record.get("uniqueId"));
        if (payNow) {
            r.user.addProperty("balance", balance - (left - discount));
            if (coupon != null) coupon.addProperty("useTime", now());
            for (JsonObject record : records) {
                JsonObject payment = new JsonObject();
                int due = fee(record) - paid(record);
                payment.addProperty("payTime", now());
                payment.addProperty("payMoney", due - discount);
                payment.addProperty("payType", r.getInt("payType", 0));
                list(record, "payRecords").add(payment);
                record.addProperty("paid", fee(record));
                discount = 0;
            }
            order.addProperty("orderState", 1);
        }
        return order;
    }

    /** A new order, unpaid (orderState 2), with what Alipay or WeChat would be started with. */
    JsonObject newOrder(Request r, int amount, String kind) {
        JsonObject order = new JsonObject();
        String orderNo = "P" + (nextId++);
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderState", 2);
        order.add("userId", r.user.get("userId"));
        order.addProperty("kind", kind);
        order.addProperty("amount", amount);
        if (r.getInt("payType", 0) == 1) {
            order.addProperty("alipayOrderStr", "out_trade_no=" + orderNo + "&total_amount=" + amount / 100.0);
        } else if (r.getInt("payType", 0) == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("prepayid", orderNo);
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("packageStr", "Sign=WXPay");
            order.add("wxOrderStr", wx);
        }
        orders.put(orderNo, order);
        return order;
    }

    JsonObject record(Request r, String uniqueId) throws ApiError {
        JsonObject record = uniqueId == null || uniqueId.isEmpty() ? null : find(list(r.user, "records"), "uniqueId", uniqueId);
        return record != null ? record : need(list(r.user, "records"), "recordId", r.require("recordId"));
    }

    JsonObject needParking(Request r) throws ApiError {
        JsonObject parking = parking(r.require("parkId"));
        if (parking == null) {
            throw new ApiError(NOT_FOUND, "No such parking");
        }
        return parking;
    }

    /** The user's coupon with this code if it is still valid, else null. */
    static JsonObject coupon(JsonObject user, String code) {
        JsonObject coupon = code == null || code.isEmpty() ? null : find(list(user, "coupons"), "couponCode", code);
        return coupon != null && validCoupons(user, false).contains(coupon) ? coupon : null;
    }

    /** The user's coupons not used yet (a used one keeps its useTime): still valid, or expired. */
    static JsonArray validCoupons(JsonObject user, boolean expired) {
        JsonArray coupons = new JsonArray();
        for (JsonElement e : list(user, "coupons")) {
            if (!e.getAsJsonObject().has("useTime")
                    && e.getAsJsonObject().get("validDate").getAsString().compareTo(now().substring(0, 10)) < 0 == expired) coupons.add(e);
        }
        return coupons;
    }

    /** The list under key, made empty the first time. */
    static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject need(JsonArray items, String key, String value) throws ApiError {
        JsonObject item = find(items, key, value);
        if (item == null) {
            throw new ApiError(NOT_FOUND, "No such " + key + ": " + value);
        }
        return item;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void checkCode(String phone, String code, boolean consume) throws ApiError {
        if (code == null || !code.equals(codes.get(phone))) {
            throw seededError("wrongCode");
        }
        if (consume) {
            codes.remove(phone);
        }
    }

    private JsonObject newUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", nextUserId++);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("roleTypes", "1");
        user.addProperty("balance", 0);
        for (String list : new String[]{"plates", "collections", "coupons", "records", "bookOrders"}) {
            user.add(list, new JsonArray());
        }
        usersByPhone.put(phone, user);
        return user;
    }

    /**
     * loginChannel 1: account and password; 2: account and SMS code (a new phone is registered);
     * 3: a third-party account (authType, authId) already bound to a user.
     */
    private Object login(Request r) throws ApiError {
        int channel = r.getInt("loginChannel", 1);
        String account = r.get("account");
        JsonObject user;
        if (channel == 1) {
            user = usersByPhone.get(r.require("account"));
            if (user == null || !hasPassword(user) || !user.get("password").getAsString().equals(r.require("password"))) {
                throw seededError("wrongPassword");
            }
        } else if (channel == 2) {
            checkCode(r.require("account"), r.require("verificationCode"), true);
            user = usersByPhone.get(account);
            if (user == null) {
                user = newUser(account, null);
            }
        } else {
            user = authBindings.get(r.require("authType") + ":" + r.require("authId"));
            if (user == null) {
                throw new ApiError(AUTH_UNBOUND, "This account is not bound to a phone number yet");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.add("userInfo", userView(user));
        return info;
    }

    private static JsonObject userView(JsonObject user) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"userId", "phone", "nickName", "userName", "birthday", "gender", "roleTypes"}) {
            if (user.has(key)) view.add(key, user.get(key));
        }
        JsonArray plates = user.getAsJsonArray("plates");
        if (plates.size() > 0) view.add("plateInfo", plates.get(0));
        view.addProperty("isSetPassword", hasPassword(user));
        return view;
    }

    private static boolean hasPassword(JsonObject user) {
        return user.has("password") && !user.get("password").isJsonNull();
    }

    JsonObject parking(String parkId) {
        for (JsonElement e : seed.getAsJsonArray("parkings")) {
            if (e.getAsJsonObject().get("parkId").getAsString().equals(parkId)) return withState(e.getAsJsonObject());
        }
        return null;
    }

    /** Sets isShort (1: a tenth or less of the spaces left) from the parking's spaces left now. */
    static JsonObject withState(JsonObject parking) {
        int left = parking.get("leftParkingSpaceNum").getAsInt();
        parking.addProperty("isShort", left * 10 <= parking.get("totalParkingSpaceNum").getAsInt() ? 1 : 0);
        return parking;
    }

    /** The parkings within 5 km of a point, nearest first, with their distance in metres. */
    JsonObject nearby(String lat, String lng) throws ApiError {
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "Bad coordinates");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("parkings")) {
            JsonObject parking = withState(e.getAsJsonObject()).deepCopy();
            int distance = (int) Math.round(distance(latitude, longitude,
                    parking.get("latitude").getAsDouble(), parking.get("longitude").getAsDouble()));
            if (distance > 5000) continue;
            parking.addProperty("distance", distance);
            found.add(parking);
        }
        found.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject parking : found) {
            parking.addProperty("isMostNearest", list.size() == 0 ? 1 : 0);
            list.add(parking);
        }
        return page(list, false);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A record with its parking's name and its fee so far (see fee). */
    JsonObject recordView(JsonObject user, JsonObject record) {
        JsonObject view = record.deepCopy();
        JsonObject parking = parking(record.get("parkId").getAsString());
        if (parking != null) {
            view.addProperty("parkingName", parking.get("parkingName").getAsString());
            view.addProperty("parkingAddr", parking.get("parkingAddr").getAsString());
        }
        long minutes = minutes(record);
        view.addProperty("parkTime", minutes);
        view.addProperty("parkPeriodTime", (minutes / 60) + "h" + (minutes % 60) + "min");
        int fee = fee(record);
        view.addProperty("shouldPayTotal", fee);
        view.addProperty("shouldPayLeft", fee - paid(record));
        view.add("arrearsId", record.get("uniqueId"));
        view.addProperty("couponState", validCoupons(user, false).size() > 0 ? 1 : 2);
        view.addProperty("isSupportPayment", 1);
        // the fee is final once the car has left
        view.addProperty("isFinished", record.has("parkEndTime") ? 1 : 0);
        // a berth with a lock (ParkEndpoints keeps its lockState on the record)
        view.addProperty("hasLock", record.has("lockState") ? 1 : 0);
        return view;
    }

    static long minutes(JsonObject record) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long start = format.parse(record.get("parkStartTime").getAsString()).getTime();
            long end = record.has("parkEndTime") ? format.parse(record.get("parkEndTime").getAsString()).getTime()
                    : System.currentTimeMillis();
            return Math.max(0, (end - start) / 60000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A stay of the parking's freeMinutes or less is free; a longer one costs its started hours. */
    int fee(JsonObject record) {
        JsonObject parking = parking(record.get("parkId").getAsString());
        int price = parking == null ? 0 : parking.get("pricePerHour").getAsInt();
        long minutes = minutes(record);
        return parking != null && parking.has("freeMinutes") && minutes <= parking.get("freeMinutes").getAsInt()
                ? 0 : (int) ((minutes + 59) / 60) * price;
    }

    static int paid(JsonObject record) {
        return record.has("paid") ? record.get("paid").getAsInt() : 0;
    }

    static JsonObject page(JsonArray list, boolean hasNext) {
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", hasNext ? 1 : 0);
        return page;
    }

    /** The items after the one whose idKey is lastId or lastCode (0 or none: from the start), pageSize of them. */
    static JsonObject pageAfter(JsonArray items, String idKey, Request r) {
        String lastId = r.get(r.get("lastId") != null ? "lastId" : "lastCode");
        int from = 0;
        if (lastId != null && !lastId.isEmpty() && !"0".equals(lastId)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAsJsonObject().get(idKey).getAsString().equals(lastId)) from = i + 1;
            }
        }
        int size = r.getInt("pageSize", 20);
        JsonArray list = new JsonArray();
        for (int i = from; i < items.size() && list.size() < size; i++) list.add(items.get(i));
        return page(list, from + list.size() < items.size());
    }
}
