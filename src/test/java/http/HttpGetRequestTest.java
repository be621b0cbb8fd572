/*
 * Runs HttpGetRequest against a local HTTPS server whose self-signed certificate keytool makes
 * during the test. It checks that execute refuses the main thread, that the query is form-encoded
 * and the added header is sent, and that both a success and a 404 come back with their status and
 * body. The server echoes the raw query and the X-Test header, so the body shows exactly what
 * arrived. The JVM-wide default socket factory is swapped so the certificate is trusted, and the
 * finally block restores it.
 */
package http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {

    /** A throwaway self-signed key for localhost, made by the JDK's keytool. */
    private static SSLContext selfSignedContext() throws Exception {
        Path store = Files.createTempDirectory("http-test").resolve("key.p12");
        char[] pass = "secret".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "k", "-keyalg", "RSA", "-validity", "1", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            keyStore.load(in, pass);
        }
        // The key store is held in memory once loaded, so the file is no longer needed.
        Files.delete(store);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, pass);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The one store serves as both key and trust material, so the context presents the
        // certificate and also trusts it.
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    @Test
    public void getSendsEncodedQueryAndHeadersOffTheMainThreadOnlyAndGivesAnErrorStatusWithItsBody() throws Exception {
        SSLContext context = selfSignedContext();
        // Port 0 lets the OS pick a free port, which the test reads back through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getRawQuery() + "|" + exchange.getRequestHeaders().getFirst("X-Test")).getBytes(UTF_8);
            if (exchange.getRequestURI().getPath().equals("/missing")) {
                body = "no such page".getBytes(UTF_8);
            }
            // 201 rather than 200 shows that the code is passed through as sent and not assumed.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default factory is process-wide, so later connections trust the self-signed
        // certificate, and it must be restored in finally.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        try {
            HttpGetRequest request = new HttpGetRequest("https://localhost:" + server.getAddress().getPort() + "/v1",
                    Collections.singletonMap("q", "a b")).addHeader("X-Test", "1");
            // The test body runs on Robolectric's main thread, so a direct call must throw, and
            // the same request then succeeds on a plain thread.
            assertThrows(IllegalStateException.class, request::execute);
            FutureTask<HttpResponse> background = new FutureTask<>(request::execute);
            new Thread(background).start();
            HttpResponse response = background.get(30, TimeUnit.SECONDS);
            assertEquals(201, response.code());
            // The space in "a b" arrives as a plus sign, followed by the bar and the header value
            // 1.
            assertEquals("q=a+b|1", response.body());

            FutureTask<HttpResponse> missing = new FutureTask<>(new HttpGetRequest("https://localhost:" + server.getAddress().getPort() + "/missing",
                    Collections.emptyMap())::execute);
            new Thread(missing).start();
            response = missing.get(30, TimeUnit.SECONDS);
            assertEquals(404, response.code());
            assertEquals("no such page", response.body());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            server.stop(0);
        }
    }
}
