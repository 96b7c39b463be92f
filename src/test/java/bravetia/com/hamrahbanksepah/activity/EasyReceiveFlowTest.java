package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.renlelin.accubin.AccubinActivity;

import me.dm7.barcodescanner.zbar.Result;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;
import bravetia.com.hamrahbanksepah.utils.BarcodeUtils;
import bravetia.com.hamrahbanksepah.utils.PixelCanvasShadow;

/**
 * Easy receive from the home: operations, the easy-pay item, "easy get"; a card and an amount make a QR code.
 * zbar (the camera scanner's native library, a device part) is instrumented, so that its native calls do
 * nothing on the host; the canvas shadow draws pixels, so that the QR code can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"net.sourceforge.zbar", "me.dm7.barcodescanner"}, shadows = PixelCanvasShadow.class)
public class EasyReceiveFlowTest {
    private final AppSession session = new AppSession();
    private MainMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    /** The home's operations tab, the main menu's easy-pay item and the sheet's "easy get" row. */
    private EasyRecieveActivity openEasyReceive() throws Exception {
        Activity home = session.logIn();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.operations);
        menu = session.open(session.nextStarted(home));
        laidOut(menu.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.txt_rv_2).performClick();
        AppSession.idle(200);
        DialogFragment sheet = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("MainMenuBottomEasyPay");
        sheet.getDialog().findViewById(R.id.easy_get).performClick();
        return session.open(session.nextStarted(menu));
    }

    /** Lays a list out on a tall screen, so that each of its rows has a view to click. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    @Test
    public void aShortCardNumberIsRefusedAndMyCardWithAnAmountMakesAQrCodeThatDecodesBackToThemToShare() throws Exception {
        EasyRecieveActivity receive = openEasyReceive();
        // a card read by the scanner fills the card field
        receive.findViewById(R.id.ocr_button).performClick();
        Intent scan = session.nextStarted(receive);
        assertEquals(AccubinActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(receive).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", "Card").putExtra("card_pan", "5892101234567895"));
        assertEquals("5892-1012-3456-7895", ((EditText) receive.findViewById(R.id.target_account)).getText().toString());
        ((EditText) receive.findViewById(R.id.target_account)).setText("5892101234");
        receive.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, receive.findViewById(R.id.lin_barcode_result).getVisibility());
        assertEquals(receive.getString(R.string.wrong_card2), ShadowToast.getTextOfLatestToast());

        AppSession.pass(1000);
        receive.findViewById(R.id.origin_acount_select_button).performClick();
        int rows = ((RecyclerView) receive.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        receive.onBackPressed();
        assertEquals(View.GONE, receive.findViewById(R.id.recyclerView).getVisibility());
        // the list's "get card list" button asks the server again and comes back to the form
        receive.findViewById(R.id.origin_acount_select_button).performClick();
        receive.findViewById(R.id.btn_next).performClick();
        AppSession.pass(1000);
        assertEquals(View.GONE, receive.findViewById(R.id.recyclerView).getVisibility());
        receive.findViewById(R.id.origin_acount_select_button).performClick();
        assertEquals(rows, ((RecyclerView) receive.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // the search box keeps the rows whose card number, name or bank holds the text
        ((EditText) receive.findViewById(R.id.filterEdittext)).setText("9999");
        AppSession.idle(300);
        assertEquals(0, ((RecyclerView) receive.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ((EditText) receive.findViewById(R.id.filterEdittext)).setText("7895");
        AppSession.idle(300);
        assertEquals(rows, ((RecyclerView) receive.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        laidOut(receive.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) receive.findViewById(R.id.amount)).setText("250000");
        receive.findViewById(R.id.btn_next).performClick();

        assertEquals(View.VISIBLE, receive.findViewById(R.id.lin_barcode_result).getVisibility());
        Bitmap qr = ((BitmapDrawable) ((ImageView) receive.findViewById(R.id.barcode_result_image)).getDrawable()).getBitmap();
        String code = new BarcodeUtils().decodeQrCode(qr);
        JSONObject read = new JSONObject(new CryptoHelper().decryptWithKey(code, receive));
        assertEquals("5892101234567895", read.getString("cardNum"));
        assertEquals("250000", read.getString("amount"));

        // sharing: the storage permission, then the chooser
        shadowOf(session.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        receive.findViewById(R.id.img_share_barcode).performClick();
        Intent share = session.nextStarted(receive).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        receive.findViewById(R.id.btn_back_to_first_page).performClick();
        assertEquals(MainMenuActivity.class.getName(), session.nextStarted(receive).getComponent().getClassName());
        ((BottomNavigationView) receive.findViewById(R.id.navigation_e)).setSelectedItemId(R.id.contact_us);
        assertEquals(ContactUsActivity.class.getName(), session.nextStarted(receive).getComponent().getClassName());

        // the sheet's other row, easy pay, opens the camera scanner; the code it reads opens the easy transfer with it
        DialogFragment sheet = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("MainMenuBottomEasyPay");
        sheet.getDialog().findViewById(R.id.easy_pay).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imgLoadImage).getVisibility());
        Result scanned = new Result();
        scanned.setContents(code);
        menu.handleResult(scanned);
        Intent transfer = session.nextStarted(menu);
        assertEquals(EasyMoneyTransferActrivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(code, transfer.getStringExtra("QRCODE"));
        // a code of something else: the transfer screen sends the user to the menu and closes
        EasyMoneyTransferActrivity other = session.open(new Intent(transfer).putExtra("QRCODE", "https://example.com"));
        assertEquals(MainMenuActivity.class.getName(), session.nextStarted(other).getComponent().getClassName());
        assertTrue(other.isFinishing());
        // back leaves the scanner for the menu
        menu.onBackPressed();
        assertEquals(View.GONE, menu.findViewById(R.id.imgLoadImage).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.recyclerView).getVisibility());
    }
}
