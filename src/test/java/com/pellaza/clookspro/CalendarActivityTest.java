/*
 * Robolectric tests for the month list screen. One test checks that it lists the months of a
 * stored calendar and opens the detail screen with month bounds. Another checks that its buttons
 * open the create and profile screens and that home closes it. A third stores a token the server
 * refuses and checks that four calendar screens each show the server's message. Support.start runs
 * before every test, and Support helpers prepare the server data each test needs.
 */
package com.pellaza.clookspro;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaza.clookspro.activity.CalendarActivity;
import com.pellaza.clookspro.activity.CalendarDetailActivity;
import com.pellaza.clookspro.activity.CreateCalendarActivity;
import com.pellaza.clookspro.activity.EditSlotActivity;
import com.pellaza.clookspro.activity.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Before
    public void setUp() throws Exception {
        Support.start();
    }

    @Test
    public void monthListShowsStoredMonthsAndOpensTheirDetail() throws Exception {
        Support.logIn();
        // The calendar runs from 30 March to 2 April, so it spans two months and the list must
        // show exactly two rows.
        Support.submitCalendar(Support.epoch(2027, 3, 30), Support.epoch(2027, 4, 2), "09:00-11:00");
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        ListView months = activity.findViewById(R.id.lv_month);
        // Rows appear only after the server answers, so the test polls instead of checking at
        // once.
        Support.waitUntil(() -> months.getChildCount() == 2);
        TextView march = months.getChildAt(0).findViewById(R.id.tv_month_year);
        assertEquals("March 2027", march.getText().toString());
        assertEquals("April 2027", ((TextView) months.getChildAt(1).findViewById(R.id.tv_month_year))
                .getText().toString());

        march.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("March 2027", detail.getStringExtra("monthYear"));
        // The expected extras are the epoch values for 1 March and 31 March, each less 12 * 3600 =
        // 43200.
        assertEquals(Support.epoch(2027, 3, 1) - 12 * 3600, detail.getLongExtra("startDate", 0));
        assertEquals(Support.epoch(2027, 3, 31) - 12 * 3600, detail.getLongExtra("endDate", 0));
    }

    @Test
    public void fabOpensCreateProfileIconOpensProfileAndHomeCloses() throws Exception {
        Support.logIn();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        activity.findViewById(R.id.fab).performClick();
        assertEquals(CreateCalendarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_profile).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongTokenShowsTheServerMessageOnEveryCalendarScreen() throws Exception {
        // Writing straight into the "app_pref" preferences puts a token the server rejects under
        // "user_token", where the screens read it, with no login.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                .edit().putString("user_token", "stolen").commit();
        Robolectric.buildActivity(CalendarActivity.class).setup();
        expectInvalidToken();
        Robolectric.buildActivity(CalendarDetailActivity.class).setup();
        expectInvalidToken();
        // The edit screen needs the dateToSend and slotToSend extras to build its update request.
        EditSlotActivity edit = Robolectric.buildActivity(EditSlotActivity.class, new Intent()
                .putExtra("dateToSend", "20270315").putExtra("slotToSend", "slot1")).setup().get();
        edit.findViewById(R.id.btn_update).performClick();
        expectInvalidToken();
        CreateCalendarActivity create = Robolectric.buildActivity(CreateCalendarActivity.class).setup().get();
        // Reuses the create screen test's helper to pick dates 2 and 3 days from today, so confirm
        // sends a request.
        CreateCalendarActivityTest.pickDates(create, 2, 3);
        create.findViewById(R.id.btn_confirm).performClick();
        expectInvalidToken();
    }

    /**
     * Each screen's request answers asynchronously, so this waits for a toast and then checks its
     * text.
     */
    private static void expectInvalidToken() throws Exception {
        Support.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid token, please log in again", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record is needed, or the next wait would pass at once on the toast
        // already shown.
        ShadowToast.reset();
    }
}
