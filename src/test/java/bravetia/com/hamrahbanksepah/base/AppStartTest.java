/*
 * Starts the app under Robolectric and checks that its primary API, once the device id and the
 * stored IMEI are set, sends a public-key request to a local HTTP server carrying both as headers
 * and returns the reply body as text. The server's handler records the path and headers in a map,
 * which the assertions read after the synchronous call returns.
 */
package bravetia.com.hamrahbanksepah.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.AppContext;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The host starts the Application, whose services then reach the server the setting names, with the app's headers. */
    @Test
    public void applicationStartsAndItsServicesReachTheConfiguredServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's static context holder must already point at the Application Robolectric
        // created, showing the app's startup ran before the test body.
        assertSame(app, AppContext.get());
        // These two values are what the request's udId and IMEI headers must carry.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        PreferenceHelper.INSTANCE.putString(app, "imei", "356938035643809");

        Map<String, String> seen = new HashMap<>();
        // The primary API must send to port 18089 on loopback for this test to pass; a backlog of
        // 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("udId", exchange.getRequestHeaders().getFirst("udId"));
            seen.put("IMEI", exchange.getRequestHeaders().getFirst("IMEI"));
            byte[] body = "public-key".getBytes(StandardCharsets.UTF_8);
            // Declaring the exact body length lets the client read the whole reply as one string.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Response<String> reply = HamrahBankApp.ApiProvider.getPrimaryApi().getPublicKey().execute();
            assertEquals("public-key", reply.body());
            assertEquals("/IMGWEB/TrustyClientGateManager/getPublicKey", seen.get("path"));
            assertEquals("device-1", seen.get("udId"));
            assertEquals("356938035643809", seen.get("IMEI"));
        } finally {
            // A delay of 0 stops the server at once, and the finally block frees the port even
            // when an assertion fails.
            server.stop(0);
        }
    }
}
