/*
 * Robolectric test that binds the tenth settings row before and after saving the notificationState
 * preference. It then registers itself on the default EventBus to catch the SettingEvent that a
 * title tap posts.
 */
package app.services.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent;
import bravetia.com.hamrahbanksepah.utils.item.ListItem;

/** The settings list: the messages row shows the saved switch, and a tapped row asks the screen for its action. */
@RunWith(RobolectricTestRunner.class)
public class SettingAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects the index of each SettingEvent this test receives.
     */
    private final ArrayList<Integer> tapped = new ArrayList<>();

    @Subscribe
    public void onSetting(SettingEvent event) {
        tapped.add(event.getIndex());
    }

    /**
     * Unregisters after each test so the process-wide default bus keeps no reference to this
     * instance.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void messagesRowShowsTheSavedSwitchAndATapAsksForItsDialog() {
        ArrayList<ListItem> items = new ArrayList<>();
        // Builds ten rows numbered 1 to 10, each with subtitle "off", so position 9 is the tenth
        // row.
        for (int i = 0; i < 10; i++) items.add(new ListItem(String.valueOf(i + 1), "row " + i, android.R.drawable.ic_menu_add, "off"));
        SettingAdapter adapter = new SettingAdapter(items);
        SettingAdapter.SettingHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        adapter.onBindViewHolder(holder, 9);
        assertEquals("off", holder.getSubtitle().getText().toString());
        PreferenceHelper.instance.putBoolean(app, "notificationState", true);
        // Rebinding the same holder reads the preference again, so its subtitle changes to the
        // Persian text asserted below.
        adapter.onBindViewHolder(holder, 9);
        assertEquals("فعال", holder.getSubtitle().getText().toString());

        // Registers only now, so neither bind above can add to tapped. EventBus delivers on the
        // posting thread by default, so tapped is filled before the assertion runs.
        EventBus.getDefault().register(this);
        holder.getTitle().performClick();
        // The event carries index 9, the bound position, not the row's number string "10".
        assertEquals(java.util.Collections.singletonList(9), tapped);
    }
}
