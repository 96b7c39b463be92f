/*
 * Runs the app's shared dialogs over a bare AppCompatActivity and checks the texts they display,
 * how their buttons close them or switch input types, and which Persian dates their pickers
 * return. Most checks read a dialog's public view fields right after show(). Dialogs without such
 * fields are checked by the recursive shows helper, which searches the dialog window's view tree
 * for an exact text. The login dialog's fingerprint icon is tested by setting the biometric
 * manager's shadow before each dialog is built.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.text.InputType;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianCalendar;

@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    /**
     * Rebuilt by setUp before every test, so no dialog from one test shares a host with the next.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it has a live window for
        // dialogs to open over.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The common dialogs open over a screen with their own texts, and their cancel button closes them. */
    @Test
    public void dialogsShowTheirTextsAndCancelClosesThem() {
        // Title and message go to separate views, checked one by one.
        ErrorDialog2 error = new ErrorDialog2(activity, "Transfer failed", "Balance too low");
        error.show();
        assertEquals("Transfer failed", error.titleView.getText().toString());
        assertEquals("Balance too low", error.messageView.getText().toString());
        // Only the closing is checked: after the click the dialog must no longer be showing.
        error.cancelButton.performClick();
        assertFalse(error.isShowing());

        YesNoWithTextDialog yesNo = new YesNoWithTextDialog(activity, "Delete card", "Delete this card?");
        yesNo.show();
        // Only the body view is checked; the first argument, "Delete card", is not asserted.
        assertEquals("Delete this card?", yesNo.bodyView.getText().toString());
        yesNo.cancelButton.performClick();
        assertFalse(yesNo.isShowing());

        // Unlike the dialogs around it, this one is left open and only its message is checked.
        WarningDialogYesNo warning = new WarningDialogYesNo(activity, "Warning", "Leave the page?");
        warning.show();
        assertEquals("Leave the page?", warning.messageView.getText().toString());

        // LoadingDialog takes no texts, so the checks are just that it shows and that cancel
        // closes it.
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        assertTrue(loading.isShowing());
        loading.cancelButton.performClick();
        assertFalse(loading.isShowing());
    }

    /** The other common dialogs open over a screen and show the texts they are given. */
    @Test
    public void otherDialogsOpenWithTheirTexts() {
        // Each dialog pairs by index with the entry of texts it must display; both arrays must
        // keep the same length and order, or the loop checks the wrong text or runs past the end
        // of texts.
        Dialog[] dialogs = {
                new ErrorDialog(activity, "Error title", "Error text"),
                new CheckForUpdateDialog(activity, "Update title", "Update text"),
                new DateRangeDialog(activity, "Range title", ""),
                new DateRangeByIdDialog(activity, "Range by id title", ""),
                new DocNumberDialog(activity, "Document title", ""),
                new AccountReportDialog(activity, "Account report title", ""),
                new ChargeDialog(activity, "Charge title", "Charge text"),
                new ReportDialog(activity, "Report title", ""),
                new AllBillsReportDialog(activity, "Bills title", ""),
                new ChargeReportDialog(activity, "Charge report title", ""),
                new EditAccountDialog(activity, "Edit title", ""),
                new AddInstrumentDialog(activity, "0101234567", "Loan holder", "77", "Car loan"),
                new app.dialogs.AddCardDialog(activity, "6037991234567890", "Card holder", "Bank", "Salary"),
                new app.dialogs.WarningDialog(activity, "Warning title", "Warning text")};
        // Where a dialog is given an empty second text, its title is the text looked for;
        // AddInstrumentDialog is checked on its fourth argument and AddCardDialog on its second.
        String[] texts = {"Error text", "Update text", "Range title", "Range by id title", "Document title",
                "Account report title", "Charge text", "Report title", "Bills title", "Charge report title",
                "Edit title", "Car loan", "Card holder", "Warning text"};
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i].show();
            // The failure message is the expected text itself, so a failing run names the dialog
            // whose text was not found; the decor view covers the whole window, wherever the
            // layout places the text.
            assertTrue(texts[i], shows(dialogs[i].getWindow().getDecorView(), texts[i]));
            // Dismissed before the next one shows, so only one dialog is open at a time.
            dialogs[i].dismiss();
        }
        // Given empty texts, so only that it opens is checked.
        FacilityDetailsDialog details = new FacilityDetailsDialog(activity, "", "");
        details.show();
        assertTrue(details.isShowing());
    }

    /**
     * Depth-first search: true when this view or any descendant is a TextView whose text equals
     * the string exactly, so a partial match fails; EditText is a TextView, so input fields also
     * count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The OTP dialog shows its texts, its eye button toggles the hidden code, and cancel closes it. */
    @Test
    public void otpDialogTogglesTheCodeAndCancels() {
        // The second argument is not asserted; the first is the title and the third the resend
        // text.
        OtpDialog otp = new OtpDialog(activity, "Confirm by SMS", "Enter the code", "Send again");
        otp.show();
        assertEquals("Confirm by SMS", otp.titleView.getText().toString());
        assertEquals("Send again", otp.resendView.getText().toString());
        otp.codeInput.setText("12345");
        // The code starts hidden, as a number field with the password variation; the text set just
        // before does not change that.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, otp.codeInput.getInputType());
        // Each tap switches between the hidden and the plain number type, so two taps return to
        // the start.
        otp.showHideButton.performClick();
        assertEquals(InputType.TYPE_CLASS_NUMBER, otp.codeInput.getInputType());
        otp.showHideButton.performClick();
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, otp.codeInput.getInputType());
        otp.cancelButton.performClick();
        assertFalse(otp.isShowing());
    }

    /** The login-again dialog shows its texts, shows the fingerprint icon only where the device can use it, shows and hides the password, and cancels. */
    @Test
    public void loginDialogShowsItsFieldsAndTogglesThePassword() {
        // Shadow.extract reaches Robolectric's shadow of the BiometricManager service; each
        // LoginDialog below is built after its answer is set, and its touch_id icon follows that
        // answer.
        ShadowBiometricManager sensor = Shadow.extract(activity.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        LoginDialog withSensor = new LoginDialog(activity, "Log in again", "Your session has ended");
        withSensor.show();
        assertEquals(View.VISIBLE, withSensor.findViewById(R.id.touch_id).getVisibility());
        withSensor.dismiss();

        sensor.setCanAuthenticate(false);
        LoginDialog login = new LoginDialog(activity, "Log in again", "Your session has ended");
        login.show();
        assertEquals("Your session has ended", login.bodyView.getText().toString());
        // GONE rather than INVISIBLE: the icon also takes no space.
        assertEquals(View.GONE, login.findViewById(R.id.touch_id).getVisibility());
        // The password starts as a text field with the password variation; one tap on
        // showHideImage leaves plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordInput.getInputType());
        login.showHideImage.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, login.passwordInput.getInputType());
        login.cancelButton.performClick();
        assertFalse(login.isShowing());
    }

    /** Each date picker dialog returns the Persian date its pickers were turned to. */
    @Test
    public void datePickersReturnTheChosenPersianDate() {
        // This picker's three NumberPicker children are day at index 0, month at 1 and year at 2,
        // the same order AppSession.setDate uses.
        PersianDatePickerWithDayDialog withDay = new PersianDatePickerWithDayDialog(activity, "From date", "");
        withDay.show();
        assertEquals("From date", withDay.titleView.getText().toString());
        ((NumberPicker) withDay.datePicker.getChildAt(0)).setValue(9);
        ((NumberPicker) withDay.datePicker.getChildAt(1)).setValue(7);
        ((NumberPicker) withDay.datePicker.getChildAt(2)).setValue(1401);
        // The date is built from the three wheels: day 9, month 7 and year 1401 read back as
        // 1401/7/9.
        PersianCalendar chosen = withDay.datePicker.getDisplayPersianDate();
        assertEquals(1401, chosen.getPersianYear());
        assertEquals(7, chosen.getPersianMonth());
        assertEquals(9, chosen.getPersianDay());
        // Aban has 30 days: turned to it, the day picker ends at 30.
        NumberPicker month = (NumberPicker) withDay.datePicker.getChildAt(1);
        // NumberPicker.setValue does not call the change listener, so the change from 7 to 8 is
        // delivered by hand on the next line to make the picker recompute the day range.
        month.setValue(8);
        org.robolectric.Shadows.shadowOf(month).getOnValueChangeListener().onValueChange(month, 7, 8);
        assertEquals(30, ((NumberPicker) withDay.datePicker.getChildAt(0)).getMaxValue());

        // Month and year only: the day is the first of the month.
        PersianDatePickerDialog monthOnly = new PersianDatePickerDialog(activity, "Expiry", "");
        monthOnly.show();
        // Month and year only: index 0 is now the month and index 1 the year, unlike the day
        // picker.
        assertEquals(2, monthOnly.datePicker.getChildCount());
        ((NumberPicker) monthOnly.datePicker.getChildAt(0)).setValue(12);
        ((NumberPicker) monthOnly.datePicker.getChildAt(1)).setValue(1405);
        assertEquals(1405, monthOnly.datePicker.getDisplayPersianDate().getPersianYear());
        assertEquals(12, monthOnly.datePicker.getDisplayPersianDate().getPersianMonth());
        // Month 12 and year 1405 read back as 1405/12/1.
        assertEquals(1, monthOnly.datePicker.getDisplayPersianDate().getPersianDay());

        // A birth date can be no later than 15 years before this year.
        PersianDatePickerWithDayLimitedDialog birth = new PersianDatePickerWithDayLimitedDialog(activity, "Birth date", "");
        birth.show();
        NumberPicker year = (NumberPicker) birth.datePicker.getChildAt(2);
        // The bound moves with the device clock: for a current Persian year Y the year wheel ends
        // at Y - 15.
        assertEquals(new PersianCalendar().getPersianYear() - 15, year.getMaxValue());
        year.setValue(1360);
        // 1360 lies under that bound, so it is read back unchanged.
        assertEquals(1360, birth.datePicker.getDisplayPersianDate().getPersianYear());
    }
}
