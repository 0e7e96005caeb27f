/*
 * Declares an immutable answer row pairing one list's name with its values as strings.
 */
package draberen.dtos.query_response;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class AllListResponseDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class ListDetails {
        String listName;
        List<String> values;
    }
}
