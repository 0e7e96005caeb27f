/*
 * Pairs requests and responses for listing order fields and for fetching filter values, each in
 * two versions. Version 2 of the field listing answers a map of strings instead of a list, and
 * version 2 of the filters request also names fields besides the factory. Both filter responses
 * share one shape, a map from string to string lists. All eight classes are immutable Lombok
 * values read by Jackson through their builders.
 */
package draberen.dtos.order;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Order field listings and search filters, version 1 and 2.
 */
public class SearchDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderFieldsListingRequestDTO {
        String factoryId;
        List<String> fields;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderFieldsListingResponseDTO {
        List<String> fields;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrderFieldsListingResponseDTOV2 {
        Map<String, String> fields;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class FiltersRequestDTO {
        String factoryId;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class FiltersResponseDTO {
        Map<String, List<String>> filters;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class FiltersRequestDTOV2 {
        String factoryId;
        List<String> fields;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class FiltersResponseDTOV2 {
        Map<String, List<String>> filters;
    }
}
