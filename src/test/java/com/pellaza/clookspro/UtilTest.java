package com.pellaza.clookspro;

import com.pellaza.clookspro.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void millisToDateGivesTheMediumDate() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("Dec 5, 2016", Util.millisToDate(1480896000000L));
    }

    @Test
    public void millisToDateTimeAppendsHoursAndZeroPaddedMinutesWrappingAt24() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("Jan 1, 1970 1:02", Util.millisToDateTime(3723000L));
        // 1 day, 23 hours and 5 minutes: the hours wrap at 24.
        assertEquals("Jan 2, 1970 23:05", Util.millisToDateTime((47 * 3600 + 5 * 60) * 1000L));
        // The time is the device zone's, as the date is: 01:02 UTC is 06:32 in India.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("Jan 1, 1970 6:32", Util.millisToDateTime(3723000L));
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }
}
