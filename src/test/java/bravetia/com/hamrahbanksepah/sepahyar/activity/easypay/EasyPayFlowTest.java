package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import me.dm7.barcodescanner.zbar.Result;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import bankstub.BankState;
import app.dialogs.AddCardDialog;
import com.renlelin.accubin.AccubinActivity;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity;

/** Easy pay from the login screen's card services: the payment tab's easy-pay item, a shop by terminal code or QR code, a card payment and its result.
 * The camera scanner (zbar, a device part) is instrumented, so that its native calls do nothing on the host. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"net.sourceforge.zbar", "me.dm7.barcodescanner"})
public class EasyPayFlowTest {
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    /** Card services on the login screen. */
    private SepahYarMainActivity openAssistant() throws Exception {
        LoginActivity login = session.activate();
        login.findViewById(R.id.sepahYar).performClick();
        return session.open(session.nextStarted(login));
    }

    private QRCodeEasyPay openEasyPay() throws Exception {
        return openEasyPay(openAssistant());
    }

    /** The card services' payment tab, its easy-pay item. */
    private QRCodeEasyPay openEasyPay(Activity assistant) throws Exception {
        AppSession.idle(200);
        assistant.findViewById(R.id.paymentServices).performClick();
        RecyclerView items = assistant.findViewById(R.id.recyclerViewBottom);
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1000, 10000);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img3).performClick();
        return session.open(session.nextStarted(assistant));
    }

    /** Types the shop's terminal code on the terminal-code screen and returns the payment screen it opens. */
    private BarcodeReaderPay payShop(QRCodeEasyPay scan, String terminalCode) throws Exception {
        scan.findViewById(R.id.layoutTerminalCode).performClick();
        PayByTerminalCodeActivity code = session.open(session.nextStarted(scan));
        ((EditText) code.findViewById(R.id.edtTeleCode)).setText(terminalCode);
        code.findViewById(R.id.btnInquiryTelePaymentCode).performClick();
        return session.open(session.nextStarted(code));
    }

    /** Fills the payment form (expiry 1405/12 on the picker) and pays; returns the result screen. */
    private EasyPayResultActivity pay(BarcodeReaderPay pay, String pin2) throws Exception {
        ((EditText) pay.findViewById(R.id.edtCardNumber)).setText("5892101234567895");
        ((EditText) pay.findViewById(R.id.txtPin2)).setText(pin2);
        ((EditText) pay.findViewById(R.id.edtCvv2Value)).setText("123");
        pay.findViewById(R.id.txtExpireDateValue).performClick();
        ((NumberPicker) pay.navigateBack().datePicker.getChildAt(1)).setValue(1405);
        ((NumberPicker) pay.navigateBack().datePicker.getChildAt(0)).setValue(12);
        pay.navigateBack().okButton.performClick();
        ((EditText) pay.findViewById(R.id.edtAmount)).setText("250000");
        pay.findViewById(R.id.btn_next).performClick();
        return session.open(session.nextStarted(pay));
    }

    /** Pays with the right second PIN; checks that the card's account paid the amount and returns the success screen. */
    private EasyPayResultActivity paid(BarcodeReaderPay pay) throws Exception {
        BankState.Account account = session.server.state().byCard("5892101234567895").accounts.get(0);
        long before = account.balance;
        EasyPayResultActivity result = pay(pay, "77777");
        assertEquals(before - 250000, account.balance);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layoutSuccess).getVisibility());
        return result;
    }

    @Test
    public void terminalCodeNamesTheShopAndACardPaysIt() throws Exception {
        BarcodeReaderPay pay = payShop(openEasyPay(), "1234567");
        assertEquals("Book shop", ((TextView) pay.findViewById(R.id.txtShoppingCenterName)).getText().toString());
        EasyPayResultActivity result = paid(pay);
        assertEquals("Book shop", ((TextView) result.findViewById(R.id.txtMerchantNameValueSuccess)).getText().toString());
        assertEquals("5892-1012-****-**95", ((TextView) result.findViewById(R.id.txtCardsNumberValueSuccess)).getText().toString());
        assertEquals("250,000", ((TextView) result.findViewById(R.id.txtAmontValueSuccess)).getText().toString());
        assertEquals("7001", ((TextView) result.findViewById(R.id.txtMerchantCodeValueSuccess)).getText().toString());
        assertEquals("1234567", ((TextView) result.findViewById(R.id.txtTelePaymentCodeValueSuccess)).getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.txtTransactionTimeValueSuccess)).getText().toString()
                .matches("14\\d\\d/\\d\\d/\\d\\d {4}\\d\\d:\\d\\d:\\d\\d"));

        // the receipt shared as text from the share sheet
        result.findViewById(R.id.imgSahreEasyPay).performClick();
        AppSession.idle(200);
        DialogFragment share = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("sepahyarShareBottomSheet");
        share.getDialog().findViewById(R.id.shareText).performClick();
        Intent shared = session.nextStarted(result).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Book shop"));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("5892-1012-****-**95"));
        result.findViewById(R.id.btnBackToFirsPage).performClick();
        assertEquals(SepahYarMainActivity.class.getName(), session.nextStarted(result).getComponent().getClassName());
    }

    @Test
    public void aShopsQrCodeNamesTheShopAndACardPaysIt() throws Exception {
        QRCodeEasyPay scan = openEasyPay();
        // a merchant reply that cannot be read shows the connection toast and keeps the one scanner
        android.widget.FrameLayout frame = scan.findViewById(R.id.content_frame);
        int views = frame.getChildCount();
        new QRCodeCallback(scan).onResponse((retrofit2.Call) bravetia.com.hamrahbanksepah.base.HamrahBankApp.ApiProvider.getPrimaryApi().getMerchantCode(""), retrofit2.Response.success((Object) "unreadable"));
        assertEquals(scan.getString(R.string.connection_error_qr), ShadowToast.getTextOfLatestToast());
        assertEquals(views, frame.getChildCount());
        // a code's amount fills the form; a later code with none leaves the amount to the buyer
        Result read = new Result();
        read.setContents("pay:12:::1234567:250000");
        scan.handleResult(read);
        BarcodeReaderPay priced = session.open(session.nextStarted(scan));
        assertEquals("250000", ((EditText) priced.findViewById(R.id.edtAmount)).getText().toString());
        BankState.Merchant bakery = session.server.state().merchants.get(1);
        read.setContents(bakery.qr);
        scan.handleResult(read);
        BarcodeReaderPay pay = session.open(session.nextStarted(scan));
        assertEquals("", ((EditText) pay.findViewById(R.id.edtAmount)).getText().toString());
        assertEquals("Bakery", ((TextView) pay.findViewById(R.id.txtShoppingCenterName)).getText().toString());
        EasyPayResultActivity result = paid(pay);
        assertEquals("7002", ((TextView) result.findViewById(R.id.txtMerchantCodeValueSuccess)).getText().toString());
        assertEquals("7654321", ((TextView) result.findViewById(R.id.txtTelePaymentCodeValueSuccess)).getText().toString());
    }

    /** The screen the card services' navigation host shows now. */
    private static Fragment shown(SepahYarMainActivity assistant) throws InterruptedException {
        AppSession.pass(300);
        NavHostFragment host = (NavHostFragment) assistant.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aCardSavedInTheCardSettingsIsPickedOnThePaymentForm() throws Exception {
        SepahYarMainActivity assistant = openAssistant();
        // the section's menu, card settings, a new own card confirmed with its owner's name
        assistant.findViewById(R.id.menu).performClick();
        ((RecyclerView) shown(assistant).requireView().findViewById(R.id.recyclerViewTop)).getChildAt(0).findViewById(R.id.img2).performClick();
        shown(assistant).requireView().findViewById(R.id.fab).performClick();
        ((TextView) shown(assistant).requireView().findViewById(R.id.cardNumber)).setText("5892101234567895");
        shown(assistant).requireView().findViewById(R.id.confirm).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AddCardDialog); i++) AppSession.pass(40);
        ((AddCardDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        shown(assistant);
        assistant.onBackPressed();
        shown(assistant);
        assistant.onBackPressed();
        shown(assistant);

        BarcodeReaderPay pay = payShop(openEasyPay(assistant), "1234567");
        pay.findViewById(R.id.myCards).performClick();
        AppSession.pass(200);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("5892-1012-3456-7895", ((EditText) pay.findViewById(R.id.edtCardNumber)).getText().toString());
    }

    @Test
    public void theCameraIsAskedForAgainAfterARefusalAndAScannedCodeIsCheckedAgainstTheShopPrefix() throws Exception {
        shadowOf(session.app).denyPermissions(Manifest.permission.CAMERA);
        QRCodeEasyPay scan = openEasyPay();
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(100, shadowOf(scan).getLastRequestedPermission().requestCode);
        scan.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, scan.findViewById(R.id.layoutTerminalCode).getVisibility());
        scan.getPermissionDialog().findViewById(R.id.ok).performClick();
        assertEquals(camera[0], shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        scan.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, scan.findViewById(R.id.layoutTerminalCode).getVisibility());

        Result read = new Result();
        read.setContents("abc:12:1234567:0:250000");
        scan.handleResult(read);
        assertEquals(scan.getString(R.string.unknown_barcode), ShadowToast.getTextOfLatestToast());
        // half a second later the scanner takes codes again
        AppSession.pass(600);
        // a code too short for the prefix, and a pay code of too few parts, are unknown as well
        for (String code : new String[]{"ab", "pay:12:1234567"}) {
            ShadowToast.reset();
            read.setContents(code);
            scan.handleResult(read);
            assertEquals(scan.getString(R.string.unknown_barcode), ShadowToast.getTextOfLatestToast());
            AppSession.pass(600);
        }
    }

    @Test
    public void anUnknownTerminalCodeShowsTheServersErrorAndAWrongPinAFailedPaymentToInquire() throws Exception {
        QRCodeEasyPay scan = openEasyPay();
        scan.findViewById(R.id.layoutTerminalCode).performClick();
        PayByTerminalCodeActivity code = session.open(session.nextStarted(scan));
        code.findViewById(R.id.btnInquiryTelePaymentCode).performClick();
        assertEquals(code.getString(R.string.alert_enter_tele_payment_code), ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.edtTeleCode)).setText("12345678901");
        code.findViewById(R.id.btnInquiryTelePaymentCode).performClick();
        assertEquals(code.getString(R.string.alert_enter_correct_tele_payment_code), ShadowToast.getTextOfLatestToast());
        // a ten-digit code is past an Int: it is asked for all the same
        ((EditText) code.findViewById(R.id.edtTeleCode)).setText("9999999999");
        code.findViewById(R.id.btnInquiryTelePaymentCode).performClick();
        AppSession.idle(1000);
        assertTrue(code.getPaymentInfo().messageView.getText().toString().contains("107001"));
        ((EditText) code.findViewById(R.id.edtTeleCode)).setText("1111111");
        code.findViewById(R.id.btnInquiryTelePaymentCode).performClick();
        AppSession.idle(1000);
        assertTrue(code.getPaymentInfo().messageView.getText().toString().contains("107001"));

        // the keyboard's Go action asks as the button does
        ((EditText) code.findViewById(R.id.edtTeleCode)).setText("7654321");
        ((EditText) code.findViewById(R.id.edtTeleCode)).onEditorAction(EditorInfo.IME_ACTION_GO);
        EasyPayResultActivity result = pay(session.open(session.nextStarted(code)), "11111");
        assertEquals(View.VISIBLE, result.findViewById(R.id.layoutFailed).getVisibility());
        assertEquals("55", ((TextView) result.findViewById(R.id.txtErrorCodeValueFailed)).getText().toString());
        result.findViewById(R.id.btnInquiry).performClick();
        AppSession.idle(1000);
        assertTrue(result.getErrorDialog().messageView.getText().toString().endsWith("Wrong second PIN"));
        result.findViewById(R.id.btnBackToFirsPageError).performClick();
        assertEquals(SepahYarMainActivity.class.getName(), session.nextStarted(result).getComponent().getClassName());
        result.findViewById(R.id.backResult).performClick();
        assertTrue(result.isFinishing());
        code.findViewById(R.id.backTeleCode).performClick();
        assertTrue(code.isFinishing());
        // three inquiries in all; the fourth tap disables the button
        for (int i = 0; i < 3; i++) {
            result.findViewById(R.id.btnInquiry).performClick();
            AppSession.idle(500);
        }
        assertFalse(result.findViewById(R.id.btnInquiry).isEnabled());
    }

    @Test
    public void thePaymentFormChecksCardPinAndAmountBeforeSending() throws Exception {
        BarcodeReaderPay pay = payShop(openEasyPay(), "1234567");
        pay.findViewById(R.id.btn_next).performClick();
        assertEquals(pay.getString(R.string.enter_card_number), ShadowToast.getTextOfLatestToast());
        // the card field's scan icon opens the card scanner; the card it reads fills the field
        View card = pay.findViewById(R.id.edtCardNumber);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, card.getWidth() - 1, 0, 0));
        Intent scanner = session.nextStarted(pay);
        assertEquals(AccubinActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(pay).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result_type", "Card").putExtra("card_pan", "5892101234567895"));
        assertEquals(pay.getString(R.string.ocr_scan_warning), ShadowToast.getTextOfLatestToast());
        assertEquals("5892-1012-3456-7895", ((EditText) pay.findViewById(R.id.edtCardNumber)).getText().toString());
        ((EditText) pay.findViewById(R.id.txtPin2)).setText("777");
        pay.findViewById(R.id.btn_next).performClick();
        assertEquals(pay.getString(R.string.enter_valid_pin2), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.txtPin2)).setText("77777");
        ((EditText) pay.findViewById(R.id.edtCvv2Value)).setText("123");
        // the keyboard's Next on CVV2 opens the expiry picker, whose date fills the field
        ((EditText) pay.findViewById(R.id.edtCvv2Value)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        pay.navigateBack().okButton.performClick();
        assertTrue(((TextView) pay.findViewById(R.id.txtExpireDateValue)).getText().toString().matches("14\\d\\d/\\d\\d"));
        ((EditText) pay.findViewById(R.id.edtAmount)).setText("5000");
        pay.findViewById(R.id.btn_next).performClick();
        assertEquals(pay.getString(R.string.alert_amount_range), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.edtAmount)).setText("3000000000");
        pay.findViewById(R.id.btn_next).performClick();
        assertEquals(pay.getString(R.string.alert_amount_range), ShadowToast.getTextOfLatestToast());
    }
}
