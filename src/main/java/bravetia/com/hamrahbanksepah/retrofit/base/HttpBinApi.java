/*
 * Retrofit interface that maps each method to one server endpoint; calling a method only builds a
 * Call, which sends the request once executed or enqueued. Every method but getPublicKey sends a
 * single String as the request body, and every method expects a String response, so callers build
 * and parse the payloads themselves. Paths carry no leading slash, so Retrofit resolves them
 * against the base URL of the Retrofit instance. Several operations appear under both a manager
 * prefix and TrustyNotLoginManager, and the method called picks the variant.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface HttpBinApi {
    /**
     * The only GET here and the only call without a body. A Retrofit Call runs once, so fetching
     * again needs a new call of this method or clone() on the old Call.
     */
    @GET("TrustyClientGateManager/getPublicKey")
    Call<String> getPublicKey();

    /**
     * Login sits under TrustyASManager, the prefix also used by the account list, card list and
     * password-change calls below.
     */
    @POST("TrustyASManager/login")
    Call<String> loginService(@Body String body);

    /**
     * saveSecretKey exists under two prefixes: this one, and TrustyClientNotificationManager
     * through saveSecretKeyInServerTwo.
     */
    @POST("TrustyClientGateManager/saveSecretKey")
    Call<String> saveSecretKey(@Body String body);

    /**
     * This method posts to sendActivationCode despite its name. Throughout this interface the
     * annotation path, not the method name, decides which endpoint is hit.
     */
    @POST("TrustyClientGateManager/sendActivationCode")
    Call<String> sendPhoneNumber(@Body String jsonBody);

    /**
     * The two customer inquiries differ only in path. The caller builds each body as a raw String.
     */
    @POST("TrustyClientGateManager/inqueryRealCustomer")
    Call<String> sendIranianPersonalData(@Body String body);

    @POST("TrustyClientGateManager/inqueryForeignCustomer")
    Call<String> sendForeignPersonalData(@Body String body);

    @POST("TrustyClientGateManager/confirmActivation")
    Call<String> sendConfirmActivation(@Body String body);

    @POST("TrustyClientGateManager/getTheme")
    Call<String> getTheme(@Body String body);

    @POST("TrustyClientGateManager/getMerchantInfo")
    Call<String> getMerchantCode(@Body String body);

    @POST("TrustyClientGateManager/mobilePayment")
    Call<String> getMobilePayment(@Body String body);

    @POST("TrustyClientGateManager/inquiryMobilePaymentTrx")
    Call<String> getMobilePaymentTRX(@Body String body);

    @POST("TrustyClientGateManager/checkVersion")
    Call<String> checkVersion(@Body String body);

    @POST("TrustyClientGateManager/saveTheme")
    Call<String> setTheme(@Body String body);

    @POST("TrustyClientGateManager/internetPayment")
    Call<String> internetPayment(@Body String body);

    /**
     * Sequence and RRN lookups come in pairs: a TrustyASManager path and a TrustyNotLoginManager
     * path with the same final segment. The OnLogin method of each pair selects the
     * TrustyNotLoginManager one.
     */
    @POST("TrustyASManager/getUniqueSequenceNumberSepah")
    Call<String> getUniqueSequence(@Body String body);

    @POST("TrustyNotLoginManager/getUniqueSequenceNumberSepah")
    Call<String> getUniqueSequenceOnLogin(@Body String body);


@POST("TrustyASManager/getRrnNumberSepah")
Call<String> getRRN(@Body String body);

    @POST("TrustyNotLoginManager/getRrnNumberSepah")
    Call<String> getRRNOnLogin(@Body String body);


    @POST("TrustyASManager/getAccountList")
    Call<String> accountList(@Body String body);

    @POST("TrustyASManager/getCardList")
    Call<String> cardList(@Body String body);

    /**
     * These three are the only PUT requests; Retrofit sends their String body the same way as for
     * the POST calls.
     */
    @PUT("TrustyASManager/changeLoginPassword")
    Call<String> changeLoginPassword(@Body String body);

    @PUT("TrustyASManager/changeConfirmPassword")
    Call<String> changeConfirmPassword(@Body String body);

    @PUT("TrustyASManager/changeNickname")
    Call<String> changeNickname(@Body String body);

    /**
     * Card operations under TrustyCardManager. blockSepahCard below posts to TrustyNotLoginManager
     * instead.
     */
    @POST("TrustyCardManager/getCardInfo")
    Call<String> cardInfo(@Body String body);

    @POST("TrustyCardManager/changeDefaultAccount")
    Call<String> changeDefaultAccount(@Body String body);

    @POST("TrustyCardManager/blockCard")
    Call<String> blockCard(@Body String body);

    @POST("TrustyNotLoginManager/blockSepahCard")
    Call<String> blockSepahCard(@Body String body);


    /**
     * Destination cards have separate list, add, remove and update paths. Adding has two variants,
     * one of them for Shetab cards.
     */
    @POST("TrustyCardManager/getDestinationCardList")
    Call<String> distinationCardList(@Body String body);

    @POST("TrustyCardManager/addDestinationShetabCard")
    Call<String> addDestinationShetabCard(@Body String body);

    @POST("TrustyCardManager/addDestinationCard")
    Call<String> addDestinationCard(@Body String body);

    @POST("TrustyCardManager/removeDestinationCard")
    Call<String> removeDestinationCard(@Body String body);

    @POST("TrustyCardManager/updateDestinationCard")
    Call<String> updateDestinationCard(@Body String body);

    /**
     * Despite the method name, this posts to the card statement-by-date path. The account version
     * is getCustomerBillTransactionListByAccount further down.
     */
    @POST("TrustyCardManager/getStatementByDate")
    Call<String> getCustomerBillTransactionListByAccountCard(@Body String body);


    /**
     * Destination accounts have add, update, remove and list paths, each with a separate twin for
     * accounts at other banks.
     */
    @POST("TrustyAccountManager/addDestinationAccount")
    Call<String> addDestinationAccount(@Body String body);

    @POST("TrustyAccountManager/addOtherBanksDestinationAccount")
    Call<String> addOtherBankDestinationAccount(@Body String body);

    @POST("TrustyAccountManager/removeDestinationAccount")
    Call<String> removeDestinationAccount(@Body String body);

    @POST("TrustyAccountManager/updateDestinationAccount")
    Call<String> updateDestinationAccount(@Body String body);

    @POST("TrustyAccountManager/removeOtherBankDestinationAccount")
    Call<String> removeOtherBankDestinationAccount(@Body String body);

    @POST("TrustyAccountManager/updateOtherBanksDestinationAccount")
    Call<String> updateOtherBankDestinationAccount(@Body String body);

    @POST("TrustyAccountManager/getDestinationAccountList")
    Call<String> destinationAccountList(@Body String body);

    @POST("TrustyAccountManager/getOtherBanksDestinationAccountList")
    Call<String> getOtherBanksDestinationAccountList(@Body String body);

    @POST("TrustyAccountManager/getDestinationAccountInfo")
    Call<String> destinationAccountInfo(@Body String body);

    /**
     * Statement queries exist for accounts here and for cards further down, with four kinds each:
     * by date, document number, special number and transaction count.
     */
    @POST("TrustyAccountManager/getStatementByDate")
    Call<String> getCustomerBillTransactionListByAccount(@Body String body);

    @POST("TrustyAccountManager/getStatementByDocNumber")
    Call<String> getStatementByDocNumber(@Body String body);

    @POST("TrustyAccountManager/getStatementBySpecialNumber")
    Call<String> getStatementBySpecialNumber(@Body String body);

    @POST("TrustyAccountManager/getStatementByTransactionCount")
    Call<String> getStatementByTransactionCount(@Body String body);

    @POST("TrustyCardManager/getStatementByDocNumber")
    Call<String> getStatementByDocNumberCard(@Body String body);

    @POST("TrustyCardManager/getStatementBySpecialNumber")
    Call<String> getStatementBySpecialNumberCard(@Body String body);

    @POST("TrustyCardManager/getStatementByTransactionCount")
    Call<String> getStatementByTransactionCountCard(@Body String body);


    @POST("TrustyAccountManager/inquiryAccountInfo")
    Call<String> inquiryAccountInfo(@Body String body);

    /**
     * The other-bank IBAN inquiry exists under both prefixes. The InLogin method posts to
     * TrustyNotLoginManager.
     */
    @POST("TrustyNotLoginManager/inquiryOtherBankIbanInfo")
    Call<String> inquiryOtherBankIbanInfoInLogin(@Body String body);

    @POST("TrustyAccountManager/inquiryOtherBankIbanInfo")
    Call<String> inquiryOtherBankIbanInfo(@Body String body);

    @POST("TrustyCifManager/getCustomerLoanInfo")
    Call<String> getCustomerLoanInfo(@Body String body);

    /**
     * Bill history calls: a paid-bill inquiry, plus transaction lists overall, by card and by
     * account.
     */
    @POST("TrustyBillPaymentManager/inquiryPaidBill")
    Call<String> inquiryPaidBill(@Body String body);

    @POST("TrustyBillPaymentManager/getCustomerBillTransactionList")
    Call<String> getCustomerBillTransactionList(@Body String body);

    @POST("TrustyBillPaymentManager/getCustomerBillTransactionListByCard")
    Call<String> getCustomerAllBillTransactionListByCard(@Body String body);

    @POST("TrustyBillPaymentManager/getCustomerBillTransactionListByAccount")
    Call<String> getCustomerAllBillTransactionListByAccount(@Body String body);

    /**
     * getSendMessagesState posts to getNotificationStatus. The enable, disable, fetch and
     * update-id calls share the TrustyClientNotificationManager prefix.
     */
    @POST("TrustyClientNotificationManager/getNotificationStatus")
    Call<String> getSendMessagesState(@Body String body);

    @POST("TrustyClientNotificationManager/enableSendMessages")
    Call<String> enableSendMessages(@Body String body);

    @POST("TrustyClientNotificationManager/disableSendMessages")
    Call<String> desableSendMessages(@Body String body);

    @POST("TrustyClientNotificationManager/getMessages")
    Call<String> getMessages(@Body String body);

    @POST("TrustyClientNotificationManager/updateMessageId")
    Call<String> updateMessageId(@Body String body);

    @POST("TrustyClientNotificationManager/saveSecretKey")
    Call<String> saveSecretKeyInServerTwo(@Body String body);

    /**
     * Credit contract calls. payMyInstrumentByAccount posts to
     * withdrawMoneyInstallmentPaymentCard, whose path names a card although the method names an
     * account.
     */
    @POST("TrustyCreditManager/getInfoContractByAccount")
    Call<String> getInfoContractByAccount(@Body String body);

    @POST("TrustyCreditManager/getStatemantInstallmentsContract")
    Call<String> getInstalments(@Body String body);

    @POST("TrustyCreditManager/getInfoContractByContractNo")
    Call<String> getInfoContractByContractNo(@Body String body);

    @POST("TrustyCreditManager/withdrawMoneyInstallmentPaymentCard")
    Call<String> payMyInstrumentByAccount(@Body String body);

    @POST("TrustyASManager/createSendSmsConfirm")
    Call<String> createSendSmsConfirm(@Body String body);

    /**
     * Charge calls under TrustyChargeManager. getAvailableCharges can also be reached under
     * TrustyNotLoginManager through the InLogin method.
     */
    @POST("TrustyChargeManager/getAvailableCharges")
    Call<String> getAvailableCharges(@Body String body);

    @POST("TrustyNotLoginManager/getAvailableCharges")
    Call<String> getAvailableChargesInLogin(@Body String body);

    @POST("TrustyChargeManager/chargeWithSepahCard")
    Call<String> chargeWithSepahCard(@Body String body);

    @POST("TrustyChargeManager/chargeWithSepahAccount")
    Call<String> chargeWithSepahAccount(@Body String body);

    @POST("TrustyChargeManager/getSoldChargesWithAccount")
    Call<String> getSoldChargesWithAccount(@Body String body);

    @POST("TrustyChargeManager/getSoldChargesWithSepahCard")
    Call<String> getSoldChargesWithSepahCard(@Body String body);

    /**
     * Posts to the Shetab7 sold-charges path under TrustyNotLoginManager, not to a Sepah card path
     * as the name reads.
     */
    @POST("TrustyNotLoginManager/getSoldChargesWithShetab7Card")
    Call<String> getSoldChargesWithSepahCardInLogin(@Body String body);

    @POST("TrustyChargeManager/getSoldChargesWithNickName")
    Call<String> getSoldChargesWithNickName(@Body String body);

    @POST("TrustyChargeManager/topupChargeWithSepahAccount")
    Call<String> topupChargeWithSepahAccount(@Body String body);

    /**
     * Bill price lookups for end of period and between periods. Matching TrustyNotLoginManager
     * versions appear further down, with NotLogin in the method name.
     */
    @POST("TrustyBillPaymentManager/getEndDureBillWithPrice")
    Call<String> getEndPeriodBillWithPrice(@Body String body);

    @POST("TrustyBillPaymentManager/getBetweenDureBillWithPrice")
    Call<String> getBetweenPeriodBillWithPrice(@Body String body);

    @POST("TrustyBillPaymentManager/billPaymentWithSepahAccount")
    Call<String> billPaymentWithSepahAccount(@Body String body);

    /**
     * Card bill payment posts to billPaymentWithShetab7Card. Each Shetab7 card payment has a
     * reverse call on its own path, under the same prefix or the NotLogin prefix.
     */
    @POST("TrustyBillPaymentManager/billPaymentWithShetab7Card")
    Call<String> billPaymentWithSepahCard(@Body String body);

    @POST("TrustyBillPaymentManager/reverseBillPaymentWithShetab7Card")
    Call<String> billPaymentWithSepahCardReverse(@Body String body);

    @POST("TrustyNotLoginManager/reverseBillPaymentWithShetab7Card")
    Call<String> billPaymentWithSepahCardInLoginReverse(@Body String body);

    @POST("TrustyNotLoginManager/billPaymentWithShetab7Card")
    Call<String> billpaymentwithsepahcardinLogin(@Body String body);

    /**
     * Transfers under TrustyTransferManager: Satna and Paya, internal Sepah transfers, and
     * card-to-Shetab7 transfers with a matching reverse call.
     */
    @POST("TrustyTransferManager/transferBySatna")
    Call<String> transferBySatna(@Body String body);

    @POST("TrustyTransferManager/transferByPaya")
    Call<String> transferByPaya(@Body String body);

    @POST("TrustyTransferManager/transferInternalSepahAccounts")
    Call<String> transferInternalSepahAccounts(@Body String body);

    @POST("TrustyTransferManager/transferInternalSepahCardToCard")
    Call<String> transferSepahCardToSepahCard(@Body String body);

    @POST("TrustyTransferManager/transferInternalSepahAccountToCard")
    Call<String> transferInternalSepahAccountToCard(@Body String body);

    @POST("TrustyTransferManager/transferInternalOwnSepahAccounts")
    Call<String> transferInternalOwnSepahAccounts(@Body String body);

    @POST("TrustyTransferManager/transferSepahCardToShetab7Card")
    Call<String> transferSepahCardToShetabCard(@Body String body);

    @POST("TrustyNotLoginManager/transferSepahCardToShetab7CardOut")
    Call<String> transferSepahCardToShetabCardInLogin(@Body String body);

    @POST("TrustyTransferManager/reverseTransferSepahCardToShetab7Card")
    Call<String> transferSepahCardToShetabCardReverse(@Body String body);

    @POST("TrustyNotLoginManager/reverseTransferSepahCardToShetab7CardOut")
    Call<String> transferSepahCardToShetabCardInLoginReverse(@Body String body);

    /**
     * The Shetab7 balance, its reverse and the Out card-info call use TrustyNotLoginManager, while
     * getShetabCardInfo uses TrustyCardManager.
     */
    @POST("TrustyNotLoginManager/getShetab7CardBalance")
    Call<String> getShetabCardBalance(@Body String body);

    /**
     * These two methods post to the same path, as do the two reverse methods below, so each pair
     * sends identical requests and differs only in name.
     */
    @POST("TrustyNotLoginManager/chargeWithShetab7Card")
    Call<String> chargeWithShetabCard(@Body String body);

    @POST("TrustyNotLoginManager/chargeWithShetab7Card")
    Call<String> chargeWithShetabCardIn(@Body String body);

    @POST("TrustyNotLoginManager/reverseChargeWithShetab7Card")
    Call<String> chargeWithShetabCardReverse(@Body String body);

    @POST("TrustyNotLoginManager/reverseChargeWithShetab7Card")
    Call<String> chargeWithShetabCardInLoginReverse(@Body String body);

    @POST("TrustyNotLoginManager/getShetab7CardInfoOut")
    Call<String> getShetabCardInfoInLogin(@Body String body);

    @POST("TrustyCardManager/getShetab7CardInfo")
    Call<String> getShetabCardInfo(@Body String body);

    @POST("TrustyNotLoginManager/reverseGetShetab7CardBalance")
    Call<String> getShetabCardBalanceReverse(@Body String body);

    /**
     * The bill inquiry and both bill price lookups without login share the TrustyNotLoginManager
     * prefix.
     */
    @POST("TrustyNotLoginManager/inquiryBill")
    Call<String> inquiryBillInLogin(@Body String body);

    @POST("TrustyNotLoginManager/getBetweenDureBillWithPrice")
    Call<String> getNotLoginBetweenPeriodBillWithPrice(@Body String body);

    @POST("TrustyNotLoginManager/getEndDureBillWithPrice")
    Call<String> getNotLoginEndPeriodBillWithPrice(@Body String body);

    /**
     * sendAdvice posts the caller's String under TrustyASManager, the same prefix as login.
     */
    @POST("TrustyASManager/sendAdvice")
    Call<String> sendAdvice(@Body String body);

}
