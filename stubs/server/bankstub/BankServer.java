/*
 * Stand-in for the bank's server, which can't be had here. It speaks the app's protocol on
 * 127.0.0.1 (both base URLs, IMGWEB/ and MSGWEB/, from one handler table and one state): bodies
 * both ways are Base64 of AES/ECB/PKCS5 under the session key each device sends to saveSecretKey,
 * wrapped with the RSA public key that getPublicKey hands out; replies are the envelope
 * {success, message:{errorNumber, errorCode, description}, ...}. State lives in memory, seeded from
 * bank-data.json beside this folder.
 *
 * Run on its own: java -cp <test classpath> bankstub.BankServer [port] [data file]
 */
package bankstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BankServer {
    /** Answers one decrypted request of a device; throws BankError to refuse it. */
    public interface Endpoint {
        JsonObject handle(BankState.Device device, JsonObject request) throws BankError;
    }

    public static final String DEFAULT_DATA = "stubs/server/bank-data.json";

    private final HttpServer http;
    private final BankState state;
    private final KeyPair keyPair;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Endpoints whose request body is plain JSON (the key exchange). */
    private final Set<String> plainRequests = new HashSet<>();

    public BankServer(int port, String dataFile) throws IOException {
        state = BankState.load(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Endpoints.register(this, state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public BankState state() {
        return state;
    }

    KeyPair keyPair() {
        return keyPair;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    void onPlain(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        plainRequests.add(path);
    }

    public BankServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int at = path.startsWith("/IMGWEB/") || path.startsWith("/MSGWEB/") ? 8 : -1;
        String name = at < 0 ? "" : path.substring(at);
        String udId = exchange.getRequestHeaders().getFirst("udId");
        BankState.Device device = state.device(udId == null ? "" : udId);
        String reply;
        synchronized (state) {
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                send(exchange, 404, "");
                return;
            }
            String body = read(exchange.getRequestBody());
            boolean plain = plainRequests.contains(name);
            JsonObject answer;
            try {
                JsonObject request = body.isEmpty() ? new JsonObject()
                        : JsonParser.parseString(plain ? body : Crypto.decrypt(body, device.key)).getAsJsonObject();
                answer = endpoint.handle(device, request);
                answer.addProperty("success", true);
            } catch (BankError e) {
                answer = e.envelope();
            } catch (RuntimeException e) {
                answer = new BankError(100001, "BAD_REQUEST", "The request could not be read").envelope();
            }
            // The public key goes out plain; every other reply under the device's session key.
            reply = name.endsWith("getPublicKey") || device.key == null ? answer.toString() : Crypto.encrypt(answer.toString(), device.key);
        }
        send(exchange, 200, reply);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The public key as getPublicKey sends it: Base64 of its X.509 encoding. */
    String publicKeyText() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : DEFAULT_DATA;
        new BankServer(port, data).start();
        System.out.println("Bank server stand-in on http://127.0.0.1:" + port + "/ (run the app with -Dbank.server=http://127.0.0.1:" + port + "/)");
    }
}
