/*
 * Robolectric tests for the forgot password screen. A registered email must get the server's
 * success toast and lead on to login. Empty or malformed input must show a field error and no
 * toast. An unknown email must show the server's message, keep the screen open and start nothing.
 */
package com.pellaza.clookspro;

import android.widget.EditText;

import com.pellaza.clookspro.activity.ForgotPasswordActivity;
import com.pellaza.clookspro.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private ForgotPasswordActivity activity;
    private EditText email;

    @Before
    public void setUp() throws Exception {
        Support.start();
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        email = activity.findViewById(R.id.edt_email);
    }

    @Test
    public void registeredEmailGetsTheSuccessMessageAndOpensLogin() throws Exception {
        // Support.register returns the new user's email, which is then sent.
        send(Support.register());
        // The server answers asynchronously, so the test waits for the screen to finish.
        Support.waitUntil(() -> activity.isFinishing());
        assertEquals("A reset link has been sent to your email", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedEmailShowsItsError() {
        // No "@" in one case and no dot after it in the other; both count as invalid, while empty
        // counts as missing.
        send("");
        assertEquals(activity.getString(R.string.error_field_required), email.getError().toString());
        send("ann@example");
        assertEquals(activity.getString(R.string.error_invalid_email), email.getError().toString());
        send("ann.example.com");
        assertEquals(activity.getString(R.string.error_invalid_email), email.getError().toString());
        // No toast at all means the server never answered, so none of the three entries got past
        // the field checks.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unknownEmailShowsTheServerMessageAndStays() throws Exception {
        send("nobody@example.com");
        Support.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This email is not registered", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was started, so the user stays on this screen to try again.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    private void send(String text) {
        email.setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }
}
