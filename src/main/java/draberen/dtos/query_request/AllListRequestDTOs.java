/*
 * Declares an immutable request naming a subject key, the wanted lists by name, and a list of BCTX
 * values.
 */
package draberen.dtos.query_request;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class AllListRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class AllListRequest {
        String subjectKey;
        List<String> listNames;
        List<String> bctx;
    }
}
