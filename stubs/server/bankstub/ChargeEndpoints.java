/* Stand-in for the bank's server: the phone charge endpoints (available amounts, direct top-up, buying a charge PIN, sold-charge reports). */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ChargeEndpoints {
    private static final String CM = "TrustyChargeManager/";
    private static final String NL = "TrustyNotLoginManager/";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The operators and amount words of the app's OperatorType and OperatorsAmount, and each word's price in rials. */
    private static final String[] OPERATORS = {"HAMRAHEAVAL", "IRANCELL", "RIGHTEL", "TALIYA"};
    private static final String[] AMOUNTS = {"HEZAR", "DOHEZAR", "PANJHEZAR", "DAHHEZAR", "BISTHEZAR"};
    private static final long[] PRICES = {10000, 20000, 50000, 100000, 200000};

    /** One sold charge (a PIN bought or a direct top-up), kept for the reports. */
    static final class Sale {
        BankState.Customer customer;
        String account;
        String card;
        JsonObject row;
    }

    private ChargeEndpoints() {
    }

    static void register(BankServer server, BankState state) {
        List<Sale> sales = state.sales;

        BankServer.Endpoint available = (device, request) -> {
            JsonArray amounts = new JsonArray();
            for (String operator : OPERATORS) {
                for (int i = 0; i < AMOUNTS.length; i++) {
                    JsonObject amount = new JsonObject();
                    amount.addProperty("operatorType", operator);
                    amount.addProperty("operatorsAmount", operator + "_" + AMOUNTS[i]);
                    amount.addProperty("description", String.valueOf(PRICES[i]));
                    amounts.add(amount);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("amounts", amounts);
            return answer;
        };
        server.on(CM + "getAvailableCharges", available);
        server.on(NL + "getAvailableCharges", available);

        server.on(CM + "topupChargeWithSepahAccount", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            operator(request);
            String mobile = Endpoints.text(request, "mobile");
            if (!mobile.matches("(98|0)9\\d{9}")) throw new BankError(106003, "BAD_MOBILE", "The mobile number is not valid");
            long amount = parseAmount(Endpoints.text(request, "transactionAmount"));
            BankState.Account account = account(c, Endpoints.text(request, "accountNumber"));
            confirm(c, request);
            debit(account, amount);
            JsonObject receipt = sale(sales, c, account.accNum, null, request, amount, "");
            JsonObject answer = new JsonObject();
            answer.add("topupChargeResponse", receipt);
            return answer;
        });

        server.on(CM + "chargeWithSepahAccount", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            long price = price(request);
            BankState.Account account = account(c, Endpoints.text(request, "accountNumber"));
            confirm(c, request);
            debit(account, price);
            JsonObject answer = new JsonObject();
            answer.add("chargeResponse", sale(sales, c, account.accNum, null, request, price, pin()));
            return answer;
        });

        server.on(CM + "chargeWithSepahCard", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            long price = price(request);
            BankState.Card card = card(c, request);
            BankState.Account account = account(c, card.account);
            debit(account, price);
            JsonObject answer = new JsonObject();
            answer.add("chargeResponse", sale(sales, c, account.accNum, card.pan, request, price, pin()));
            return answer;
        });

        server.on(CM + "getSoldChargesWithAccount", (device, request) ->
                report(sales, Endpoints.session(device, request), "account", Endpoints.text(request, "accountNumber"), request));
        server.on(CM + "getSoldChargesWithSepahCard", (device, request) ->
                report(sales, Endpoints.session(device, request), "card", Endpoints.text(request, "cardNumber"), request));
        server.on(CM + "getSoldChargesWithNickName", (device, request) ->
                report(sales, Endpoints.session(device, request), null, null, request));
    }

    /** Keeps a charge that the card assistant sold, so that the customer's sold-charge reports list it too. */
    static void record(BankState state, BankState.Account account, BankState.Card card, JsonObject row) {
        Sale sale = new Sale();
        sale.customer = state.holder(card.pan);
        sale.account = account.accNum;
        sale.card = card.pan;
        sale.row = row;
        state.sales.add(sale);
    }

    private static String operator(JsonObject request) throws BankError {
        String operator = Endpoints.text(request, "operatorType");
        for (String o : OPERATORS) if (o.equals(operator)) return operator;
        throw new BankError(106001, "UNKNOWN_OPERATOR", "The operator is not known");
    }

    /** The price of the operator's amount word; the word must belong to the operator asked for. */
    static long price(JsonObject request) throws BankError {
        String operator = operator(request);
        String word = Endpoints.text(request, "operatorsAmount");
        for (int i = 0; i < AMOUNTS.length; i++) {
            if (word.equals(operator + "_" + AMOUNTS[i])) return PRICES[i];
        }
        throw new BankError(106002, "BAD_AMOUNT", "This amount is not sold for this operator");
    }

    private static long parseAmount(String text) throws BankError {
        try {
            long amount = Long.parseLong(text.replace(",", ""));
            if (amount >= PRICES[0]) return amount;
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw new BankError(106002, "BAD_AMOUNT", "The amount is not valid");
    }

    private static BankState.Account account(BankState.Customer c, String accNum) throws BankError {
        for (BankState.Account a : c.accounts) if (a.accNum.equals(accNum)) return a;
        throw new BankError(106004, "UNKNOWN_ACCOUNT", "This account is not yours");
    }

    private static BankState.Card card(BankState.Customer c, JsonObject request) throws BankError {
        String pan = Endpoints.text(request, "sourceCardNumber").replace("-", "");
        for (BankState.Card card : c.cards) {
            if (!card.pan.equals(pan)) continue;
            if (card.blocked) throw new BankError(106005, "CARD_BLOCKED", "This card is blocked");
            if (!card.pin2.equals(Endpoints.text(request, "cardPassword")) || !card.expire.equals(Endpoints.text(request, "expireDate"))) {
                throw new BankError(106006, "WRONG_CARD_DATA", "The second PIN or the expiry date is wrong");
            }
            return card;
        }
        throw new BankError(106004, "UNKNOWN_CARD", "This card is not yours");
    }

    /** A static-PIN confirmation must match the customer's; SMS and OTP codes are not checked here. */
    private static void confirm(BankState.Customer c, JsonObject request) throws BankError {
        String type = Endpoints.text(request, "confirmType");
        if ((type.isEmpty() || type.equals("STATIC_PIN")) && !Endpoints.text(request, "confirmPassword").equals(c.staticPin)) {
            throw new BankError(106007, "WRONG_CONFIRM_PASSWORD", "The confirmation password is wrong");
        }
    }

    private static void debit(BankState.Account account, long amount) throws BankError {
        if (account.balance < amount) throw new BankError(106008, "NOT_ENOUGH_BALANCE", "The balance is not enough");
        account.balance -= amount;
    }

    private static String pin() {
        StringBuilder pin = new StringBuilder();
        for (int i = 0; i < 16; i++) pin.append(RANDOM.nextInt(10));
        return pin.toString();
    }

    /** Records the sale and returns its receipt (also the report's row). */
    private static JsonObject sale(List<Sale> sales, BankState.Customer c, String account, String card, JsonObject request, long amount, String chargeCode) {
        JsonObject row = new JsonObject();
        row.addProperty("coreDate", BankState.persianToday());
        row.addProperty("coreTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(new Date()));
        row.addProperty("dateSale", BankState.persianToday());
        row.addProperty("timeSaleStr", new SimpleDateFormat("HHmmss", Locale.ROOT).format(new Date()));
        row.addProperty("traceNumber", String.valueOf(100000 + RANDOM.nextInt(900000)));
        row.addProperty("chargeCode", chargeCode);
        row.addProperty("serialNum", String.valueOf(1000000000L + RANDOM.nextInt(1000000000)));
        row.addProperty("amount", String.valueOf(amount));
        row.addProperty("operatorTypeDesc", Endpoints.text(request, "operatorType"));
        row.addProperty("gateTypeDesc", card == null ? "ACCOUNT" : "CARD");
        row.addProperty("accountTypeDesc", card == null ? account : card);
        Sale sale = new Sale();
        sale.customer = c;
        sale.account = account;
        sale.card = card;
        sale.row = row;
        sales.add(sale);
        return row;
    }

    /** The customer's sales by account, by card or all of them, newest first, at most chargeCount. */
    private static JsonObject report(List<Sale> sales, BankState.Customer c, String by, String number, JsonObject request) {
        int count = request.has("chargeCount") ? request.get("chargeCount").getAsInt() : Integer.MAX_VALUE;
        JsonArray rows = new JsonArray();
        for (int i = sales.size() - 1; i >= 0 && rows.size() < count; i--) {
            Sale s = sales.get(i);
            if (s.customer != c) continue;
            if ("account".equals(by) && !number.equals(s.account)) continue;
            if ("card".equals(by) && !number.replaceAll("_.*", "").replace("-", "").equals(s.card)) continue;
            rows.add(s.row);
        }
        JsonObject answer = new JsonObject();
        answer.add("soldCharges", rows);
        return answer;
    }
}
