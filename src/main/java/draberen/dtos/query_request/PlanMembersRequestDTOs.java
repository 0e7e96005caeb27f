/*
 * Declares the immutable request, made of a subject key and plan name, and the immutable answer
 * row, made of one member's subject and name. Jackson reads both through Lombok builders.
 */
package draberen.dtos.query_request;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Request and result of the get_plan_members query.
 */
public class PlanMembersRequestDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class PlanMembersRequest {
        String subjectKey;
        String planName;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class PlanMembersResponse {
        String subject;
        String name;
    }
}
