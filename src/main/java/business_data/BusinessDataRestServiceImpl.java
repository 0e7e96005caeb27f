/*
 * Fetches list types from a remote service without blocking: the request DTO is serialized to
 * JSON, POSTed to a fixed path under a configured base URL, and the JSON reply is mapped onto the
 * response DTO.
 */
package business_data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletionStage;

import draberen.dtos.business_data.BusinessDataRequestDTOs;
import draberen.dtos.business_data.BusinessDataResponseDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

@Singleton
public class BusinessDataRestServiceImpl implements BusinessDataRestService {

    private final WSClient wsClient;

    private final String serviceUrl;

    private final ObjectMapper objectMapper = new ObjectMapper();

    private static final String GET_LIST_TYPES = "/dataservices/api/v2/listtypes/getlists";

    @Inject
    public BusinessDataRestServiceImpl(WSClient wsClient) {
        this.wsClient = wsClient;
        // Read once at construction, so a changed setting needs a new instance; a trailing slash
        // here would give a double slash before the path.
        this.serviceUrl = Configurations.getString("n-data-integrations-service-url");
    }

    @Override
    public CompletionStage<BusinessDataResponseDTOs.ListTypeResponseDTO> getListTypes(BusinessDataRequestDTOs.GetListTypeRequestDTO getListTypeRequestDTO) {
        // A reply body that is not JSON, or does not fit the DTO, makes the returned stage
        // complete exceptionally.
        return wsClient.url(serviceUrl + GET_LIST_TYPES)
                .post(Json.toJson(getListTypeRequestDTO))
                .thenApply(response -> objectMapper.convertValue(response.asJson(), BusinessDataResponseDTOs.ListTypeResponseDTO.class));
    }

}
