package dk.velberel.bnet.models.nemplads.strategies;

import java.util.Date;

/**
 * Decides when a resignation ends.
 */
public interface ResignationEndDateStrategy {

    /**
     * Returns the end date of a resignation made on the given date.
     */
    Date getEndDate(Date resignationDate);
}
