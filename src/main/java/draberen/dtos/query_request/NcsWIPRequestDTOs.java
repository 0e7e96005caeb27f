/*
 * Declares an immutable request carrying only the subject key for an NCS WIP lookup.
 */
package draberen.dtos.query_request;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class NcsWIPRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class NcsWIPRequest {
        String subjectKey;
    }
}
