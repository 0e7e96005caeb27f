/*
 * Declares an immutable descriptor pairing a column key with its display name, read by Jackson
 * through its Lombok builder.
 */
package draberen.dtos.masterdata;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class PlanMappingDTOs {

    /**
     * One column of a plan view.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class PlanViewConfigMetaData {
        String columnKey;
        String displayName;
    }
}
