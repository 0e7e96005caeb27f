/*
 * Declares two immutable answer rows that each carry the plan quantity of one BCTX. The monthly
 * row labels it with a month string and the daily row with a date string.
 */
package draberen.dtos.query_response;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * BCTX-level plan data for the PSR, by month and by day.
 */
public class BctxLevelPlanDataForPSRResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class BctxLevelPlanDataForPSRMonthlyResponse {
        String bctx;
        String month;
        /**
         * A boxed Long, so a row without a quantity reads as null rather than 0.
         */
        Long planQuantity;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class BctxLevelPlanDataForPSRDailyResponse {
        String bctx;
        String date;
        Long planQuantity;
    }
}
