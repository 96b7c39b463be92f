package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.events.KindHolder;

@RunWith(RobolectricTestRunner.class)
public class SharedSheetsTest {

    /** A screen that hosts the sheets, as the menu screens do. */
    public static class Host extends AppCompatActivity implements CardServicesSheet.CardServicesSheetListener,
            ChargeSheet.ChargeSheetListener, ShareSheet.ShareSheetListener {
        final List<String> calls = new ArrayList<>();
        public void onCardsClicked() { calls.add("cards"); }
        public void onUpdateClicked() { calls.add("update"); }
        public void onCharge3Clicked() { calls.add("normal charge"); }
        public void onCharge4Clicked() { calls.add("direct charge"); }
        @Subscribe
        public void onKind(KindHolder kind) { calls.add("share " + kind.getType()); }
    }

    private static TextView open(Host host, DialogFragment sheet, int rowId) {
        sheet.show(host.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getDialog().findViewById(rowId);
    }

    /** The menu sheets show their rows, and a tapped row reaches the screen that opened them. */
    @Test
    public void sheetRowsShowTheirTextsAndReachTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TextView cards = open(host, new CardServicesSheet(), R.id.list_of_cards);
        assertEquals(host.getString(R.string.card_list), cards.getText().toString());
        cards.performClick();
        TextView direct = open(host, new ChargeSheet(), R.id.direct);
        assertEquals(host.getString(R.string.direct_charge_title), direct.getText().toString());
        direct.performClick();
        assertEquals(java.util.Arrays.asList("cards", "direct charge"), host.calls);
    }

    /** Choosing "as image" on the share sheet announces that kind and closes the sheet. */
    @Test
    public void shareSheetAnnouncesTheChosenKindAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EventBus.getDefault().register(host);
        try {
            ShareSheet sheet = new ShareSheet();
            TextView image = open(host, sheet, R.id.share_image);
            assertEquals(host.getString(R.string.share_as_image), image.getText().toString());
            image.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(java.util.Arrays.asList("share image"), host.calls);
            assertFalse(sheet.isAdded());
        } finally {
            EventBus.getDefault().unregister(host);
        }
    }
}
