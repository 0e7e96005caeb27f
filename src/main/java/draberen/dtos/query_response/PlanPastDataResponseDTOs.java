/*
 * One immutable answer row: the planned quantity for a date, read by Jackson through the builder.
 */
package draberen.dtos.query_response;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class PlanPastDataResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class PlanPastDataResponse {
        String date;
        Long planQuantity;
    }
}
