/*
 * An immutable WIP data request: a subject key and the bctx values to ask about, built and read
 * through the builder.
 */
package draberen.dtos.wip_management;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class WipDataRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WipDataRequest {
        String subjectKey;
        List<String> bctx;
    }
}
