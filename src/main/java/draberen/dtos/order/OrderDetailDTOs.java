package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Order details looked up by shippable id or by base order item id.
 */
public class OrderDetailDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderDetailsByShippableId {
        String shippableId;
        String orderId;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderItemOutputV2DTO {
        String baseOrderItemId;
        String orderId;
    }
}
