/*
 * Checks that the strategy Config supplies moves a resignation date to the last day of its month.
 * The cases are a mid-month date, February in a leap year and in a common year, and a date that is
 * already the month's last day.
 */
package dk.velberel.bnet.models.nemplads.strategies;

import static org.junit.Assert.assertEquals;

import dk.velberel.bnet.api.Config;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResignationEndDateStrategyTest {

    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time of day, and the strategy keeps the input's time, so the expected
        // and returned dates compare exactly.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    private static Date endDate(Date resignationDate) {
        return Config.getResignationEndDateStrategy().getEndDate(resignationDate);
    }

    @Test
    public void endsOnTheLastDayOfTheMonth() {
        assertEquals(date(2026, Calendar.MARCH, 31), endDate(date(2026, Calendar.MARCH, 14)));
        assertEquals(date(2024, Calendar.FEBRUARY, 29), endDate(date(2024, Calendar.FEBRUARY, 10)));
        assertEquals(date(2025, Calendar.FEBRUARY, 28), endDate(date(2025, Calendar.FEBRUARY, 10)));
        assertEquals(date(2026, Calendar.APRIL, 30), endDate(date(2026, Calendar.APRIL, 30)));
    }
}
