/*
 * Declares an immutable request for plan data of a subject's modules between two dates, which it
 * carries as plain strings.
 */
package draberen.dtos.query_request;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class ModuleLevelPlanDataForPSRRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class ModuleLevelPlanDataForPSRRequest {
        String subjectKey;
        List<String> modules;
        String fromDate;
        String toDate;
    }
}
