/*
 * Supplies Guice with one store, built in the constructor, that maps a factory's subject key to
 * its organisation info. The store's loader calls QueryRestService.getOrganization with that key
 * and turns every returned node into an OrganizationDetails entry keyed by the node's subject. The
 * store reloads at an interval read from configuration, and get hands out the same store each
 * time.
 */
package draberen.client.organization.cache;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.time.Duration;
import java.util.stream.Collectors;

import draberen.client.QueryRestService;
import draberen.dtos.models.OrganizationLevelDTOs;
import draberen.dtos.query_request.OrganisationRequestDTOs;
import draberen.dtos.query_response.OrganisationDTOs;

import play.libs.Json;

import util.Configurations;
import util.periodically_refreshed_store.multi_value.PeriodicallyRefreshedReadableMultiValueStore;

/**
 * Builds the one store of organisation info per factory. Each factory's info is the list of nodes
 * that the get_organization query answers for its subject key, keyed by subject.
 */
@Singleton
public class OrganizationInfoCacheProvider
        implements Provider<PeriodicallyRefreshedReadableMultiValueStore<OrganizationLevelDTOs.SubjectKey, OrganisationDTOs.OrganizationInfo>> {

    private final PeriodicallyRefreshedReadableMultiValueStore<OrganizationLevelDTOs.SubjectKey, OrganisationDTOs.OrganizationInfo> store;

    @Inject
    public OrganizationInfoCacheProvider(QueryRestService queryRestService) {
        // The setting is read once, at construction; a value that is not a whole number throws
        // NumberFormatException and the provider cannot be built, while "300" gives a five-minute
        // interval.
        Duration refreshInterval = Duration.ofSeconds(
                Long.parseLong(Configurations.getString("organization-info-refresh-interval-seconds")));
        // Collectors.toMap throws IllegalStateException when two nodes share a subject, which
        // fails that load; each node is copied into OrganizationDetails by Jackson, matching
        // properties by name.
        this.store = new PeriodicallyRefreshedReadableMultiValueStore<>(subjectKey -> queryRestService
                .getOrganization(OrganisationRequestDTOs.OrgRequest.builder().subjectKey(subjectKey.getSubjectKey()).build())
                .thenApply(organisations -> OrganisationDTOs.OrganizationInfo.builder()
                        .subjectToOrganizationDetails(organisations.stream().collect(Collectors.toMap(
                                organisation -> new OrganizationLevelDTOs.Subject(organisation.getSubject()),
                                organisation -> Json.mapper().convertValue(organisation, OrganisationDTOs.OrganizationDetails.class))))
                        .build()),
                refreshInterval);
    }

    @Override
    public PeriodicallyRefreshedReadableMultiValueStore<OrganizationLevelDTOs.SubjectKey, OrganisationDTOs.OrganizationInfo> get() {
        // Always returns the one store built in the constructor, so every injection point shares
        // its cached entries.
        return store;
    }
}
