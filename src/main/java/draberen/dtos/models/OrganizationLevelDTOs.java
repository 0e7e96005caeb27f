package draberen.dtos.models;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class OrganizationLevelDTOs {

    /**
     * A node of the organisation hierarchy. It reads and writes as a plain JSON string, so it can
     * be the key of a JSON map.
     */
    @Value
    public static class Subject {
        @JsonValue
        String subject;

        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        public Subject(String subject) {
            this.subject = subject;
        }

        @Override
        public String toString() {
            return subject;
        }
    }

    /**
     * The subject key of a factory; its part before the first dash is the project key.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class SubjectKey {
        String subjectKey;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WIPTransferOrgHierarchyRequest {
        String subjectKey;
        List<String> factoryIds;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WIPTransferOrgHierarchyResponse {
        String subject;
        List<String> childSubjects;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WIPTransferFactoriesResponse {
        List<String> factoryIds;
    }
}
