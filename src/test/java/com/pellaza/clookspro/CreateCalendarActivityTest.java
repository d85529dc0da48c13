/*
 * Robolectric tests for the create calendar screen. Dates are chosen through its two date picker
 * dialogs and times through the slot spinners. Confirm saves the calendar, and the saved days are
 * read back through Support.days to check the slots stored for each date. Refusals show up as
 * snackbar text, which snackbars() collects after letting time pass. pickDates is static because
 * the month list test reuses it.
 */
package com.pellaza.clookspro;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellaza.clookspro.activity.CreateCalendarActivity;
import com.pellaza.clookspro.models.CalendarData;
import com.pellaza.clookspro.models.SlotData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateCalendarActivityTest {

    private CreateCalendarActivity activity;

    @Before
    public void setUp() throws Exception {
        Support.start();
        Support.logIn();
        activity = Robolectric.buildActivity(CreateCalendarActivity.class).setup().get();
    }

    @Test
    public void twoSlotsOverThePickedRangeAreStoredForEachDay() throws Exception {
        // Start 20 days and end 22 days from today: three days, both ends included.
        LocalDate start = pickDates(activity, 20, 22);
        // On these spinners position n gives 06:00 plus n hours, so 3 and 5 give 09:00 to 11:00,
        // and 8 and 10 give 14:00 to 16:00.
        addSlot(R.id.spn_start1, 3, R.id.spn_end1, 5);
        addSlot(R.id.spn_start2, 8, R.id.spn_end2, 10);
        activity.findViewById(R.id.btn_confirm).performClick();
        Support.waitUntil(() -> "Calendar saved".equals(ShadowToast.getTextOfLatestToast()));
        // The date labels show LocalDate's own form, such as 2027-03-20.
        assertEquals(start.toString(), ((TextView) activity.findViewById(R.id.tv_start)).getText().toString());
        assertEquals(start.plusDays(2).toString(), ((TextView) activity.findViewById(R.id.tv_end)).getText().toString());

        ArrayList<CalendarData> days = days(start, 2);
        assertEquals(3, days.size());
        for (int i = 0; i < 3; i++) {
            // Each day is stored as its date without dashes: 2027-03-20 becomes "20270320".
            assertEquals(start.plusDays(i).toString().replace("-", ""), days.get(i).getDate());
            assertEquals("slot1 09:00-11:00, slot2 14:00-16:00, ", slots(days.get(i)));
        }
    }

    @Test
    public void slotTwoIsSentOnlyWhenItsTimeWasChosen() throws Exception {
        // Start and end on the same day, so exactly one day is stored.
        LocalDate start = pickDates(activity, 25, 25);
        addSlot(R.id.spn_start1, 0, R.id.spn_end1, 1);
        activity.findViewById(R.id.btn_confirm).performClick();
        Support.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Only the first slot row was added, so the stored day has slot1 alone, at 06:00 to 07:00
        // from positions 0 and 1.
        assertEquals("slot1 06:00-07:00, ", slots(days(start, 0).get(0)));
    }

    @Test
    public void aNewStartDateClearsTheEndDateToBePickedAgain() throws Exception {
        pickDates(activity, 20, 22);
        addSlot(R.id.spn_start1, 3, R.id.spn_end1, 5);
        // The new start is 30 days out, past the end already picked at 22 days.
        LocalDate start = LocalDate.now().plusDays(30);
        click(R.id.iv_start);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, hence the minus one.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The end label is cleared after a new start date, so confirm must refuse with "Select
        // dates".
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_end)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(snackbars().contains("Select dates"));
    }

    @Test
    public void missingDatesAndAThirdSlotAreRefusedAndTheEndIsAtMost13DaysAfterTheStart() throws Exception {
        // Dates picked on an earlier visit are not the new screen's.
        pickDates(activity, 5, 6);
        // A new screen is built after dates were picked on the old one, and confirm must still
        // find no dates.
        activity = Robolectric.buildActivity(CreateCalendarActivity.class).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(snackbars().contains("Select dates"));
        Dialog earlier = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.iv_end).performClick();
        assertTrue(snackbars().contains("Select start date"));
        assertSame(earlier, ShadowDialog.getLatestDialog());
        // Three clicks: one more than the two slot rows used elsewhere in this class.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.tv_add_slot).performClick();
        }
        assertTrue(snackbars().contains("Maximum slots added"));

        click(R.id.iv_start);
        DatePickerDialog startPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so this is 10 January 2030.
        startPicker.updateDate(2030, 0, 10);
        startPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.iv_end);
        DatePickerDialog endPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long min = endPicker.getDatePicker().getMinDate();
        // 13 days in milliseconds: 13 * 24 * 3600 * 1000 = 1,123,200,000.
        assertEquals(13L * 24 * 3600 * 1000, endPicker.getDatePicker().getMaxDate() - min);
        // Dividing the minimum by the milliseconds in a day gives its epoch day. Integer division
        // truncates, so the minimum only needs to fall within 10 January 2030.
        assertEquals(LocalDate.of(2030, 1, 10).toEpochDay(), min / (24 * 3600 * 1000));
    }

    /** Picks a start and an end date, days from today, in the screen's pickers; returns the start. */
    static LocalDate pickDates(CreateCalendarActivity activity, int startIn, int endIn) {
        // Offsets from today keep the chosen dates in the future whatever day the tests run.
        LocalDate start = LocalDate.now().plusDays(startIn);
        LocalDate end = LocalDate.now().plusDays(endIn);
        for (LocalDate date : new LocalDate[]{start, end}) {
            // The check is by identity, so when both offsets are equal (25 and 25) the second pass
            // still opens the end picker.
            activity.findViewById(date == start ? R.id.iv_start : R.id.iv_end).performClick();
            // Idling lets the dialog show before it is fetched as the latest dialog.
            shadowOf(Looper.getMainLooper()).idle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return start;
    }

    /**
     * Clicks add slot before setting the spinners, then idles so their selection callbacks run.
     */
    private void addSlot(int startSpinner, int startTime, int endSpinner, int endTime) {
        click(R.id.tv_add_slot);
        ((Spinner) activity.findViewById(startSpinner)).setSelection(startTime);
        ((Spinner) activity.findViewById(endSpinner)).setSelection(endTime);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String snackbars() {
        // Advancing the looper a second gives the snackbar time to appear before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Support.snackbars(activity);
    }

    /**
     * Turns a start date and a day count into Support.epoch bounds and fetches the stored days
     * between them.
     */
    private static ArrayList<CalendarData> days(LocalDate start, int more) throws Exception {
        LocalDate end = start.plusDays(more);
        return Support.days(Support.epoch(start.getYear(), start.getMonthValue(), start.getDayOfMonth()),
                Support.epoch(end.getYear(), end.getMonthValue(), end.getDayOfMonth()));
    }

    /**
     * Each slot as "name start-end, ", with a trailing separator, matching the expected strings
     * above.
     */
    private static String slots(CalendarData day) {
        StringBuilder text = new StringBuilder();
        for (SlotData slot : day.getSlots()) {
            text.append(slot.getSlot()).append(' ').append(slot.getStartTime()).append('-')
                    .append(slot.getEndTime()).append(", ");
        }
        return text.toString();
    }
}
