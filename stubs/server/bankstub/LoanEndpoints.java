/* Stand-in for the bank's server: loans (facilities): the customer's loans, a contract's details and instalments, paying instalments from the contract's account. */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LoanEndpoints {
    private static final String CIF = "TrustyCifManager/";
    private static final String CREDIT = "TrustyCreditManager/";

    /** One instalment of a loan; paymentDate is 0 while it is unpaid. */
    static final class Instalment {
        int maturityDate;
        long principal;
        long profit;
        int paymentDate;
        String gateType;
    }

    /** A loan contract: its owner's cid, the contract's own account (balance) and its instalments in order. */
    static final class Loan {
        int owner;
        String customerName;
        long loanId;
        long loanNum;
        int branchCode;
        String loanType;
        String contractType;
        long loanAmount;
        int loanDate;
        String account;
        long balance;
        List<Instalment> instalments = new ArrayList<>();
    }

    private LoanEndpoints() {
    }

    static void register(BankServer server, BankState state) {
        server.on(CIF + "getCustomerLoanInfo", (device, request) -> {
            BankState.Customer c = Endpoints.session(device, request);
            JsonArray loans = new JsonArray();
            for (Loan loan : state.loans) {
                if (loan.owner != c.cid) continue;
                JsonObject l = new JsonObject();
                l.addProperty("branchCode", loan.branchCode);
                l.addProperty("customerId", c.cid);
                l.addProperty("loanAmount", loan.loanAmount);
                l.addProperty("loanDate", loan.loanDate);
                l.addProperty("loanId", loan.loanId);
                l.addProperty("loanNum", loan.loanNum);
                l.addProperty("loanType", loan.loanType);
                loans.add(l);
            }
            JsonObject answer = new JsonObject();
            answer.add("customerLoans", loans);
            return answer;
        });
        // Any customer may look up (and pay) another person's contract by its number or its account.
        server.on(CREDIT + "getInfoContractByContractNo", (device, request) -> {
            Endpoints.session(device, request);
            return contractAnswer(find(state, request, false));
        });
        server.on(CREDIT + "getInfoContractByAccount", (device, request) -> {
            Endpoints.session(device, request);
            return contractAnswer(find(state, request, true));
        });
        server.on(CREDIT + "getStatemantInstallmentsContract", (device, request) -> {
            Endpoints.session(device, request);
            Loan loan = find(state, request, false);
            JsonArray list = new JsonArray();
            int today = Integer.parseInt(BankState.persianToday());
            for (Instalment i : loan.instalments) {
                JsonObject s = new JsonObject();
                s.addProperty("amountOfInstallment", i.principal + i.profit);
                s.addProperty("gateType", i.gateType == null ? "" : i.gateType);
                s.addProperty("installmentPaymentDate", i.paymentDate);
                // the app's status names (PayStatus): settled, delayed (as the contract's deferred count), normal
                s.addProperty("installmentPaymentStatus", i.paymentDate != 0 ? "SETTLEMENT" : i.maturityDate < today ? "DELAYED" : "ADDI");
                s.addProperty("maturityDate", i.maturityDate);
                list.add(s);
            }
            JsonObject answer = new JsonObject();
            answer.add("statementLoans", list);
            return answer;
        });
        // The money is first moved into the contract's account (an internal transfer); this takes
        // the paid amount from that account and marks the next unpaid instalments paid.
        server.on(CREDIT + "withdrawMoneyInstallmentPaymentCard", (device, request) -> {
            Endpoints.session(device, request);
            Loan loan = find(state, request, false);
            long amount = Long.parseLong(orZero(Endpoints.text(request, "totalAmountPaid")));
            int count = Integer.parseInt(orZero(Endpoints.text(request, "numberOfInstallmentPaid")));
            if (amount <= 0 || count <= 0) {
                throw new BankError(107002, "BAD_AMOUNT", "The amount or the number of instalments is not valid");
            }
            if (loan.balance < amount) {
                throw new BankError(107003, "INSUFFICIENT_BALANCE", "The contract's account does not hold this amount");
            }
            int from = paidCount(loan) + 1;
            int today = Integer.parseInt(BankState.persianToday());
            long left = amount;
            for (Instalment i : loan.instalments) {
                if (count == 0) break;
                if (i.paymentDate != 0) continue;
                long due = i.principal + i.profit;
                if (left < due) break;
                left -= due;
                i.paymentDate = today;
                i.gateType = "MOBILE";
                count--;
            }
            loan.balance -= amount - left;
            JsonObject answer = contractAnswer(loan);
            answer.getAsJsonObject("contractInfo").addProperty("installmentNumberFrom", from);
            answer.getAsJsonObject("contractInfo").addProperty("installmentNumberTo", paidCount(loan));
            answer.getAsJsonObject("contractInfo").addProperty("totalAmountReceived", amount - left);
            return answer;
        });
    }

    private static String orZero(String value) {
        return value.isEmpty() ? "0" : value;
    }

    /** The contract the request names by branch and contract number, or by branch and contract account. */
    private static Loan find(BankState state, JsonObject request, boolean byAccount) throws BankError {
        String branch = Endpoints.text(request, "branchCode");
        String key = Endpoints.text(request, byAccount ? "accountNumber" : "contractNum");
        for (Loan loan : state.loans) {
            boolean branchMatches = branch.isEmpty() || branch.equals(String.valueOf(loan.branchCode));
            if (branchMatches && key.equals(byAccount ? loan.account : String.valueOf(loan.loanNum))) return loan;
        }
        throw new BankError(107001, "CONTRACT_NOT_FOUND", "No contract has this number at this branch");
    }

    /** The loan whose contract account this is, or null: an internal transfer to it credits its balance. */
    static Loan byAccount(BankState state, String accountNumber) {
        for (Loan loan : state.loans) if (loan.account.equals(accountNumber)) return loan;
        return null;
    }

    /** A contract account as the account inquiry shows it: its number, type and the borrower. */
    static JsonObject accountInfo(Loan loan) {
        JsonObject person = new JsonObject();
        person.addProperty("firstname", loan.customerName);
        person.addProperty("lastname", "");
        JsonArray customers = new JsonArray();
        customers.add(person);
        JsonObject account = new JsonObject();
        account.addProperty("accNum", loan.account);
        account.addProperty("accountType", "LOAN");
        account.addProperty("accountOwnershipType", "REAL");
        account.add("customerList", customers);
        JsonObject answer = new JsonObject();
        answer.add("account", account);
        return answer;
    }

    private static int paidCount(Loan loan) {
        int n = 0;
        for (Instalment i : loan.instalments) if (i.paymentDate != 0) n++;
        return n;
    }

    /** The contract's details; the current debt is what falls due up to today (or the next instalment). */
    private static JsonObject contractAnswer(Loan loan) {
        int today = Integer.parseInt(BankState.persianToday());
        long duePrincipal = 0, dueProfit = 0, restPrincipal = 0, restProfit = 0, deferredAmount = 0;
        int deferred = 0, firstUnpaid = 0;
        for (Instalment i : loan.instalments) {
            if (i.paymentDate != 0) continue;
            restPrincipal += i.principal;
            restProfit += i.profit;
            if (firstUnpaid == 0) firstUnpaid = i.maturityDate;
            if (i.maturityDate < today) {
                deferred++;
                deferredAmount += i.principal + i.profit;
            }
            if (i.maturityDate <= today || i.maturityDate == firstUnpaid) {
                duePrincipal += i.principal;
                dueProfit += i.profit;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("accountNumberAvailableAmount", loan.balance);
        info.addProperty("amountOfDeferredInstallments", deferredAmount);
        info.addProperty("amountOfProfitDiscounts", 0);
        info.addProperty("balanceDebtOfPenalty", 0);
        info.addProperty("balanceDebtOfPrincipal", restPrincipal);
        info.addProperty("balanceDebtOfProfit", restProfit);
        info.addProperty("branchCodeRecipientInstallment", loan.branchCode);
        info.addProperty("contractAccountNumber", Long.parseLong(loan.account));
        info.addProperty("contractNumber", loan.loanNum);
        info.addProperty("contractType", loan.contractType);
        info.addProperty("customerName", loan.customerName);
        info.addProperty("delayPenaltyAmount", 0);
        info.addProperty("loanAmount", loan.loanAmount);
        info.addProperty("maturityDateOfFirstUnpaidInstallment", firstUnpaid);
        info.addProperty("minimumDelayPenaltyAmount", 0);
        info.addProperty("numberOfDeferredInstallments", deferred);
        info.addProperty("numberOfPaymentInstallments", loan.instalments.size() - paidCount(loan));
        info.addProperty("numberOfPaymentInstallmentsPaid", paidCount(loan));
        info.addProperty("numberOfTotalInstallments", loan.instalments.size());
        info.addProperty("principalAmount", duePrincipal);
        info.addProperty("profitAmount", dueProfit);
        info.addProperty("totalPayments", loan.loanAmount);
        JsonObject answer = new JsonObject();
        answer.add("contractInfo", info);
        return answer;
    }
}
