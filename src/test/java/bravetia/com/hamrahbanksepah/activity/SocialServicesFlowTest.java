/*
 * Pays the social security organisation through the full screen path. setUp walks login, home, the
 * operations menu, its payment sheet and SocialServicesActivity, then waits until the
 * source-account spinner holds at least two entries. The tests act on that one screen. The main
 * test goes through the screen's local checks in the order the screen applies them, then ends by
 * reading both sides' balances from the session's server state.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** Paying the social security organisation, from the operations menu's payment sheet. */
@RunWith(RobolectricTestRunner.class)
public class SocialServicesFlowTest {
    private final AppSession session = new AppSession();
    /**
     * Set in setUp, so each test starts on an already loaded payment screen.
     */
    private SocialServicesActivity social;

    @Before
    public void setUp() throws Exception {
        session.start();
        Activity home = session.logIn();
        // the confirmation may start the login screen twice: the home is the screen after it
        while (!(home instanceof MyServicesActivity)) home = session.open(session.nextStarted(home));
        home.findViewById(R.id.operations).performClick();
        FragmentActivity menu = session.open(session.nextStarted(home));
        RecyclerView grid = menu.findViewById(R.id.recyclerView);
        // Forces a layout large enough that position 3 has a bound holder;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        // Position 3 opens the payment sheet that is looked up by its tag below.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txt_rv_2).performClick();
        // the menu's own delayed card-list update races the database (see the report); the sheet needs none
        AppSession.idle(200);
        menu.getSupportFragmentManager().findFragmentByTag("MainMenuBottomSheetOPayment").requireView()
                .findViewById(R.id.organizations_social_security).performClick();
        Intent next = session.nextStarted(menu);
        while (!next.getComponent().getClassName().equals(SocialServicesActivity.class.getName())) next = session.nextStarted(menu);
        social = session.open(next);
        // the customer's accounts arrive from the stand-in
        for (int i = 0; i < 100 && ((Spinner) social.findViewById(R.id.origin_account_spinner)).getCount() < 2; i++) AppSession.pass(40);
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
        // The event bus's default instance and the database's static instance are cleared by
        // reflection, so the next test in the same JVM builds new ones and does not reuse objects
        // tied to this test's application.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field database = bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }



    /** Step one to the confirm step (the organisation's account looked up), the step's own checks, the SMS code, then the payment to its receipt. */
    @Test
    public void theOrganisationIsPaid() throws Exception {
        Spinner accounts = social.findViewById(R.id.origin_account_spinner);
        // Entry 0 does not count as a source account; the last test shows that leaving it selected
        // stops the payment.
        accounts.setSelection(1);
        // the account list opens (each row is drawn), and the chosen account is the source
        accounts.getAdapter().getDropDownView(1, null, accounts);
        social.findViewById(R.id.btn_next).performClick();
        // Waits for the organisation's account lookup that fills the confirm step.
        AppSession.pass(1500);
        assertEquals("100200300", ((TextView) social.findViewById(R.id.origin_account_three)).getText().toString());
        assertEquals("436800815007", ((TextView) social.findViewById(R.id.target_account_three)).getText().toString());
        assertEquals(social.getString(R.string.organ_pay), ((TextView) social.findViewById(R.id.account_owner_three)).getText().toString());
        social.findViewById(R.id.btn_next).performClick();
        // With no amount typed, the amount check fails first.
        assertEquals(social.getString(R.string.wrong_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) social.findViewById(R.id.transfer_amount)).setText("1500000");
        social.findViewById(R.id.btn_next).performClick();
        // Once an amount is given, the code check fails next.
        assertEquals(social.getString(R.string.wrong_otp), ShadowToast.getTextOfLatestToast());
        ((EditText) social.findViewById(R.id.confirm_pass)).setText("4321");
        social.findViewById(R.id.btn_next).performClick();
        assertEquals(social.getString(R.string.wrong_input), ShadowToast.getTextOfLatestToast());
        // the SMS code type asks the stand-in for a code for this amount and opens the code's dialog
        Spinner confirmType = social.findViewById(R.id.spinner);
        // Entry 1 is the SMS code type: selecting it requests a code from the server and opens its
        // dialog.
        confirmType.setSelection(1);
        AppSession.pass(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.ui.dialog.OtpDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The static PIN type is picked by its label, not by its position, so a change in the
        // spinner's order cannot break this step.
        for (int i = 0; i < confirmType.getCount(); i++) {
            if (social.getString(R.string.c_static_pin).equals(confirmType.getItemAtPosition(i).toString())) confirmType.setSelection(i);
        }
        AppSession.pass(200);
        ((EditText) social.findViewById(R.id.confirm_pass)).setText("4321");
        ((EditText) social.findViewById(R.id.payment_code)).setText("5001");
        social.findViewById(R.id.btn_next).performClick();
        AppSession.pass(1500);
        assertEquals(View.VISIBLE, social.findViewById(R.id.transaction_receipt).getVisibility());
        assertEquals("100200300", ((TextView) social.findViewById(R.id.origin_account_receipt)).getText().toString());
        // The organisation's first account holds exactly the 1,500,000 paid.
        assertEquals(1_500_000L, session.server.state().byNickname("socialsecurity").accounts.get(0).balance);
        // The customer's first account is read after the debit, the same account whose number the
        // receipt shows.
        assertEquals(23_500_000L, session.server.state().byNickname("aliahmadi").accounts.get(0).balance);
    }

    @Test
    public void noSourceAccountChosenStopsThePayment() {
        // Without a chosen source account the next button goes no further than this toast.
        social.findViewById(R.id.btn_next).performClick();
        assertEquals(social.getString(R.string.wrong_account), ShadowToast.getTextOfLatestToast());
    }
}
