/*
 * Declares an immutable request for a subject's production comparison chart between two dates,
 * kept as strings.
 */
package draberen.dtos.query_request;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class ProdComparisonChartRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class ProdComparisonChartRequest {
        String subjectKey;
        String fromDate;
        String toDate;
    }
}
