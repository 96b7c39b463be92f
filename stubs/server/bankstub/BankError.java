/* Stand-in for the bank's server: a refusal, sent as the envelope's message. */
package bankstub;

import com.google.gson.JsonObject;

public class BankError extends Exception {
    /** The one error number the app acts on: the session has expired, log in again. */
    public static final int SESSION_EXPIRED = 104001;

    final int number;
    final String code;

    public BankError(int number, String code, String description) {
        super(description);
        this.number = number;
        this.code = code;
    }

    JsonObject envelope() {
        JsonObject message = new JsonObject();
        message.addProperty("errorNumber", number);
        message.addProperty("errorCode", code);
        message.addProperty("description", getMessage());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.add("message", message);
        return answer;
    }
}
