/* Stand-in for the bank's server: bills. Phone bills by number, paying a bill by account or card, the paid-bill inquiry and the bill reports. */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BillsEndpoints {
    private static final String BP = "TrustyBillPaymentManager/";
    private static final String NL = "TrustyNotLoginManager/";

    /** One paid bill, as the reports list it. */
    static final class Paid {
        final JsonObject transaction;
        final BankState.Customer customer;
        final BankState.Account account;
        final String rrn;

        Paid(JsonObject transaction, BankState.Customer customer, BankState.Account account, String rrn) {
            this.transaction = transaction;
            this.customer = customer;
            this.account = account;
            this.rrn = rrn;
        }
    }

    private BillsEndpoints() {
    }

    /** The check digit of a bill's digits: weights 2 to 7 from the right, sum mod 11, 0 or 1 give 0. */
    static int checkDigit(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int r = sum % 11;
        return r < 2 ? 0 : 11 - r;
    }

    /** A bill id's last digit checks the rest; a pay id's last two check its amount part and the bill id with it. */
    static boolean valid(String billId, String payId) {
        if (!billId.matches("\\d{6,13}") || !payId.matches("\\d{6,13}")) return false;
        String bill = billId.substring(0, billId.length() - 1);
        if (checkDigit(bill) != billId.charAt(billId.length() - 1) - '0') return false;
        String pay = payId.substring(0, payId.length() - 2);
        if (checkDigit(pay) != payId.charAt(payId.length() - 2) - '0') return false;
        return checkDigit(billId + payId.substring(0, payId.length() - 1)) == payId.charAt(payId.length() - 1) - '0';
    }

    /** The amount a pay id carries: its digits before the last five, in thousands of rials. */
    static long amount(String payId) {
        return payId.length() > 6 ? Long.parseLong(payId.substring(0, payId.length() - 5)) * 1000 : 0;
    }

    /** The bill id of a phone number: its last eight digits, the operator's code, the type (5 mobile, 4 fixed) and the check. */
    static String phoneBillId(String phone) {
        String digits = phone.replaceAll("\\D", "");
        String file = String.format(Locale.ROOT, "%8s", digits.length() > 8 ? digits.substring(digits.length() - 8) : digits).replace(' ', '0');
        String bill = file + "102" + (digits.startsWith("989") || digits.startsWith("09") ? "5" : "4");
        return bill + checkDigit(bill);
    }

    /** A pay id for an amount in thousands of rials and a period (1 mid-period, 2 end of period). */
    static String payId(String billId, long thousands, int period) {
        String pay = thousands + "4" + String.format(Locale.ROOT, "%02d", period);
        pay = pay + checkDigit(pay);
        return pay + checkDigit(billId + pay);
    }

    /** A phone's bill for a period: the amount follows from its digits, the mid-period half the end's. */
    static JsonObject phoneBill(String phone, int period) {
        String digits = phone.replaceAll("\\D", "");
        long thousands = 20;
        for (char c : digits.toCharArray()) thousands += (c - '0') * 3;
        if (period == 1) thousands = thousands / 2;
        String billId = phoneBillId(phone);
        JsonObject bill = new JsonObject();
        bill.addProperty("billId", Long.parseLong(billId));
        bill.addProperty("payId", Long.parseLong(payId(billId, thousands, period)));
        bill.addProperty("amount", thousands * 1000);
        return bill;
    }

    static String billTypeDesc(String billId) {
        char type = billId.length() > 1 ? billId.charAt(billId.length() - 2) : '0';
        return type == '5' ? "تلفن همراه" : type == '4' ? "تلفن ثابت" : "قبض";
    }

    private static BankState.Customer loggedIn(BankState state, BankState.Device device, JsonObject request) throws BankError {
        if (device.loggedIn == null) {
            throw new BankError(BankError.SESSION_EXPIRED, "SESSION_EXPIRED", "Your session has expired, log in again");
        }
        return HomeEndpoints.customer(state, device, request);
    }

    private static long number(JsonObject request, String name) {
        String text = Endpoints.text(request, name).replaceAll("\\D", "");
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    static void register(BankServer server, BankState state) {
        Map<String, Paid> paid = state.paidBills;
        List<Paid> history = state.billHistory;

        BankServer.Endpoint between = (device, request) -> periodAnswer(Endpoints.text(request, "mobile"), 1);
        BankServer.Endpoint end = (device, request) -> periodAnswer(Endpoints.text(request, "mobile"), 2);
        server.on(BP + "getBetweenDureBillWithPrice", (device, request) -> {
            loggedIn(state, device, request);
            return between.handle(device, request);
        });
        server.on(BP + "getEndDureBillWithPrice", (device, request) -> {
            loggedIn(state, device, request);
            return end.handle(device, request);
        });
        server.on(NL + "getBetweenDureBillWithPrice", between);
        server.on(NL + "getEndDureBillWithPrice", end);

        server.on(BP + "billPaymentWithSepahAccount", (device, request) -> {
            BankState.Customer c = loggedIn(state, device, request);
            String accNum = String.valueOf(number(request, "accountNumber"));
            BankState.Account account = null;
            for (BankState.Account a : c.accounts) if (a.accNum.equals(accNum)) account = a;
            if (account == null) throw new BankError(106001, "UNKNOWN_ACCOUNT", "This account is not yours");
            if (!"STATIC_PIN".equals(Endpoints.text(request, "confirmType"))) {
                throw new BankError(106002, "CONFIRM_NOT_SUPPORTED", "Confirm this payment with the static password");
            }
            if (!c.staticPin.equals(Endpoints.text(request, "confirmPassword"))) {
                throw new BankError(106003, "WRONG_PASSWORD", "The static password is wrong");
            }
            return pay(state, paid, history, c, account, null, request, "");
        });
        server.on(BP + "billPaymentWithShetab7Card", (device, request) -> {
            BankState.Customer c = loggedIn(state, device, request);
            BankState.Card card = card(c, request);
            return pay(state, paid, history, c, account(c, card.account), card, request, Endpoints.text(request, "rrn"));
        });
        server.on(BP + "reverseBillPaymentWithShetab7Card", (device, request) -> {
            loggedIn(state, device, request);
            return reverse(paid, history, request);
        });
        server.on(NL + "billPaymentWithShetab7Card", (device, request) -> {
            // Without a login the card's owner is found by the phone number the app sends (0912... or 98912...).
            String mobile = Endpoints.text(request, "mobile").replaceAll("\\D", "");
            BankState.Customer owner = state.byMobile(mobile.startsWith("0") ? "98" + mobile.substring(1) : mobile);
            if (owner == null) throw new BankError(106004, "UNKNOWN_CARD", "This card is not known");
            BankState.Card card = card(owner, request);
            return pay(state, paid, history, owner, account(owner, card.account), card, request, Endpoints.text(request, "rrn"));
        });
        server.on(NL + "reverseBillPaymentWithShetab7Card", (device, request) -> reverse(paid, history, request));

        server.on(BP + "inquiryPaidBill", (device, request) -> {
            loggedIn(state, device, request);
            Paid p = paid.get(number(request, "billId") + "/" + number(request, "payId"));
            if (p == null) throw new BankError(106006, "NOT_PAID", "This bill has not been paid");
            JsonObject answer = new JsonObject();
            answer.add("billTransaction", p.transaction);
            return answer;
        });

        server.on(BP + "getCustomerBillTransactionList", (device, request) ->
                report(history, loggedIn(state, device, request), request, null, 0));
        server.on(BP + "getCustomerBillTransactionListByAccount", (device, request) ->
                report(history, loggedIn(state, device, request), request, String.valueOf(number(request, "accountNumber")), 0));
        server.on(BP + "getCustomerBillTransactionListByCard", (device, request) ->
                report(history, loggedIn(state, device, request), request, null, number(request, "cardNumber")));
    }

    /** Keeps a bill that the card assistant paid, so that the paid-bill inquiry and the customer's reports find it too. */
    static void record(BankState state, BankState.Account account, BankState.Card card, JsonObject bill) {
        JsonObject t = bill.deepCopy();
        t.addProperty("accountNumber", account.accNum);
        t.addProperty("accountTypeDesc", account.typeDesc);
        t.addProperty("cardNumber", card.pan);
        Paid p = new Paid(t, state.holder(card.pan), account, "");
        synchronized (state.paidBills) {
            state.paidBills.put(t.get("billId").getAsString() + "/" + t.get("payId").getAsString(), p);
            state.billHistory.add(0, p);
        }
    }

    private static JsonObject periodAnswer(String mobile, int period) throws BankError {
        if (mobile.replaceAll("\\D", "").length() < 8) throw new BankError(106007, "BAD_PHONE", "The phone number is not valid");
        JsonObject answer = new JsonObject();
        answer.add("estelamBillResponse", phoneBill(mobile, period));
        return answer;
    }

    private static BankState.Card card(BankState.Customer c, JsonObject request) throws BankError {
        String pan = Endpoints.text(request, "sourceCardNumber").replaceAll("\\D", "");
        for (BankState.Card card : c.cards) {
            if (!card.pan.equals(pan)) continue;
            if (card.blocked) throw new BankError(106008, "CARD_BLOCKED", "This card is blocked");
            if (!card.pin2.equals(Endpoints.text(request, "cardPassword"))) {
                throw new BankError(106009, "WRONG_PIN2", "The second password is wrong");
            }
            if (!card.cvv2.equals(Endpoints.text(request, "cvv2"))) throw new BankError(106010, "WRONG_CVV2", "The CVV2 is wrong");
            if (!card.expire.equals(Endpoints.text(request, "expireDate"))) {
                throw new BankError(106011, "WRONG_EXPIRE", "The expiry date is wrong");
            }
            return card;
        }
        throw new BankError(106004, "UNKNOWN_CARD", "This card is not known");
    }

    private static BankState.Account account(BankState.Customer c, String accNum) throws BankError {
        for (BankState.Account a : c.accounts) if (a.accNum.equals(accNum)) return a;
        throw new BankError(106001, "UNKNOWN_ACCOUNT", "This account is not yours");
    }

    private static JsonObject pay(BankState state, Map<String, Paid> paid, List<Paid> history, BankState.Customer c,
                                  BankState.Account account, BankState.Card card, JsonObject request, String rrn) throws BankError {
        String billId = String.valueOf(number(request, "billId"));
        String payId = String.valueOf(number(request, "payId"));
        if (!valid(billId, payId)) throw new BankError(106012, "BAD_BILL", "The bill id or pay id is not valid");
        String key = billId + "/" + payId;
        JsonObject answer = new JsonObject();
        JsonObject response = new JsonObject();
        synchronized (paid) {
            if (paid.containsKey(key)) throw new BankError(106013, "ALREADY_PAID", "This bill has already been paid");
            long amount = amount(payId);
            if (account.balance < amount) throw new BankError(106014, "NOT_ENOUGH_MONEY", "The balance is not enough");
            account.balance -= amount;
            Date now = new Date();
            JsonObject t = new JsonObject();
            t.addProperty("billId", billId);
            t.addProperty("payId", payId);
            t.addProperty("billTypeDesc", billTypeDesc(billId));
            t.addProperty("transactionAmount", amount);
            t.addProperty("coreDate", BankState.persianToday());
            t.addProperty("coreTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(now));
            t.addProperty("docNumber", String.valueOf(++state.rrn));
            t.addProperty("gateTypeDesc", "Mobile bank");
            t.addProperty("accountNumber", account.accNum);
            t.addProperty("accountTypeDesc", account.typeDesc);
            if (card != null) t.addProperty("cardNumber", card.pan);
            Paid p = new Paid(t, c, account, rrn);
            paid.put(key, p);
            history.add(0, p);
            response.addProperty("coreDate", t.get("coreDate").getAsString());
            response.addProperty("coreTime", t.get("coreTime").getAsString());
            response.addProperty("traceNumber", t.get("docNumber").getAsString());
            response.addProperty("actualAmount", account.balance);
            response.addProperty("availableAmount", account.balance);
        }
        answer.add("billPaymentResponse", response);
        return answer;
    }

    /** Undoes the card payment that the same bill and RRN made, if there was one. */
    private static JsonObject reverse(Map<String, Paid> paid, List<Paid> history, JsonObject request) {
        String key = number(request, "billId") + "/" + number(request, "payId");
        synchronized (paid) {
            Paid p = paid.get(key);
            if (p != null && !p.rrn.isEmpty() && p.rrn.equals(Endpoints.text(request, "rrn"))) {
                paid.remove(key);
                history.remove(p);
                p.account.balance += p.transaction.get("transactionAmount").getAsLong();
            }
        }
        return new JsonObject();
    }

    /** The customer's paid bills, newest first, in the date range, by account or card when one is named, at most transactionCount. */
    private static JsonObject report(List<Paid> history, BankState.Customer c, JsonObject request, String accNum, long card) {
        long from = number(request, "dateFrom");
        long to = number(request, "dateTo");
        long count = number(request, "transactionCount");
        JsonArray list = new JsonArray();
        for (Paid p : history) {
            if (p.customer != c || (count > 0 && list.size() >= count)) continue;
            long date = Long.parseLong(p.transaction.get("coreDate").getAsString());
            if ((from > 0 && date < from) || (to > 0 && date > to)) continue;
            if (accNum != null && !p.account.accNum.equals(accNum)) continue;
            if (card != 0 && !(p.transaction.has("cardNumber") && p.transaction.get("cardNumber").getAsString().equals(String.valueOf(card)))) continue;
            list.add(p.transaction);
        }
        JsonObject answer = new JsonObject();
        answer.add("billTransactions", list);
        return answer;
    }
}
