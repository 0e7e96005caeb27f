/*
 * Implements the WIP client with Play's WSClient, posting each request DTO as JSON to a service
 * whose base URL is read from configuration on every call. When the returned stage completes, the
 * response JSON is converted back to a DTO with a Jackson ObjectMapper.
 */
package draberen.client.wip_management;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import java.util.concurrent.CompletionStage;

import draberen.dtos.wip_management.WipDataRequestDTOs;
import draberen.dtos.wip_management.WipDataResponseDTOs;
import draberen.dtos.wip_management.WipLogsDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

public class WipManagementRestServiceImpl implements WipManagementRestService {

    private final WSClient wsClient;

    private static final String GET_WIP_DATA = "/api/dataservices/wip/getdata";
    /**
     * The trailing slash makes entityId the last path segment of the resource.
     */
    private static final String TRANSACTION_URL = "/api/v2/wiplog/transactions/";

    @Inject
    public WipManagementRestServiceImpl(final WSClient wsClient) {
        this.wsClient = wsClient;
    }

    @Override
    public CompletionStage<WipDataResponseDTOs.WipDataResponse> getWipData(final WipDataRequestDTOs.WipDataRequest wipDataRequest) {
        return wsClient.url(serviceUrl() + GET_WIP_DATA)
                .post(Json.toJson(wipDataRequest))
                .thenApply(response -> {
                    // An error status fails the returned stage with the body as its message.
                    if (response.getStatus() >= 300) {
                        throw new IllegalStateException(response.getBody());
                    }
                    // If the JSON cannot be mapped to the DTO, convertValue throws
                    // IllegalArgumentException, which fails the returned stage.
                    return new ObjectMapper().convertValue(response.asJson(), WipDataResponseDTOs.WipDataResponse.class);
                });
    }

    @Override
    public CompletionStage<WipLogsDTOs.LogsResponseParsed> findTransactions(final String entityId, final WipLogsDTOs.LogRequestDTO wipLogRequest, final int page, final int pageSize) {
        // entityId is appended unencoded.
        final String restResource = TRANSACTION_URL + entityId + "?page=" + page + "&pageSize=" + pageSize;
        // No status check is made here, so the body is converted whatever the status. Page 2 with
        // pageSize 50 ends the URL with ?page=2&pageSize=50.
        return wsClient.url(serviceUrl() + restResource)
                .post(Json.toJson(wipLogRequest))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(), WipLogsDTOs.LogsResponseParsed.class));
    }

    private String serviceUrl() {
        // Looked up on each request rather than stored in a field.
        return Configurations.getString("n-data-integrations-service-url");
    }
}
