/*
 * Guice module that binds the periodically refreshed organization-info store, keyed by subject
 * key, to OrganizationInfoCacheProvider, so Guice obtains that store from the provider.
 */
package draberen.client;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.typesafe.config.Config;

import draberen.client.organization.cache.OrganizationInfoCacheProvider;
import draberen.dtos.models.OrganizationLevelDTOs;
import draberen.dtos.query_response.OrganisationDTOs;

import play.Environment;

import util.periodically_refreshed_store.multi_value.PeriodicallyRefreshedReadableMultiValueStore;

public class NDataIntegrationsModule extends AbstractModule {

    public NDataIntegrationsModule(Environment environment, Config config) {
    }

    @Override
    protected void configure() {
        // An anonymous TypeLiteral keeps the generic arguments past erasure; only injection points
        // asking for exactly this parameterized type receive the binding.
        bind(new TypeLiteral<PeriodicallyRefreshedReadableMultiValueStore<OrganizationLevelDTOs.SubjectKey, OrganisationDTOs.OrganizationInfo>>() {
        }).toProvider(OrganizationInfoCacheProvider.class);
    }

}
