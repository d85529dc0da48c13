package com.pellaza.clookspro.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DateFormat;
import java.util.Calendar;

public class Util {
    /**
     * Needs a window token, taken from the focused view, to hide the soft keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String millisToDate(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(millis);
    }

    /**
     * Appends hours and zero-padded minutes, in the device's zone as the date is, to the medium
     * date. For example, 3,723,000 ms in UTC is 1 hour and 2 minutes, shown as " 1:02".
     */
    public static String millisToDateTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        long minutes = calendar.get(Calendar.MINUTE);
        // Hours wrap at 24, so the result is always 0 to 23.
        long hours = calendar.get(Calendar.HOUR_OF_DAY);
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(millis) + String.format(" %d:%02d",hours,minutes);
    }
}
