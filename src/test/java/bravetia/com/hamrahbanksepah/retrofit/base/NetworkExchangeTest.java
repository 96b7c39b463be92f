package bravetia.com.hamrahbanksepah.retrofit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import bravetia.com.hamrahbanksepah.base.HamrahBankApp;
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountListRequest;
import bravetia.com.hamrahbanksepah.retrofit.response.AccountListResponse;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;
import retrofit2.Response;

/** A request body encrypted by CryptoHelper goes to the server with the app's headers, and the encrypted reply comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class NetworkExchangeTest {

    /**
     * The string has sixteen ASCII characters, so its UTF-8 bytes give the 16-byte key that aes
     * passes to SecretKeySpec. setUp stores the same string for CryptoHelper.
     */
    private static final String SESSION_KEY = "Qw8#zR2!mN5$kL7&";
    /**
     * The server thread writes this map before it sends its reply, and execute() returns only
     * after the reply arrives. So the test reads complete entries.
     */
    private final Map<String, String> seen = new HashMap<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        CryptoHelper crypto = new CryptoHelper();
        PreferenceHelper.INSTANCE.putString(app, "appeeescheck", crypto.encryptWithKey(SESSION_KEY, app));
        PreferenceHelper.INSTANCE.putString(app, "imei", "356938035643809");
        // The cookie is stored encrypted, but the test expects it in plain text in the Cookie
        // header, so the client decrypts it before sending.
        PreferenceHelper.INSTANCE.putString(app, "last_session", crypto.encrypt("JSESSIONID=s-42"));

        // A backlog of 0 lets HttpServer use the system default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            for (String header : new String[]{"udId", "IMEI", "Cookie"}) {
                // getFirst returns null for a header that was not sent, so a missing header shows
                // up as null and fails the matching assertEquals.
                seen.put(header, exchange.getRequestHeaders().getFirst(header));
            }
            try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
                // The \A delimiter makes next() return the whole body as one token. An empty body
                // throws there and ends in the 500 branch.
                seen.put("body", aes(Cipher.DECRYPT_MODE, in.useDelimiter("\\A").next()));
                String reply = "{\"success\":true,\"message\":{\"errorNumber\":0,\"errorCode\":\"\",\"description\":\"\"},"
                        + "\"customerAccounts\":[{\"account\":{\"accNum\":100200300,\"availableAmount\":5000000},\"limitationAccountList\":[]}]}";
                byte[] bytes = aes(Cipher.ENCRYPT_MODE, reply).getBytes(StandardCharsets.UTF_8);
                // The length is known in advance, so the reply is sent with a fixed
                // Content-Length.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (Exception e) {
                // Any failure, such as a body that does not decrypt under SESSION_KEY, becomes a
                // 500 with no body, because a length of -1 means none.
                exchange.sendResponseHeaders(500, -1);
            }
            // The exchange is closed in both branches, so the client never waits on an open
            // response.
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, which frees the port for the next test's setUp.
        server.stop(0);
    }

    /** The server's side of the cipher, written with the JDK alone: AES/ECB/PKCS5 under the session key, Base64. */
    private static String aes(int mode, String text) throws Exception {
        // ECB with PKCS5 padding and a raw key needs no IV, so both directions only need the mode
        // and the text.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(SESSION_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        // trim removes surrounding whitespace before Base64 decoding, because the basic decoder
        // rejects characters outside the alphabet.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private Response<String> sendAccountListRequest() throws Exception {
        GetAccountListRequest request = new GetAccountListRequest();
        request.setNickname("customer01");
        String body = new CryptoHelper().encrypt(new Gson().toJson(request));
        // execute() runs the call on this thread and returns the raw Response, whose body is still
        // ciphertext.
        return HamrahBankApp.ApiProvider.getPrimaryApi().accountList(body).execute();
    }

    @Test
    public void requestIsEncryptedAndCarriesTheHeaders() throws Exception {
        sendAccountListRequest();
        assertEquals("/IMGWEB/TrustyASManager/getAccountList", seen.get("path"));
        // Gson leaves out null fields by default, so a request with only nickname set becomes this
        // one-field object.
        assertEquals("{\"nickname\":\"customer01\"}", seen.get("body"));
        assertEquals("device-1", seen.get("udId"));
        assertEquals("356938035643809", seen.get("IMEI"));
        assertEquals("JSESSIONID=s-42", seen.get("Cookie"));
    }

    @Test
    public void encryptedReplyIsDecryptedAndParsed() throws Exception {
        Response<String> reply = sendAccountListRequest();
        // The body is decrypted with the session key stored in setUp before Gson maps it onto
        // AccountListResponse.
        AccountListResponse parsed = new Gson().fromJson(new CryptoHelper().decrypt(reply.body()), AccountListResponse.class);
        assertTrue(parsed.getSuccess());
        assertEquals(100200300L, parsed.getCustomerAccounts().get(0).getAccount().getAccNum());
        assertEquals(5000000L, parsed.getCustomerAccounts().get(0).getAccount().getAvailableAmount());
    }
}
