/*
 * Robolectric tests for the menu adapters. Each test binds a single row, sets the adapter's
 * listener to a list's add, clicks icons and checks the action keys the list received, in click
 * order.
 */
package app.menu.callback;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.InquiryDetails;

/** The card assistant's menu rows: a tapped icon hands its action key to the screen's navigator. */
@RunWith(RobolectricTestRunner.class)
public class MenuAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a one-row list whose icons all use one framework drawable. Only the last argument
     * varies between tests: with 1 the first icon yields card_to_card, with 3 the third yields
     * charge, and in the vertical adapter 2 yields bill_info and easy_login.
     */
    private static List<InquiryDetails> row(int kind) {
        int icon = android.R.drawable.ic_menu_add;
        return Collections.singletonList(new InquiryDetails(icon, "a", icon, "b", icon, "c", kind));
    }

    @Test
    public void menuRowsOpenTheirServices() {
        List<String> opened = new ArrayList<>();
        MenuAdapter cards = new MenuAdapter(row(1), app);
        // opened::add records each key the adapter hands to its listener.
        cards.listener = opened::add;
        MenuAdapter.MenuViewHolder holder = cards.onCreateViewHolder(new FrameLayout(app), 0);
        cards.onBindViewHolder(holder, 0);
        holder.getImage1().performClick();
        MenuAdapter charge = new MenuAdapter(row(3), app);
        charge.listener = opened::add;
        holder = charge.onCreateViewHolder(new FrameLayout(app), 0);
        charge.onBindViewHolder(holder, 0);
        holder.getImage3().performClick();
        // The card row's key comes first because its icon was clicked first; a single list
        // collects keys from both adapters.
        assertEquals(java.util.Arrays.asList("card_to_card", "charge"), opened);
    }

    @Test
    public void infoRowsOpenTheirPages() {
        List<String> opened = new ArrayList<>();
        VerticalMenuAdapter info = new VerticalMenuAdapter(row(2), app);
        info.listener = opened::add;
        VerticalMenuAdapter.VerticalMenuViewHolder holder = info.onCreateViewHolder(new FrameLayout(app), 0);
        info.onBindViewHolder(holder, 0);
        // Both clicks go to the same bound holder, so one row yields two keys, first icon then
        // third.
        holder.getImage1().performClick();
        holder.getImage3().performClick();
        assertEquals(java.util.Arrays.asList("bill_info", "easy_login"), opened);
    }
}
