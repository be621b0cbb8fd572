/*
 * Stands in for the maker's API server: the HTTPS REST API under "api/v1/" that app.network.ApiService
 * calls (login, profile, password, logout, device token, ads, mileage, maintenance records, retail
 * stores), and the places search (/maps/api/place/nearbysearch/json) the app asks for service
 * stations. It listens on loopback only, with its own self-signed certificate (server.p12 beside
 * this file; src/main/assets/202411.der and 202511.der are that certificate), and works on
 * in-memory data loaded from a data file (data.json beside this file by default). truststore.p12
 * (password "changeit") holds only that certificate, for a JVM whose platform trust must accept it.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ScooterApiServer {
    /** Paths are relative to the project root (the working directory of mvn and of the README command). */
    public static final String DEFAULT_DATA = "stubs/host/stubs/server/data.json";
    static final String KEYSTORE = "stubs/host/stubs/server/server.p12";
    static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    static final String PLACES_PATH = "/maps/api/place/nearbysearch/json";
    static final String API = "/api/v1/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpsServer server;
    private static JsonObject data;
    /** Issued access token -> account. */
    private static final Map<String, JsonObject> tokens = new HashMap<>();

    private ScooterApiServer() {}

    /** Arguments: [port (default 8443)] [data file (default DEFAULT_DATA)]. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("ScooterApiServer listening on https://localhost:" + port + "/");
    }

    public static int start(int port) throws Exception {
        return start(port, DEFAULT_DATA);
    }

    /** Loads the data afresh and starts listening on 127.0.0.1; port 0 picks a free port. Returns the port. */
    public static synchronized int start(int port, String dataFile) throws Exception {
        stop();
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        tokens.clear();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(KEYSTORE))) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ScooterApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals(PLACES_PATH)) {
                send(ex, "GET".equals(method) ? 200 : 405, places(query));
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, message("not found"));
                return;
            }
            String[] route = path.substring(API.length()).split("/");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (ScooterApiServer.class) {
                if (route[0].equals("login")) {
                    if (!"POST".equals(method)) {
                        send(ex, 405, message("method not allowed"));
                        return;
                    }
                    Map<String, String> form = parseForm(body);
                    JsonObject account = findAccount(form.get("username"));
                    if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                        send(ex, 401, message("invalid username or password"));
                        return;
                    }
                    byte[] bytes = new byte[32];
                    RANDOM.nextBytes(bytes);
                    String token = HexFormat.of().formatHex(bytes);
                    tokens.put(token, account);
                    JsonObject login = new JsonObject();
                    login.addProperty("access_token", token);
                    login.addProperty("token_type", "Bearer");
                    send(ex, 200, login);
                    return;
                }
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
                JsonObject account = token == null ? null : tokens.get(token);
                if (account == null) {
                    send(ex, 401, message("unauthenticated"));
                    return;
                }
                String key = method + " " + (route.length == 3 && route[0].equals("scooters") ? "scooters/*/" + route[2] : String.join("/", route));
                switch (key) {
                    case "GET profile":
                        send(ex, 200, profile(account));
                        break;
                    case "POST password": {
                        String password = parseForm(body).get("password");
                        if (password == null || password.isEmpty()) {
                            send(ex, 422, message("password is required"));
                            break;
                        }
                        account.addProperty("password", password);
                        JsonObject result = new JsonObject();
                        result.addProperty("result", "success");
                        send(ex, 200, result);
                        break;
                    }
                    case "POST logout":
                        tokens.remove(token);
                        send(ex, 200, message("logged out"));
                        break;
                    case "POST device-token":
                        deviceToken(ex, account, parseForm(body));
                        break;
                    case "GET ads":
                        send(ex, 200, data.getAsJsonArray("ads"));
                        break;
                    case "GET retail-stores":
                        send(ex, 200, retailStores(query));
                        break;
                    case "PUT scooters/*/milage":
                    case "GET scooters/*/maintenance": {
                        JsonObject scooter = findScooter(account, route[1]);
                        if (scooter == null) {
                            send(ex, 404, message("no such scooter"));
                        } else if (route[2].equals("milage")) {
                            scooter.addProperty("milage", JsonParser.parseString(body).getAsJsonObject().get("milage").getAsDouble());
                            send(ex, 200, milage(scooter));
                        } else {
                            JsonElement records = data.getAsJsonObject("maintenance").get(route[1]);
                            send(ex, 200, records == null ? new JsonArray() : records);
                        }
                        break;
                    }
                    default:
                        send(ex, 404, message("not found"));
                }
            }
        } catch (RuntimeException e) {
            // a missing or malformed field, parameter or body
            send(ex, 422, message("invalid request"));
        } finally {
            ex.close();
        }
    }

    private static JsonObject milage(JsonObject scooter) {
        JsonObject result = new JsonObject();
        result.add("license_plate_number", scooter.get("license_plate_number"));
        result.add("milage", scooter.get("milage"));
        return result;
    }

    /** The account as ProfileVO reads it: no password, device tokens or plain BLE pin; each scooter's pass_code. */
    private static JsonObject profile(JsonObject account) {
        JsonObject profile = account.deepCopy();
        profile.remove("password");
        profile.remove("device_tokens");
        for (JsonElement e : profile.getAsJsonArray("scooter")) {
            JsonObject scooter = e.getAsJsonObject();
            scooter.addProperty("pass_code", passCode(scooter.get("scooter_id").getAsString(), scooter.remove("pin").getAsString()));
        }
        return profile;
    }

    /**
     * The BLE pin encrypted as the app decrypts it (KeyStoreCipher.decryptAesCbc from BluetoothHelper):
     * AES/CBC/NoPadding, key = first 16 and IV = last 16 chars of the scooter id's Base64 text, the
     * pin zero-padded to 16 bytes, the result in Base64.
     */
    static String passCode(String scooterId, String pin) {
        String id = Base64.getEncoder().encodeToString(scooterId.getBytes(StandardCharsets.UTF_8));
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(id.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(id.substring(id.length() - 16).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(Arrays.copyOf(pin.getBytes(StandardCharsets.UTF_8), 16)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "_method"=DELETE removes the token, otherwise the token is added to the account. */
    private static void deviceToken(HttpExchange ex, JsonObject account, Map<String, String> form) throws IOException {
        String deviceToken = form.get("device_token");
        if (deviceToken == null || deviceToken.isEmpty()) {
            send(ex, 422, message("device_token is required"));
            return;
        }
        if (!account.has("device_tokens")) {
            account.add("device_tokens", new JsonArray());
        }
        JsonArray list = account.getAsJsonArray("device_tokens");
        JsonElement value = GSON.toJsonTree(deviceToken);
        list.remove(value);
        if (!"DELETE".equalsIgnoreCase(form.get("_method"))) {
            list.add(value);
        }
        send(ex, 200, message("DELETE".equalsIgnoreCase(form.get("_method")) ? "device token deleted" : "device token saved"));
    }

    private static JsonArray retailStores(Map<String, String> q) {
        double lngMin = Double.parseDouble(q.get("lng_min")), lngMax = Double.parseDouble(q.get("lng_max"));
        double latMin = Double.parseDouble(q.get("lat_min")), latMax = Double.parseDouble(q.get("lat_max"));
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("retail_stores")) {
            double lng = e.getAsJsonObject().get("lng").getAsDouble(), lat = e.getAsJsonObject().get("lat").getAsDouble();
            if (lng >= lngMin && lng <= lngMax && lat >= latMin && lat <= latMax) {
                result.add(e);
            }
        }
        return result;
    }

    /** Places nearby search: stations within radius metres of location "lat,lng", nearest first. */
    private static JsonObject places(Map<String, String> q) {
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        answer.add("results", results);
        double lat, lng, radius;
        try {
            // Only location and radius are read; key, type, keyword and rankby are ignored, so a
            // request without a key still gets results. The public Places nearby search answers
            // REQUEST_DENIED when the key is missing.
            String[] location = q.get("location").split(",");
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
            radius = Double.parseDouble(q.get("radius"));
        } catch (RuntimeException e) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        // Every station within radius metres is kept and sorted by haversine distance, nearest
        // first. The public service ranks nearby results by prominence unless rankby=distance is
        // given, so with only location and radius its order can differ from this one.
        List<JsonObject> near = StreamSupport.stream(data.getAsJsonArray("service_stations").spliterator(), false)
                .map(JsonElement::getAsJsonObject)
                .filter(s -> distance(lat, lng, s) <= radius)
                .sorted(Comparator.comparingDouble(s -> distance(lat, lng, s)))
                .collect(Collectors.toList());
        // Each result carries only name, vicinity and geometry.location, copied from the station.
        // The public service also returns fields such as place_id and types, and it gives at most
        // 20 results per page with a next_page_token; here all matches come back in one response.
        for (JsonObject station : near) {
            JsonObject location = new JsonObject();
            location.add("lat", station.get("lat"));
            location.add("lng", station.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.add("name", station.get("name"));
            result.add("vicinity", station.get("vicinity"));
            result.add("geometry", geometry);
            results.add(result);
        }
        answer.addProperty("status", near.isEmpty() ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    /** Haversine distance in metres. */
    private static double distance(double lat, double lng, JsonObject station) {
        double lat2 = station.get("lat").getAsDouble(), lng2 = station.get("lng").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject findAccount(String email) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findScooter(JsonObject account, String plate) {
        for (JsonElement e : account.getAsJsonArray("scooter")) {
            if (e.getAsJsonObject().get("license_plate_number").getAsString().equals(plate)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
