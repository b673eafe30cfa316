package dk.velberel.bnet.models.nemplads.strategies;

import java.util.Calendar;
import java.util.Date;

/**
 * A resignation ends on the last day of the month it is made in.
 */
public class LastOfMonthResignationEndDateStrategy implements ResignationEndDateStrategy {

    @Override
    public Date getEndDate(Date resignationDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(resignationDate);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }
}
