package draberen.dtos.query_response;

import java.util.List;
import java.util.Map;

import draberen.dtos.admin_tool.organization_hierarchy.FactoryLayout;
import draberen.dtos.models.OrganizationLevelDTOs;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class OrganisationDTOs {

    /**
     * One node of a factory's organisation hierarchy, as the get_organization query answers it.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class Organisation {
        String subject;
        String parentSubject;
        String nodeType;
        String name;
        String displayName;
        boolean active;
        List<String> gates;
        Integer displayOrder;
    }

    /**
     * A child organisation, as the get_org_details query answers it.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrganisationChildren {
        String subject;
        String parentSubject;
        String name;
    }

    /**
     * The organisation info of a factory: the details of each of its nodes, keyed by subject.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrganizationInfo {
        Map<OrganizationLevelDTOs.Subject, OrganizationDetails> subjectToOrganizationDetails;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class OrganizationDetails {
        String subject;
        String parentSubject;
        String nodeType;
        String name;
        String displayName;
        boolean active;
        List<String> gates;
        Integer displayOrder;
    }

    /**
     * A node of the organisation layout tree, with its child nodes attached.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class OrganizationLayoutConfig {
        private String subject;
        private FactoryLayout.NodeType nodeType;
        private String name;
        private String displayName;
        private boolean active;
        private List<String> gates;
        private Integer displayOrder;
        private List<OrganizationLayoutConfig> childNodes;
        private String parentId;
    }
}
