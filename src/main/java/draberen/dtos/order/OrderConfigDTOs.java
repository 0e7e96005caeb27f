/*
 * Declares one immutable answer on whether a factory's order configuration is editable.
 */
package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class OrderConfigDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderConfigEditableResponseDTO {
        String factoryId;
        /**
         * A primitive, so a JSON answer that omits it reads as false.
         */
        boolean editable;
    }
}
