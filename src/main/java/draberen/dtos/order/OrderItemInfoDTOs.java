/*
 * Declares an immutable answer giving one order item's id and its status as a plain string.
 */
package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class OrderItemInfoDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderItemInfoResponse {
        String orderItemId;
        String status;
    }
}
