/*
 * Checks that RedeemedFragment, given a list of History entries under the "data" argument, shows
 * one list row per entry with its date, credits and amount. It also checks that a row whose date
 * cannot be parsed shows all three fields empty. The fragment is hosted in a bare FragmentActivity
 * under Robolectric, and the rows are read back through the row helper.
 */
package com.pellaza.clookspro;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaza.clookspro.activity.RedeemedFragment;
import com.pellaza.clookspro.models.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedeemedFragmentTest {

    @Test
    public void showsOneRowPerItemAndLeavesARowWithABadDateBlank() {
        // Fixes the default zone so that the formatted dates do not depend on the machine running
        // the test. The zone is set for the whole JVM and is not restored.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ArrayList<History> data = new ArrayList<>();
        data.add(history("1480896000000", "120", "12"));
        data.add(history("yesterday", "50", "5"));
        data.add(history("1583020800000", "300", "30"));
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", data);
        RedeemedFragment fragment = new RedeemedFragment();
        fragment.setArguments(arguments);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work that adding the fragment posted to the main looper, so the ListView has
        // its children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = host.findViewById(R.id.fragment_list_rv);
        assertEquals(3, list.getChildCount());
        assertEquals("Dec 5, 2016 | 120 mCREDITS | 12 USD", row(list.getChildAt(0)));
        // The bad date blanks the whole row, not just its date: credits and amount are empty too.
        assertEquals(" |  | ", row(list.getChildAt(1)));
        assertEquals("Mar 1, 2020 | 300 mCREDITS | 30 USD", row(list.getChildAt(2)));
    }

    private static History history(String createdOn, String credits, String amount) {
        History history = new History();
        history.setCreatedOn(createdOn);
        history.setCredits(credits);
        history.setAmount(amount);
        return history;
    }

    /**
     * Joins a row's date, credits and amount texts with " | ", so each row can be compared as one
     * string.
     */
    private static String row(View row) {
        return ((TextView) row.findViewById(R.id.tv_date)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_credits)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_amount)).getText();
    }
}
