/*
 * An immutable WIP data answer: a map from bctx value to quantity, which Jackson reads through the
 * builder.
 */
package draberen.dtos.wip_management;

import java.util.Map;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class WipDataResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WipDataResponse {
        Map<String, Long> wipByBctx;
    }
}
