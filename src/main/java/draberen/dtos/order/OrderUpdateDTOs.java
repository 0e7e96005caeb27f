/*
 * Declares the order-update message body and the answer to a progress update; both are immutable
 * and read by Jackson through their builders.
 */
package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class OrderUpdateDTOs {

    /**
     * One message of the order-update topic.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderUpdateDTO {
        String factoryId;
        String orderId;
        String status;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderProgressUpdateResponseDTO {
        String orderItemId;
        /**
         * A primitive; it reads as false when absent.
         */
        boolean success;
    }
}
