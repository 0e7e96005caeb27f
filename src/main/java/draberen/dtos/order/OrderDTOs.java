/*
 * Groups order value types: a status enum, a generic field of template key and value, and the
 * order item ids of a factory, the last two immutable and read through builders.
 */
package draberen.dtos.order;

import java.util.List;

import draberen.dtos.factory_config.TemplateObjects;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class OrderDTOs {

    public enum OrderStatus {
        IN_PROGRESS,
        COMPLETED
    }

    /**
     * One field of an order: its template key and its value.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderField<T> {
        TemplateObjects.FieldKey k;
        /**
         * When OrderField is read without a concrete type argument, Jackson binds v to plain JSON
         * values such as strings, numbers or maps.
         */
        T v;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderItemsResponse {
        String factoryId;
        List<String> orderItemIds;
    }
}
