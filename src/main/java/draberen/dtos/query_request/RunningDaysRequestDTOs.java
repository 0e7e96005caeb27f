/*
 * Declares an immutable request for the running days of the listed styles within a subject.
 */
package draberen.dtos.query_request;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class RunningDaysRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class RunningDaysRequest {
        String subjectKey;
        List<String> styles;
    }
}
