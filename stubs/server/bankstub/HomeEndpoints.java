/* Stand-in for the bank's server: the home screen's endpoints (the service tiles' theme, the notification switch, contact-us advices). */
package bankstub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {
    private static final String AS = "TrustyASManager/";
    private static final String CG = "TrustyClientGateManager/";
    private static final String NM = "TrustyClientNotificationManager/";

    private HomeEndpoints() {
    }

    /** A value sent plain, or encrypted once or twice under the device's key (some call sites encrypt it twice). */
    static String plain(BankState.Device device, String value) {
        for (int i = 0; i < 3; i++) {
            if (value.matches("\\d+") || device.key == null) return value;
            try {
                value = Crypto.decrypt(value.trim(), device.key);
            } catch (IllegalStateException e) {
                return value;
            }
        }
        return value;
    }

    /** The customer the request names by nickname, or the one logged in on the device. */
    static BankState.Customer customer(BankState state, BankState.Device device, JsonObject request) throws BankError {
        BankState.Customer c = state.byNickname(plain(device, Endpoints.text(request, "nickname")));
        if (c == null) c = device.loggedIn;
        if (c == null) throw new BankError(105001, "UNKNOWN_CUSTOMER", "No customer has this id");
        return c;
    }

    static void register(BankServer server, BankState state) {
        Map<BankState.Customer, String> themes = new HashMap<>();
        Map<BankState.Customer, Boolean> notifications = new HashMap<>();
        Map<BankState.Customer, List<JsonObject>> advices = new HashMap<>();

        server.on(CG + "getTheme", (device, request) -> {
            String theme = themes.get(customer(state, device, request));
            JsonObject answer = new JsonObject();
            // With no saved theme the list is left out and the app shows its own default tiles.
            answer.addProperty("theme", theme == null ? "{}" : theme);
            return answer;
        });
        server.on(CG + "saveTheme", (device, request) -> {
            String theme = Endpoints.text(request, "theme");
            try {
                com.google.gson.JsonParser.parseString(theme).getAsJsonObject().getAsJsonArray("ThemeList").size();
            } catch (RuntimeException e) {
                throw new BankError(105002, "BAD_THEME", "The theme has no service list");
            }
            themes.put(customer(state, device, request), theme);
            return new JsonObject();
        });

        server.on(NM + "getNotificationStatus", (device, request) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("notificationStatus", notifications.getOrDefault(customer(state, device, request), true));
            return answer;
        });
        server.on(NM + "enableSendMessages", (device, request) -> {
            notifications.put(customer(state, device, request), true);
            return new JsonObject();
        });
        server.on(NM + "disableSendMessages", (device, request) -> {
            notifications.put(customer(state, device, request), false);
            return new JsonObject();
        });

        server.on(AS + "sendAdvice", (device, request) -> {
            BankState.Customer c = device.loggedIn;
            if (c == null || !c.nickname.equals(plain(device, Endpoints.text(request, "nickname")))) {
                throw new BankError(BankError.SESSION_EXPIRED, "SESSION_EXPIRED", "Your session has expired, log in again");
            }
            if (Endpoints.text(request, "content").trim().isEmpty()) {
                throw new BankError(105003, "EMPTY_ADVICE", "The message is empty");
            }
            JsonObject advice = new JsonObject();
            for (String field : new String[]{"adviceType", "title", "content", "email", "mobile"}) {
                advice.addProperty(field, Endpoints.text(request, field));
            }
            advices.computeIfAbsent(c, k -> new ArrayList<>()).add(advice);
            int tracking = 0;
            for (List<JsonObject> kept : advices.values()) tracking += kept.size();
            System.out.println("Advice from " + c.nickname + ": " + advice + ", tracking number " + tracking);
            JsonObject answer = new JsonObject();
            answer.addProperty("trackingNumber", tracking);
            return answer;
        });
    }
}
