/* Stand-in for the bank's server: easy pay's endpoints (the merchant of a terminal code, a card payment to a merchant, a payment's inquiry). */
package bankstub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class EasyPayEndpoints {
    private static final String CG = "TrustyClientGateManager/";

    private EasyPayEndpoints() {
    }

    private static long number(JsonObject request, String name) throws BankError {
        try {
            return Long.parseLong(Endpoints.text(request, name));
        } catch (NumberFormatException e) {
            throw new BankError(107002, "BAD_NUMBER", "The " + name + " is not a number");
        }
    }

    static void register(BankServer server, BankState state) {
        Map<Integer, JsonObject> payments = new HashMap<>();

        server.on(CG + "getMerchantInfo", (device, request) -> {
            long terminalCode = number(request, "telepardazCode");
            for (BankState.Merchant m : state.merchants) {
                if (m.terminalCode != terminalCode) continue;
                JsonObject info = new JsonObject();
                info.addProperty("MerchantCode", m.merchantCode);
                info.addProperty("MerchantName_Fa", m.name);
                JsonObject answer = new JsonObject();
                answer.add("merchantInfo", info);
                return answer;
            }
            throw new BankError(107001, "UNKNOWN_MERCHANT", "No shop has this terminal code");
        });

        server.on(CG + "internetPayment", (device, request) -> {
            long merchantCode = number(request, "merchantCode");
            if (state.merchants.stream().noneMatch(m -> m.merchantCode == merchantCode)) {
                throw new BankError(107001, "UNKNOWN_MERCHANT", "No shop has this merchant code");
            }
            long amount = number(request, "transactionAmount");
            String pan = Endpoints.text(request, "cardNumber");
            BankState.Customer owner = state.byCard(pan);
            BankState.Card card = null;
            if (owner != null) for (BankState.Card c : owner.cards) if (c.pan.equals(pan)) card = c;
            BankState.Account account = null;
            if (card != null) for (BankState.Account a : owner.accounts) if (a.accNum.equals(card.account)) account = a;
            JsonObject result = new JsonObject();
            int code;
            String message;
            if (card == null || account == null) {
                code = 14;
                message = "Unknown card";
            } else if (card.blocked) {
                code = 62;
                message = "The card is blocked";
            } else if (!card.pin2.equals(Endpoints.text(request, "cardPassword"))) {
                code = 55;
                message = "Wrong second PIN";
            } else if (!card.cvv2.equals(Endpoints.text(request, "cvv2")) || !card.expire.equals(Endpoints.text(request, "expireDate"))) {
                code = 54;
                message = "Wrong CVV2 or expiry date";
            } else if (amount <= 0 || account.balance < amount) {
                code = 51;
                message = "Not enough balance";
            } else {
                account.balance -= amount;
                code = 0;
                message = "Paid";
                result.addProperty("Rrn", String.valueOf(++state.rrn));
            }
            result.addProperty("ResultCode", code);
            result.addProperty("ResultMessage", message);
            result.addProperty("transactionDate", BankState.persianToday());
            result.addProperty("transactionTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(new Date()));
            int requestId = payments.size() + 1;
            payments.put(requestId, result);
            JsonObject answer = new JsonObject();
            answer.addProperty("requestId", requestId);
            answer.add("paymentResult", result);
            return answer;
        });

        server.on(CG + "inquiryMobilePaymentTrx", (device, request) -> {
            JsonObject payment = payments.get((int) number(request, "requestId"));
            if (payment == null) {
                throw new BankError(107003, "UNKNOWN_PAYMENT", "No payment has this request id");
            }
            JsonObject inquiry = new JsonObject();
            inquiry.addProperty("StatusCodeDesc", payment.get("ResultMessage").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("inquiryResult", inquiry);
            return answer;
        });
    }
}
