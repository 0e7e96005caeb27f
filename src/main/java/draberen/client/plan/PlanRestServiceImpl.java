/*
 * Implements the plan client over HTTP against the data integrations service, whose base URL is
 * read from configuration. Template lookups are GETs whose JSON body maps straight onto the result
 * type. The three query methods POST a request DTO as JSON and unwrap the reply in two steps:
 * first into a QueryResponseDTO envelope holding a raw JsonNode result, then that result into the
 * typed answer. Each conversion uses a new default ObjectMapper.
 */
package draberen.client.plan;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

import draberen.dtos.plan.PlanNameVariant;
import draberen.dtos.plan.PlanTemplate;
import draberen.dtos.query_request.PlanMembersRequestDTOs.PlanMembersRequest;
import draberen.dtos.query_request.PlanMembersRequestDTOs.PlanMembersResponse;
import draberen.dtos.query_request.PlanPastDataRequestDTOs.PlanPastDataRequest;
import draberen.dtos.query_request.ProdComparisonChartRequestDTOs.ProdComparisonChartRequest;
import draberen.dtos.query_response.PlanPastDataResponseDTOs.PlanPastDataResponse;
import draberen.dtos.query_response.ProdComparisonChartResponseDTOs.ProdComparisonChartResponse;
import draberen.dtos.query_response.QueryResponseDTO;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

@Singleton
public class PlanRestServiceImpl implements PlanRestService {
    /**
     * This client is shared by all requests, and apart from it the singleton holds only constants.
     */
    private final WSClient wsClient;
    /**
     * subjectKey and planName are added as query parameters, which Play WS encodes.
     */
    private static final String PLAN_CONFIG = "/api/v1/plan/config";
    /**
     * Takes query parameters the same way as PLAN_CONFIG, but sends only subjectKey.
     */
    private static final String PLAN_CONFIGS = "/api/v1/plan/configs";
    /**
     * These three paths are POST endpoints whose replies wrap the payload in a QueryResponseDTO.
     */
    private static final String PLAN_PAST_DATA = "/api/v1/query/get_plan_past_data";
    private static final String PROD_COMPARISON_CHART = "/api/v1/prodComparisonChart";
    private static final String PLAN_MEMBERS = "/api/v1/query/get_plan_members";

    @Inject
    public PlanRestServiceImpl(WSClient wsClient) {
        this.wsClient = wsClient;
    }

    @Override
    public CompletionStage<PlanTemplate> getPlanTemplate(String subjectKey, String planName) {
        return wsClient.url(serviceUrl() + PLAN_CONFIG)
                .addQueryParameter("subjectKey", subjectKey).addQueryParameter("planName", planName)
                .get().thenApply(response -> new ObjectMapper().convertValue(response.asJson(), PlanTemplate.class));
    }

    @Override
    public CompletionStage<Map<PlanNameVariant, PlanTemplate>> getPlanTemplates(String subjectKey) {
        // The anonymous TypeReference subclass keeps the generic HashMap type at runtime. This
        // lets Jackson turn each JSON object key into a PlanNameVariant and each value into a
        // PlanTemplate.
        TypeReference<HashMap<PlanNameVariant, PlanTemplate>> typeRef
                = new TypeReference<HashMap<PlanNameVariant, PlanTemplate>>() {};

        return wsClient.url(serviceUrl() + PLAN_CONFIGS).addQueryParameter("subjectKey", subjectKey)
                .get().thenApply(response -> new ObjectMapper().convertValue(response.asJson(), typeRef));
    }

    @Override
    public CompletionStage<List<PlanPastDataResponse>> getPlanPastData(PlanPastDataRequest request) {
        // The envelope's result is first kept as a JsonNode so its shape can differ per endpoint.
        // The second convertValue then maps it to the list type.
        TypeReference<QueryResponseDTO<JsonNode>> responseType = new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<PlanPastDataResponse>> resultType = new TypeReference<List<PlanPastDataResponse>>() {};
        return wsClient.url(serviceUrl() + PLAN_PAST_DATA)
                .post(Json.toJson(request))
                .thenApply(response ->
                        new ObjectMapper().convertValue(response.asJson(), responseType))
                .thenApply(queryResponse ->
                        new ObjectMapper().convertValue(queryResponse.getResult(), resultType));
    }

   @Override
    public CompletionStage<ProdComparisonChartResponse> getProductionChartResponse(ProdComparisonChartRequest request) {
        // Uses the same two-step unwrapping as getPlanPastData, but the result is a single object
        // rather than a list.
        TypeReference<QueryResponseDTO<JsonNode>> responseType = new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<ProdComparisonChartResponse> resultType = new TypeReference<ProdComparisonChartResponse>() {};
        return wsClient.url(serviceUrl() + PROD_COMPARISON_CHART)
                .post(Json.toJson(request))
                .thenApply(response ->
                        new ObjectMapper().convertValue(response.asJson(), responseType))
                .thenApply(queryResponse ->
                        new ObjectMapper().convertValue(queryResponse.getResult(), resultType));
    }

    @Override
    public CompletionStage<List<PlanMembersResponse>> getPlanMembersResponse(PlanMembersRequest request) {
        // Uses the same two-step unwrapping, and the result must be a JSON array for the list
        // conversion to succeed.
        TypeReference<QueryResponseDTO<JsonNode>> responseType = new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<PlanMembersResponse>> resultType = new TypeReference<List<PlanMembersResponse>>() {};
        return wsClient.url(serviceUrl() + PLAN_MEMBERS)
                .post(Json.toJson(request))
                .thenApply(response ->
                        new ObjectMapper().convertValue(response.asJson(), responseType))
                .thenApply(queryResponse ->
                        new ObjectMapper().convertValue(queryResponse.getResult(), resultType));
    }

    /**
     * Uses the same configuration key as OrganizationRestServiceImpl, so both clients talk to the
     * same service.
     */
    private String serviceUrl(){
        return Configurations.getString("n-data-integrations-service-url");
    }



}
