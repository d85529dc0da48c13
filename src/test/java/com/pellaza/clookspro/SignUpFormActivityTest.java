/*
 * Drives SignUpFormActivity's three-page form against the backend stub that Support.start points
 * the app at. It fills fields on whichever ViewPager page holds them and then checks field errors,
 * snackbars and the started activity. After a successful sign-up it logs in through
 * Support.profile and checks what the server stored. setUp goes through LoginActivity first,
 * because that launch fills the static ApiClient lists the form offers. The helpers idle the main
 * looper after clicks so the app's posted work and network answers are handled before assertions.
 */
package com.pellaza.clookspro;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellaza.clookspro.activity.LoginActivity;
import com.pellaza.clookspro.activity.SignUpFormActivity;
import com.pellaza.clookspro.models.ProfileServices;
import com.pellaza.clookspro.models.UserProfileResponse;
import com.pellaza.clookspro.models.User;
import com.pellaza.clookspro.rest.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpFormActivityTest {

    /**
     * Set by setUp for each test; emptyFormShowsEachFieldsErrorAndAsksForStateAndCity replaces it
     * with a fresh instance.
     */
    private SignUpFormActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, so that the app's requests go to the stub's base
        // URL. Because it runs in every setUp, it also resets a base URL changed by an earlier
        // test.
        Support.start();
        // The launcher loads the states and service categories that the form offers.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Fails after Support.waitUntil's 5 s limit if the launcher never loads three service
        // categories.
        Support.waitUntil(() -> ApiClient.SERVICES_ARRAY_LIST.size() == 3);
        login.findViewById(R.id.tv_sign_up).performClick();
        // Builds the form from the intent that the sign-up link started, as the app would open it.
        activity = Robolectric.buildActivity(SignUpFormActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fullFormRegistersTheUserWithTheirServicesAndOpensLogin() throws Exception {
        // The stub is created once and kept across tests, so each registration needs an email no
        // earlier test used.
        String email = "new." + System.nanoTime() + "@example.com";
        fillPagesOneAndTwo(email);
        check(R.id.chk_cook);
        text(R.id.edt_cook_rate, "25");
        // The cook rate is entered before any cuisine is ticked, since the form refuses a tick
        // without its rate.
        gridCheck(R.id.cuisine_list, 1);
        check(R.id.chk_cleaner);
        ((EditText) gridItem(R.id.cleaning_list, 0).findViewById(R.id.edt_cleaning_rate)).setText("30");
        // Cleaning rates live in each grid cell, so the cell's rate is set before the cell is
        // ticked.
        gridCheck(R.id.cleaning_list, 0);
        text(R.id.edt_bio, "Italian food");
        click(R.id.btn_signup);
        // Registration answers asynchronously, and the activity finishes only once it succeeds.
        Support.waitUntil(() -> activity.isFinishing());
        assertEquals("Registered successfully, please log in", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Uses the password that fillPagesOneAndTwo entered.
        UserProfileResponse profile = Support.profile(email, "pass1234");
        User user = profile.getData().getProfile().getUser();
        // Title and gender come from spinner index 1, and the date from updateDate(1990, 3, 5).
        // DatePicker months are zero-based, so 3 is April, giving 1990-04-05.
        assertEquals("Mrs Bea Tan Female 1990-04-05", user.getTitle() + " " + user.getFirstName() + " "
                + user.getLastName() + " " + user.getGender() + " " + user.getDob());
        // State and city are each the spinner's index 1, so the city is the entry after Sydney.
        assertEquals("0412345678 7 Bay Road New South Wales Newcastle 2300", user.getMobile() + " "
                + user.getBuildingNumber() + " " + user.getStreet() + " " + user.getState() + " "
                + user.getCity() + " " + user.getPincode());
        ArrayList<ProfileServices> services = profile.getData().getProfileServices();
        // Ticking a cuisine adds no entry of its own: the saved list has one service per section,
        // with the cook rate and the cleaning cell's rate.
        assertEquals(2, services.size());
        assertEquals("Cook 2 25", services.get(0).getServiceName() + " " + services.get(0).getServiceId()
                + " " + services.get(0).getHourlyRate());
        assertEquals("Cleaning 4 30", services.get(1).getServiceName() + " " + services.get(1).getServiceId()
                + " " + services.get(1).getHourlyRate());
    }

    @Test
    public void aTypeNeedsItsRateFirstAndUntickingRemovesIt() throws Exception {
        String email = "rates." + System.nanoTime() + "@example.com";
        fillPagesOneAndTwo(email);
        check(R.id.chk_cook);
        gridCheck(R.id.cuisine_list, 0);
        // Without a cook rate, the tick is undone and a snackbar explains why.
        assertFalse(((CheckBox) gridItem(R.id.cuisine_list, 0).findViewById(R.id.chk_name)).isChecked());
        // Exactly one snackbar is showing at this point, with this text.
        assertEquals("Enter hourly rate first!\n", Support.snackbars(activity));
        check(R.id.chk_cleaner);
        gridCheck(R.id.cleaning_list, 2);
        // The same refusal applies to a cleaning cell with no rate of its own.
        assertFalse(((CheckBox) gridItem(R.id.cleaning_list, 2).findViewById(R.id.chk_name)).isChecked());
        check(R.id.chk_baby_sitter);
        gridCheck(R.id.baby_sitting_list, 1);
        // The baby-sitting section likewise refuses a tick before its rate is entered.
        assertFalse(((CheckBox) gridItem(R.id.baby_sitting_list, 1).findViewById(R.id.chk_name)).isChecked());
        ((EditText) gridItem(R.id.cleaning_list, 2).findViewById(R.id.edt_cleaning_rate)).setText("30");
        // With the cell's rate filled in, the tick is accepted.
        gridCheck(R.id.cleaning_list, 2);
        // Closing the cleaning section drops the types ticked in it.
        ((CheckBox) view(R.id.chk_cleaner)).setChecked(false);

        text(R.id.edt_cook_rate, "20");
        // Tick then untick the only cuisine, so the cook section ends with nothing ticked.
        gridCheck(R.id.cuisine_list, 0);
        ((CheckBox) gridItem(R.id.cuisine_list, 0).findViewById(R.id.chk_name)).setChecked(false);
        text(R.id.edt_baby_rate, "15");
        gridCheck(R.id.baby_sitting_list, 1);
        text(R.id.edt_bio, "Sitter");
        click(R.id.btn_signup);
        Support.waitUntil(() -> activity.isFinishing());

        ArrayList<ProfileServices> services = Support.profile(email, "pass1234").getData().getProfileServices();
        // Only baby sitting remains: cleaning was dropped by closing its section, and cook by
        // unticking its only type.
        assertEquals(1, services.size());
        assertEquals("Baby sitting 8 15", services.get(0).getServiceName() + " "
                + services.get(0).getServiceId() + " " + services.get(0).getHourlyRate());
    }

    @Test
    public void aRecycledGridCellShowsAndTicksItsOwnType() throws Exception {
        String email = "grid." + System.nanoTime() + "@example.com";
        fillPagesOneAndTwo(email);
        check(R.id.chk_cook);
        text(R.id.edt_cook_rate, "25");
        GridView grid = (GridView) view(R.id.cuisine_list);
        // Asking the adapter directly, with no view to reuse, builds a fresh cell for position 1.
        View cell = grid.getAdapter().getView(1, null, grid);
        CheckBox box = cell.findViewById(R.id.chk_name);
        box.setChecked(true);
        // Scrolled away, Italian's ticked cell is reused for Chinese.
        grid.getAdapter().getView(2, cell, grid);
        assertEquals("Chinese", box.getText().toString());
        // The reused cell takes its label and tick from position 2, not from the tick left on it.
        assertFalse(box.isChecked());
        box.setChecked(true);
        text(R.id.edt_bio, "Cook");
        click(R.id.btn_signup);
        Support.waitUntil(() -> activity.isFinishing());
        ArrayList<ProfileServices> services = Support.profile(email, "pass1234").getData().getProfileServices();
        assertEquals(2, services.size());
        // The saved ids are expected to be 2 then 3.
        assertEquals(2 + " " + 3, services.get(0).getServiceId() + " " + services.get(1).getServiceId());
    }

    @Test
    public void aCityListErrorStatusLeavesTheCitiesAsTheyWere() throws Exception {
        // Waits for the city spinner to get its first list before changing the state.
        Support.waitUntil(() -> ((Spinner) view(R.id.spn_city)).getAdapter() != null);
        // A server that answers the city list with an error status.
        System.setProperty("api.base.url", System.getProperty("api.base.url") + "uploads/");
        ((Spinner) view(R.id.spn_state)).setSelection(2);
        // Two rounds of sleep and idle let both answers for the state choice arrive and be
        // handled.
        for (int answer = 0; answer < 2; answer++) {
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The first city is still Melbourne, so the error answers did not replace the list.
        assertEquals("Melbourne", ((Spinner) view(R.id.spn_city)).getAdapter().getItem(0));
    }

    @Test
    public void emptyFormShowsEachFieldsErrorAndAsksForStateAndCity() throws Exception {
        // As on a fresh start whose state list has not arrived: no state or city chosen.
        ApiClient.STATE_ARRAY_LIST = new ArrayList<>();
        // Both fields are static, which is why they are cleared by reflection with a null
        // instance.
        for (String field : new String[]{"selectedState", "selectedCity"}) {
            Field selected = SignUpFormActivity.class.getDeclaredField(field);
            selected.setAccessible(true);
            selected.set(null, null);
        }
        // Built without an intent, straight after the clearing, so the form starts with no state
        // or city.
        activity = Robolectric.buildActivity(SignUpFormActivity.class).setup().get();
        // The next buttons move on even when the page is empty, so all errors are only shown on
        // sign-up.
        click(R.id.btn_next1);
        click(R.id.btn_next2);
        click(R.id.btn_signup);
        String required = activity.getString(R.string.error_field_required);
        for (int id : new int[]{R.id.edt_fname, R.id.edt_lname, R.id.edt_dob, R.id.tv_email,
                R.id.edt_mobile, R.id.edt_house_no, R.id.edt_street, R.id.edt_pincode, R.id.edt_bio}) {
            assertEquals(required, ((TextView) view(id)).getError().toString());
        }
        // An empty password gets the invalid-password message, not the required-field one.
        assertEquals(activity.getString(R.string.error_invalid_password),
                ((TextView) view(R.id.edt_password)).getError().toString());
        assertTrue(Support.snackbars(activity).contains("Select state and city"));
        // Nothing was started, so the failed sign-up stayed on the form.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shortPasswordShortMobileAndMalformedEmailAreRefused() throws Exception {
        // The address has no "@", which the form rejects as malformed.
        fillPagesOneAndTwo("bea.example.com");
        text(R.id.edt_password, "abc");
        // A nine-digit mobile is reported as required, not as invalid.
        text(R.id.edt_mobile, "041234567");
        text(R.id.edt_bio, "Bio");
        click(R.id.btn_signup);
        assertEquals(activity.getString(R.string.error_invalid_email),
                ((TextView) view(R.id.tv_email)).getError().toString());
        assertEquals(activity.getString(R.string.error_invalid_password),
                ((TextView) view(R.id.edt_password)).getError().toString());
        assertEquals(activity.getString(R.string.error_field_required),
                ((TextView) view(R.id.edt_mobile)).getError().toString());
        // Fields that were filled correctly carry no error.
        assertEquals(null, ((TextView) view(R.id.edt_fname)).getError());
        assertEquals(null, ((TextView) view(R.id.edt_street)).getError());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnceWarnsOnEveryPageAndTwiceLeaves() throws Exception {
        ViewPager pager = activity.findViewById(R.id.container);
        for (int page = 0; page < 3; page++) {
            // Each page is checked in turn, since back handling must not depend on the page shown.
            pager.setCurrentItem(page);
            // Presses more than 2 s apart (the app reads the wall clock) each only warn.
            Thread.sleep(page == 0 ? 0 : 2100);
            // Advances only the looper's clock; the 2 s window reads the wall clock, hence the
            // real sleep above.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            activity.onBackPressed();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(Support.snackbars(activity).contains("Press again to exit."));
            assertFalse(activity.isFinishing());
        }
        // This press comes within 2 s of the last warning, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills pages one and two with valid data and moves to page three, leaving only the service
     * choices and bio to set.
     */
    private void fillPagesOneAndTwo(String email) throws Exception {
        ((Spinner) view(R.id.spn_title)).setSelection(1);
        text(R.id.edt_fname, "Bea");
        text(R.id.edt_lname, "Tan");
        ((Spinner) view(R.id.spn_gender)).setSelection(1);
        // Tapping the date field opens a DatePickerDialog; the date is chosen there, not typed.
        click(R.id.edt_dob);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(1990, 3, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(R.id.btn_next1);
        text(R.id.tv_email, email);
        text(R.id.edt_password, "pass1234");
        text(R.id.edt_mobile, "0412345678");
        text(R.id.edt_house_no, "7");
        text(R.id.edt_street, "Bay Road");
        text(R.id.edt_pincode, "2300");
        ((Spinner) view(R.id.spn_state)).setSelection(1);
        // The spinner reports the choice twice, so the city list arrives twice.
        for (int answer = 0; answer < 2; answer++) {
            // Gives the second, duplicate answer time to arrive before waiting again. Otherwise
            // the loop could end while that answer is still pending.
            Thread.sleep(200);
            Support.waitUntil(() -> {
                Spinner city = (Spinner) view(R.id.spn_city);
                return city.getAdapter() != null && "Sydney".equals(city.getAdapter().getItem(0));
            });
        }
        ((Spinner) view(R.id.spn_city)).setSelection(1);
        // Lets the city selection's listener run before leaving the page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(R.id.btn_next2);
        // A condition that is already true makes waitUntil idle the main looper exactly once.
        Support.waitUntil(() -> true);
    }

    /**
     * Searches every page the pager holds, because a field may sit on a page other than the one
     * shown.
     */
    private View view(int id) {
        ViewPager pager = activity.findViewById(R.id.container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // The failure message names the view's resource entry, which shows which field was
        // missing.
        throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
    }

    private void text(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /**
     * Idling after the click runs any work or dialog that the click posted.
     */
    private void click(int id) {
        view(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Idling lets the checkbox's listener finish, for example laying out the section's grid.
     */
    private void check(int id) {
        ((CheckBox) view(id)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the grid has laid out its cells. getChildAt counts visible children, so it
     * matches the adapter position only while the grid is unscrolled.
     */
    private View gridItem(int grid, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((GridView) view(grid)).getChildAt(position);
    }

    /**
     * Does not idle afterwards, so callers read the result of the tick straight away.
     */
    private void gridCheck(int grid, int position) {
        ((CheckBox) gridItem(grid, position).findViewById(R.id.chk_name)).setChecked(true);
    }
}
