/*
 * Declares two immutable page answers with the same fields: page number, page size and the order
 * ids on that page.
 */
package draberen.dtos.order;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * One page of an order listing.
 */
public class OrderListingDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderListingResponseV2 {
        /**
         * Primitive ints, so a JSON answer that omits them reads as 0.
         */
        int page;
        int pageSize;
        List<String> orderIds;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OIAppOrderListingResponse {
        int page;
        int pageSize;
        List<String> orderIds;
    }
}
