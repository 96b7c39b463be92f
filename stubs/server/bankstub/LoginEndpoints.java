/* Stand-in for the bank's server: the logged-in customer's own login data (login password, static PIN, username). */
package bankstub;

import com.google.gson.JsonObject;

final class LoginEndpoints {
    private static final String AS = "TrustyASManager/";

    private LoginEndpoints() {
    }

    static void register(BankServer server, BankState state) {
        server.on(AS + "changeLoginPassword", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            String next = checkedChange(c.password, request);
            c.password = next;
            c.passwordChangeDate = BankState.persianToday();
            return new JsonObject();
        });
        server.on(AS + "changeConfirmPassword", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            c.staticPin = checkedChange(c.staticPin, request);
            return new JsonObject();
        });
        server.on(AS + "changeNickname", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            String next = Endpoints.text(request, "newNickname");
            if (!c.nickname.equals(Endpoints.text(request, "oldNickname")) || !c.password.equals(Endpoints.text(request, "password"))) {
                throw new BankError(101002, "WRONG_PASSWORD", "The current username or password is wrong");
            }
            if (next.isEmpty() || state.byNickname(next) != null) {
                throw new BankError(101004, "NICKNAME_TAKEN", "This username is not available");
            }
            c.nickname = next;
            return new JsonObject();
        });
    }

    /** The new secret when the old one matches the current and the new one differs from it. */
    private static String checkedChange(String current, JsonObject request) throws BankError {
        String next = Endpoints.text(request, "newPassword");
        if (current == null || !current.equals(Endpoints.text(request, "oldPassword"))) {
            throw new BankError(101002, "WRONG_PASSWORD", "The current password is wrong");
        }
        if (next.isEmpty() || next.equals(current)) {
            throw new BankError(101003, "SAME_PASSWORD", "Choose a new password that differs from the current one");
        }
        return next;
    }
}
