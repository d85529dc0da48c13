package com.pellaza.clookspro;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaza.clookspro.models.CalendarData;
import com.pellaza.clookspro.models.FetchCalendarDetailRequest;
import com.pellaza.clookspro.models.LoginUserRequest;
import com.pellaza.clookspro.models.RegisterUserRequest;
import com.pellaza.clookspro.models.Services;
import com.pellaza.clookspro.models.SubmitCalendarRequest;
import com.pellaza.clookspro.models.Timing;
import com.pellaza.clookspro.models.UserProfileResponse;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;
import com.pellaza.clookspro.stub.BackendStub;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in that every test talks to, waiting for the app's answers on
 * the main looper, and a registered, logged-in user for the screens behind login.
 */
public final class Support {

    private static BackendStub stub;
    private static int users;

    public static void start() throws Exception {
        if (stub == null) {
            stub = new BackendStub("stubs/backend/seed.json");
        }
        System.setProperty("api.base.url", stub.baseUrl());
    }

    public static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Runs the main looper until the condition holds, for at most 5 seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** The texts of the snackbars that the screen shows. */
    public static String snackbars(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A new user, registered with the given services ("id:rate"); returns the email. */
    public static String register(String... services) throws Exception {
        RegisterUserRequest request = new RegisterUserRequest();
        String email = "user" + (++users) + "." + System.nanoTime() + "@example.com";
        request.setTitle("Mrs");
        request.setFirstName("Ann");
        request.setLastName("Lee");
        request.setGender("Female");
        request.setDob("1990-04-05");
        request.setEmail(email);
        request.setPassword("secret");
        request.setMobile("0412345678");
        request.setBuildingNumber("12");
        request.setStreet("High Street");
        request.setState("Victoria");
        request.setCity("Geelong");
        request.setPincode("3220");
        request.setShortBio("Cooks and cleans");
        ArrayList<Services> chosen = new ArrayList<>();
        for (String service : services) {
            Services item = new Services();
            item.setServiceId(Integer.parseInt(service.split(":")[0]));
            item.setHourlyRate(Integer.parseInt(service.split(":")[1]));
            chosen.add(item);
        }
        request.setServices(chosen);
        assertTrue(api().registerUser(request).execute().body().getResult().getSuccess());
        return email;
    }

    /** The token that login stored. */
    public static String token() {
        return "basic " + RuntimeEnvironment.getApplication().getSharedPreferences("app_pref",
                Context.MODE_PRIVATE).getString("user_token", "");
    }

    /** Epoch seconds of a day, as the create-calendar screen works them out. */
    public static long epoch(int year, int month, int day) {
        return LocalDate.of(year, month, day).atTime(12, 0).atZone(ZoneId.of("Europe/London")).toEpochSecond();
    }

    /** Stores the days from..to (inclusive) for the logged-in user, each with slots "start-end". */
    public static void submitCalendar(long from, long to, String... slots) throws Exception {
        ArrayList<Timing> timings = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            Timing timing = new Timing();
            timing.setStartDate(from);
            timing.setEndDate(to);
            timing.setSlot("slot" + (i + 1));
            timing.setStartTime(slots[i].split("-")[0]);
            timing.setEndTime(slots[i].split("-")[1]);
            timings.add(timing);
        }
        SubmitCalendarRequest request = new SubmitCalendarRequest();
        request.setTiming(timings);
        assertTrue(api().submitCalendar(token(), request).execute().body().getResult().getSuccess());
    }

    /** The days that the server holds for the logged-in user between two epoch seconds. */
    public static ArrayList<CalendarData> days(long from, long to) throws Exception {
        FetchCalendarDetailRequest request = new FetchCalendarDetailRequest();
        request.setStartDate(from);
        request.setEndDate(to);
        return api().fetchCalendarDetail(token(), request).execute().body().getData();
    }

    /** The profile that the server holds for a user, fetched as the profile screen does. */
    public static UserProfileResponse profile(String email, String password) throws Exception {
        LoginUserRequest request = new LoginUserRequest();
        request.setEmail(email);
        request.setPassword(password);
        String token = api().loginUser(request).execute().body().getToken();
        return api().fetchUser("basic " + token, request).execute().body();
    }

    /** Registers a user and stores their token as login does; returns the email. */
    public static String logIn(String... services) throws Exception {
        String email = register(services);
        LoginUserRequest request = new LoginUserRequest();
        request.setEmail(email);
        request.setPassword("secret");
        String token = api().loginUser(request).execute().body().getToken();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                .edit().putString("user_token", token).putString("user_email", email).commit();
        return email;
    }
}
