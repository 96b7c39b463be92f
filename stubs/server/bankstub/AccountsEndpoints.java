/* Stand-in for the bank's server: the accounts' and cards' endpoints (account list, card list and
 * details, blocking a card, changing a card's default account, account and card statements), computed from the
 * customer's accounts, cards and statement rows. */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AccountsEndpoints {
    private static final String AS = "TrustyASManager/";
    private static final String AM = "TrustyAccountManager/";
    private static final String CM = "TrustyCardManager/";

    private AccountsEndpoints() {
    }

    static BankState.Account account(BankState.Customer c, String accNum) {
        for (BankState.Account a : c.accounts) {
            if (a.accNum.equals(accNum)) return a;
        }
        return null;
    }

    static BankState.Card card(BankState.Customer c, String pan) throws BankError {
        String digits = pan.replaceAll("\\D", "");
        for (BankState.Card card : c.cards) {
            if (card.pan.equals(digits)) return card;
        }
        throw new BankError(106001, "UNKNOWN_CARD", "This card is not one of the customer's cards");
    }

    /** One account as the account and card lists carry it; both amounts are the balance. */
    static JsonObject accountJson(BankState.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("accNum", Long.parseLong(a.accNum));
        o.addProperty("iban", a.iban);
        o.addProperty("accountType", a.type);
        o.addProperty("accountTypeDesc", a.typeDesc);
        o.addProperty("accountOwnershipType", "REAL");
        o.addProperty("accountStatus", "ACTIVE");
        o.addProperty("accountStatusDesc", "Active");
        o.addProperty("createBranchCode", Integer.parseInt(a.branchCode));
        o.addProperty("createDate", BankState.persianToday());
        o.addProperty("actualAmount", a.balance);
        o.addProperty("availableAmount", a.balance);
        return o;
    }

    static JsonObject cardJson(BankState.Customer c, BankState.Card card) {
        JsonObject o = new JsonObject();
        o.addProperty("cardNum", card.pan);
        o.addProperty("cardTypeDesc", "Debit");
        o.addProperty("cardStatusDesc", card.blocked ? "Blocked" : "Active");
        o.addProperty("firstName", c.firstname);
        o.addProperty("lastName", c.lastname);
        JsonArray accounts = new JsonArray();
        BankState.Account linked = account(c, card.account);
        if (linked != null) accounts.add(accountJson(linked));
        for (BankState.Account a : c.accounts) {
            if (a != linked) accounts.add(accountJson(a));
        }
        o.add("accountList", accounts);
        return o;
    }

    /** The rows newest first; a count above 0 keeps only that many. */
    static JsonObject statements(java.util.List<BankState.Statement> rows, int count) {
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0 && (count <= 0 || list.size() < count); i--) {
            BankState.Statement r = rows.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("coreDate", String.valueOf(r.date));
            o.addProperty("coreTimeStr", r.time);
            o.addProperty("bed", r.bed);
            o.addProperty("bes", r.bes);
            o.addProperty("balanceAmount", r.balance);
            o.addProperty("docNumber", r.docNumber);
            o.addProperty("specialNumber", r.specialNumber);
            o.addProperty("transactionDescriptionCode", r.description);
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("statements", list);
        return answer;
    }

    static int number(JsonObject request, String name) {
        String v = Endpoints.text(request, name);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    /** The statement of the account the request names, or of the card's default account. */
    static java.util.List<BankState.Statement> rows(BankState.Customer c, JsonObject request, boolean byCard) throws BankError {
        String accNum = byCard ? card(c, Endpoints.text(request, "cardNumber")).account
                : Endpoints.text(request, "accountNumber").replaceAll("\\D", "");
        BankState.Account a = account(c, accNum);
        if (a == null) throw new BankError(106002, "UNKNOWN_ACCOUNT", "No account has this number");
        return a.statements;
    }

    /** Rows dated from dateFrom to dateTo, both included; with a special number, only rows that carry it. */
    static java.util.List<BankState.Statement> between(java.util.List<BankState.Statement> rows, JsonObject request, String special) {
        java.util.List<BankState.Statement> kept = new java.util.ArrayList<>();
        int from = number(request, "dateFrom");
        int to = number(request, "dateTo");
        for (BankState.Statement r : rows) {
            if (r.date >= from && r.date <= to && (special == null || special.equals(r.specialNumber))) kept.add(r);
        }
        return kept;
    }

    static void register(BankServer server, BankState state) {
        server.on(AS + "getAccountList", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            JsonArray list = new JsonArray();
            for (BankState.Account a : c.accounts) {
                JsonObject item = new JsonObject();
                item.add("account", accountJson(a));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("customerAccounts", list);
            return answer;
        });
        server.on(AS + "getCardList", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            JsonArray cards = new JsonArray();
            for (BankState.Card card : c.cards) cards.add(cardJson(c, card));
            JsonObject answer = new JsonObject();
            answer.add("cards", cards);
            return answer;
        });
        server.on(CM + "getCardInfo", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            if (state.byCard(CardTransferEndpoints.pan(request, "cardNumber")) != c) {
                return CardTransferEndpoints.cardHolder(state, device, request);
            }
            JsonObject answer = new JsonObject();
            answer.add("card", cardJson(c, card(c, Endpoints.text(request, "cardNumber"))));
            return answer;
        });
        server.on(CM + "blockCard", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            BankState.Card card = card(c, Endpoints.text(request, "cardNumber"));
            if (card.blocked) throw new BankError(106003, "CARD_BLOCKED", "This card is already blocked");
            card.blocked = true;
            return new JsonObject();
        });
        server.on(CM + "changeDefaultAccount", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            BankState.Card card = card(c, Endpoints.text(request, "cardNumber"));
            BankState.Account a = account(c, Endpoints.text(request, "accountNumber").replaceAll("\\D", ""));
            if (a == null) throw new BankError(106002, "UNKNOWN_ACCOUNT", "No account has this number");
            if (card.blocked) throw new BankError(106003, "CARD_BLOCKED", "This card is blocked");
            card.account = a.accNum;
            return new JsonObject();
        });
        for (String manager : new String[]{AM, CM}) {
            boolean byCard = manager.equals(CM);
            server.on(manager + "getStatementByDate", (device, request) ->
                    statements(between(rows(Endpoints.session(device, request), request, byCard), request, null),
                            number(request, "transactionCount")));
            server.on(manager + "getStatementByTransactionCount", (device, request) ->
                    statements(rows(Endpoints.session(device, request), request, byCard), Math.max(1, number(request, "transactionCount"))));
            server.on(manager + "getStatementByDocNumber", (device, request) -> {
                java.util.List<BankState.Statement> kept = new java.util.ArrayList<>();
                for (BankState.Statement r : rows(Endpoints.session(device, request), request, byCard)) {
                    if (String.valueOf(r.docNumber).equals(Endpoints.text(request, "docNumber"))) kept.add(r);
                }
                return statements(kept, 0);
            });
            server.on(manager + "getStatementBySpecialNumber", (device, request) ->
                    statements(between(rows(Endpoints.session(device, request), request, byCard), request,
                            Endpoints.text(request, "specialNumber")), 0));
        }
    }
}
