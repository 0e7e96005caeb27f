/*
 * Declares an asynchronous client for a WIP management service: one call fetches WIP data for a
 * request, the other fetches a page of transaction logs for an entity.
 */
package draberen.client.wip_management;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletionStage;

import draberen.dtos.wip_management.WipDataRequestDTOs;
import draberen.dtos.wip_management.WipDataResponseDTOs;
import draberen.dtos.wip_management.WipLogsDTOs;

/**
 * Guice uses this implementation when no explicit binding for the interface is configured.
 */
@ImplementedBy(WipManagementRestServiceImpl.class)
public interface WipManagementRestService {

    CompletionStage<WipDataResponseDTOs.WipDataResponse> getWipData(final WipDataRequestDTOs.WipDataRequest wipDataRequest);

    /**
     * Results are delivered asynchronously; page and pageSize are sent as query parameters.
     */
    CompletionStage<WipLogsDTOs.LogsResponseParsed> findTransactions(final String entityId, final WipLogsDTOs.LogRequestDTO wipLogRequest, final int page, final int pageSize);

}
