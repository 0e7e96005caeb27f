/*
 * Declares request and response pairs for inserting or updating an order, cancelling one, mapping
 * a BCTX to an order item id, and reporting an order item's progress. Each class is an immutable
 * Lombok value that Jackson reads through its builder, and its withX copies change one field at a
 * time.
 */
package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Requests that change orders, and their answers.
 */
public class OrderRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class InsertOrUpdateOrderRequest {
        String factoryId;
        String orderId;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class InsertOrUpdateOrderResponse {
        String orderId;
        /**
         * A primitive, so a response without it reads as false, the same as an unsuccessful one.
         */
        boolean success;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class CancelOrderRequest {
        String factoryId;
        String orderId;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class CancelOrderResponse {
        String orderId;
        boolean success;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderItemIdBCTXRequest {
        String factoryId;
        String bctx;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderItemIdBCTXResponse {
        String bctx;
        String orderItemId;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderProgressUpdateRequestDTO {
        String factoryId;
        String orderItemId;
        /**
         * Boxed, so it stays null when a request leaves the sequence out, unlike the primitive
         * success flags.
         */
        Integer actualSequence;
    }
}
