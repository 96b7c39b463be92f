/* Stand-in for the bank's server: the card services the card assistant offers without login (card owner, balance, card to card, block, IBAN owner, mobile charge and its report, bill payment and a paid bill's details). */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SepahyarEndpoints {
    private static final String NL = "TrustyNotLoginManager/";
    private static final String BANK_ID = "SEPAH";
    private static final String BANK_NAME = "بانک سپه";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SepahyarEndpoints() {
    }

    /** Digits only: the app sends card numbers with or without dashes, as text or as a number. */
    private static String digits(JsonObject request, String name) {
        return Endpoints.text(request, name).replaceAll("[^0-9]", "");
    }

    private static BankState.Card card(BankState state, String pan) throws BankError {
        BankState.Customer holder = state.holder(pan);
        if (holder == null) throw new BankError(106001, "CARD_NOT_FOUND", "No card has this number");
        for (BankState.Card card : holder.cards) if (card.pan.equals(pan)) return card;
        throw new BankError(106001, "CARD_NOT_FOUND", "No card has this number");
    }

    /** The card named by the request, checked against its CVV2, expiry (yyMM) and second PIN; a blocked card is refused. */
    private static BankState.Card checkedCard(BankState state, JsonObject request) throws BankError {
        BankState.Card card = card(state, digits(request, "sourceCardNumber"));
        if (card.blocked) throw new BankError(106002, "CARD_BLOCKED", "The card is blocked");
        if (!card.cvv2.equals(Endpoints.text(request, "cvv2")) || !card.expire.equals(Endpoints.text(request, "expireDate"))) {
            throw new BankError(106003, "WRONG_CARD_DATA", "The CVV2 or the expiry date is wrong");
        }
        if (!card.pin2.equals(Endpoints.text(request, "cardPassword"))) {
            throw new BankError(106004, "WRONG_PIN2", "The second PIN is wrong");
        }
        return card;
    }

    private static BankState.Account account(BankState state, BankState.Card card) throws BankError {
        for (BankState.Account a : state.holder(card.pan).accounts) if (a.accNum.equals(card.account)) return a;
        throw new BankError(106005, "NO_ACCOUNT", "The card has no account");
    }

    private static void stamp(BankState state, JsonObject response) {
        Calendar now = Calendar.getInstance();
        response.addProperty("coreDate", Integer.parseInt(BankState.persianToday()));
        response.addProperty("coreTime", now.get(Calendar.HOUR_OF_DAY) * 10000 + now.get(Calendar.MINUTE) * 100 + now.get(Calendar.SECOND));
        response.addProperty("traceNumber", ++state.rrn);
        response.add("errorMessageList", new JsonArray());
    }

    private static JsonObject remainder(String type, long amount) {
        JsonObject r = new JsonObject();
        r.addProperty("remainderType", type);
        r.addProperty("nonFractionalRemainder", (double) amount);
        return r;
    }

    private static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** The bill's kind, told by the digit before the bill id's check digit. */
    private static String billType(String billId) {
        String[] kinds = {"", "Water", "Electricity", "Gas", "Telephone", "Mobile", "Municipality", "", "Tax", "Traffic fine"};
        int kind = billId.charAt(billId.length() - 2) - '0';
        return kinds[kind].isEmpty() ? "Other" : kinds[kind];
    }

    static void register(BankServer server, BankState state) {
        Map<String, List<JsonObject>> soldCharges = new HashMap<>();

        server.on(NL + "chargeWithShetab7Card", (device, request) -> {
            BankState.Card card = checkedCard(state, request);
            BankState.Account account = account(state, card);
            String operator = Endpoints.text(request, "operatorType");
            long amount = ChargeEndpoints.price(request);
            if (account.balance < amount) throw new BankError(106007, "NOT_ENOUGH_MONEY", "The balance is not enough");
            account.balance -= amount;
            JsonObject charge = new JsonObject();
            charge.addProperty("actualAmount", account.balance);
            charge.addProperty("availableAmount", account.balance);
            charge.addProperty("chargeCode", randomDigits(16));
            charge.addProperty("chargeSerial", randomDigits(10));
            stamp(state, charge);
            JsonObject sold = new JsonObject();
            sold.addProperty("accountNumber", account.accNum);
            sold.addProperty("accountTypeDesc", account.typeDesc);
            sold.addProperty("amount", amount);
            sold.addProperty("chargeCode", charge.get("chargeCode").getAsString());
            sold.addProperty("dateSale", charge.get("coreDate").getAsInt());
            sold.addProperty("gateTypeDesc", "MOBILE");
            sold.addProperty("operatorTypeDesc", operator);
            sold.addProperty("serialNum", charge.get("chargeSerial").getAsString());
            sold.addProperty("timeSale", charge.get("coreTime").getAsInt());
            sold.addProperty("timeSaleStr", String.format(Locale.ROOT, "%06d", charge.get("coreTime").getAsInt()));
            sold.addProperty("traceNumber", charge.get("traceNumber").getAsLong());
            soldCharges.computeIfAbsent(card.pan, k -> new ArrayList<>()).add(0, sold);
            ChargeEndpoints.record(state, account, card, sold);
            JsonObject answer = new JsonObject();
            answer.add("chargeResponse", charge);
            return answer;
        });
        Map<String, JsonObject> paidBills = new HashMap<>();
        server.on(NL + "billPaymentWithShetab7Card", (device, request) -> {
            BankState.Card card = checkedCard(state, request);
            BankState.Account account = account(state, card);
            String billId = Endpoints.text(request, "billId").replaceAll("^0+", "");
            String payId = Endpoints.text(request, "payId").replaceAll("^0+", "");
            long amount = request.has("transactionAmount") ? request.get("transactionAmount").getAsLong() : 0;
            // The pay id carries the amount in thousands of rials, less its last five digits.
            long billed = payId.length() > 6 ? Long.parseLong(payId.substring(0, payId.length() - 5)) * 1000 : -1;
            if (!BillsEndpoints.valid(billId, payId) || amount <= 0 || amount != billed) {
                throw new BankError(106010, "BAD_BILL", "The bill id, payment id or amount is wrong");
            }
            if (paidBills.containsKey(billId + "/" + payId)) throw new BankError(106011, "BILL_ALREADY_PAID", "This bill is already paid");
            if (account.balance < amount) throw new BankError(106007, "NOT_ENOUGH_MONEY", "The balance is not enough");
            account.balance -= amount;
            JsonObject payment = new JsonObject();
            payment.addProperty("actualAmount", account.balance);
            payment.addProperty("availableAmount", account.balance);
            stamp(state, payment);
            JsonObject bill = new JsonObject();
            bill.addProperty("billId", billId);
            bill.addProperty("payId", payId);
            bill.addProperty("billTypeDesc", billType(billId));
            bill.addProperty("transactionAmount", amount);
            bill.addProperty("coreDate", payment.get("coreDate").getAsInt());
            bill.addProperty("coreTime", payment.get("coreTime").getAsInt());
            bill.addProperty("traceNumber", payment.get("traceNumber").getAsLong());
            bill.addProperty("docNumber", randomDigits(8));
            bill.addProperty("gateTypeDesc", "MOBILE");
            bill.addProperty("branchCode", account.branchCode);
            bill.add("errorMessageList", new JsonArray());
            paidBills.put(billId + "/" + payId, bill);
            BillsEndpoints.record(state, account, card, bill);
            JsonObject answer = new JsonObject();
            answer.add("billPaymentResponse", payment);
            return answer;
        });
        server.on(NL + "inquiryBill", (device, request) -> {
            String billId = Endpoints.text(request, "billId").replaceAll("^0+", "");
            String payId = Endpoints.text(request, "payId").replaceAll("^0+", "");
            JsonObject bill = paidBills.get(billId + "/" + payId);
            if (bill == null) throw new BankError(106012, "BILL_NOT_PAID", "No payment of this bill was found");
            JsonObject answer = new JsonObject();
            answer.add("billTransaction", bill);
            return answer;
        });
        server.on(NL + "getSoldChargesWithShetab7Card", (device, request) -> {
            BankState.Card card = checkedCard(state, request);
            int count = request.has("chargeCount") ? request.get("chargeCount").getAsInt() : 10;
            JsonArray list = new JsonArray();
            for (JsonObject sold : soldCharges.getOrDefault(card.pan, new ArrayList<>())) {
                if (list.size() >= count) break;
                list.add(sold);
            }
            JsonObject answer = new JsonObject();
            answer.add("soldCharges", list);
            return answer;
        });
        server.on(NL + "getShetab7CardInfoOut", (device, request) -> {
            String pan = digits(request, "destinationCardNumber");
            BankState.Customer owner = state.holder(pan);
            if (owner == null) throw new BankError(106001, "CARD_NOT_FOUND", "No card has this number");
            JsonObject info = new JsonObject();
            info.addProperty("bankID", BANK_ID);
            info.addProperty("bankIDDesc", BANK_NAME);
            info.addProperty("firstName", owner.firstname);
            info.addProperty("lastName", owner.lastname);
            info.addProperty("rrn", Endpoints.text(request, "rrn"));
            info.addProperty("controllingData", "00000000");
            info.add("errorMessageList", new JsonArray());
            JsonObject answer = new JsonObject();
            answer.add("shetabCardInfoResponse", info);
            return answer;
        });
        server.on(NL + "getShetab7CardBalance", (device, request) -> {
            BankState.Account account = account(state, checkedCard(state, request));
            JsonObject remainders = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(remainder("ACTUAL", account.balance));
            list.add(remainder("AVAILABLE", account.balance));
            remainders.add("remainders", list);
            JsonObject balance = new JsonObject();
            balance.addProperty("actualBalance", (double) account.balance);
            balance.addProperty("bankID", BANK_ID);
            balance.addProperty("bankIDDesc", BANK_NAME);
            balance.addProperty("rrn", Endpoints.text(request, "rrn"));
            balance.add("remainderSet", remainders);
            stamp(state, balance);
            JsonObject answer = new JsonObject();
            answer.add("shetabCardBalanceResponse", balance);
            return answer;
        });
        server.on(NL + "transferSepahCardToShetab7CardOut", (device, request) -> {
            BankState.Account from = account(state, checkedCard(state, request));
            BankState.Card target = card(state, digits(request, "destinationCardNumber"));
            long amount = request.get("transactionAmount").getAsLong();
            if (amount <= 0) throw new BankError(106006, "BAD_AMOUNT", "The amount must be more than zero");
            if (from.balance < amount) throw new BankError(106007, "NOT_ENOUGH_MONEY", "The balance is not enough");
            from.balance -= amount;
            account(state, target).balance += amount;
            JsonObject transfer = new JsonObject();
            stamp(state, transfer);
            JsonObject answer = new JsonObject();
            answer.add("transferToShetabResponse", transfer);
            return answer;
        });
        server.on(NL + "blockSepahCard", (device, request) -> {
            BankState.Card card = card(state, digits(request, "cardNumber"));
            if (!card.pin2.equals(Endpoints.text(request, "cardPassword"))) {
                throw new BankError(106004, "WRONG_PIN2", "The second PIN is wrong");
            }
            card.blocked = true;
            JsonObject message = new JsonObject();
            message.addProperty("errorNumber", 0);
            message.addProperty("errorCode", "");
            message.addProperty("description", "The card is blocked");
            JsonObject answer = new JsonObject();
            answer.add("message", message);
            return answer;
        });
        server.on(NL + "inquiryOtherBankIbanInfo", (device, request) -> {
            String iban = Endpoints.text(request, "accountNumber").toUpperCase().replaceAll("[^A-Z0-9]", "");
            if (!iban.startsWith("IR")) iban = "IR" + iban;
            BankState.Customer c = state.byIban(iban);
            if (c != null) {
                for (BankState.Account a : c.accounts) {
                    if (a.iban.equals(iban)) return ibanOwner(a.accNum, c.firstname, c.lastname);
                }
            }
            // another bank's account: its number is its IBAN
            for (BankState.OtherBankAccount o : state.otherBankAccounts) {
                if (o.iban.equals(iban)) return ibanOwner(iban, o.firstName, o.lastName);
            }
            throw new BankError(106008, "IBAN_NOT_FOUND", "No account has this IBAN");
        });
    }

    /** An IBAN inquiry's answer: the account's number and its owner. */
    static JsonObject ibanOwner(String accountNumber, String firstName, String lastName) {
        JsonObject owner = new JsonObject();
        owner.addProperty("firstName", firstName);
        owner.addProperty("lastName", lastName);
        JsonArray owners = new JsonArray();
        owners.add(owner);
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("accountNumber", accountNumber);
        inquiry.addProperty("accountStatus", "ACTIVE");
        inquiry.addProperty("accountComment", "");
        inquiry.add("ibanAccountOwnerList", owners);
        inquiry.add("errorMessageList", new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("ibanInquiry", inquiry);
        return answer;
    }
}
