package com.pelnerix.windmeter.util;

import java.util.Date;

public class DateHelper {

    /**
     * Whole seconds from the first date to the second, negative when the second is earlier.
     */
    public static long getSecondsBetweenDates(Date first, Date second) {
        // Division truncates toward zero: 1999 ms gives 1 and -1999 ms gives -1.
        return (second.getTime() - first.getTime()) / 1000;
    }
}
