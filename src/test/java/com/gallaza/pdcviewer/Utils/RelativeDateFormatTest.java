/*
 * Checks RelativeDateFormat, which writes a date's offset from a reference date as days, hours,
 * minutes and seconds, each with a settable suffix.
 */
package com.gallaza.pdcviewer.Utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RelativeDateFormatTest {
    @Test
    public void formatsTheOffsetInDaysHoursMinutesSeconds() {
        long ref = 1_000_000_000L;
        RelativeDateFormat f = new RelativeDateFormat(new Date(ref));
        f.setDaySuffix("d ");
        f.setHourSuffix("h ");
        f.setMinuteSuffix("m ");
        f.setSecondSuffix("s");
        // 26 h 3 m 4.5 s: 26 hours splits into one day and two hours, giving 1d 2h 3m 4.500s.
        long offset = ((26 * 60 + 3) * 60 + 4) * 1000L + 500;
        assertEquals("1d 2h 3m 4.500s", f.format(new Date(ref + offset)));
        // Hours show even at 0, days only when asked; the negative prefix is a hidden (empty) string
        assertEquals("0h 3m 0.000s", f.format(new Date(ref - 180_000)));
        f.setAlwaysShowDays(true);
        f.setAlwaysShowHours(false);
        // 180000 ms is three minutes; with hours turned off the zero hours are dropped, while the
        // zero days still show.
        assertEquals("0d 3m 0.000s", f.format(new Date(ref + 180_000)));
        assertThrows(IllegalArgumentException.class, () -> f.setDaySuffix(null));
    }
}
