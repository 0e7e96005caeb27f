/*
 * An immutable chart answer made of three lists: dates, planned counts and actual counts, which
 * are matched by position.
 */
package draberen.dtos.query_response;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class ProdComparisonChartResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class ProdComparisonChartResponse {
        List<String> dates;
        List<Long> planned;
        List<Long> actual;
    }
}
