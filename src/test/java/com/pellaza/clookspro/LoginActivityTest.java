/*
 * Robolectric tests for the login screen, which is the launcher. They cover the launcher intent,
 * the services and states lists loaded at startup, and a login that stores the token and email and
 * opens the month list. They also cover field errors, a wrong password that stores nothing, and
 * the links to sign up and forgot password. Support.start runs before each test, and a fresh login
 * screen is built for each.
 */
package com.pellaza.clookspro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.pellaza.clookspro.activity.CalendarActivity;
import com.pellaza.clookspro.activity.ForgotPasswordActivity;
import com.pellaza.clookspro.activity.LoginActivity;
import com.pellaza.clookspro.activity.SignUpFormActivity;
import com.pellaza.clookspro.rest.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Support.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void launcherShowsTheLoginFieldsAndLoadsTheLists() throws Exception {
        // The lists are static and may hold data from an earlier launch, so they are emptied and
        // the screen rebuilt to see this launch fill them.
        ApiClient.STATE_ARRAY_LIST = new ArrayList<>();
        ApiClient.SERVICES_ARRAY_LIST = new ArrayList<>();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Context context = RuntimeEnvironment.getApplication();
        // Asking the package manager for the launch intent checks that the manifest makes this
        // screen the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.tv_email).isShown());
        assertTrue(activity.findViewById(R.id.edt_password).isShown());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        // The lists fill asynchronously; three services are expected, with Cook first and Baby
        // sitting last.
        Support.waitUntil(() -> ApiClient.SERVICES_ARRAY_LIST.size() == 3);
        assertEquals("Cook", ApiClient.SERVICES_ARRAY_LIST.get(0).getName());
        assertEquals("Baby sitting", ApiClient.SERVICES_ARRAY_LIST.get(2).getName());
        assertEquals("Victoria", ApiClient.STATE_ARRAY_LIST.get(0).getState());
    }

    @Test
    public void loginStoresTokenAndEmailAndOpensTheCalendar() throws Exception {
        String email = Support.register();
        type(email, "secret");
        // Peeking leaves the started intent in place, so it can be taken on the next line.
        Support.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences preferences = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        assertEquals(email, preferences.getString("user_email", null));
        String token = preferences.getString("user_token", null);
        // A synchronous call with the stored token proves that login saved a token the server
        // accepts.
        assertEquals(true, Support.api().fetchMonthList("basic " + token).execute().body().getResult().getSuccess());
    }

    @Test
    public void emptyOrMalformedFieldsShowErrorsAndSendNothing() {
        // With both fields empty, both must show the required error.
        type("", "");
        assertEquals(activity.getString(R.string.error_field_required), email().getError().toString());
        assertEquals(activity.getString(R.string.error_field_required), password().getError().toString());
        type("annexample.com", "secret");
        assertEquals(activity.getString(R.string.error_invalid_email), email().getError().toString());
        // With a valid password, only the email shows an error.
        assertNull(password().getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        type(Support.register(), "wrong");
        Support.waitUntil(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed login must not store a token.
        assertNull(activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getString("user_token", null));
    }

    @Test
    public void linksOpenSignUpAndForgotPassword() {
        activity.findViewById(R.id.tv_sign_up).performClick();
        assertEquals(SignUpFormActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_forgot_password).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private EditText email() {
        return activity.findViewById(R.id.tv_email);
    }

    private EditText password() {
        return activity.findViewById(R.id.edt_password);
    }

    /**
     * Fills both fields and clicks login, so each call is one complete attempt.
     */
    private void type(String email, String password) {
        email().setText(email);
        password().setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }
}
