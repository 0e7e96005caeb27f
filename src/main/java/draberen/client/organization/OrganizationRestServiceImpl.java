/*
 * Serves organization data from two sources: a periodically refreshed cache keyed by SubjectKey,
 * and HTTP calls to a data integrations service whose base URL comes from configuration. The cache
 * returns Scala futures, which are converted to Java CompletionStages. getOrganizationInfo and
 * getOrganizationLayout both read the cache and reshape its map of subject to details, either by
 * filtering it or by linking its entries into a tree. The WIP transfer methods bypass the cache
 * and map the JSON reply with a fresh Jackson ObjectMapper.
 */
package draberen.client.organization;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import draberen.dtos.admin_tool.organization_hierarchy.FactoryLayout;
import draberen.dtos.models.OrganizationLevelDTOs.Subject;
import draberen.dtos.models.OrganizationLevelDTOs.SubjectKey;
import draberen.dtos.models.OrganizationLevelDTOs.WIPTransferFactoriesResponse;
import draberen.dtos.models.OrganizationLevelDTOs.WIPTransferOrgHierarchyRequest;
import draberen.dtos.models.OrganizationLevelDTOs.WIPTransferOrgHierarchyResponse;
import draberen.dtos.query_response.OrganisationDTOs;

import play.libs.Json;
import play.libs.concurrent.HttpExecutionContext;
import play.libs.ws.WSClient;

import scala.compat.java8.FutureConverters;
import scala.concurrent.ExecutionContext;
import scala.concurrent.ExecutionContext$;

import util.Configurations;
import util.periodically_refreshed_store.multi_value.PeriodicallyRefreshedReadableMultiValueStore;

@Singleton
class OrganizationRestServiceImpl implements OrganizationRestService{

    /**
     * Supplies the OrganizationInfo that all three cache-backed methods read; none of them write
     * to it.
     */
    private final PeriodicallyRefreshedReadableMultiValueStore<SubjectKey, OrganisationDTOs.OrganizationInfo> cacheStore;
    private final WSClient wsClient;
    private static final String WIP_TRANSFER_ORG_HIERARCHY = "/admin/api/v1/wipTransfer/orgHierarchy";
    private static final String WIP_TRANSFER_FACTORIES = "/admin/api/v1/wipTransfer/factories";
    private final ExecutionContext executionContext;

    @Inject
    public OrganizationRestServiceImpl(PeriodicallyRefreshedReadableMultiValueStore<SubjectKey, OrganisationDTOs.OrganizationInfo> cacheStore, WSClient wsClient, HttpExecutionContext ec) {
        this.cacheStore = cacheStore;
        this.wsClient = wsClient;
        // The executor is captured once here and reused for every cache lookup, because the class
        // is a singleton and cacheStore.get needs a Scala ExecutionContext.
        this.executionContext = ExecutionContext$.MODULE$.fromExecutor(ec.current());
    }

    @Override
    public CompletionStage<OrganisationDTOs.OrganizationInfo> getOrganizationInfoForFactory(final SubjectKey subjectKey) {
        return FutureConverters.toJava(cacheStore.get(subjectKey, this.executionContext));
    }

    @Override
    public CompletionStage<OrganisationDTOs.OrganizationInfo> getOrganizationInfo(final SubjectKey subjectKey, final List<Subject> subjects) {
        return this.getOrganizationInfoForFactory(subjectKey).thenApply(organizationInfo -> {

            // The keys come from a map and are therefore unique, so toMap never meets a duplicate.
            // subjects.contains scans the list linearly for each entry.
            Map<Subject, OrganisationDTOs.OrganizationDetails> organizationDetailsMap = organizationInfo.getSubjectToOrganizationDetails().entrySet()
                    .stream().filter(organizationDetailsEntry -> subjects.contains(organizationDetailsEntry.getKey()))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

            // Only the filtered map is set on the new info through the builder.
            return OrganisationDTOs.OrganizationInfo.builder().subjectToOrganizationDetails(organizationDetailsMap).build();
        });
    }

    @Override
    public CompletionStage<OrganisationDTOs.OrganizationLayoutConfig> getOrganizationLayout(final SubjectKey subjectKey) {
        // The project key is the text before the first dash, so "P1-F2-L3" gives "P1". A key with
        // no dash is used whole, while a key made only of dashes splits into nothing and get()
        // throws.
        String projectKey = Stream.of(subjectKey.getSubjectKey().split("-")).findFirst().get();

        return FutureConverters.toJava(cacheStore.get(subjectKey, this.executionContext)).thenApply(organizationInfo -> {
            OrganisationDTOs.OrganizationLayoutConfig organizationLayoutConfig = null;
            // Every node starts with an empty child list, and nodes that are no other node's
            // parent keep it.
            List<OrganisationDTOs.OrganizationLayoutConfig> organizationLayoutConfigs = organizationInfo.getSubjectToOrganizationDetails().values().stream().map(organizationDetails -> {
                // A node type string that fromString does not recognise falls back to LINE.
                Optional<FactoryLayout.NodeType> nodeType = FactoryLayout.NodeType.fromString(organizationDetails.getNodeType());
                return new OrganisationDTOs.OrganizationLayoutConfig(organizationDetails.getSubject(),
                        nodeType.orElse(FactoryLayout.NodeType.LINE),organizationDetails.getName(),
                        organizationDetails.getDisplayName(), organizationDetails.isActive(),
                        organizationDetails.getGates(),
                        organizationDetails.getDisplayOrder(),
                        Collections.emptyList(),
                        organizationDetails.getParentSubject());
            }).collect(Collectors.toList());

            // Grouping by parent subject lets each node's children be found with one map lookup on
            // its own subject.
            Map<String, List<OrganisationDTOs.OrganizationLayoutConfig>> groupByParentId = organizationLayoutConfigs.stream()
                    .collect(Collectors.groupingBy(OrganisationDTOs.OrganizationLayoutConfig::getParentId));

            // Attach children to their parents; the root is the node whose subject matches the project key
            for (OrganisationDTOs.OrganizationLayoutConfig layoutConfig : organizationLayoutConfigs) {
                // The root is chosen only inside this check, so a project node with no children is
                // never returned. In that case the stage completes with null, as it also does when
                // no subject equals the project key.
                if (groupByParentId.containsKey(layoutConfig.getSubject())) {
                    layoutConfig.setChildNodes(groupByParentId.get(layoutConfig.getSubject()));
                    if (layoutConfig.getSubject().equals(projectKey)) {
                        organizationLayoutConfig = layoutConfig;
                    }
                }
            }

            return organizationLayoutConfig;
        });
    }

    @Override
    public CompletionStage<WIPTransferOrgHierarchyResponse> getWIPTransferOrgHierarchy(WIPTransferOrgHierarchyRequest request) {
        // The request is sent as JSON and the reply is read with a new default ObjectMapper. The
        // status code is not inspected, so the result depends only on whether the body converts to
        // the response type.
        return wsClient.url(serviceUrl() + WIP_TRANSFER_ORG_HIERARCHY)
                .post(Json.toJson(request))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(), WIPTransferOrgHierarchyResponse.class));
    }

    @Override
    public CompletionStage<WIPTransferFactoriesResponse> getWIPTransferFactories(SubjectKey subjectKey) {
        // The subject key is added as a query parameter, which Play WS encodes.
        return wsClient.url(serviceUrl() + WIP_TRANSFER_FACTORIES).addQueryParameter("subjectKey", subjectKey.getSubjectKey())
                .get()
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(), WIPTransferFactoriesResponse.class));
    }

    /**
     * The base URL is looked up on each request rather than stored in a field.
     */
    private String serviceUrl(){
        return Configurations.getString("n-data-integrations-service-url");
    }
}
