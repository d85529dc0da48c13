package com.pellaza.clookspro;

import android.content.Context;
import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void launcherShowsTheLoginFieldsAndLoadsTheLists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.tv_email).isShown());
        assertTrue(activity.findViewById(R.id.edt_password).isShown());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        Backend.waitUntil(() -> ApiClient.SERVICES_ARRAY_LIST.size() == 3);
        assertEquals("Cook", ApiClient.SERVICES_ARRAY_LIST.get(0).getName());
        assertEquals("Baby sitting", ApiClient.SERVICES_ARRAY_LIST.get(2).getName());
        assertEquals("Victoria", ApiClient.STATE_ARRAY_LIST.get(0).getState());
    }
}
