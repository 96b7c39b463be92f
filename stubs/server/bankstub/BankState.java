/* Stand-in for the bank's server: its state in memory, customers with their accounts and cards seeded from bank-data.json, and the devices that talk to it. */
package bankstub;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BankState {
    public static class Account {
        public String accNum;
        public String type;
        public String typeDesc;
        public String iban;
        public String branchCode;
        public long balance;
        /** The account's statement rows, oldest first. */
        public List<Statement> statements = new ArrayList<>();
    }

    /** One statement row: Persian yyyyMMdd date, HHmmss time, debit (bed) or credit (bes), balance after it. */
    public static class Statement {
        public int date;
        public String time;
        public long bed;
        public long bes;
        public long balance;
        public long docNumber;
        public String specialNumber;
        public String description;
    }

    public static class Card {
        public String pan;
        public String expire;
        public String pin2;
        public String cvv2;
        public String account;
        public boolean blocked;
    }

    public static class Customer {
        public int cid;
        public String mobile;
        public String nationalCode;
        public String birthDate;
        public String universalId;
        public String firstname;
        public String lastname;
        public String fathername;
        public String genderType;
        public String nickname;
        public String password;
        public String staticPin;
        /** Persian yyyyMMdd of the last password change; the day the server starts when the data has none. */
        public String passwordChangeDate;
        public List<Account> accounts = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
    }

    /** An account at another bank, which the inter-bank (Paya, Satna) IBAN inquiry knows by its IBAN. */
    public static class OtherBankAccount {
        public String iban;
        public String firstName;
        public String lastName;
    }

    /** A message of the bank's message box; ids grow with each new message. */
    public static class Notification {
        public int id;
        public String subtitle;
        public String body;
        public String type;
        public String reqDate;
        public String reqTime;
    }

    /** A shop that takes easy pay, found by the terminal (telepayment) code printed on its QR. */
    public static class Merchant {
        public long terminalCode;
        public int merchantCode;
        public String name;
        /** The content of the QR code the shop shows, as easy pay's scanner reads it: "pay:12:::" and the terminal code, then an amount (empty: the buyer types it). */
        public String qr;
    }

    /** A device, known by its udId header. */
    public static class Device {
        String key;
        String mobile;
        String activationCode;
        Customer inquired;
        boolean activated;
        Customer loggedIn;
    }

    private List<Customer> customers = new ArrayList<>();
    List<OtherBankAccount> otherBankAccounts = new ArrayList<>();
    /** Loan contracts (LoanEndpoints), each naming its owner by cid. */
    List<LoanEndpoints.Loan> loans = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public List<Merchant> merchants = new ArrayList<>();
    private transient Map<String, Device> devices;
    transient long sequence;
    transient long rrn;
    /** The charges sold and the bills paid, with a login or in the card assistant, for the inquiry and the reports. */
    transient List<ChargeEndpoints.Sale> sales;
    transient Map<String, BillsEndpoints.Paid> paidBills;
    transient List<BillsEndpoints.Paid> billHistory;

    static BankState load(String json) {
        BankState state = new Gson().fromJson(json, BankState.class);
        state.devices = new HashMap<>();
        state.sequence = 100000;
        state.rrn = 400000000000L;
        state.sales = new ArrayList<>();
        state.paidBills = new HashMap<>();
        state.billHistory = new ArrayList<>();
        String today = persianToday();
        for (Customer c : state.customers) {
            if (c.passwordChangeDate == null) c.passwordChangeDate = today;
        }
        return state;
    }

    /** Ends every device's session, as the bank does when a session times out. */
    public synchronized void endSessions() {
        for (Device device : devices.values()) device.loggedIn = null;
    }

    synchronized Device device(String udId) {
        Device device = devices.get(udId);
        if (device == null) {
            device = new Device();
            devices.put(udId, device);
        }
        return device;
    }

    public Customer byMobile(String mobile) {
        for (Customer c : customers) if (c.mobile.equals(mobile)) return c;
        return null;
    }

    public Customer byNickname(String nickname) {
        for (Customer c : customers) if (c.nickname.equals(nickname)) return c;
        return null;
    }

    /** The customer who holds the account with this IBAN, or null. */
    public Customer byIban(String iban) {
        for (Customer c : customers) for (Account a : c.accounts) if (a.iban.equals(iban)) return c;
        return null;
    }

    /** The customer who holds the card with this number, or null. */
    public Customer holder(String pan) {
        for (Customer c : customers) for (Card card : c.cards) if (card.pan.equals(pan)) return c;
        return null;
    }

    /** The customer holding the card with this number, or null. */
    public Customer byCard(String pan) {
        for (Customer c : customers) for (Card card : c.cards) if (card.pan.equals(pan)) return c;
        return null;
    }

    /** The customer holding the account with this number or IBAN, or null. */
    public Customer ownerOf(String accountOrIban) {
        for (Customer c : customers) if (accountOf(c, accountOrIban) != null) return c;
        return null;
    }

    /** The customer's account with this number or IBAN, or null. */
    static Account accountOf(Customer c, String accountOrIban) {
        for (Account a : c.accounts) if (a.accNum.equals(accountOrIban) || a.iban.equalsIgnoreCase(accountOrIban)) return a;
        return null;
    }

    /** Today's Persian (solar hijri) date as yyyyMMdd. */
    static String persianToday() {
        Calendar now = Calendar.getInstance();
        int[] p = toPersian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        return String.format(Locale.ROOT, "%04d%02d%02d", p[0], p[1], p[2]);
    }

    /** Gregorian to Persian by day count from the Persian epoch (the 33-year arithmetic rule). */
    static int[] toPersian(int gy, int gm, int gd) {
        int[] monthDays = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthDays[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = 1 + (int) (days < 186 ? days % 31 : (days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }
}
