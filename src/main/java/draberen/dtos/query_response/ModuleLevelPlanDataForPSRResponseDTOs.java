/*
 * Declares two immutable answer rows that each carry the plan quantity of one module. The monthly
 * row labels it with a month string and the daily row with a date string.
 */
package draberen.dtos.query_response;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Module-level plan data for the PSR, by month and by day.
 */
public class ModuleLevelPlanDataForPSRResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class ModuleLevelPlanDataForPSRMonthlyResponse {
        String module;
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
    public static class ModuleLevelPlanDataForPSRDailyResponse {
        String module;
        String date;
        Long planQuantity;
    }
}
