/*
 * Declares one immutable response DTO whose only field is a list of type names, read from JSON
 * through its builder.
 */
package draberen.dtos.business_data;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Responses of the list-types endpoint.
 */
public class BusinessDataResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class ListTypeResponseDTO {
        List<String> listTypes;
    }
}
