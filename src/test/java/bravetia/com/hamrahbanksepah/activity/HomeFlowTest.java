/*
 * Checks the home screen after login: its service tiles, their drag reordering, the bottom
 * navigation between screens, the operations grid with its sheets and service editing in settings.
 * The static helpers are shared with other flow tests. next opens the screen that a tap started.
 * row and tiles wait for lists to fill and lay out before rows are clicked. navigate builds on
 * next. Each test needs session.start() first, which setUp does, and session.stop() afterwards,
 * which tearDown does.
 */
package bravetia.com.hamrahbanksepah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravetia.com.hamrahbanksepah.AppSession;
import bravetia.com.hamrahbanksepah.R;

/** The home (my services) after the login: its tiles, the bottom navigation and the operations menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * A fresh session for each test instance, started and stopped around each test.
     */
    private final AppSession session = new AppSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    /** The screen that a tap on `from` started; `from` stops listening to events, as it does once covered. */
    static <T extends Activity> T next(AppSession session, Activity from) throws Exception {
        Intent intent = session.nextStarted(from);
        // Only screens that are registered are unregistered, because not every screen subscribes
        // to the bus.
        if (EventBus.getDefault().isRegistered(from)) {
            EventBus.getDefault().unregister(from);
        }
        return session.open(intent);
    }

    /** The row at a position of a list, laid out first. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // Up to 50 rounds of measure, layout at 1080×4000 and 20 ms of idling, until the holder at
        // `position` exists; if it never appears, the final line fails with a
        // NullPointerException.
        list.scrollToPosition(position);
        for (int i = 0; i < 50 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            AppSession.idle(20);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Selects a bottom-navigation item as a tap does, and returns the screen it opens. */
    static <T extends Activity> T navigate(AppSession session, Activity from, int item) throws Exception {
        BottomNavigationView bar = from.findViewById(R.id.navigation);
        // Gives a readable failure naming the screen instead of a NullPointerException on the next
        // line.
        assertNotNull("no bottom bar on " + from.getClass().getSimpleName(), bar);
        bar.setSelectedItemId(item);
        return next(session, from);
    }

    /** The home's tile list, once the theme reply has filled it. */
    static RecyclerView tiles(FragmentActivity home) throws InterruptedException {
        // Polls up to 200 times, 20 ms apart, for a fragment in R.id.content whose view is a
        // RecyclerView with an adapter, because the tiles are filled only after the server's
        // reply.
        for (int i = 0; i < 200; i++) {
            Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.content);
            if (fragment != null && fragment.getView() instanceof RecyclerView
                    && ((RecyclerView) fragment.getView()).getAdapter() != null) {
                return (RecyclerView) fragment.getView();
            }
            AppSession.idle(20);
        }
        throw new AssertionError("no service tiles");
    }

    @Test
    public void homeShowsTheDefaultTilesAndATileOpensItsService() throws Exception {
        FragmentActivity home = session.logIn();
        RecyclerView tiles = tiles(home);
        // without a saved theme the code's own default list: 0, 3, 7, 5, 3, 19
        assertEquals(6, tiles.getAdapter().getItemCount());
        // Position 2 of the default list holds key "7", which opens card-to-card transfer.
        row(tiles, 2).findViewById(R.id.text).performClick();
        Intent next = session.nextStarted(home);
        assertEquals(OriginCardMoneyTransferActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A tile dragged onto its neighbour swaps places with it on the home. */
    @Test
    public void draggedTileMovesOnTheHome() throws Exception {
        FragmentActivity home = session.logIn();
        RecyclerView tiles = tiles(home);
        android.widget.TextView cardToCard = row(tiles, 2).findViewById(R.id.text);
        String name = cardToCard.getText().toString();
        // Calls the drag callback's onMove directly instead of simulating a touch gesture, moving
        // position 2 onto position 1.
        new bravetia.com.hamrahbanksepah.utils.menu.swipe.SwipeCallback((app.home.services.MyServicesAdapter) tiles.getAdapter())
                .onMove(tiles, tiles.findViewHolderForAdapterPosition(2), tiles.findViewHolderForAdapterPosition(1));
        AppSession.idle(100);
        assertEquals(name, ((android.widget.TextView) row(tiles, 1).findViewById(R.id.text)).getText().toString());
        // The adapter's key list changed too: "7", which was at index 2, is now at index 1.
        assertEquals("7", ((app.home.services.MyServicesAdapter) tiles.getAdapter()).getMItems().get(1));
        // a tap on the moved tile opens its own service
        row(tiles, 1).findViewById(R.id.text).performClick();
        assertEquals(OriginCardMoneyTransferActivity.class.getName(), session.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void bottomNavigationReachesOperationsSettingsAndContactUs() throws Exception {
        Activity home = session.logIn();
        Activity operations = navigate(session, home, R.id.operations);
        assertEquals(MainMenuActivity.class, operations.getClass());
        Activity settings = navigate(session, operations, R.id.settngs);
        assertEquals(SettingActivity.class, settings.getClass());
        ((BottomNavigationView) settings.findViewById(R.id.navigation)).setSelectedItemId(R.id.contact_us);
        assertEquals(ContactUsActivity.class.getName(), session.nextStarted(settings).getComponent().getClassName());
        Activity back = navigate(session, settings, R.id.my_services);
        assertEquals(MyServicesActivity.class, back.getClass());
    }

    @Test
    public void operationsGridOpensASheetWhoseButtonReachesTheScreen() throws Exception {
        Activity home = session.logIn();
        MainMenuActivity operations = navigate(session, home, R.id.operations);
        RecyclerView grid = operations.findViewById(R.id.recyclerView);
        // The operations grid has 9 items; item 2 opens the card-services sheet, which is found by
        // its fragment tag.
        assertEquals(9, grid.getAdapter().getItemCount());
        row(grid, 2).findViewById(R.id.txt_rv_2).performClick();
        AppSession.idle(200);
        Fragment sheet = operations.getSupportFragmentManager().findFragmentByTag("MainMenuBottomSheetCardServices");
        assertNotNull(sheet);
        sheet.getView().findViewById(R.id.list_of_cards).performClick();
        assertEquals(CardServicesActivity.class.getName(), session.nextStarted(operations).getComponent().getClassName());
    }

    @Test
    public void editedServicesAreSavedOnTheServerAndShownOnTheHome() throws Exception {
        Activity home = session.logIn();
        SettingActivity settings = navigate(session, home, R.id.settngs);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        row(list, 2).findViewById(R.id.txt_rv_2).performClick();
        EditMyServicesActivity edit = next(session, settings);
        // Gives the edit screen time to load its groups before a row is clicked.
        AppSession.idle(500);
        RecyclerView groups = edit.findViewById(R.id.recyclerView);
        // the money-transfer group, then its second service (account to card, key "4")
        row(groups, 1).findViewById(R.id.txt_rv_2).performClick();
        AppSession.idle(100);
        View service = row(groups, 1);
        ((android.widget.Switch) service.findViewById(R.id.switch1)).setChecked(true);
        // Gives the switch's save request time to reach the server before the home is opened
        // again.
        AppSession.idle(500);
        MyServicesActivity next = session.open(new Intent(session.app, MyServicesActivity.class));
        RecyclerView tiles = tiles(next);
        // A newly opened home shows only the one enabled service instead of the six default tiles,
        // showing the list was read back from what was saved.
        assertEquals(1, tiles.getAdapter().getItemCount());
        row(tiles, 0).findViewById(R.id.text).performClick();
        assertEquals(AccountToSepahCardActivity.class.getName(), session.nextStarted(next).getComponent().getClassName());
    }
}
