/* Stand-in for the bank's server: the message box's endpoints (the messages from an id on, the last id a customer has read). */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class MessagesEndpoints {
    private static final String NM = "TrustyClientNotificationManager/";

    private MessagesEndpoints() {
    }

    private static int notificationId(JsonObject request) throws BankError {
        try {
            return Integer.parseInt(Endpoints.text(request, "notificationID"));
        } catch (NumberFormatException e) {
            throw new BankError(106001, "BAD_ID", "The message id is not a number");
        }
    }

    static void register(BankServer server, BankState state) {
        Map<BankState.Customer, Integer> lastRead = new HashMap<>();

        server.on(NM + "getMessages", (device, request) -> {
            HomeEndpoints.customer(state, device, request);
            int from = notificationId(request);
            JsonArray list = new JsonArray();
            for (BankState.Notification n : state.notifications) {
                if (n.id < from) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", n.id);
                item.addProperty("subtitle", n.subtitle);
                item.addProperty("body", n.body);
                item.addProperty("type", n.type);
                item.addProperty("reqDate", n.reqDate);
                item.addProperty("reqTime", n.reqTime);
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("notifications", list);
            return answer;
        });
        server.on(NM + "updateMessageId", (device, request) -> {
            BankState.Customer c = HomeEndpoints.customer(state, device, request);
            lastRead.put(c, notificationId(request));
            return new JsonObject();
        });
    }
}
