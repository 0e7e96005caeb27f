/*
 * Declares one immutable request DTO, built through a Lombok builder that Jackson also uses when
 * reading JSON.
 */
package draberen.dtos.business_data;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Requests of the list-types endpoint.
 */
public class BusinessDataRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class GetListTypeRequestDTO {
        String subjectKey;
        List<String> listTypes;
    }
}
