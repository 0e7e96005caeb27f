/*
 * One immutable answer row pairing a WIP subject with its name, which Jackson reads through the
 * builder.
 */
package draberen.dtos.query_response;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class WIPSubjectResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WIPSubjectResponse {
        String subject;
        String name;
    }
}
