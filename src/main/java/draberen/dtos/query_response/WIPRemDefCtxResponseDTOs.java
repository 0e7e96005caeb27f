/*
 * One immutable answer row holding a quantity for a bctx value, which Jackson reads through the
 * builder.
 */
package draberen.dtos.query_response;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class WIPRemDefCtxResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WIPRemDefCtxResponse {
        String bctx;
        Long quantity;
    }
}
