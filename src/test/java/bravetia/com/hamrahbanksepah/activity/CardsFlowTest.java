/*
 * Robolectric tests that drive the customer's card screens through an AppSession, which is started
 * before each test and stopped after it. Each test logs in and moves from the home's bottom
 * navigation through the main menu or settings to a card screen. It then taps views and idles the
 * looper so the server's replies are handled. Each test checks both what the screen shows and what
 * session.server.state() holds afterwards. openCard and editMyCards are the shared ways in, and
 * both assume the test customer has exactly one card, whose default account is 100200300 with
 * 25,000,000 in it.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.callback.CardListFragment;
import bankstub.BankState;
import app.ui.dialog.EditAccountDialog;
import app.ui.dialog.ErrorDialog2;
import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2;

/** The customer's cards from the main menu: list and information, blocking, default account, statements, editing. */
@RunWith(RobolectricTestRunner.class)
public class CardsFlowTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own session and
     * server state; nothing carries over between tests.
     */
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        // Every helper below (logIn, open, nextStarted, server) assumes the session has been
        // started here.
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after a failing test too, so a failed assertion still stops the session.
        session.stop();
    }

    /** Home, operations, the card services sheet, the card list; then the first card's information. */
    private CardServicesActivity openCard() throws Exception {
        MyServicesActivity home = session.logIn();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.operations);
        // Choosing the operations tab makes the home start the main menu; that started intent is
        // what gets opened here.
        MainMenuActivity menu = session.open(session.nextStarted(home));
        // Row 2 of the main menu is the one that brings up the card services sheet looked up
        // below.
        AccountsFlowTest.click((RecyclerView) menu.findViewById(R.id.recyclerView), 2, R.id.txt_rv_2);
        // The sheet's fragment transaction has to run before findFragmentByTag can see it; without
        // the idle the lookup returns null and the next line throws.
        AppSession.idle(200);
        Fragment sheet = menu.getSupportFragmentManager().findFragmentByTag("MainMenuBottomSheetCardServices");
        sheet.requireView().findViewById(R.id.list_of_cards).performClick();
        CardServicesActivity cards = session.open(session.nextStarted(menu));
        // the menu stops (and leaves the event bus) once the card services cover it
        EventBus.getDefault().unregister(menu);
        // Gives the card list request time to answer, so the count check below sees the server's
        // one card and not an empty list.
        AppSession.idle(1000);
        assertEquals(1, cards.getRecyclerView().getAdapter().getItemCount());
        AccountsFlowTest.click(cards.getRecyclerView(), 0, 0);
        AppSession.idle(1000);
        return cards;
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is not in the current layout, so a test fails loudly when it asks the
        // wrong screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardInformationAndBlockingTheCard() throws Exception {
        CardServicesActivity cards = openCard();
        // The card number and balance come from the server's first card and its default account.
        assertTrue(text(cards, R.id.card_number).contains("5892"));
        assertEquals("100200300", text(cards, R.id.defult_account_number));
        assertEquals("25,000,000", text(cards, R.id.real_remain));
        assertEquals("Active", text(cards, R.id.card_status));

        cards.findViewById(R.id.card_lost).performClick();
        // The blocked-card adapter's cancelButton is what confirms the request that the card_lost
        // tap started.
        cards.getBlockedCardAdapter().cancelButton.performClick();
        AppSession.idle(1000);
        assertEquals(cards.getString(R.string.succes_in_blocking), ShadowToast.getTextOfLatestToast());
        // Checks the server side: the card under mobile 989121234567 is now marked blocked, not
        // just the toast.
        assertTrue(session.server.state().byMobile("989121234567").cards.get(0).blocked);
        // Opening the card's information again makes the screen fetch it anew, so the status then
        // reads Blocked.
        AccountsFlowTest.click(cards.getRecyclerView(), 0, 0);
        AppSession.idle(1000);
        assertEquals("Blocked", text(cards, R.id.card_status));
        // a blocked card is blocked once
        cards.findViewById(R.id.card_lost).performClick();
        cards.getBlockedCardAdapter().cancelButton.performClick();
        AppSession.idle(1000);
        // The server refuses a second block, and its error code 106003 shows in the ErrorDialog2.
        assertTrue(((ErrorDialog2) ShadowDialog.getLatestDialog()).messageView.getText().toString().contains("106003"));
    }

    @Test
    public void changeTheCardsDefaultAccount() throws Exception {
        CardServicesActivity cards = openCard();
        cards.findViewById(R.id.change_defult_account).performClick();
        // Pressing next before choosing an account gives the wrong_account toast and sends
        // nothing.
        cards.findViewById(R.id.btn_next).performClick();
        assertEquals(cards.getString(R.string.wrong_account), ShadowToast.getTextOfLatestToast());
        ((Spinner) cards.findViewById(R.id.origin_account_spinner)).setSelection(2);
        AppSession.idle(100);
        cards.findViewById(R.id.btn_next).performClick();
        AppSession.idle(1000);
        assertEquals(cards.getString(R.string.succes_in_change), ShadowToast.getTextOfLatestToast());
        assertEquals("100200400", session.server.state().byMobile("989121234567").cards.get(0).account);
    }

    private static int rows(CardReportActivity report) {
        // The recent items include one head row, so it is subtracted: three items mean two
        // statements.
        return CardReportActivity.getRecentItems(report).size() - 1;
    }

    @Test
    public void cardStatementsAndTheirShare() throws Exception {
        CardServicesActivity cards = openCard();
        cards.findViewById(R.id.report).performClick();
        CardReportActivity report = session.open(session.nextStarted(cards));
        RecyclerView types = CardReportActivity.getReportsRecyclerView(report);

        AccountsFlowTest.click(types, 0, R.id.txt_rv_2);
        // Report kind 0 takes a date range; the range picked here covers two of the card's
        // statements.
        AccountsFlowTest.pickDate(report.getFromDateToDateDialog().fromDateView, 1405, 2, 1);
        AccountsFlowTest.pickDate(report.getFromDateToDateDialog().toDateView, 1405, 12, 29);
        report.getFromDateToDateDialog().okButton.performClick();
        AppSession.idle(1000);
        assertEquals(2, rows(report));

        report.onBackPressed();
        AccountsFlowTest.click(types, 1, R.id.txt_rv_2);
        // Kind 1 is the report by count, confirmed with the dialog's default count.
        CardReportActivity.getNumberDialog(report).confirmButton.performClick();
        AppSession.idle(1000);
        assertEquals(3, rows(report));

        report.onBackPressed();
        AccountsFlowTest.click(types, 2, R.id.txt_rv_2);
        // Kind 2 looks up one statement by its document number.
        CardReportActivity.getDocNumberDialog(report).docNumberInput.setText("10000000001");
        CardReportActivity.getDocNumberDialog(report).okButton.performClick();
        AppSession.idle(1000);
        assertEquals(1, rows(report));

        report.onBackPressed();
        AccountsFlowTest.click(types, 3, R.id.txt_rv_2);
        // Kind 3 combines an id with a date range, and exactly one statement matches 1234567890.
        report.getFromDateToDateByIdDialog().idEditText.setText("1234567890");
        AccountsFlowTest.pickDate(report.getFromDateToDateByIdDialog().fromDateView, 1405, 1, 1);
        AccountsFlowTest.pickDate(report.getFromDateToDateByIdDialog().toDateView, 1405, 12, 1);
        report.getFromDateToDateByIdDialog().okButton.performClick();
        AppSession.idle(1000);
        assertEquals(1, rows(report));

        AccountsFlowTest.click(types, 1, R.id.details);
        // Sharing the report as text opens a chooser. Its wrapped EXTRA_INTENT carries the text,
        // which must include the id used in the last report.
        report.findViewById(R.id.img_share2).performClick();
        AppSession.idle(200);
        report.getDialogHelper().getView().findViewById(R.id.share_text).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1234567890"));
    }

    /** Settings, edit my cards: the list of my cards, with the one card the stand-in gives. */
    private CardListFragment editMyCards() throws Exception {
        MyServicesActivity home = session.logIn();
        // Lets the home's start-up requests finish before the settings tab is chosen.
        AppSession.idle(1500);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.settngs);
        Activity settings = session.open(session.nextStarted(home));
        // Row 7 of the settings list opens the edit-my-cards screen.
        AccountsFlowTest.click((RecyclerView) settings.findViewById(R.id.recyclerView), 7, R.id.txt_rv_2);
        EditMyCardsActivity edit = session.open(session.nextStarted(settings));
        AppSession.idle(1000);
        // The card list fragment lives in R.id.content. Starting with one card makes the refresh
        // test's change from 1 to 2 meaningful.
        CardListFragment fragment = (CardListFragment) edit.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(1, ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        return fragment;
    }

    @Test
    public void editMyCardsRefreshFetchesTheCardsAgain() throws Exception {
        CardListFragment fragment = editMyCards();
        // the bank issues a second card on my second account; the refresh button fetches the list
        BankState.Card card = new BankState.Card();
        // The card is added straight into the server's state, so only a new fetch can make it
        // appear; the list on screen cannot know of it otherwise.
        card.pan = "5892101234560001";
        card.account = "100200400";
        session.server.state().byNickname("aliahmadi").cards.add(card);
        // The refresh button belongs to the activity's layout, not the fragment's, so it is found
        // through requireActivity.
        fragment.requireActivity().findViewById(R.id.refresh).performClick();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        TransferFlowTest.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void editMyCardsRenamesACardAndKeepsItShown() throws Exception {
        CardListFragment fragment = editMyCards();
        EditMyCardsActivity edit = (EditMyCardsActivity) fragment.requireActivity();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);

        // The edit button on the card's row opens an EditAccountDialog, and the new name goes into
        // its doc_number field.
        AccountsFlowTest.click(list, 0, R.id.edit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.doc_number)).setText("Daily card");
        ((EditAccountDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // the only shown card stays shown
        AccountsFlowTest.click(list, 0, R.id.showHide);
        // Hiding the customer's only shown card is refused with this warning, which is why the
        // card must still be active at the end.
        assertEquals(edit.getString(R.string.avalable_card_number_warning), ShadowToast.getTextOfLatestToast());

        // The customer's cid is kept encrypted in preferences under "cid". Decrypting it gives the
        // key under which the view model stores this customer's card list.
        String cid = fragment.getCryptoHelper$hamrahbanksepah().decrypt(bravetia.com.hamrahbanksepah.utils.PreferenceHelper.instance.getString(edit, "cid"));
        // the stand-in's reply stores the new name
        TransferFlowTest.until(() -> "Daily card".equals(fragment.getCardListViewModel$hamrahbanksepah().findCardList(cid).getCards().get(0).getDescription()));
        Card2 kept = fragment.getCardListViewModel$hamrahbanksepah().findCardList(cid).getCards().get(0);
        assertEquals("Daily card", kept.getDescription());
        // The refused hide left the card active even after the rename was saved.
        assertTrue(kept.getActive());
    }
}
