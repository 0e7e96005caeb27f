/*
 * Declares the asynchronous client contract for a factory's organization data. It covers the
 * cached organization info, a subject-filtered view of that info, a parent-child layout tree, and
 * two WIP transfer lookups. Guice binds it to OrganizationRestServiceImpl by default.
 */
package draberen.client.organization;

import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.concurrent.CompletionStage;

import draberen.dtos.models.OrganizationLevelDTOs.Subject;
import draberen.dtos.models.OrganizationLevelDTOs.SubjectKey;
import draberen.dtos.models.OrganizationLevelDTOs.WIPTransferFactoriesResponse;
import draberen.dtos.models.OrganizationLevelDTOs.WIPTransferOrgHierarchyRequest;
import draberen.dtos.models.OrganizationLevelDTOs.WIPTransferOrgHierarchyResponse;
import draberen.dtos.query_response.OrganisationDTOs;

/**
 * When no explicit binding exists, injecting this interface yields OrganizationRestServiceImpl,
 * which is a singleton.
 */
@ImplementedBy(OrganizationRestServiceImpl.class)
public interface OrganizationRestService {
    /**
     * Completes with the full cached info for the given key, without any filtering.
     */
    CompletionStage<OrganisationDTOs.OrganizationInfo> getOrganizationInfoForFactory(SubjectKey subjectKey);

    /**
     * Returns only the entries of the factory's organization info whose subject appears in
     * subjects; an empty list gives an empty map.
     */
    CompletionStage<OrganisationDTOs.OrganizationInfo> getOrganizationInfo(SubjectKey subjectKey, List<Subject> subjects);

    CompletionStage<OrganisationDTOs.OrganizationLayoutConfig> getOrganizationLayout(SubjectKey subjectKey);

    CompletionStage<WIPTransferOrgHierarchyResponse> getWIPTransferOrgHierarchy(WIPTransferOrgHierarchyRequest request);

    CompletionStage<WIPTransferFactoriesResponse> getWIPTransferFactories(SubjectKey subjectKey);
}
