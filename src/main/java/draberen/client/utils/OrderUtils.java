/*
 * Gives an order status by comparing one order field's numeric value with the last actual
 * sequence: a greater value means IN_PROGRESS, otherwise COMPLETED.
 */
package draberen.client.utils;

import java.util.List;

import draberen.dtos.factory_config.TemplateObjects;
import draberen.dtos.order.OrderDTOs;

public class OrderUtils {

    public static OrderDTOs.OrderStatus getOrderStatusForActuals(final List<OrderDTOs.OrderField<Number>> orderFields, final TemplateObjects.FieldKey fk, final Integer lastActualSequence) {
        // Keys are compared by reference. If no field has key fk, or its value is null, get()
        // throws NoSuchElementException.
        final Long actualSequence = orderFields.stream().filter(f -> f.getK()==fk).findFirst().map(f -> f.getV()).get().longValue();
        return actualSequence>lastActualSequence ? OrderDTOs.OrderStatus.IN_PROGRESS : OrderDTOs.OrderStatus.COMPLETED;
    }

}
