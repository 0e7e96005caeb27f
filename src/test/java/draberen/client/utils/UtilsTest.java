/*
 * Checks the client helpers: DateTimeUtil reading several date patterns into epoch milliseconds
 * for a zone and formatting them back, UrlUtils building a query string, and OrderUtils deriving
 * an order's status from its actual sequence. Every date case uses Asia/Kolkata and one reference
 * instant, so each expected value is that instant plus a fixed offset.
 */
package draberen.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.order.OrderDTOs;

import org.junit.jupiter.api.Test;

class UtilsTest {

    private static final String ZONE = "Asia/Kolkata";
    /** 2026-01-05T00:00 in Kolkata. */
    private static final long JAN_5 = 1767551400000L;

    @Test
    void toEpochTimeReadsEachSupportedPatternInTheZone() {
        // The offset is 10 h 30 min, or 37,800,000 ms.
        assertEquals(Optional.of(JAN_5 + 37800000L), DateTimeUtil.toEpochTime("Mon Jan 05 10:30:00 +0530 2026", ZONE));
        assertEquals(Optional.of(JAN_5), DateTimeUtil.toEpochTime("05/01/2026", ZONE));
        assertEquals(Optional.of(JAN_5), DateTimeUtil.toEpochTime("2026-01-05", ZONE));
    }

    @Test
    void toEpochTimeTakesNumbersAsMillisAndGivesEmptyForNoDate() {
        assertEquals(Optional.of(42L), DateTimeUtil.toEpochTime(42L, ZONE));
        // A string of digits is read as milliseconds, not as yyyyMMdd, so "20260105" stays
        // 20,260,105.
        assertEquals(Optional.of(20260105L), DateTimeUtil.toEpochTime("20260105", ZONE));
        assertEquals(Optional.empty(), DateTimeUtil.toEpochTime(null, ZONE));
        assertEquals(Optional.empty(), DateTimeUtil.toEpochTime("5th of January", ZONE));
    }

    @Test
    void endOfDayIsTheLastMillisecondOfTheDay() {
        // 86,399,999 is a day in milliseconds less one, the last millisecond before the next
        // midnight.
        assertEquals(Optional.of(JAN_5 + 86399999L), DateTimeUtil.toEpochTime("2026-01-05", ZONE,
                DateTimeUtil.SUPPORTED_FORMATS, DateTimeUtil.DayMargin.END_OF_DAY));
    }

    @Test
    void formatDateTimeFormatsMillisInTheZone() {
        assertEquals("05/01/2026", DateTimeUtil.formatDateTime(JAN_5, DateTimeUtil.DEFAULT_DATE_TIME_FORMAT, ZONE));
        // Midnight in Kolkata is 18:30 UTC the day before, so the same instant reads as 4 January.
        assertEquals("04/01/2026", DateTimeUtil.formatDateTime(JAN_5, DateTimeUtil.DEFAULT_DATE_TIME_FORMAT, "UTC"));
    }

    @Test
    void toQueryStringGivesEachValueItsOwnPair() {
        // LinkedHashMap keeps insertion order, which fixes the order of pairs in the expected
        // string.
        Map<String, List<String>> params = new LinkedHashMap<>();
        params.put("style", List.of("S1", "S2"));
        params.put("color", List.of("red"));
        assertEquals("style=S1&style=S2&color=red", UrlUtils.toQueryString(params));
    }

    @Test
    void orderStatusIsInProgressPastTheLastActualSequence() {
        List<OrderDTOs.OrderField<Number>> fields = List.of(
                OrderDTOs.OrderField.<Number>builder().k(FieldKey.ORDER_ID).v(1).build(),
                OrderDTOs.OrderField.<Number>builder().k(FieldKey.ACTUAL_SEQUENCE).v(5).build());
        // A sequence of 4, below the field's 5, gives IN_PROGRESS; 5 gives COMPLETED.
        assertEquals(OrderDTOs.OrderStatus.IN_PROGRESS, OrderUtils.getOrderStatusForActuals(fields, FieldKey.ACTUAL_SEQUENCE, 4));
        assertEquals(OrderDTOs.OrderStatus.COMPLETED, OrderUtils.getOrderStatusForActuals(fields, FieldKey.ACTUAL_SEQUENCE, 5));
    }
}
