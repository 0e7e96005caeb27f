/*
 * Declares an immutable request for a subject's remaining defectives WIP between two dates, kept
 * as strings.
 */
package draberen.dtos.query_request;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class RemainingDefectivesWIPRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class RemainingDefectivesWIPRequest {
        String subjectKey;
        String fromDate;
        String toDate;
    }
}
