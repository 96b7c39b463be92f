/* Stand-in for the bank's server: card-to-card transfers (owner lookup, transfer, reversal), card info and the saved destination cards. */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CardTransferEndpoints {
    private static final String CM = "TrustyCardManager/";
    private static final String TM = "TrustyTransferManager/";

    /** A transfer that went through, kept by its RRN so it can be reversed once. */
    private static final class Transfer {
        BankState.Account from;
        BankState.Account to;
        long amount;
    }

    private CardTransferEndpoints() {
    }

    static BankState.Customer owner(BankState.Device device) throws BankError {
        if (device.loggedIn == null) {
            throw new BankError(BankError.SESSION_EXPIRED, "SESSION_EXPIRED", "Your session has expired, log in again");
        }
        return device.loggedIn;
    }

    /** Card numbers arrive as text or as JSON numbers, with dashes or Persian digits. */
    static String pan(JsonObject request, String name) {
        StringBuilder digits = new StringBuilder();
        for (char ch : Endpoints.text(request, name).toCharArray()) {
            if (Character.isDigit(ch)) digits.append(Character.forDigit(Character.digit(ch, 10), 10));
        }
        return digits.toString();
    }

    static BankState.Card card(BankState.Customer customer, String pan) {
        for (BankState.Card card : customer.cards) if (card.pan.equals(pan)) return card;
        return null;
    }

    static BankState.Account account(BankState.Customer customer, String accNum) {
        for (BankState.Account account : customer.accounts) if (account.accNum.equals(accNum)) return account;
        return null;
    }

    /** The other card's holder, who must be a customer of this stand-in. */
    static BankState.Customer holder(BankState state, String pan) throws BankError {
        BankState.Customer c = state.byCard(pan);
        if (c == null) throw new BankError(107001, "CARD_NOT_FOUND", "No card has this number");
        return c;
    }

    /** Expiry as the app sends it (yyMM, or yyM when the month has one digit) against the card's yyMM. */
    static boolean expiryMatches(String sent, String expire) {
        String digits = sent.replaceAll("\\D", "");
        if (digits.length() == 3) digits = digits.substring(0, 2) + "0" + digits.charAt(2);
        return digits.equals(expire);
    }

    static JsonObject destination(BankState.Customer holder, String pan, String description, String gate) {
        JsonObject card = new JsonObject();
        card.addProperty("bankID", "SEPAH");
        card.addProperty("bankIDDesc", "Sepah");
        card.addProperty("cardNumber", Long.parseLong(pan));
        card.addProperty("createGateType", gate);
        card.addProperty("createGateTypeDesc", gate);
        card.addProperty("description", description);
        card.addProperty("firstName", holder.firstname);
        card.addProperty("lastName", holder.lastname);
        return card;
    }

    /** Another customer's card (a destination): its holder's name and linked account; AccountsEndpoints' getCardInfo hands these on. */
    static JsonObject cardHolder(BankState state, BankState.Device device, JsonObject request) throws BankError {
        owner(device);
        String pan = pan(request, "cardNumber");
        BankState.Customer holder = holder(state, pan);
        JsonObject account = new JsonObject();
        account.addProperty("accNum", card(holder, pan).account);
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        JsonObject card = new JsonObject();
        card.addProperty("cardNum", pan);
        card.addProperty("firstName", holder.firstname);
        card.addProperty("lastName", holder.lastname);
        card.add("accountList", accounts);
        JsonObject answer = new JsonObject();
        answer.add("card", card);
        return answer;
    }

    static void register(BankServer server, BankState state) {
        Map<String, Transfer> transfers = new HashMap<>();
        // Saved destination cards of each customer: own-bank (SEPAH_CARD) and other-bank (SHETAB_CARD) lists.
        Map<BankState.Customer, Map<String, List<JsonObject>>> destinations = new HashMap<>();

        server.on(CM + "getShetab7CardInfo", (device, request) -> {
            BankState.Customer me = owner(device);
            if (card(me, pan(request, "sourceCardNumber")) == null) {
                throw new BankError(107002, "NOT_YOUR_CARD", "The source card is not one of your cards");
            }
            BankState.Customer other = holder(state, pan(request, "destinationCardNumber"));
            JsonObject info = new JsonObject();
            info.addProperty("rrn", Endpoints.text(request, "rrn"));
            info.addProperty("bankID", "SEPAH");
            info.addProperty("bankIDDesc", "Sepah");
            info.addProperty("firstName", other.firstname);
            info.addProperty("lastName", other.lastname);
            info.addProperty("controllingData", String.format(Locale.ROOT, "%08d", Math.abs(pan(request, "destinationCardNumber").hashCode()) % 100000000));
            JsonObject answer = new JsonObject();
            answer.add("shetabCardInfoResponse", info);
            return answer;
        });
        server.on(TM + "transferSepahCardToShetab7Card", (device, request) -> {
            BankState.Customer me = owner(device);
            BankState.Card source = card(me, pan(request, "sourceCardNumber"));
            if (source == null) throw new BankError(107002, "NOT_YOUR_CARD", "The source card is not one of your cards");
            if (source.blocked) throw new BankError(107003, "CARD_BLOCKED", "The source card is blocked");
            if (!source.pin2.equals(Endpoints.text(request, "cardPassword"))) {
                throw new BankError(107004, "WRONG_PIN2", "The second PIN is wrong");
            }
            if (!source.cvv2.equals(Endpoints.text(request, "cvv2")) || !expiryMatches(Endpoints.text(request, "expireDate"), source.expire)) {
                throw new BankError(107005, "WRONG_CARD_DATA", "The CVV2 or the expiry date is wrong");
            }
            String destinationPan = pan(request, "destinationCardNumber");
            BankState.Customer other = holder(state, destinationPan);
            BankState.Account from = account(me, source.account);
            BankState.Account to = account(other, card(other, destinationPan).account);
            long amount = request.get("transactionAmount").getAsLong();
            if (amount <= 0) throw new BankError(107006, "BAD_AMOUNT", "The amount must be more than zero");
            if (from.balance < amount) throw new BankError(107007, "INSUFFICIENT_BALANCE", "The balance is not enough");
            from.balance -= amount;
            to.balance += amount;
            Transfer transfer = new Transfer();
            transfer.from = from;
            transfer.to = to;
            transfer.amount = amount;
            transfers.put(Endpoints.text(request, "rrn"), transfer);
            JsonObject done = new JsonObject();
            done.addProperty("coreDate", BankState.persianToday());
            done.addProperty("coreTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(new Date()));
            done.addProperty("traceNumber", String.valueOf(++state.sequence));
            JsonObject answer = new JsonObject();
            answer.add("transferToShetabResponse", done);
            return answer;
        });
        server.on(TM + "reverseTransferSepahCardToShetab7Card", (device, request) -> {
            // The app resends the transfer's request; a transfer with its RRN is undone once.
            Transfer transfer = transfers.remove(Endpoints.text(request, "rrn"));
            if (transfer != null) {
                transfer.to.balance -= transfer.amount;
                transfer.from.balance += transfer.amount;
            }
            return new JsonObject();
        });

        server.on(CM + "getDestinationCardList", (device, request) -> {
            List<JsonObject> list = destinations.computeIfAbsent(owner(device), k -> new HashMap<>())
                    .computeIfAbsent(Endpoints.text(request, "sourceDivisionType"), k -> new ArrayList<>());
            JsonArray cards = new JsonArray();
            for (JsonObject card : list) cards.add(card);
            JsonObject answer = new JsonObject();
            answer.add("destinationCardList", cards);
            return answer;
        });
        BankServer.Endpoint add = (device, request) -> {
            boolean shetab = request.has("destinationCardNumber");
            String pan = pan(request, shetab ? "destinationCardNumber" : "cardNumber");
            BankState.Customer holder = holder(state, pan);
            List<JsonObject> list = destinations.computeIfAbsent(owner(device), k -> new HashMap<>())
                    .computeIfAbsent(shetab ? "SHETAB_CARD" : "SEPAH_CARD", k -> new ArrayList<>());
            for (JsonObject card : list) {
                if (card.get("cardNumber").getAsString().equals(pan)) {
                    throw new BankError(107008, "ALREADY_SAVED", "This card is already in your destination cards");
                }
            }
            list.add(destination(holder, pan, Endpoints.text(request, "description"), "MOBILE"));
            return new JsonObject();
        };
        server.on(CM + "addDestinationCard", add);
        server.on(CM + "addDestinationShetabCard", add);
        server.on(CM + "updateDestinationCard", (device, request) -> {
            String pan = pan(request, "cardNumber");
            for (List<JsonObject> list : destinations.computeIfAbsent(owner(device), k -> new HashMap<>()).values()) {
                for (JsonObject card : list) {
                    if (card.get("cardNumber").getAsString().equals(pan)) {
                        card.addProperty("description", Endpoints.text(request, "description"));
                        return new JsonObject();
                    }
                }
            }
            throw new BankError(107009, "NOT_SAVED", "This card is not in your destination cards");
        });
        server.on(CM + "removeDestinationCard", (device, request) -> {
            String pan = pan(request, "cardNumber");
            for (List<JsonObject> list : destinations.computeIfAbsent(owner(device), k -> new HashMap<>()).values()) {
                if (list.removeIf(card -> card.get("cardNumber").getAsString().equals(pan))) return new JsonObject();
            }
            throw new BankError(107009, "NOT_SAVED", "This card is not in your destination cards");
        });
    }
}
