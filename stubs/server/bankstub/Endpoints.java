/* Stand-in for the bank's server: the endpoints, each computing its reply from the request and the state. */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

final class Endpoints {
    private static final String CG = "TrustyClientGateManager/";
    private static final String AS = "TrustyASManager/";
    private static final String NL = "TrustyNotLoginManager/";
    private static final String NM = "TrustyClientNotificationManager/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Endpoints() {
    }

    static String text(JsonObject request, String name) {
        JsonElement e = request.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The customer logged in on this device, when the body names the same user; else the session has expired. */
    static BankState.Customer session(BankState.Device device, JsonObject request) throws BankError {
        BankState.Customer customer = device.loggedIn;
        if (customer == null || (request.has("nickname") && !customer.nickname.equals(text(request, "nickname")))) {
            throw new BankError(BankError.SESSION_EXPIRED, "SESSION_EXPIRED", "Your session has expired, log in again");
        }
        return customer;
    }

    static void register(BankServer server, BankState state) {
        server.on(CG + "getPublicKey", (device, request) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("publicKey", server.publicKeyText());
            return answer;
        });
        BankServer.Endpoint saveKey = (device, request) -> {
            String key;
            try {
                key = Crypto.unwrapKey(text(request, "secretKey"), server.keyPair().getPrivate());
            } catch (IllegalStateException e) {
                throw new BankError(100002, "BAD_KEY", "The key could not be read");
            }
            device.key = key;
            return new JsonObject();
        };
        server.onPlain(CG + "saveSecretKey", saveKey);
        server.onPlain(NM + "saveSecretKey", saveKey);

        server.on(CG + "sendActivationCode", (device, request) -> {
            String mobile = text(request, "mobile");
            if (state.byMobile(mobile) == null) {
                throw new BankError(102001, "UNKNOWN_MOBILE", "No customer has this phone number");
            }
            device.mobile = mobile;
            device.activationCode = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
            System.out.println("SMS to " + mobile + ": activation code " + device.activationCode);
            JsonObject answer = new JsonObject();
            answer.addProperty("activationCode", device.activationCode);
            return answer;
        });
        server.on(CG + "inqueryRealCustomer", (device, request) -> {
            BankState.Customer c = device.mobile == null ? null : state.byMobile(device.mobile);
            if (c == null || c.nationalCode == null || !c.nationalCode.equals(text(request, "nationalCode"))
                    || !c.birthDate.equals(text(request, "birthDate"))) {
                throw new BankError(102002, "NOT_MATCHED", "The national code and birth date do not match this phone number");
            }
            device.inquired = c;
            JsonObject real = new JsonObject();
            real.addProperty("cId", c.cid);
            real.addProperty("firstname", c.firstname);
            real.addProperty("lastname", c.lastname);
            real.addProperty("fathername", c.fathername);
            real.addProperty("nationalCode", c.nationalCode);
            real.addProperty("birthDate", c.birthDate);
            real.addProperty("genderType", c.genderType);
            JsonObject answer = new JsonObject();
            answer.add("realCustomer", real);
            return answer;
        });
        server.on(CG + "inqueryForeignCustomer", (device, request) -> {
            BankState.Customer c = device.mobile == null ? null : state.byMobile(device.mobile);
            if (c == null || c.universalId == null || !c.universalId.equals(text(request, "universalId"))) {
                throw new BankError(102003, "NOT_MATCHED", "The foreign national id does not match this phone number");
            }
            device.inquired = c;
            JsonObject foreign = new JsonObject();
            foreign.addProperty("cId", c.cid);
            foreign.addProperty("firstName", c.firstname);
            foreign.addProperty("lastName", c.lastname);
            foreign.addProperty("fatherName", c.fathername);
            foreign.addProperty("latinFirstName", c.firstname);
            foreign.addProperty("latinLastName", c.lastname);
            foreign.addProperty("universalId", c.universalId);
            foreign.addProperty("genderType", c.genderType);
            JsonObject answer = new JsonObject();
            answer.add("foreignRealCustomer", foreign);
            return answer;
        });
        server.on(CG + "confirmActivation", (device, request) -> {
            if (device.inquired == null || !String.valueOf(device.inquired.cid).equals(text(request, "cId"))) {
                throw new BankError(102004, "NOT_INQUIRED", "Identify the customer before confirming the activation");
            }
            device.activated = true;
            return new JsonObject();
        });
        server.on(CG + "checkVersion", (device, request) -> {
            if (text(request, "clientVersion").isEmpty()) {
                throw new BankError(100003, "NO_VERSION", "The app's version is missing");
            }
            JsonObject version = new JsonObject();
            version.addProperty("force", false);
            version.addProperty("alarm", false);
            version.addProperty("message", "");
            version.add("urlInfos", new JsonArray());
            JsonObject answer = new JsonObject();
            // The bank offers its message service when it has messages to send.
            answer.addProperty("notification", !state.notifications.isEmpty());
            answer.addProperty("payment", false);
            answer.addProperty("state", "completed");
            answer.add("appInfo", new JsonObject());
            answer.add("versionInfo", version);
            return answer;
        });
        server.on(AS + "login", (device, request) -> {
            BankState.Customer c = state.byNickname(text(request, "nickname"));
            if (c == null || !c.password.equals(text(request, "password"))) {
                device.loggedIn = null;
                throw new BankError(101001, "WRONG_PASSWORD", "The username or password is wrong");
            }
            device.loggedIn = c;
            JsonObject gate = new JsonObject();
            gate.addProperty("nickname", c.nickname);
            JsonArray gates = new JsonArray();
            gates.add(gate);
            JsonArray confirms = new JsonArray();
            for (String code : new String[]{"0", "2"}) {
                JsonObject confirm = new JsonObject();
                confirm.addProperty("code", code);
                confirms.add(confirm);
            }
            JsonObject customer = new JsonObject();
            customer.addProperty("cid", c.cid);
            customer.addProperty("customerType", "REAL_CUSTOMER");
            customer.addProperty("firstname", c.firstname);
            customer.addProperty("lastname", c.lastname);
            customer.add("customerGateList", gates);
            customer.add("confirmList", confirms);
            JsonObject answer = new JsonObject();
            answer.addProperty("gatePasswordChangeDate", c.passwordChangeDate);
            answer.add("customer", customer);
            return answer;
        });
        BankServer.Endpoint sequence = (device, request) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("sequence", String.valueOf(++state.sequence));
            return answer;
        };
        server.on(AS + "getUniqueSequenceNumberSepah", (device, request) -> {
            session(device, request);
            return sequence.handle(device, request);
        });
        server.on(NL + "getUniqueSequenceNumberSepah", sequence);
        BankServer.Endpoint rrn = (device, request) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("rrn", String.valueOf(++state.rrn));
            return answer;
        };
        server.on(AS + "getRrnNumberSepah", (device, request) -> {
            session(device, request);
            return rrn.handle(device, request);
        });
        server.on(NL + "getRrnNumberSepah", rrn);
        HomeEndpoints.register(server, state);
        LoginEndpoints.register(server, state);
        CardTransferEndpoints.register(server, state);
        TransferEndpoints.register(server, state);
        AccountsEndpoints.register(server, state);
        ChargeEndpoints.register(server, state);
        BillsEndpoints.register(server, state);
        LoanEndpoints.register(server, state);
        MessagesEndpoints.register(server, state);
        EasyPayEndpoints.register(server, state);
        SepahyarEndpoints.register(server, state);
    }
}
