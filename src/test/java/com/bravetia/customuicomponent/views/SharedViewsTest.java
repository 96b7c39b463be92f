/*
 * Checks three custom views inside a plain AppCompatActivity that is built fresh for each test:
 * PinView's four digit boxes, CEditText's pre-IME key hook and CPagingListView's request for the
 * next page. The tests act only through setText, onKeyPreIme, setSelection and the views' setters.
 * They drain the main looper wherever layout or scroll callbacks must run before the check.
 */
package com.bravetia.customuicomponent.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.customview.PinView;

@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Typing one digit a box moves on to the next box, the last one reports the code, deleting moves back. */
    @Test
    public void pinViewMovesAlongTheBoxesAndReportsTheCode() {
        PinView pin = new PinView(activity);
        activity.setContentView(pin);
        List<String> codes = new ArrayList<>();
        pin.setCodeObjectListener(codes::add);
        EditText[] boxes = new EditText[4];
        // The test takes the first four children as the boxes, in order, so it depends on
        // PinView's child layout.
        for (int i = 0; i < 4; i++) boxes[i] = (EditText) pin.getChildAt(i);

        boxes[0].setText("1");
        assertTrue(boxes[1].isFocused());
        // Two characters typed into one box leave only the first, "2", and focus still moves on,
        // so each box holds a single digit.
        boxes[1].setText("23");
        assertEquals("2", boxes[1].getText().toString());
        assertTrue(boxes[2].isFocused());
        boxes[2].setText("3");
        boxes[3].setText("4");
        // Only the latest report is checked, so this test neither requires nor rules out earlier
        // partial codes.
        assertEquals("1234", codes.get(codes.size() - 1));

        // Clearing the last box sends focus back to the box before it.
        boxes[3].setText("");
        assertTrue(boxes[2].isFocused());
    }

    /** A key-pre-IME listener sees keys first and consumes them when it answers true; without one the field handles them. */
    @Test
    public void cEditTextHandsKeysToItsListenerFirst() {
        CEditText field = new CEditText(activity);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        List<Integer> seen = new ArrayList<>();
        field.setKeyPreImeNotifier((code, event) -> seen.add(code));
        // With a notifier set, onKeyPreIme returns true, so the key counts as consumed, and the
        // notifier receives the key code.
        assertTrue(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, back));
        assertEquals(KeyEvent.KEYCODE_BACK, (int) seen.get(0));

        field.setKeyPreImeNotifier(null);
        // After the notifier is cleared the call returns false and the old lambda is not called
        // again.
        assertFalse(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, seen.size());
    }

    /** The paging list asks for the next page once its last row shows, not again while loading, and never without more pages. */
    @Test
    public void pagingListAsksForTheNextPageAtTheEnd() {
        CPagingListView list = new CPagingListView(activity, Robolectric.buildAttributeSet().build());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) rows.add("Row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // A footer and hasMoreItems true are set before the listener, so the list is able to page
        // once it reaches its end.
        list.setFooterView(new View(activity));
        list.setHasMoreItems(true);
        int[] pages = {0};
        list.setPagingableListener(() -> pages[0]++);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pages[0]);

        // Reaching the end fires one request and the list then counts as loading, so going back to
        // the top and down again asks for nothing more until setIsLoading(false).
        scrollTo(list, 60);
        assertEquals(1, pages[0]);
        scrollTo(list, 0);
        scrollTo(list, 60);
        assertEquals(1, pages[0]);

        list.setIsLoading(false);
        list.setHasMoreItems(false);
        // With loading cleared but no more items, reaching the last row again asks for nothing.
        scrollTo(list, 0);
        scrollTo(list, 59);
        assertEquals(1, pages[0]);
    }

    private static void scrollTo(CPagingListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
