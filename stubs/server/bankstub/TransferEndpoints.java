/* Stand-in for the bank's server: account transfers (within the bank, Paya and Satna to an IBAN), the confirm SMS, account and IBAN inquiries, and the saved destination accounts. */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TransferEndpoints {
    private static final String AM = "TrustyAccountManager/";
    private static final String AS = "TrustyASManager/";
    private static final String TM = "TrustyTransferManager/";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The amount limits the app's Satna and Paya screens check, in rials. */
    static final long SATNA_MIN = 150000000L;
    static final long INTER_BANK_MAX = 500000000L;

    private TransferEndpoints() {
    }

    /** A saved destination account: own-bank ones by account number, other-bank ones by IBAN. */
    static final class Destination {
        String accountNumber;
        String accountType;
        String accountTypeDesc;
        String description;
        String firstName;
        String lastName;
        String iban;
    }

    /** The code and trace number of the last confirm SMS sent to a device. */
    static final class Sms {
        final String code;
        final String trace;

        Sms(String code, String trace) {
            this.code = code;
            this.trace = trace;
        }
    }

    static BankState.Customer loggedIn(BankState.Device device) throws BankError {
        if (device.loggedIn == null) {
            throw new BankError(BankError.SESSION_EXPIRED, "SESSION_EXPIRED", "Your session has expired, log in again");
        }
        return device.loggedIn;
    }

    /** An IBAN as typed: dashes and spaces dropped, upper case, "IR" added when only the digits were given. */
    static String iban(String typed) {
        String s = typed.replace("-", "").replace(" ", "").toUpperCase();
        return s.startsWith("IR") ? s : "IR" + s;
    }

    static long amount(JsonObject request) throws BankError {
        long amount;
        try {
            amount = Long.parseLong(Endpoints.text(request, "transactionAmount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) throw new BankError(106001, "BAD_AMOUNT", "The amount is not valid");
        return amount;
    }

    /** The second password: the static PIN, or for SMS confirmation the code last sent to this device. */
    static void checkPassword(BankState.Customer c, JsonObject request, Sms sms) throws BankError {
        String type = Endpoints.text(request, "confirmType");
        String password = Endpoints.text(request, "confirmPassword");
        boolean right;
        if ("SMS".equals(type)) {
            right = sms != null && password.contains(sms.code);
        } else if ("STATIC_PIN".equals(type)) {
            right = password.equals(c.staticPin);
        } else {
            throw new BankError(106002, "CONFIRM_TYPE_UNAVAILABLE", "This confirmation type is not available");
        }
        if (!right) throw new BankError(106003, "WRONG_PASSWORD", "The second password is wrong");
    }

    static BankState.Account source(BankState.Customer c, JsonObject request, long amount) throws BankError {
        BankState.Account a = BankState.accountOf(c, Endpoints.text(request, "sourceAccountNumber"));
        if (a == null) throw new BankError(106004, "UNKNOWN_SOURCE", "The source account is not yours");
        if (a.balance < amount) throw new BankError(106005, "INSUFFICIENT_BALANCE", "The balance is not enough");
        return a;
    }

    static JsonObject receipt(BankState state) {
        JsonObject r = new JsonObject();
        r.addProperty("coreDate", BankState.persianToday());
        r.addProperty("coreTime", new SimpleDateFormat("HHmmss", Locale.ROOT).format(new Date()));
        r.addProperty("traceNumber", String.valueOf(++state.rrn));
        return r;
    }

    static JsonObject toJson(Destination d) {
        JsonObject o = new JsonObject();
        if (d.accountNumber != null) o.addProperty("accountNumber", Long.parseLong(d.accountNumber));
        o.addProperty("accountType", d.accountType);
        o.addProperty("accountTypeDesc", d.accountTypeDesc);
        o.addProperty("description", d.description);
        o.addProperty("firstName", d.firstName);
        o.addProperty("lastName", d.lastName);
        o.addProperty("iban", d.iban);
        return o;
    }

    static JsonObject list(List<Destination> destinations) {
        JsonArray items = new JsonArray();
        if (destinations != null) for (Destination d : destinations) items.add(toJson(d));
        JsonObject answer = new JsonObject();
        answer.add("destinationAccountList", items);
        return answer;
    }

    static Destination find(List<Destination> destinations, String key) {
        if (destinations != null) {
            for (Destination d : destinations) {
                if (key.equals(d.accountNumber) || key.equalsIgnoreCase(d.iban)) return d;
            }
        }
        return null;
    }

    static void register(BankServer server, BankState state) {
        Map<BankState.Device, Sms> smsSent = new HashMap<>();
        Map<BankState.Customer, List<Destination>> ownBank = new HashMap<>();
        Map<BankState.Customer, List<Destination>> otherBanks = new HashMap<>();

        server.on(AS + "createSendSmsConfirm", (device, request) -> {
            BankState.Customer c = loggedIn(device);
            amount(request);
            Sms sms = new Sms(String.format(Locale.ROOT, "%05d", RANDOM.nextInt(100000)), String.valueOf(100000 + RANDOM.nextInt(900000)));
            smsSent.put(device, sms);
            System.out.println("SMS to " + c.mobile + ": confirm code " + sms.code + " (trace " + sms.trace + ")");
            JsonObject sent = new JsonObject();
            sent.addProperty("smsTraceNumber", sms.trace);
            JsonObject answer = new JsonObject();
            answer.add("sendSmsConfirm", sent);
            return answer;
        });

        // Account inquiry within the bank: the owner of an account number.
        BankServer.Endpoint accountInfo = (device, request) -> {
            loggedIn(device);
            String number = Endpoints.text(request, "accountNumber");
            BankState.Customer owner = state.ownerOf(number);
            LoanEndpoints.Loan loan = LoanEndpoints.byAccount(state, number);
            if (owner == null && loan != null) return LoanEndpoints.accountInfo(loan);
            if (owner == null) throw new BankError(106006, "UNKNOWN_ACCOUNT", "No account has this number");
            BankState.Account a = BankState.accountOf(owner, number);
            JsonObject person = new JsonObject();
            person.addProperty("firstname", owner.firstname);
            person.addProperty("lastname", owner.lastname);
            JsonArray customers = new JsonArray();
            customers.add(person);
            JsonObject account = new JsonObject();
            account.addProperty("accNum", a.accNum);
            account.addProperty("accountType", a.type);
            account.addProperty("accountTypeDesc", a.typeDesc);
            account.addProperty("iban", a.iban);
            account.addProperty("accountOwnershipType", "REAL");
            account.add("customerList", customers);
            JsonObject answer = new JsonObject();
            answer.add("account", account);
            return answer;
        };
        server.on(AM + "inquiryAccountInfo", accountInfo);
        server.on(AM + "getDestinationAccountInfo", accountInfo);

        // IBAN inquiry: accounts of this bank and the other banks' accounts the data file lists.
        server.on(AM + "inquiryOtherBankIbanInfo", (device, request) -> {
            loggedIn(device);
            String iban = iban(Endpoints.text(request, "accountNumber"));
            String first = null;
            String last = null;
            BankState.Customer owner = state.ownerOf(iban);
            if (owner != null) {
                first = owner.firstname;
                last = owner.lastname;
            } else {
                for (BankState.OtherBankAccount o : state.otherBankAccounts) {
                    if (o.iban.equalsIgnoreCase(iban)) {
                        first = o.firstName;
                        last = o.lastName;
                    }
                }
            }
            if (first == null) throw new BankError(106007, "UNKNOWN_IBAN", "No account has this IBAN");
            return SepahyarEndpoints.ibanOwner(iban, first, last);
        });

        // Transfers within the bank; the "own" one only to the customer's own accounts.
        for (boolean ownOnly : new boolean[]{false, true}) {
            server.on(TM + (ownOnly ? "transferInternalOwnSepahAccounts" : "transferInternalSepahAccounts"), (device, request) -> {
                BankState.Customer c = loggedIn(device);
                long amount = amount(request);
                checkPassword(c, request, smsSent.get(device));
                BankState.Account from = source(c, request, amount);
                String to = Endpoints.text(request, "destinationAccountNumber");
                BankState.Customer owner = state.ownerOf(to);
                LoanEndpoints.Loan loan = ownOnly ? null : LoanEndpoints.byAccount(state, to);
                if (owner == null && loan != null) {
                    // a loan contract's account: the money waits there for the instalment payment
                    from.balance -= amount;
                    loan.balance += amount;
                    smsSent.remove(device);
                    JsonObject answer = new JsonObject();
                    answer.add("transferResponse", receipt(state));
                    return answer;
                }
                if (owner == null || (ownOnly && owner != c)) {
                    throw new BankError(106006, "UNKNOWN_ACCOUNT", "No account has this number");
                }
                BankState.Account target = BankState.accountOf(owner, to);
                if (target == from) throw new BankError(106008, "SAME_ACCOUNT", "The source and destination accounts are the same");
                from.balance -= amount;
                target.balance += amount;
                smsSent.remove(device);
                JsonObject answer = new JsonObject();
                answer.add("transferResponse", receipt(state));
                return answer;
            });
        }

        // From an account to a card of this bank: the card's linked account is credited.
        server.on(TM + "transferInternalSepahAccountToCard", (device, request) -> {
            BankState.Customer c = loggedIn(device);
            long amount = amount(request);
            checkPassword(c, request, smsSent.get(device));
            BankState.Account from = source(c, request, amount);
            String pan = CardTransferEndpoints.pan(request, "destinationCardNumber");
            BankState.Customer holder = CardTransferEndpoints.holder(state, pan);
            BankState.Account target = BankState.accountOf(holder, CardTransferEndpoints.card(holder, pan).account);
            from.balance -= amount;
            target.balance += amount;
            smsSent.remove(device);
            JsonObject answer = new JsonObject();
            answer.add("transferResponse", receipt(state));
            return answer;
        });

        // Paya and Satna: to an IBAN of this or another bank, within the limits the app checks.
        for (boolean satna : new boolean[]{false, true}) {
            server.on(TM + (satna ? "transferBySatna" : "transferByPaya"), (device, request) -> {
                BankState.Customer c = loggedIn(device);
                long amount = amount(request);
                if ((satna && amount < SATNA_MIN) || amount > INTER_BANK_MAX) {
                    throw new BankError(106009, "AMOUNT_OUT_OF_RANGE", "The amount is outside this transfer's limits");
                }
                checkPassword(c, request, smsSent.get(device));
                BankState.Account from = source(c, request, amount);
                String iban = iban(Endpoints.text(request, "destinationIbanAccountNumber"));
                BankState.Customer owner = state.ownerOf(iban);
                boolean known = owner != null;
                for (BankState.OtherBankAccount o : state.otherBankAccounts) known |= o.iban.equalsIgnoreCase(iban);
                if (!known) throw new BankError(106007, "UNKNOWN_IBAN", "No account has this IBAN");
                from.balance -= amount;
                if (owner != null) BankState.accountOf(owner, iban).balance += amount;
                smsSent.remove(device);
                JsonObject answer = new JsonObject();
                answer.add("transferInterBankAccountResponse", receipt(state));
                return answer;
            });
        }

        // Saved destination accounts of this bank.
        server.on(AM + "getDestinationAccountList", (device, request) -> list(ownBank.get(loggedIn(device))));
        server.on(AM + "addDestinationAccount", (device, request) -> {
            BankState.Customer c = loggedIn(device);
            String number = Endpoints.text(request, "accountNumber");
            BankState.Customer owner = state.ownerOf(number);
            LoanEndpoints.Loan loan = LoanEndpoints.byAccount(state, number);
            if (owner == null && loan != null) return LoanEndpoints.accountInfo(loan);
            if (owner == null) throw new BankError(106006, "UNKNOWN_ACCOUNT", "No account has this number");
            List<Destination> saved = ownBank.computeIfAbsent(c, k -> new ArrayList<>());
            BankState.Account a = BankState.accountOf(owner, number);
            if (find(saved, a.accNum) != null) throw new BankError(106010, "ALREADY_SAVED", "This account is already saved");
            Destination d = new Destination();
            d.accountNumber = a.accNum;
            d.accountType = a.type;
            d.accountTypeDesc = a.typeDesc;
            d.description = Endpoints.text(request, "description");
            d.firstName = owner.firstname;
            d.lastName = owner.lastname;
            d.iban = a.iban;
            saved.add(d);
            return new JsonObject();
        });
        server.on(AM + "updateDestinationAccount", (device, request) -> {
            Destination d = find(ownBank.get(loggedIn(device)), Endpoints.text(request, "accountNumber"));
            if (d == null) throw new BankError(106011, "NOT_SAVED", "This account is not saved");
            d.description = Endpoints.text(request, "description");
            return new JsonObject();
        });
        server.on(AM + "removeDestinationAccount", (device, request) -> {
            List<Destination> saved = ownBank.get(loggedIn(device));
            Destination d = find(saved, Endpoints.text(request, "accountNumber"));
            if (d == null) throw new BankError(106011, "NOT_SAVED", "This account is not saved");
            saved.remove(d);
            return new JsonObject();
        });

        // Saved destination accounts of other banks, by IBAN.
        server.on(AM + "getOtherBanksDestinationAccountList", (device, request) -> list(otherBanks.get(loggedIn(device))));
        BankServer.Endpoint saveOther = (device, request) -> {
            List<Destination> saved = otherBanks.computeIfAbsent(loggedIn(device), k -> new ArrayList<>());
            String iban = iban(Endpoints.text(request, "accountNumber"));
            Destination d = find(saved, iban);
            if (d == null) {
                d = new Destination();
                d.iban = iban;
                saved.add(d);
            }
            d.firstName = Endpoints.text(request, "firstName");
            d.lastName = Endpoints.text(request, "lastName");
            d.description = Endpoints.text(request, "description");
            return new JsonObject();
        };
        server.on(AM + "addOtherBanksDestinationAccount", saveOther);
        server.on(AM + "updateOtherBanksDestinationAccount", saveOther);
        server.on(AM + "removeOtherBankDestinationAccount", (device, request) -> {
            List<Destination> saved = otherBanks.get(loggedIn(device));
            Destination d = find(saved, iban(Endpoints.text(request, "accountNumber")));
            if (d == null) throw new BankError(106011, "NOT_SAVED", "This account is not saved");
            saved.remove(d);
            return new JsonObject();
        });
    }
}
