/*
 * Declares an immutable request for one style's running day within a subject on a date given as a
 * string.
 */
package draberen.dtos.query_request;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class StyleRunningDayRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class StyleRunningDayRequest {
        String subjectKey;
        String style;
        String date;
    }
}
