/*
 * Pairs requests and responses for lookups by BCTX: each request names a factory and a list of
 * BCTX values, while each response carries a single bctx alongside its data. All four classes are
 * immutable Lombok values that Jackson reads through their builders.
 */
package draberen.dtos.order;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Order tags and order info looked up by BCTX.
 */
public class GetOrderItemIdDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class GetOrderTagDetailsByBctxRequest {
        String factoryId;
        List<String> bctx;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class GetOrderTagDetailsResponse {
        String bctx;
        List<String> tags;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderInfoByBctxRequest {
        String factoryId;
        List<String> bctx;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderInfoByBctxResponse {
        String bctx;
        String orderId;
        String orderItemId;
    }
}
