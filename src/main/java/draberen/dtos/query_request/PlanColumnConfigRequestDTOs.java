/*
 * Declares an immutable request naming a subject key and the plan whose column configuration is
 * wanted.
 */
package draberen.dtos.query_request;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class PlanColumnConfigRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class PlanColumnConfigRequest {
        String subjectKey;
        String planName;
    }
}
