package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in's rules the app relies on; the client trusts only the app's pinned asset. */
public class ScooterApiServerTest {
    private int port;
    private SSLContext ssl;

    @Before
    public void start() throws Exception {
        port = ScooterApiServer.start(0);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null);
        try (InputStream in = Files.newInputStream(Path.of("src/main/assets/202411.der"))) {
            trust.setCertificateEntry("pinned", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
    }

    @After
    public void stop() {
        ScooterApiServer.stop();
    }

    /** Returns "CODE BODY". */
    private String call(String method, String path, String token, String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost:" + port + path).openConnection();
        c.setSSLSocketFactory(ssl.getSocketFactory());
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private String login(String user, String password) throws Exception {
        String answer = call("POST", "/api/v1/login", null, "username=" + user + "&password=" + password);
        if (!answer.startsWith("200 ")) return null;
        JsonObject login = JsonParser.parseString(answer.substring(4)).getAsJsonObject();
        assertEquals("Bearer", login.get("token_type").getAsString());
        return login.get("access_token").getAsString();
    }

    @Test
    public void loginChecksPasswordAndTokenGuardsCalls() throws Exception {
        assertEquals(null, login("jd.rider@example.com", "wrong"));
        String token = login("jd.rider@example.com", "ride1234");
        assertEquals("401 ", call("GET", "/api/v1/profile", null, null).substring(0, 4));
        JsonObject profile = JsonParser.parseString(call("GET", "/api/v1/profile", token, null).substring(4)).getAsJsonObject();
        assertEquals("JXD125", profile.getAsJsonArray("scooter").get(0).getAsJsonObject().get("motor_model").getAsString());
        assertEquals("200 ", call("POST", "/api/v1/logout", token, null).substring(0, 4));
        assertEquals("401 ", call("GET", "/api/v1/ads", token, null).substring(0, 4));
    }

    @Test
    public void passwordChangeTakesEffect() throws Exception {
        String token = login("aj.rider@example.com", "ajpass88");
        assertEquals("200 {\"result\":\"success\"}", call("POST", "/api/v1/password", token, "password=n3w"));
        assertEquals(null, login("aj.rider@example.com", "ajpass88"));
        assertNotNull(login("aj.rider@example.com", "n3w"));
    }

    @Test
    public void storesInBoxAndStationsInRadius() throws Exception {
        String token = login("new.rider@example.com", "newbie00");
        String stores = call("GET", "/api/v1/retail-stores?lng_min=121.507&lng_max=121.527&lat_min=25.0378&lat_max=25.0578", token, null);
        assertEquals(2, JsonParser.parseString(stores.substring(4)).getAsJsonArray().size());
        String places = call("GET", ScooterApiServer.PLACES_PATH + "?location=25.0478,121.517&radius=1000&key=K", null, null);
        JsonObject answer = JsonParser.parseString(places.substring(4)).getAsJsonObject();
        assertEquals("Station Beimen", answer.getAsJsonArray("results").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, answer.getAsJsonArray("results").size());
    }
}
