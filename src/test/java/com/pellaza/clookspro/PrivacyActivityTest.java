/*
 * One Robolectric test that opens the privacy screen and checks its policy text. It checks that
 * headings and list items appear as plain text without HTML tags, and that the default text colour
 * and a heading's colour span match the expected values.
 */
package com.pellaza.clookspro;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pellaza.clookspro.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsThePolicyWithItsHeadingsAndListItems() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TextView shown = activity.findViewById(R.id.tv_html);
        String text = shown.getText().toString();
        assertTrue(text.contains("privacy policy"));
        assertTrue(text.contains("Last Updated: 05 December 2016"));
        assertTrue(text.contains("1. What information do we collect from you?"));
        assertTrue(text.contains("To perform analytics"));
        assertTrue(text.contains("11. How to Contact Us?"));
        // The tags must be rendered, not shown as literal text.
        assertTrue(!text.contains("<p>") && !text.contains("<li>"));
        // The stylesheet's colours apply and its text is not shown.
        assertTrue(text.startsWith("privacy policy"));
        // Text with no span of its own takes the view's colour, 0xffaaaaaa.
        assertEquals(0xffaaaaaa, shown.getCurrentTextColor());
        int strong = text.indexOf("1. What information");
        // The first character of the first heading carries a colour span of 0xff333333.
        assertEquals(0xff333333, ((Spanned) shown.getText()).getSpans(strong, strong + 1,
                ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
