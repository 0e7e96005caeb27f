/*
 * Converts between epoch milliseconds and date strings with Joda-Time. formatDateTime renders a
 * millisecond value in a named time zone. The toEpochTime overloads accept a Long, a numeric
 * string or a date string, and try each formatter in turn until one parses. END_OF_DAY can move
 * the parsed time to the last millisecond of that day. In toEpochTime, parse failures give an
 * empty Optional instead of an exception.
 */
package draberen.client.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtil {

    public static final List<String> SUPPORTED_PATTERNS = Arrays
            .asList("E MMM dd HH:mm:ss Z yyyy", "dd/MM/yyyy", "yyyy-MM-dd");

    /**
     * Built once from SUPPORTED_PATTERNS in the same order, so this order is the order in which
     * the two-argument toEpochTime tries the patterns.
     */
    public static final List<DateTimeFormatter> SUPPORTED_FORMATS = SUPPORTED_PATTERNS.stream()
            .map(p -> DateTimeFormat.forPattern(p)).collect(Collectors.toList());

    public static final String DEFAULT_DATE_TIME_PATTERN = "dd/MM/yyyy";

    public static final DateTimeFormatter DEFAULT_DATE_TIME_FORMAT = DateTimeFormat.forPattern(DEFAULT_DATE_TIME_PATTERN);

    /* DEFAULT_DATE_TIME_PATTERN :
     *
     * MM/DD/YYYY
     * is a date display format commonly used in the United States
     * DD/MM/YYYY
     * is a date display format commonly used in the other countries
     *
     * DEFAULT_DATE_TIME_FORMAT : defines how the date is represented
     */

    public enum DayMargin {
        NO_MARGIN,
        END_OF_DAY;
    }

    /**
     * value's toString must be a decimal millisecond count, or Long.parseLong throws
     * NumberFormatException; an unrecognised zone ID makes forID throw IllegalArgumentException.
     */
    public static <T> String formatDateTime(final T value, final DateTimeFormatter format, final String timezone) {
        return new DateTime(Long.parseLong(value.toString()), DateTimeZone.forID(timezone)).toString(format);
    }

    public static Optional<Long> toEpochTime(final Object dateObj, final String timezone) {
        return toEpochTime(dateObj, timezone, SUPPORTED_FORMATS);
    }

    public static Optional<Long> toEpochTime(final Object dateObj, final String timezone, final List<DateTimeFormatter> formats) {
        return toEpochTime(dateObj, timezone, formats, DayMargin.NO_MARGIN);
    }

    /**
     * A null input gives empty and a Long is returned unchanged. Any other object is first read
     * through toString as a plain number, and only if that fails is it parsed as a date.
     */
    public static Optional<Long> toEpochTime(final Object dateObj, final String timezone, final List<DateTimeFormatter> formats, final DayMargin dayMargin) {
        Optional<Long> result = Optional.empty();
        if (dateObj != null) {
            if (dateObj instanceof Long) {
                result = Optional.of((Long) dateObj);
            } else {
                String dateStr = dateObj.toString();
                try{
                    // A string of digits only is taken as epoch milliseconds and never reaches the
                    // date formats.
                    result = Optional.of(Long.parseLong(dateStr));
                }
                catch (Exception ex) {
                    // Not a Long
                    // Continue and try to Parse as String
                    for (DateTimeFormatter format : formats) {
                        try {
                            // The overload called here catches its own exceptions, so a failed
                            // pattern leaves result empty and the loop goes on; the first pattern
                            // that parses wins.
                            result = toEpochTime(dateStr, format, timezone, dayMargin);
                        } catch (Exception e) {
                            // parsing failed, try another pattern
                        }
                        if (result.isPresent()) {
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public static Optional<Long> toEpochTime(final String dateStr, final DateTimeFormatter format, final String timezone) {
       return toEpochTime(dateStr, format, timezone, DayMargin.NO_MARGIN);
    }

    public static Optional<Long> toEpochTime(final String dateStr, final DateTimeFormatter format, final String timezone, final DayMargin dayMargin) {

        try {
            // The zone is set on the formatter, so a pattern with no offset is read as local time
            // in that zone; "dd/MM/yyyy" yields midnight at the start of the day.
            DateTime dateTime = DateTime.parse(dateStr, format.withZone(DateTimeZone.forID(timezone)));
            switch (dayMargin) {
                case END_OF_DAY:
                    // Adding a day and then removing 1 ms turns 00:00:00.000 into 23:59:59.999 of
                    // the same day.
                    dateTime = dateTime.plusDays(1).minusMillis(1);
            }
            return Optional.of(dateTime.getMillis());
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
