/*
 * Robolectric tests for the month detail screen. Setup stores 15 and 16 March 2027 with two slots
 * each and opens the detail screen for March. The first test checks one tab per day, the order of
 * the slot rows and the extras sent to the edit screen. The second follows a slot into the edit
 * screen, changes its times, and checks that the detail shows them once it is resumed.
 */
package com.pellaza.clookspro;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellaza.clookspro.activity.CalendarDetailActivity;
import com.pellaza.clookspro.activity.EditSlotActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarDetailActivityTest {

    private ActivityController<CalendarDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        Support.start();
        Support.logIn();
        Support.submitCalendar(Support.epoch(2027, 3, 15), Support.epoch(2027, 3, 16),
                "09:00-11:00", "14:00-16:00");
        controller = Robolectric.buildActivity(CalendarDetailActivity.class, new Intent()
                .putExtra("startDate", Support.epoch(2027, 3, 1))
                .putExtra("endDate", Support.epoch(2027, 3, 31))
                .putExtra("monthYear", "March 2027")).setup();
    }

    @Test
    public void oneTabPerDayListingItsSlotsLastFirstAndASlotOpensEditSlot() throws Exception {
        CalendarDetailActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs are built from the server's answer, so the test waits for both days before reading
        // them.
        Support.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("March 2027", activity.getSupportActionBar().getTitle());
        // Each tab is labelled with the bare day of the month.
        assertEquals("15", tabs.getTabAt(0).getText());
        assertEquals("16", tabs.getTabAt(1).getText());
        ListView slots = slotList(activity);
        assertEquals("1 14:00 16:00", row(slots, 0));
        assertEquals("2 09:00 11:00", row(slots, 1));

        slots.getChildAt(0).findViewById(R.id.rl_top).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditSlotActivity.class.getName(), edit.getComponent().getClassName());
        // All six extras are joined with spaces, so one assertion checks them together.
        assertEquals("March 2027 15 14:00 16:00 20270315 slot2", edit.getStringExtra("month_year") + " "
                + edit.getStringExtra("date") + " " + edit.getStringExtra("startTime") + " "
                + edit.getStringExtra("endTime") + " " + edit.getStringExtra("dateToSend") + " "
                + edit.getStringExtra("slotToSend"));
    }

    @Test
    public void editSlotShowsTheSlotAndItsNewTimesShowWhenTheDetailResumes() throws Exception {
        Support.waitUntil(() -> ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabCount() == 2);
        slotList(controller.get()).getChildAt(1).findViewById(R.id.rl_top).performClick();
        // Stopping the detail screen while the edit screen runs lets the later restart and resume
        // go through the real lifecycle calls.
        controller.pause().stop();
        EditSlotActivity edit = Robolectric.buildActivity(EditSlotActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals("Edit", edit.getSupportActionBar().getTitle());
        View screen = edit.getWindow().getDecorView();
        assertEquals("15 March 2027 09:00 11:00", text(screen, R.id.tv_date) + " "
                + text(screen, R.id.tv_start) + " " + text(screen, R.id.tv_end));
        ((Spinner) edit.findViewById(R.id.spn_start1)).setSelection(4);
        ((Spinner) edit.findViewById(R.id.spn_end1)).setSelection(7);
        // Running the main looper lets the spinners' selection callbacks fire before update reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_update).performClick();
        Support.waitUntil(() -> "Slot updated".equals(ShadowToast.getTextOfLatestToast()));

        controller.restart().resume();
        // The new times appear only after resume, so the test waits for row 2 to read 10:00 to
        // 13:00 rather than reading it at once.
        Support.waitUntil(() -> "2 10:00 13:00".equals(row(slotList(controller.get()), 1)));
        assertEquals("1 14:00 16:00", row(slotList(controller.get()), 0));
    }

    /**
     * A ViewPager keeps neighbouring pages as children, so the shown page is the one whose left
     * edge equals the pager's scroll position. If no child matches, the result is null.
     */
    private static ListView slotList(CalendarDetailActivity activity) {
        ViewPager pager = activity.findViewById(R.id.container);
        // Idling first lets layout run, so the children's positions are set before they are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.lv_slots);
            }
        }
        return null;
    }

    /**
     * Joins the row's slot number, start and end with spaces, for example "2 09:00 11:00".
     */
    private static String row(ListView slots, int position) {
        View row = slots.getChildAt(position);
        return text(row, R.id.slot_no) + " " + text(row, R.id.tv_start) + " " + text(row, R.id.tv_end);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
