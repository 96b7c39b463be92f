package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ViewIds;
import account.dialogs.DestinationAccountFragment;
import account.dialogs.EditOtherBankAccountFragment;
import app.account.callback.AddDestinationCardFragment;
import app.account.callback.AddDestinationShetabCardFragment;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import app.home.services.MyServicesAdapter;
import app.ui.dialog.ErrorDialog2;
import app.ui.dialog.OtpDialog;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;

/** Money transfers from the home's tiles against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransferFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    /** Logs in: the login opens the home. */
    private MyServicesActivity home() throws Exception {
        Activity home = session.logIn();
        assertEquals(MyServicesActivity.class, home.getClass());
        return (MyServicesActivity) home;
    }

    /** Logs in and taps the home's tile of the given service number; returns the screen it opens. */
    private <T extends Activity> T openTile(String service) throws Exception {
        FragmentActivity home = home();
        until(() -> home.getSupportFragmentManager().getFragments().size() > 0
                && ((RecyclerView) home.getSupportFragmentManager().getFragments().get(0).getView()).getAdapter() != null);
        RecyclerView grid = (RecyclerView) home.getSupportFragmentManager().getFragments().get(0).getView();
        MyServicesAdapter adapter = (MyServicesAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (String.valueOf(adapter.getResolver().createMenuItem(adapter.getMItems().get(i)).getPosition()).equals(service)) {
                AccountsFlowTest.click(grid, i, R.id.text);
                return session.open(session.nextStarted(home));
            }
        }
        throw new AssertionError("no tile " + service + " in " + adapter.getMItems());
    }

    /** Home, operations in the bottom bar, the money-transfer sheet, then one of the four transfers. */
    private <T extends Activity> T openFromOperations(int transfer) throws Exception {
        Activity home = home();
        ((BottomNavigationView) home.findViewById(ViewIds.navigation)).setSelectedItemId(R.id.operations);
        MainMenuActivity menu = session.open(session.nextStarted(home));
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        AccountsFlowTest.click(list, 1, R.id.im_rv2);
        AppSession.idle(200);
        DialogFragment sheet = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("MainMenuBottomSheetMoneyTransfer");
        sheet.getDialog().findViewById(R.id.all_accounts_balance_title).performClick();
        AppSession.idle(200);
        AccountsFlowTest.click(list, transfer, R.id.im_rv2);
        return session.open(session.nextStarted(menu));
    }

    /** Idles the main looper until the condition holds (a reply has arrived) or about ten seconds passed. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // the clock moves too: the app posts the RRN 300 ms after the sequence
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String errorShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ErrorDialog2 ? ((ErrorDialog2) d).messageView.getText().toString() : null;
    }

    /** The receipt's "add to my destinations": saved by the stand-in once, refused the second time. */
    private static void addToDestinationsTwice(Activity a, String alreadySaved) throws InterruptedException {
        ShadowToast.reset();
        a.findViewById(R.id.btn_add_target_account).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.succesfull_operation), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_add_target_account).performClick();
        until(() -> errorShown() != null && errorShown().contains(alreadySaved));
        assertTrue(errorShown().contains(alreadySaved));
    }

    private long balance(String nickname, int account) {
        return session.server.state().byNickname(nickname).accounts.get(account).balance;
    }

    /** Card to card up to the confirmation: source card, typed destination, its owner from the stand-in. */
    private OriginCardMoneyTransferActivity cardToCardConfirm(String destination) throws Exception {
        OriginCardMoneyTransferActivity a = openTile("7");
        until(() -> a.getCardListViewModel().getCardList().getValue() != null);
        a.getOriginCardSpinner().setSelection(1);
        type(a, R.id.target_account, destination);
        a.getNextButton().performClick();
        until(() -> a.getScreenState() == 3 || errorShown() != null);
        return a;
    }

    private static void confirmCardToCard(OriginCardMoneyTransferActivity a, String pin2) throws InterruptedException {
        type(a, R.id.transfer_amount, "1000000");
        type(a, R.id.cvv2, "123");
        type(a, R.id.pin2, pin2);
        ((TextView) a.findViewById(R.id.confirm_pass2)).setText("1405/12");
        a.getNextButton().performClick();
        until(() -> a.getScreenState() == 4 || errorShown() != null);
    }

    @Test
    public void cardToCardTransferMovesTheBalancesAndShowsTheReceipt() throws Exception {
        OriginCardMoneyTransferActivity a = cardToCardConfirm("5892102222333340");
        assertEquals("Sara Karimi", ((TextView) a.findViewById(R.id.account_owner_three)).getText().toString());
        // the destination's bank, named by the stand-in's card lookup, with its icon
        TextView bank = a.findViewById(R.id.bank_name_three);
        assertEquals("Sepah", bank.getText().toString());
        assertNotNull(bank.getCompoundDrawables()[0]);
        // the destination's lookup carried the phone's local time
        assertTrue(a.getLocalTime(), a.getLocalTime().matches("\\d{6}"));
        confirmCardToCard(a, "77777");
        assertEquals(4, a.getScreenState());
        assertEquals("1,000,000", ((TextView) a.findViewById(R.id.transfer_amount2)).getText().toString());
        // the stand-in's time of the transfer, read by the receipt
        String time = bravetia.com.hamrahbanksepah.utils.StringUtil.toEnglishDigits(((TextView) a.findViewById(R.id.time_receipt)).getText().toString());
        assertTrue(time, time.matches(".+ (?!00:00:00)\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(24000000, balance("aliahmadi", 0));
        assertEquals(1900000, balance("sarakarimi", 0));
        addToDestinationsTwice(a, "107008");

        // back on the form, the list's refresh fetches the saved destinations: the saved card follows my cards and is picked
        a.onBackPressed();
        a.onBackPressed();
        a.findViewById(R.id.origin_acount_select_button).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        int mine = list.getAdapter().getItemCount();
        a.getNextButton().performClick();
        until(() -> list.getAdapter().getItemCount() > mine);
        assertEquals(mine + 1, list.getAdapter().getItemCount());
        HomeFlowTest.row(list, mine).performClick();
        AppSession.idle(200);
        assertEquals("5892-1022-2233-3340", ((TextView) a.findViewById(R.id.target_account)).getText().toString());
        assertEquals("Sara Karimi", ((TextView) a.findViewById(R.id.shaba_account_owner)).getText().toString());

        // the reply is lost after the stand-in moved the money: the app reverses the transfer once
        new OriginCardCallback(a).onFailure((retrofit2.Call) bravetia.com.hamrahbanksepah.base.HamrahBankApp.ApiProvider.getPrimaryApi().transferSepahCardToShetabCard(a.encodedRequest), new java.io.IOException("reply lost"));
        until(() -> balance("aliahmadi", 0) == 25000000);
        assertEquals(900000, balance("sarakarimi", 0));
    }

    /** The list button shows my cards and saved destinations; a picked card fills the destination and its owner. */
    @Test
    public void cardToCardDestinationPickedFromTheList() throws Exception {
        OriginCardMoneyTransferActivity a = openTile("7");
        until(() -> a.getCardListViewModel().getCardList().getValue() != null);
        a.findViewById(R.id.origin_acount_select_button).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, a.getScreenState());
        HomeFlowTest.row(list, 0).performClick();
        AppSession.idle(200);
        assertEquals(1, a.getScreenState());
        assertEquals("5892-1012-3456-7895", ((TextView) a.findViewById(R.id.target_account)).getText().toString());
        assertEquals("Ali  Ahmadi", ((TextView) a.findViewById(R.id.shaba_account_owner)).getText().toString());
    }

    /** A scanned easy-receive code opens the easy transfer with the requester's card, owner, amount and note; paying it from my card moves the money. */
    @Test
    public void aScannedEasyReceiveCodeIsPaidFromMyCard() throws Exception {
        MyServicesActivity home = home();
        me.dm7.barcodescanner.zbar.Result read = new me.dm7.barcodescanner.zbar.Result();
        read.setContents(new CryptoHelper().encryptWithKey("{\"cardNum\":\"5892102222333340\",\"amount\":\"250000\",\"Desc\":\"rent\"}", home));
        home.handleResult(read);
        EasyMoneyTransferActrivity e = session.open(session.nextStarted(home));
        until(() -> ((TextView) e.findViewById(R.id.target_account)).getText().length() > 0);
        assertEquals("Sara Karimi", ((TextView) e.findViewById(R.id.target_account)).getText().toString());
        assertEquals("5892 1022 2233 3340", ((TextView) e.findViewById(R.id.card_number_one)).getText().toString());
        assertEquals("250,000", ((TextView) e.findViewById(R.id.amount_one)).getText().toString());
        assertEquals("rent", ((TextView) e.findViewById(R.id.comment_one)).getText().toString());
        String localTime = bravetia.com.hamrahbanksepah.utils.StringUtil.toEnglishDigits(e.getLocalTime());
        assertTrue(localTime, localTime.matches("(?!00:00:00)\\d\\d:\\d\\d:\\d\\d"));
        ((Spinner) e.findViewById(R.id.origin_account_spinner)).setSelection(1);
        AppSession.idle(300);
        e.findViewById(R.id.btn_next).performClick();
        assertEquals(4, e.getTotalSteps());
        assertEquals("Sara Karimi", ((TextView) e.findViewById(R.id.account_owner_three)).getText().toString());
        type(e, R.id.cvv2, "123");
        type(e, R.id.pin2, "77777");
        ((TextView) e.findViewById(R.id.confirm_pass2)).setText("1405/12");
        e.findViewById(R.id.btn_next).performClick();
        TextView tracking = e.findViewById(R.id.issue_tracking);
        until(() -> tracking.length() > 0 || errorShown() != null);
        assertEquals(View.VISIBLE, e.findViewById(R.id.transaction_receipt).getVisibility());
        assertEquals("250,000", ((TextView) e.findViewById(R.id.transfer_amount2)).getText().toString());
        assertEquals(24750000, balance("aliahmadi", 0));
        assertEquals(1150000, balance("sarakarimi", 0));
    }

    /** Account to card: the list button shows my cards, the picked one is the destination; the transfer moves the money and the receipt shows. */
    @Test
    public void accountToCardMovesTheBalancesAndShowsTheReceipt() throws Exception {
        AccountToSepahCardActivity a = openFromOperations(1);
        Spinner source = a.findViewById(R.id.origin_account_spinner);
        until(() -> source.getAdapter() != null && source.getAdapter().getCount() > 2);
        AppSession.accountsAnswered(a);
        // my second account pays my card, whose account is the first
        source.setSelection(2);
        a.findViewById(R.id.origin_acount_select_button).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        HomeFlowTest.row(list, 0).performClick();
        AppSession.idle(200);
        assertEquals("5892-1012-3456-7895", ((TextView) a.findViewById(R.id.target_account)).getText().toString());
        a.getBtnOK().performClick();
        until(() -> a.getCurrentStep() == 3 || errorShown() != null);
        assertEquals(3, a.getCurrentStep());
        type(a, R.id.transfer_amount, "1500000");
        type(a, R.id.confirm_pass, "4321");
        a.getBtnOK().performClick();
        until(() -> a.getCurrentStep() == 4 || errorShown() != null);
        assertEquals(4, a.getCurrentStep());
        assertEquals("1,500,000", ((TextView) a.findViewById(R.id.transfer_amount2)).getText().toString());
        assertEquals("100200400", ((TextView) a.findViewById(R.id.origin_account_receipt)).getText().toString());
        assertEquals(26500000, balance("aliahmadi", 0));
        assertEquals(2500000, balance("aliahmadi", 1));
    }

    @Test
    public void cardToCardRulesAndRefusals() throws Exception {
        // a card number shorter than 16 digits is refused on the screen
        OriginCardMoneyTransferActivity a = cardToCardConfirm("58921022");
        assertEquals(1, a.getScreenState());
        assertEquals(a.getString(R.string.wrong_card2), ShadowToast.getTextOfLatestToast());
        // a wrong second PIN is refused by the stand-in and the balance stays
        type(a, R.id.target_account, "5892102222333340");
        a.getNextButton().performClick();
        until(() -> a.getScreenState() == 3);
        confirmCardToCard(a, "11111");
        assertTrue(errorShown().contains("107004"));
        assertEquals(25000000, balance("aliahmadi", 0));
    }

    /** Opens an account transfer (a home tile, or "/n" the n-th of the operations' transfers) and picks the first source account once the accounts are there. */
    private <T extends Activity> T withSourceAccount(String service) throws Exception {
        T a = service.length() == 1 ? openTile(service) : openFromOperations(Integer.parseInt(service.substring(1)));
        Spinner source = a.findViewById(R.id.origin_account_spinner);
        until(() -> source.getAdapter() != null && source.getAdapter().getCount() > 1);
        AppSession.accountsAnswered(a);
        source.setSelection(1);
        return a;
    }

    /** Account to account up to the confirmation: source account, destination number, its owner from the stand-in. */
    private AccountToAccountMoneyTransferSepahCentralizedActivity accountToAccountConfirm() throws Exception {
        AccountToAccountMoneyTransferSepahCentralizedActivity a = withSourceAccount("3");
        type(a, R.id.target_account, "200300400");
        a.getNextButton().performClick();
        until(() -> a.getStep() == 3 || errorShown() != null);
        assertEquals("Sara Karimi", ((TextView) a.findViewById(R.id.account_owner_three)).getText().toString());
        type(a, R.id.transfer_amount, "2000000");
        return a;
    }

    @Test
    public void accountToAccountTransferWithTheStaticPassword() throws Exception {
        AccountToAccountMoneyTransferSepahCentralizedActivity a = accountToAccountConfirm();
        a.getConfirmTypeSpinner().setSelection(0);
        type(a, R.id.confirm_pass, "4321");
        a.getNextButton().performClick();
        until(() -> a.getStep() == 4 || errorShown() != null);
        assertEquals(4, a.getStep());
        assertFalse(a.getLoadingDialog().isShowing());
        assertEquals(2900000, balance("sarakarimi", 0));
        addToDestinationsTwice(a, "106010");
    }

    @Test
    public void accountToAccountWithTheConfirmSmsRefusesAWrongCode() throws Exception {
        AccountToAccountMoneyTransferSepahCentralizedActivity a = accountToAccountConfirm();
        a.getConfirmTypeSpinner().setSelection(1);
        until(() -> ShadowDialog.getLatestDialog() instanceof OtpDialog);
        OtpDialog sms = (OtpDialog) ShadowDialog.getLatestDialog();
        assertTrue(sms.messageView.getText().toString().contains(a.getSmsSuffix().substring(1)));
        ((EditText) sms.findViewById(R.id.ed_otpCode)).setText("x");
        sms.confirmButton.performClick();
        a.getNextButton().performClick();
        until(() -> errorShown() != null);
        assertTrue(errorShown().contains("106003"));
        assertEquals(25000000, balance("aliahmadi", 0));
    }

    @Test
    public void payaTransferToAnotherBanksIban() throws Exception {
        PayaMoneyTransferActivity a = withSourceAccount("/3");
        // typed with dashes: the IBAN kept is the one that was asked about
        type(a, R.id.target_account, "IR17-0170-0000-0021-0456-7890-01");
        a.findViewById(R.id.btn_next).performClick();
        until(() -> a.getHeaderStep() == 4 || errorShown() != null);
        assertEquals("Maryam Hosseini", ((TextView) a.findViewById(R.id.account_owner_three)).getText().toString().trim());
        assertEquals("IR170170000000210456789001", a.getTargetAccountNumber());
        // above the Paya limit the screen refuses the amount
        type(a, R.id.transfer_amount, "600000000");
        type(a, R.id.transaction_description, "rent");
        type(a, R.id.confirm_pass, "4321");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("ابتدا مبلغ صحیح را وارد کنید", ShadowToast.getTextOfLatestToast());
        // past an Int too
        ShadowToast.reset();
        type(a, R.id.transfer_amount, "6000000000");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("ابتدا مبلغ صحیح را وارد کنید", ShadowToast.getTextOfLatestToast());
        type(a, R.id.transfer_amount, "3000000");
        a.findViewById(R.id.btn_next).performClick();
        until(() -> a.getCurrentStep() == 4 || errorShown() != null);
        assertEquals(4, a.getCurrentStep());
        assertEquals(22000000, balance("aliahmadi", 0));
    }

    /** Deposits, my second account, its money transfers (the menu opens on them), Satna: it starts from that account. */
    @Test
    public void aTransferFromAnAccountsMenuStartsFromThatAccount() throws Exception {
        DepositaryServicesActivity deposits = openTile("0");
        until(() -> deposits.secondRecycler.getAdapter() != null && deposits.secondRecycler.getAdapter().getItemCount() == 2);
        AccountsFlowTest.click(deposits.secondRecycler, 1, 0);
        deposits.findViewById(R.id.moneyTransfer).performClick();
        MainMenuActivity menu = session.open(session.nextStarted(deposits));
        AccountsFlowTest.click(menu.findViewById(R.id.recyclerView), 2, R.id.im_rv2);
        SatnaMoneyTransferActivity a = session.open(session.nextStarted(menu));
        Spinner source = a.findViewById(R.id.origin_account_spinner);
        until(() -> source.getAdapter() != null && source.getAdapter().getCount() > 2);
        String selected = bravetia.com.hamrahbanksepah.utils.StringUtil.toEnglishDigits(source.getSelectedItem().toString());
        assertTrue(selected, selected.startsWith("100200400_"));
    }

    @Test
    public void satnaChecksItsAmountLimitsAndTheBalance() throws Exception {
        SatnaMoneyTransferActivity a = withSourceAccount("5");
        type(a, R.id.target_account, "IR54-0540-0000-0031-0987-6540-02");
        a.findViewById(R.id.btn_next).performClick();
        until(() -> a.getMenuState() == 4 || errorShown() != null);
        assertEquals("IR540540000000310987654002", a.getDestinationAccount());
        type(a, R.id.transaction_description, "car");
        type(a, R.id.confirm_pass, "4321");
        // under the Satna minimum the screen refuses the amount
        type(a, R.id.transfer_amount, "1000000");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(a.getString(R.string.please_enter_valid_amount), ShadowToast.getTextOfLatestToast());
        // over the Satna maximum, past an Int too
        ShadowToast.reset();
        type(a, R.id.transfer_amount, "3000000000");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(a.getString(R.string.please_enter_valid_amount), ShadowToast.getTextOfLatestToast());
        // past a Long as well
        ShadowToast.reset();
        type(a, R.id.transfer_amount, "99999999999999999999");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(a.getString(R.string.please_enter_valid_amount), ShadowToast.getTextOfLatestToast());
        // within the limits, but more than the account holds: the stand-in refuses it
        type(a, R.id.transfer_amount, "150000000");
        a.findViewById(R.id.btn_next).performClick();
        until(() -> errorShown() != null);
        assertTrue(errorShown().contains("106005"));
        assertEquals(25000000, balance("aliahmadi", 0));
    }

    /** The destination list of the fragment in the screen's content, once it holds the given number of rows. */
    private static RecyclerView destinations(FragmentActivity screen, int rows) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        until(() -> {
            list[0] = screen.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(ViewIds.recyclerView);
            return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows;
        });
        assertEquals(rows, list[0].getAdapter().getItemCount());
        return list[0];
    }

    /** Renames a saved destination through its row's edit button and the name dialog, and lets the stand-in's reply and the refreshed list arrive. */
    private static void rename(RecyclerView list, String name) throws InterruptedException {
        AccountsFlowTest.click(list, 0, R.id.edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.doc_number)).setText(name);
        dialog.findViewById(R.id.bt_ok).performClick();
        AppSession.pass(2000);
    }

    /** Settings, edit my accounts (setting 6) or cards (7), and the given tab of its destinations with the add form open. */
    private FragmentActivity destinationsTab(int setting, int tab) throws Exception {
        Activity home = home();
        ((BottomNavigationView) home.findViewById(ViewIds.navigation)).setSelectedItemId(R.id.settngs);
        Activity settings = session.open(session.nextStarted(home));
        AccountsFlowTest.click(settings.findViewById(R.id.recyclerView), setting, R.id.im_rv2);
        FragmentActivity cards = session.open(session.nextStarted(settings));
        ((NavigationTabStrip) cards.findViewById(R.id.tabview)).setTabIndex(tab);
        AppSession.idle(300);
        cards.findViewById(ViewIds.add).performClick();
        AppSession.idle(300);
        return cards;
    }

    /** On the open add form: looks the number up (the stand-in names its owner), saves it under the name; returns the list that shows it. */
    private static RecyclerView addDestination(FragmentActivity screen, String number, java.util.function.BooleanSupplier lookedUp, String owner, String name) throws InterruptedException {
        type(screen, ViewIds.targetaccount_to_add, number);
        screen.findViewById(ViewIds.confirm_add_account).performClick();
        until(() -> lookedUp.getAsBoolean() || errorShown() != null);
        assertTrue(((TextView) screen.findViewById(ViewIds.pin2_payment)).getText().toString().contains(owner));
        type(screen, ViewIds.pin2_payment, name);
        screen.findViewById(ViewIds.confirm_add_account).performClick();
        RecyclerView list = destinations(screen, 1);
        assertEquals(name, ((TextView) HomeFlowTest.row(list, 0).findViewById(R.id.suggested_name)).getText().toString());
        return list;
    }

    @Test
    public void ownBankDestinationCardIsAddedRenamedAndRemovedInEditMyCards() throws Exception {
        // the second tab: this bank's destination cards
        FragmentActivity cards = destinationsTab(7, 1);
        AddDestinationCardFragment own = (AddDestinationCardFragment) cards.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = addDestination(cards, "5892102222333340", own::getOcrEnabled, "Sara Karimi", "Sara");
        rename(list, "Sister");
        assertEquals("Sister", ((TextView) HomeFlowTest.row(list, 0).findViewById(R.id.suggested_name)).getText().toString());
        AccountsFlowTest.click(list, 0, R.id.delete);
        destinations(cards, 0);
    }

    @Test
    public void otherBankDestinationCardIsLookedUpAndAddedInEditMyCards() throws Exception {
        // the third tab: destination cards looked up through Shetab, under a new RRN
        FragmentActivity cards = destinationsTab(7, 2);
        AddDestinationShetabCardFragment shetab = (AddDestinationShetabCardFragment) cards.getSupportFragmentManager().findFragmentById(R.id.content);
        // the source card is the first of my cards, once the card list is stored
        java.lang.reflect.Field source = AddDestinationShetabCardFragment.class.getDeclaredField("sourceCardNumber");
        source.setAccessible(true);
        until(() -> {
            try {
                return source.get(shetab) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // the saved cards (none yet) have arrived, so no earlier reply empties the list after the card is added
        destinations(cards, 0);
        AppSession.idle(500);
        addDestination(cards, "5892102222333340", shetab::getEditMode, "Sara Karimi", "Sara");
    }

    @Test
    public void ownBankDestinationAccountIsLookedUpAndAddedInEditMyAccounts() throws Exception {
        // the second tab: this bank's destination accounts
        FragmentActivity accounts = destinationsTab(6, 1);
        DestinationAccountFragment own = (DestinationAccountFragment) accounts.getSupportFragmentManager().findFragmentById(R.id.content);
        addDestination(accounts, "200300400", own::getEditMode, "Sara Karimi", "Sara");
        // the inquiry showed the account number the stand-in sent
        assertEquals("200300400", ((TextView) accounts.findViewById(ViewIds.new_account_number)).getText().toString());
    }

    @Test
    public void otherBankDestinationAccountIsAddedRenamedAndRemovedInEditMyAccounts() throws Exception {
        // the third tab: other banks' destination accounts
        FragmentActivity accounts = destinationsTab(6, 2);
        EditOtherBankAccountFragment other = (EditOtherBankAccountFragment) accounts.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = addDestination(accounts, "IR170170000000210456789001", other::isEditing, "Hosseini", "Maryam");
        rename(list, "Landlord");
        list = destinations(accounts, 1);
        assertEquals("Landlord", ((TextView) HomeFlowTest.row(list, 0).findViewById(R.id.suggested_name)).getText().toString());
        AccountsFlowTest.click(list, 0, R.id.delete);
        destinations(accounts, 0);
    }
}
