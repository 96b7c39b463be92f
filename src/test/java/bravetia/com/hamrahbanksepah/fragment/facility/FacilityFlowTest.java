package bravetia.com.hamrahbanksepah.fragment.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.activity.FacilityActivity;

/** The loans screens, reached from the home through the operations menu's loan sheet. */
@RunWith(RobolectricTestRunner.class)
public class FacilityFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
        // the screens of this test stay subscribed to the bus and hold its database; the next test starts afresh
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field database = bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }


    /** Home -> operations tab -> the menu's loans item -> the sheet's row (1 my loans, 2 others' loans). */
    private FacilityActivity openLoans(int row) throws Exception {
        Activity home = session.logIn();
        // the confirmation may start the login screen twice: the home is the screen after it
        while (!(home instanceof bravetia.com.hamrahbanksepah.activity.MyServicesActivity)) home = session.open(session.nextStarted(home));
        home.findViewById(R.id.operations).performClick();
        FragmentActivity menu = session.open(session.nextStarted(home));
        RecyclerView grid = menu.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.txt_rv_2).performClick();
        // the menu's own delayed card-list update races the database (see the report); the sheet needs none
        AppSession.idle(200);
        Fragment sheet = menu.getSupportFragmentManager().findFragmentByTag("MainMenuBottomSheetFacility");
        sheet.requireView().findViewById(row == 1 ? R.id.listOfFacilities : R.id.payYourInstallments).performClick();
        return session.open(session.nextStarted(menu));
    }

    @Test
    public void myLoansAreListed() throws Exception {
        FacilityActivity loans = openLoans(1);
        AppSession.pass(1500);
        // opening the loans leaves for no other screen
        assertNull(org.robolectric.Shadows.shadowOf(loans).peekNextStartedActivity());
        RecyclerView list = loans.findViewById(R.id.recyclerView);
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getItemCount());
        // number, type, amount, branch and date of the stand-in's loan
        assertTrue(texts(row(loans, R.id.recyclerView, 0)).startsWith("700100|قرارداد|30,000,000 ریال |101|1402/01/10|"));
        // kept in the local database under the customer's id
        String cid = new bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper().decrypt(
                bravetia.com.hamrahbanksepah.utils.PreferenceHelper.INSTANCE.getString(loans, "cid"));
        assertEquals(700100L, (long) androidx.lifecycle.ViewModelProviders.of(loans).get(app.account.destination.FacilityViewModel.class)
                .getLoanForUser(cid).getInstruments().get(0).getLoanNum());
    }

    /** My loan's edit button: the description is saved and stays when the list is fetched again. */
    @Test
    public void myLoansDescriptionIsSaved() throws Exception {
        FacilityActivity loans = openLoans(1);
        AppSession.pass(1500);
        row(loans, R.id.recyclerView, 0).findViewById(R.id.edit).performClick();
        app.ui.dialog.EditAccountDialog edit = (app.ui.dialog.EditAccountDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) edit.findViewById(R.id.doc_number)).setText("House");
        edit.okButton.performClick();
        assertEquals("House", ((android.widget.TextView) row(loans, R.id.recyclerView, 0).findViewById(R.id.description)).getText().toString());
        // back to the home and into the list again: the stand-in's loan keeps its saved description
        loans.onBackPressed();
        FacilityActivity again = session.open(new android.content.Intent(loans.getIntent()));
        AppSession.pass(1500);
        assertEquals("House", ((android.widget.TextView) row(again, R.id.recyclerView, 0).findViewById(R.id.description)).getText().toString());
    }

    /** The row's view after the list has been laid out. */
    private static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof android.widget.TextView) all.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aLoansDetailsAndHistory() throws Exception {
        FacilityActivity loans = openLoans(1);
        AppSession.pass(1500);
        row(loans, R.id.recyclerView, 0).findViewById(R.id.details).performClick();
        AppSession.pass(1500);
        RecyclerView details = loans.findViewById(R.id.resultRecyclerView);
        assertTrue(texts(details).startsWith("شماره قرارداد:|700100|کد شعبه:|101|نام گیرنده تسهیلات:|Ali Ahmadi|"));
        // the share sheet's text button: the report's lines go to the system's chooser; its image button, a picture of them (after a delay)
        loans.findViewById(R.id.share).performClick();
        AppSession.pass(300);
        loans.getSupportFragmentManager().findFragmentByTag("shareBottomSheet").requireView().findViewById(R.id.share_text).performClick();
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(loans).getNextStartedActivity();
        assertTrue(((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT)
                .startsWith("شماره قرارداد:700100\nکد شعبه:101\nنام گیرنده تسهیلات:Ali Ahmadi\n"));
        AppSession.pass(300);
        org.robolectric.Shadows.shadowOf(session.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loans.findViewById(R.id.share).performClick();
        AppSession.pass(300);
        loans.getSupportFragmentManager().findFragmentByTag("shareBottomSheet").requireView().findViewById(R.id.share_image).performClick();
        AppSession.pass(1000);
        android.content.Intent image = org.robolectric.Shadows.shadowOf(loans).getNextStartedActivity();
        assertEquals("image/jpeg", ((android.content.Intent) image.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getType());
        loans.onBackPressed();
        AppSession.pass(500);
        row(loans, R.id.recyclerView, 0).performClick();
        AppSession.pass(1500);
        RecyclerView history = loans.findViewById(R.id.recyclerView);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 4000);
        // a header row, then the four instalments: the first paid at the branch, the others unpaid,
        // with each one's status: settled, delayed (past its date), normal
        assertTrue(texts(history).contains("|1|2,500,000|1402/02/08|1402/02/10|تسویه کامل|"));
        assertTrue(texts(history).contains("|2|2,500,000|-|1402/03/10|معوق||3|2,500,000|-|1499/04/10|عادی|"));
        assertEquals(5, history.getAdapter().getItemCount());
    }




    /** The row's pay button: the form checks its fields and shows the loan's report; my account pays the current debt, to the receipt. */
    @Test
    public void myInstalmentIsPaid() throws Exception {
        FacilityActivity loans = openLoans(1);
        AppSession.pass(1500);
        row(loans, R.id.recyclerView, 0).findViewById(R.id.pay).performClick();
        AppSession.pass(1500);
        assertTrue(texts(loans.findViewById(R.id.nav_host_facility)).startsWith("700100|Current debt|2,500,000|"));
        loans.findViewById(R.id.confirm).performClick();
        assertEquals(loans.getString(R.string.wrong_input), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.widget.Spinner accounts = loans.findViewById(R.id.accountAndCardNumberSpinner);
        assertEquals("100200400_" + loans.getString(R.string.my_account_t), accounts.getItemAtPosition(2));
        accounts.setSelection(1);
        assertEquals(loans.getString(R.string.reamin2) + "25,000,000" + loans.getString(R.string.rial),
                ((android.widget.TextView) loans.findViewById(R.id.remain)).getText().toString());
        // the loan's report: instalments paid, the rest of the debt, overdue ones, the first unpaid, its account
        loans.findViewById(R.id.details).performClick();
        AppSession.pass(300);
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("|1|مانده بدهی تسهیلات:|7,500,000|تعداد اقساط معوق:|1|سررسید اولین قسط پرداخت نشده:|1402/03/10|شماره حساب اقساط:|700100900|"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // the receipt: contract, branch, borrower, the instalment paid (the second), the paying account, the amount
        assertTrue(payWithStaticPin(loans).contains("|700100|101|Ali Ahmadi|"));
        assertTrue(texts(loans.findViewById(R.id.nav_host_facility)).contains("|2|100200300|2,500,000|"));
        assertEquals(22_500_000L, session.server.state().byNickname("aliahmadi").accounts.get(0).balance);
    }

    /** Step two of the form with its first account: the static PIN confirms; returns the receipt's texts. */
    private static String payWithStaticPin(FacilityActivity loans) throws Exception {
        ((android.widget.Spinner) loans.findViewById(R.id.accountAndCardNumberSpinner)).setSelection(1);
        loans.findViewById(R.id.confirm).performClick();
        AppSession.pass(500);
        android.widget.Spinner confirmType = loans.findViewById(R.id.confirmTypeSpinner);
        for (int i = 0; i < confirmType.getCount(); i++) {
            if (loans.getString(R.string.c_static_pin).equals(confirmType.getItemAtPosition(i).toString())) confirmType.setSelection(i);
        }
        // the selection's listener empties the PIN field: the PIN is typed after it
        AppSession.pass(200);
        ((android.widget.EditText) loans.findViewById(R.id.confirmPass)).setText("4321");
        loans.findViewById(R.id.confirm).performClick();
        // the contract account's inquiry, the transfer into it and the payment, one after another
        for (int i = 0; i < 150 && loans.findViewById(R.id.backToFirstPage) == null; i++) AppSession.pass(40);
        AppSession.pass(200);
        return texts(loans.findViewById(R.id.nav_host_facility));
    }

    /** Another person's loan found by its contract account and paid from my account; kept in my others'-loans list with a note. */
    @Test
    public void anothersInstalmentIsPaidAndTheLoanKeptWithANote() throws Exception {
        FacilityActivity loans = openLoans(2);
        AppSession.pass(500);
        ((android.widget.Spinner) loans.findViewById(R.id.contractTypeSpinner)).setSelection(1);
        ((android.widget.EditText) loans.findViewById(R.id.branchCode)).setText("205");
        ((android.widget.EditText) loans.findViewById(R.id.accountNumber)).setText("700200900");
        loans.findViewById(R.id.confirm).performClick();
        AppSession.pass(1500);
        assertTrue(texts(loans.findViewById(R.id.nav_host_facility)).startsWith("شماره قرارداد:|700200|کد شعبه:|205|نام گیرنده تسهیلات:|Sara Karimi|"));
        loans.findViewById(R.id.confirm).performClick();
        AppSession.pass(1500);
        // the form for another's loan: its title, no report button, the loan's current debt
        assertEquals(loans.getString(R.string.pay_others_instrument), ((android.widget.TextView) loans.findViewById(app.ViewIds.mainTitle)).getText().toString());
        assertEquals(View.GONE, loans.findViewById(R.id.details).getVisibility());
        assertTrue(texts(loans.findViewById(R.id.nav_host_facility)).startsWith("700200|Current debt|1,200,000|"));
        assertTrue(payWithStaticPin(loans).contains("|700200|205|Sara Karimi|"));
        assertEquals(23_800_000L, session.server.state().byNickname("aliahmadi").accounts.get(0).balance);
        // the receipt's button keeps the loan in my list of others' loans
        loans.findViewById(R.id.addToInstruments).performClick();
        app.ui.dialog.AddInstrumentDialog add = (app.ui.dialog.AddInstrumentDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        add.descriptionInput.setText("Sara's loan");
        add.okButton.performClick();
        loans.onBackPressed();
        AppSession.pass(500);
        ((com.gigamole.navigationtabstrip.NavigationTabStrip) loans.findViewById(R.id.tabview)).setTabIndex(1, true);
        assertEquals("700200", ((android.widget.TextView) row(loans, R.id.recyclerView, 0).findViewById(R.id.contractNumber)).getText().toString());
        assertEquals("Sara's loan", ((android.widget.TextView) row(loans, R.id.recyclerView, 0).findViewById(R.id.description)).getText().toString());
        // its edit button changes the note, and the list is read again
        row(loans, R.id.recyclerView, 0).findViewById(R.id.edit).performClick();
        app.ui.dialog.EditAccountDialog edit = (app.ui.dialog.EditAccountDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) edit.findViewById(R.id.doc_number)).setText("Sister's loan");
        edit.okButton.performClick();
        AppSession.pass(500);
        assertEquals("Sister's loan", ((android.widget.TextView) row(loans, R.id.recyclerView, 0).findViewById(R.id.description)).getText().toString());
    }

    /** An expired session on a loan's details: the stand-in's refusal, then the login is asked again. */
    @Test
    public void anExpiredSessionAsksForTheLoginAgain() throws Exception {
        FacilityActivity loans = openLoans(1);
        AppSession.pass(1500);
        session.server.state().endSessions();
        row(loans, R.id.recyclerView, 0).performClick();
        AppSession.pass(1500);
        android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(error.getWindow().getDecorView()).contains("104001"));
        error.dismiss();
        AppSession.idle(100);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.ui.dialog.LoginDialog);
    }

    @Test
    public void anUnknownContractOrAMissingBranchIsRefused() throws Exception {
        FacilityActivity loans = openLoans(2);
        AppSession.pass(500);
        ((android.widget.EditText) loans.findViewById(R.id.contractNum)).setText("700200");
        loans.findViewById(R.id.confirm).performClick();
        assertEquals(loans.getString(R.string.wrong_input), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) loans.findViewById(R.id.branchCode)).setText("101");
        loans.findViewById(R.id.confirm).performClick();
        AppSession.pass(1500);
        // the stand-in's refusal is shown with its number, and the screen stays
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("107001"));
        assertNotNull(loans.findViewById(R.id.contractNum));
    }
}
