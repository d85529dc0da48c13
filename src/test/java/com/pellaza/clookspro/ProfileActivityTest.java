/*
 * Robolectric tests for the profile screen. Setup launches the login screen so the three service
 * categories load, logs in a registered user with four stored services, opens the profile and
 * waits for it to fill. The tests cover the shown fields and rates, the date of birth picker,
 * field checks, saving changed fields and services, grid cell reuse, and picking and uploading a
 * photo. Results are checked against the server through Support.profile, and services() prints the
 * services as "name id rate".
 */
package com.pellaza.clookspro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.pellaza.clookspro.activity.LoginActivity;
import com.pellaza.clookspro.activity.ProfileActivity;
import com.pellaza.clookspro.models.ProfileServices;
import com.pellaza.clookspro.models.User;
import com.pellaza.clookspro.rest.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private String email;
    private ActivityController<ProfileActivity> controller;
    private ProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        Support.start();
        // The launcher loads the service categories that the profile ticks.
        ApiClient.SERVICES_ARRAY_LIST = new ArrayList<>();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The profile's service grids depend on these categories, so the test waits for all three.
        Support.waitUntil(() -> ApiClient.SERVICES_ARRAY_LIST.size() == 3);
        // Going by services() in the later tests, each argument pairs a service id with a rate:
        // "4:30" shows as "Cleaning 4 30".
        email = Support.logIn("2:25", "4:30", "5:40", "8:15");
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        activity = controller.get();
        // Fields fill once the server answers, so the test waits for a first name.
        Support.waitUntil(() -> text(R.id.edt_fname).length() > 0);
    }

    @Test
    public void showsTheStoredProfileAndServicesWithTheirRates() throws Exception {
        assertEquals("Profile", activity.getSupportActionBar().getTitle());
        assertEquals("Mrs Ann Lee Female 1990-04-05 " + email + " secret", text(R.id.edt_title) + " "
                + text(R.id.edt_fname) + " " + text(R.id.edt_lname) + " " + text(R.id.edt_gender) + " "
                + text(R.id.edt_dob) + " " + text(R.id.tv_email) + " " + text(R.id.edt_password));
        assertEquals("0412345678 12 High Street Victoria Geelong 3220 Cooks and cleans", text(R.id.edt_mobile)
                + " " + text(R.id.edt_house_no) + " " + text(R.id.edt_street) + " " + text(R.id.edt_state)
                + " " + text(R.id.edt_city) + " " + text(R.id.edt_pincode) + " " + text(R.id.edt_bio));
        // The cook and baby sitting rates come from the stored services 2:25 and 8:15.
        assertEquals("25 15", text(R.id.edt_cook_rate) + " " + text(R.id.edt_baby_rate));
        tick(R.id.chk_cook);
        tick(R.id.chk_cleaner);
        tick(R.id.chk_baby_sitter);
        // In types(), "*" marks a ticked type, and a ticked cleaning type shows its own rate:
        // Italian (2), House (4) at 30 and Office (5) at 40.
        assertEquals("Indian Italian* Chinese", types(R.id.cuisine_list));
        assertEquals("House*30 Office*40 Carpet", types(R.id.cleaning_list));
        assertEquals("Infant Toddler* School age", types(R.id.baby_sitting_list));
    }

    @Test
    public void dateOfBirthPickerWritesTheDateAndAllowsNoFutureDate() {
        activity.findViewById(R.id.edt_dob).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum is no later than now, so no future birth date can be chosen.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // Month 10 counts from 0, so it is November: "1985-11-03".
        picker.updateDate(1985, 10, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1985-11-03", text(R.id.edt_dob));
    }

    @Test
    public void missingOrShortFieldsShowTheirErrorsAndSendNothing() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_fname)).setText("");
        ((EditText) activity.findViewById(R.id.edt_city)).setText("");
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("12345");
        ((EditText) activity.findViewById(R.id.edt_password)).setText("abc");
        // Italian stays ticked, so the cook rate is needed.
        ((EditText) activity.findViewById(R.id.edt_cook_rate)).setText("");
        activity.findViewById(R.id.btn_signup).performClick();
        String required = activity.getString(R.string.error_field_required);
        assertEquals(required, error(R.id.edt_cook_rate));
        assertEquals(required, error(R.id.edt_fname));
        assertEquals(required, error(R.id.edt_city));
        assertEquals(required, error(R.id.edt_mobile));
        assertEquals(activity.getString(R.string.error_invalid_password), error(R.id.edt_password));
        // The untouched street field gets no error.
        assertEquals(null, ((TextView) activity.findViewById(R.id.edt_street)).getError());
        // Any request the click started would run during idle; the stored name and city still
        // being the old ones shows that nothing was sent.
        idle();
        User stored = Support.profile(email, "secret").getData().getProfile().getUser();
        assertEquals("Ann Geelong", stored.getFirstName() + " " + stored.getCity());
    }

    @Test
    public void savingSendsTheChangedFieldsAndServicesPerCategoryWithTheirRates() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_street)).setText("Low Street");
        ((EditText) activity.findViewById(R.id.edt_cook_rate)).setText("28");
        tick(R.id.chk_cook);
        tick(R.id.chk_cleaner);
        gridBox(R.id.cuisine_list, 0).setChecked(true);
        gridBox(R.id.cleaning_list, 1).setChecked(false);
        ((EditText) gridItem(R.id.cleaning_list, 2).findViewById(R.id.edt_cleaning_rate)).setText("50");
        gridBox(R.id.cleaning_list, 2).setChecked(true);
        activity.findViewById(R.id.btn_signup).performClick();
        Support.waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Low Street", Support.profile(email, "secret").getData().getProfile().getUser().getStreet());
        // Ticking Indian adds Cook 1, and the new cook rate 28 applies to both cuisines. Office
        // (5) unticked is removed, Carpet (6) is added at its typed rate 50, and House and baby
        // sitting stay as they were.
        assertEquals("Cook 1 28, Cook 2 28, Cleaning 4 30, Cleaning 6 50, Baby sitting 8 15, ", services());
    }

    @Test
    public void aRecycledGridCellShowsAndTicksItsOwnType() throws Exception {
        tick(R.id.chk_cook);
        GridView grid = activity.findViewById(R.id.cuisine_list);
        // Building position 1 with no view to reuse gives Italian's ticked cell.
        View cell = grid.getAdapter().getView(1, null, grid);
        // Scrolled away, Italian's ticked cell is reused for Chinese.
        grid.getAdapter().getView(2, cell, grid);
        CheckBox box = cell.findViewById(R.id.chk_name);
        assertEquals("Chinese", box.getText().toString());
        // The reused cell must show Chinese and unticked, not keep Italian's tick.
        assertFalse(box.isChecked());
        box.setChecked(true);
        activity.findViewById(R.id.btn_signup).performClick();
        Support.waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // Italian stays saved as Cook 2 and Chinese is added as Cook 3, both at the cook rate 25.
        assertEquals("Cook 2 25, Cook 3 25, Cleaning 4 30, Cleaning 5 40, Baby sitting 8 15, ", services());
    }

    @Test
    public void pickedPhotoShowsAndIsUploadedAndServedAsTheProfilePicture() throws Exception {
        // The photo goes into DCIM/Camera, next to a text file that the picker must not list, so
        // one image is counted.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File photo = new File(folder, "me.png");
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff00897b);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new File(folder, "notes.txt").createNewFile();

        ((EditText) activity.findViewById(R.id.edt_bio)).setText("Bakes bread");
        activity.findViewById(R.id.iv_profile_pic).performClick();
        // The profile is paused and stopped as it would be behind the picker, then given the
        // picker's result.
        controller.pause().stop();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The picker's list is taken as the first child of its content view.
        ListView images = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, images.getCount());
        images.performItemClick(images.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the profile.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.restart().start().resume();
        // The picked file is shown at once, before any upload finishes.
        assertTrue(((ImageView) activity.findViewById(R.id.iv_profile_pic)).getDrawable() instanceof BitmapDrawable);
        Support.waitUntil(() -> "Image uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Coming back keeps the edit that is not saved yet.
        Support.waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Bakes bread", text(R.id.edt_bio));

        String url = Support.profile(email, "secret").getData().getProfile().getUser().getProfilePic();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // The server's stored picture URL is read byte by byte and must match the file exactly.
        try (InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
        }
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served.toByteArray());

        // The next visit loads the served photo through ImageLoader.
        ImageView shown = Robolectric.buildActivity(ProfileActivity.class).setup().get().findViewById(R.id.iv_profile_pic);
        // A width of 6 shows that the drawable is this photo, not some placeholder.
        Support.waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 6);
    }

    /** The services that the server holds for the user, "name id rate, " each. */
    private String services() throws Exception {
        StringBuilder services = new StringBuilder();
        for (ProfileServices service : Support.profile(email, "secret").getData().getProfileServices()) {
            services.append(service.getServiceName()).append(' ').append(service.getServiceId()).append(' ')
                    .append(service.getHourlyRate()).append(", ");
        }
        return services.toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String error(int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Returns null when the field has no error, so assertEquals can compare against null.
        return error == null ? null : error.toString();
    }

    /**
     * Idling after the tick lets the checkbox's callbacks fill and lay out the service grids.
     */
    private void tick(int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
        idle();
    }

    /**
     * Returns the visible child at that index, after idling so the grid has laid out its children.
     */
    private View gridItem(int grid, int position) {
        idle();
        return ((GridView) activity.findViewById(grid)).getChildAt(position);
    }

    private CheckBox gridBox(int grid, int position) {
        return gridItem(grid, position).findViewById(R.id.chk_name);
    }

    /** The grid's types, "*" after a ticked one, then its own rate where it has a rate field. */
    private String types(int grid) {
        StringBuilder text = new StringBuilder();
        GridView gridView = activity.findViewById(grid);
        idle();
        // Only laid-out children are read, so the text covers the cells on screen.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            CheckBox box = gridView.getChildAt(i).findViewById(R.id.chk_name);
            TextView rate = gridView.getChildAt(i).findViewById(R.id.edt_cleaning_rate);
            text.append(i == 0 ? "" : " ").append(box.getText()).append(box.isChecked() ? "*" : "")
                    .append(box.isChecked() && rate != null ? rate.getText() : "");
        }
        return text.toString();
    }
}
