/*
 * Forwards query requests to a remote data-integration service over HTTP and turns its JSON
 * replies into typed lists of DTOs. Each method serializes a request object with Play's Json
 * helper and POSTs it to the configured base URL joined with a fixed path under the query prefix.
 * When the reply arrives, a thenApply stage reads the body as JSON. That JSON is first mapped onto
 * a QueryResponseDTO envelope whose payload stays a raw JsonNode, and then the payload alone is
 * converted into the method's list type. The injected WSClient and one ObjectMapper built in the
 * constructor are shared by every call, and no call depends on another having run first.
 */
package draberen.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import draberen.dtos.masterdata.NcsProfileDTOS;
import draberen.dtos.masterdata.NcsWipDTOs;
import draberen.dtos.masterdata.PlanMappingDTOs;
import draberen.dtos.masterdata.WIPDefinationDTOs;
import draberen.dtos.query_request.AllListRequestDTOs;
import draberen.dtos.query_request.BctxLevelPlanDataForPSRRequestDTOs;
import draberen.dtos.query_request.ClassificationListNamesByListTypeRequestDTOs;
import draberen.dtos.query_request.ModuleLevelPlanDataForPSRRequestDTOs;
import draberen.dtos.query_request.NcsOrgProfileRequestDTOs;
import draberen.dtos.query_request.NcsWIPRequestDTOs;
import draberen.dtos.query_request.OrgDetailsRequestDTOs;
import draberen.dtos.query_request.OrganisationRequestDTOs;
import draberen.dtos.query_request.PlanColumnConfigRequestDTOs;
import draberen.dtos.query_request.PlanKPIsByDateRequestDTOs;
import draberen.dtos.query_request.PlanKPIsRequestDTOs;
import draberen.dtos.query_request.PlanMappingRequestDTOs;
import draberen.dtos.query_request.RemainingDefectivesWIPRequestDTOs;
import draberen.dtos.query_request.RunningDaysRequestDTOs;
import draberen.dtos.query_request.RunningFactoriesRequestDTOs;
import draberen.dtos.query_request.StyleRunningDayRequestDTOs;
import draberen.dtos.query_request.WIPDefinationAllRequestDTOs;
import draberen.dtos.query_request.WIPRemDefCtxRequestDTOs;
import draberen.dtos.query_request.WIPSubjectsRequestDTOs;
import draberen.dtos.query_response.AllListResponseDTOs;
import draberen.dtos.query_response.BctxLevelPlanDataForPSRResponseDTOs;
import draberen.dtos.query_response.ClassificationListNamesByListTypeResponseDTOs;
import draberen.dtos.query_response.ModuleLevelPlanDataForPSRResponseDTOs;
import draberen.dtos.query_response.OrganisationDTOs;
import draberen.dtos.query_response.PlanKPIsDTOs;
import draberen.dtos.query_response.PlanMappingResponseDTOs;
import draberen.dtos.query_response.QueryResponseDTO;
import draberen.dtos.query_response.RemainingDefectivesWIPResponseDTOs;
import draberen.dtos.query_response.RunningDaysResponseDTOs;
import draberen.dtos.query_response.RunningFactoryProfileResponseDTOs;
import draberen.dtos.query_response.StyleRunningDayResponseDTOs;
import draberen.dtos.query_response.WIPRemDefCtxResponseDTOs;
import draberen.dtos.query_response.WIPSubjectResponseDTOs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

/**
 * Implements QueryRestService with one method per remote query. Most methods differ only in path,
 * request type and target element type. getWIPAllDefination also post-processes its decoded list,
 * and getAllLists builds its own request and reads a different envelope field.
 */
public class QueryRestServiceImpl implements QueryRestService {

    /**
     * Play's asynchronous HTTP client, supplied through Guice injection. Every request goes
     * through it, and the stages it returns carry each method's result back to the caller without
     * blocking.
     */
    private final WSClient wsClient;
    /**
     * Built here rather than injected, so it carries Jackson's default settings. It is used only
     * for convertValue between JsonNode trees and DTOs, never for parsing raw text. With defaults,
     * a JSON property that a target DTO does not declare makes conversion throw unless that DTO's
     * own annotations allow it.
     */
    private final ObjectMapper mapper;
    /**
     * Common prefix of every query path; each constant below is this prefix plus an endpoint name.
     * For example, GET_RUNNING_DAYS becomes "/api/v1/query/get_running_days", and serviceUrl() is
     * then placed in front of it. Because every path starts with a slash, the configured base
     * should not end with one, or the joined URL contains a double slash.
     */
    private static final String queryUrlPrefix = "/api/v1/query/";
    /**
     * The clear and undo paths are used with the same request type and the same response element
     * type. Only the path tells the two calls apart.
     */
    private static final String GET_WIP_CLEAR_REM_DEF_CTX = queryUrlPrefix+"get_wip_clear_rem_def_ctx";
    private static final String GET_WIP_UNDO_REM_DEF_CTX = queryUrlPrefix+"get_wip_undo_rem_def_ctx";
    private static final String GET_RUNNING_DAYS = queryUrlPrefix+"get_running_days";
    private static final String GET_STYLE_RUNNING_DAY = queryUrlPrefix+"get_style_running_day";
    private static final String GET_PLAN_COLUMN_CONFIG = queryUrlPrefix+"get_plan_column_config";
    private static final String GET_PLAN_KPIS_BY_DATE = queryUrlPrefix+"get_plan_kpis_by_date";
    private static final String GET_PLAN_MAPPING = queryUrlPrefix+"get_plan_mapping";
    private static final String GET_ORGANIZATION = queryUrlPrefix+"get_organization";
    private static final String GET_CLEARED_REMAINING_DEFECTIVES_WIP = queryUrlPrefix+"get_cleared_remaining_defectives_wip";
    /**
     * The monthly and daily plan-data queries share one request type per level, bctx or module.
     * Each still uses its own path and its own response element type, so the four constants are
     * not interchangeable.
     */
    private static final String GET_BCTXLEVEL_PLAN_DATA_FOR_PSR_QUERY_MONTHLY = queryUrlPrefix+"get_bctxlevel_plan_data_for_psr_query_monthly";
    private static final String GET_MODULELEVEL_PLAN_DATA_FOR_PSR_QUERY_MONTHLY = queryUrlPrefix+"get_modulelevel_plan_data_for_psr_query_monthly";
    private static final String GET_BCTXLEVEL_PLAN_DATA_FOR_PSR_QUERY_DAILY = queryUrlPrefix+"get_bctxlevel_plan_data_for_psr_query_daily";
    private static final String GET_MODULELEVEL_PLAN_DATA_FOR_PSR_QUERY_DAILY = queryUrlPrefix+"get_modulelevel_plan_data_for_psr_query_daily";
    /**
     * The constant name and path differ: this one posts to get_org_details and is used by
     * getOrgDetails, not by getOrganization.
     */
    private static final String GET_ORGANIZATION_LINE_DETAILS = queryUrlPrefix+"get_org_details";
    private static final String GET_ORG_PROFILE = queryUrlPrefix+ "get_org_profile";
    private static final String GET_WIP_PROFILE= queryUrlPrefix+"get_wip_profile";
    private static final String GET_ALL_WIP_DEFINITIONS= queryUrlPrefix+"get_all_wip_definitions";
    private static final String GET_RUNNING_FACTORY_PROFILES= queryUrlPrefix+"get_running_factory_profiles";
    private static final String GET_CLASSIFICATION_LIST_NAMES= queryUrlPrefix+"get_classification_list_names";
    private static final String GET_KPI_ATTRIBUTES= queryUrlPrefix +"get_kpi_attributes";
    private static final String GET_ALL_LISTS= queryUrlPrefix+"get_all_lists";
    private static final String GET_WIP_SUBJECTS= queryUrlPrefix+"get_wip_subjects";

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Only the HTTP client comes from injection; the mapper is created per instance and is never
     * exposed.
     */
    @Inject
    public QueryRestServiceImpl(final WSClient wsClient) {
        this.wsClient = wsClient;
        this.mapper = new ObjectMapper();
    }

    /**
     * Posts the request to the clear path. The returned stage completes with the decoded list, or
     * exceptionally if the reply is not JSON or does not fit the envelope or element type.
     */
    @Override
    public CompletionStage<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>> getWipClearRemDefCtx(final WIPRemDefCtxRequestDTOs.WIPRemDefCtxRequest request) {
        // Anonymous TypeReference subclasses keep the full generic type at runtime, which a plain
        // Class object loses to erasure. Without them, Jackson would fill the list with generic
        // maps instead of the DTO types.
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>> resultType =
                new TypeReference<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>>(){};
        // Json.toJson turns the request into a JsonNode, which Play's WS client sends as a JSON
        // body. The URL is assembled on each call, so serviceUrl() is consulted per request rather
        // than once at construction.
        return wsClient.url(serviceUrl() + GET_WIP_CLEAR_REM_DEF_CTX).post(Json.toJson(request))
                .thenApply(response -> {
                    // Any HTTP status reaches this point, and asJson parses the body regardless of
                    // it. A body that is not JSON, or that does not fit the envelope, throws here,
                    // and that exception completes the returned stage exceptionally.
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    // The envelope keeps its payload as a JsonNode so that one envelope type
                    // serves every endpoint. This second conversion gives that payload the
                    // concrete list type of this method.
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the get_org_details path and types the payload as OrganisationChildren entries.
     * This differs from getOrganization, which returns top-level Organisation entries from another
     * path.
     */
    @Override
    public CompletionStage<List<OrganisationDTOs.OrganisationChildren>> getOrgDetails(OrgDetailsRequestDTOs.OrgDetailsRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<OrganisationDTOs.OrganisationChildren>> resultType =
                new TypeReference<List<OrganisationDTOs.OrganisationChildren>>(){};
        return wsClient.url(serviceUrl() + GET_ORGANIZATION_LINE_DETAILS).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Uses the same request and response types as getWipClearRemDefCtx; only the posted path
     * differs. A change to one decoding rule usually needs mirroring in the other.
     */
    @Override
    public CompletionStage<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>> getWipUndoRemDefCtx(final WIPRemDefCtxRequestDTOs.WIPRemDefCtxRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>> resultType =
                new TypeReference<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>>(){};
        return wsClient.url(serviceUrl() + GET_WIP_UNDO_REM_DEF_CTX).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the running-days path and decodes each payload element as a RunningDaysResponse.
     */
    @Override
    public CompletionStage<List<RunningDaysResponseDTOs.RunningDaysResponse>> getRunningDays(final RunningDaysRequestDTOs.RunningDaysRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<RunningDaysResponseDTOs.RunningDaysResponse>> resultType =
                new TypeReference<List<RunningDaysResponseDTOs.RunningDaysResponse>>(){};
        return wsClient.url(serviceUrl() + GET_RUNNING_DAYS).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the style running-day path. Although the name is singular, the payload is still
     * decoded as a list of StyleRunningDayResponse entries.
     */
    @Override
    public CompletionStage<List<StyleRunningDayResponseDTOs.StyleRunningDayResponse>> getStyleRunningDay(final StyleRunningDayRequestDTOs.StyleRunningDayRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<StyleRunningDayResponseDTOs.StyleRunningDayResponse>> resultType =
                new TypeReference<List<StyleRunningDayResponseDTOs.StyleRunningDayResponse>>(){};
        return wsClient.url(serviceUrl() + GET_STYLE_RUNNING_DAY).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the plan column config path. The payload is typed with PlanViewConfigMetaData from
     * the masterdata DTO package rather than a query_response type.
     */
    @Override
    public CompletionStage<List<PlanMappingDTOs.PlanViewConfigMetaData>> getPlanColumnConfig(final PlanColumnConfigRequestDTOs.PlanColumnConfigRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<PlanMappingDTOs.PlanViewConfigMetaData>> resultType =
                new TypeReference<List<PlanMappingDTOs.PlanViewConfigMetaData>>(){};
        return wsClient.url(serviceUrl() + GET_PLAN_COLUMN_CONFIG).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the plan KPIs-by-date path and decodes each payload element as a PlanKPIDashboards
     * entry.
     */
    @Override
    public CompletionStage<List<PlanKPIsDTOs.PlanKPIDashboards>> getPlanKPIsByDate(final PlanKPIsByDateRequestDTOs.PlanKPIsByDateRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<PlanKPIsDTOs.PlanKPIDashboards>> resultType =
                new TypeReference<List<PlanKPIsDTOs.PlanKPIDashboards>>(){};
        return  wsClient.url(serviceUrl() + GET_PLAN_KPIS_BY_DATE).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the plan-mapping path; the payload elements become PlanMappingResponse entries.
     */
    @Override
    public CompletionStage<List<PlanMappingResponseDTOs.PlanMappingResponse>> getPlanMapping(final PlanMappingRequestDTOs.PlanMappingRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<PlanMappingResponseDTOs.PlanMappingResponse>> resultType =
                new TypeReference<List<PlanMappingResponseDTOs.PlanMappingResponse>>(){};
        return wsClient.url(serviceUrl() + GET_PLAN_MAPPING).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the get_organization path and decodes Organisation entries. Its request type is
     * OrganisationRequestDTOs.OrgRequest, not the OrgDetailsRequest used by getOrgDetails.
     */
    @Override
    public CompletionStage<List<OrganisationDTOs.Organisation>> getOrganization(OrganisationRequestDTOs.OrgRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<OrganisationDTOs.Organisation>> resultType =
                new TypeReference<List<OrganisationDTOs.Organisation>>(){};
        return wsClient.url(serviceUrl() + GET_ORGANIZATION).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the cleared remaining-defectives WIP path and decodes
     * RemainingDefectivesWIPResponse entries.
     */
    @Override
    public CompletionStage<List<RemainingDefectivesWIPResponseDTOs.RemainingDefectivesWIPResponse>> getClearedRemainingDefectivesWIP(final RemainingDefectivesWIPRequestDTOs.RemainingDefectivesWIPRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<RemainingDefectivesWIPResponseDTOs.RemainingDefectivesWIPResponse>> resultType =
                new TypeReference<List<RemainingDefectivesWIPResponseDTOs.RemainingDefectivesWIPResponse>>(){};
        return wsClient.url(serviceUrl() + GET_CLEARED_REMAINING_DEFECTIVES_WIP).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Monthly bctx-level plan data for PSR. The request type is shared with the daily variant, but
     * the path and element type here are the monthly ones.
     */
    @Override
    public CompletionStage<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRMonthlyResponse>> getBctxLevelPlanDataForPSRMonthly(BctxLevelPlanDataForPSRRequestDTOs.BctxLevelPlanDataForPSRRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRMonthlyResponse>> resultType =
                new TypeReference<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRMonthlyResponse>>(){};
        return wsClient.url(serviceUrl() + GET_BCTXLEVEL_PLAN_DATA_FOR_PSR_QUERY_MONTHLY).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Monthly module-level plan data for PSR. This is the module counterpart of the bctx monthly
     * query, with its own request and response types.
     */
    @Override
    public CompletionStage<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRMonthlyResponse>> getModuleLevelPlanDataForPSRMonthly(ModuleLevelPlanDataForPSRRequestDTOs.ModuleLevelPlanDataForPSRRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRMonthlyResponse>> resultType =
                new TypeReference<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRMonthlyResponse>>(){};
        return wsClient.url(serviceUrl() + GET_MODULELEVEL_PLAN_DATA_FOR_PSR_QUERY_MONTHLY).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }
    /**
     * Daily bctx-level plan data for PSR. The chain is split over several lines, but the steps and
     * their order match the other queries.
     */
    @Override
    public CompletionStage<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRDailyResponse>> getBctxLevelPlanDataForPSRDaily(BctxLevelPlanDataForPSRRequestDTOs.BctxLevelPlanDataForPSRRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRDailyResponse>> resultType =
                new TypeReference<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRDailyResponse>>(){};
        return wsClient.url(serviceUrl() + GET_BCTXLEVEL_PLAN_DATA_FOR_PSR_QUERY_DAILY)
                .post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Daily module-level plan data for PSR. It posts the same request type as the monthly module
     * query to the daily path.
     */
    @Override
    public CompletionStage<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRDailyResponse>> getModuleLevelPlanDataForPSRDaily(ModuleLevelPlanDataForPSRRequestDTOs.ModuleLevelPlanDataForPSRRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRDailyResponse>> resultType =
                new TypeReference<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRDailyResponse>>(){};
        return wsClient.url(serviceUrl() + GET_MODULELEVEL_PLAN_DATA_FOR_PSR_QUERY_DAILY).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the org-profile path and decodes NCSProfileDTO entries from the masterdata package.
     */
    @Override
    public CompletionStage<List<NcsProfileDTOS.NCSProfileDTO>> getOrgProfile(NcsOrgProfileRequestDTOs.NcsOrgProfileRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<NcsProfileDTOS.NCSProfileDTO>> resultType =
                new TypeReference<List<NcsProfileDTOS.NCSProfileDTO>>(){};
        return wsClient.url(serviceUrl() + GET_ORG_PROFILE).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts the WIP request to the get_wip_profile path and returns the decoded payload list.
     */
    @Override
    public CompletionStage<List<NcsProfileDTOS.NCSProfileDTO>> getWIPProfile(NcsWIPRequestDTOs.NcsWIPRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<NcsWipDTOs.NCSWIPDTO>> resultType =
                new TypeReference<List<NcsWipDTOs.NCSWIPDTO>>(){};
        return wsClient.url(serviceUrl() + GET_WIP_PROFILE).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return (List) mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts to the all-WIP-definitions path. Unlike the plain queries, it transforms the decoded
     * definitions before completing the stage.
     */
    @Override
    public CompletionStage<List<WIPDefinationDTOs.WIPDefinationAll>> getWIPAllDefination(WIPDefinationAllRequestDTOs.WIPDefinationAllRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<WIPDefinationDTOs.WIPDefinationAll>> resultType =
                new TypeReference<List<WIPDefinationDTOs.WIPDefinationAll>>(){};
        return wsClient.url(serviceUrl() + GET_ALL_WIP_DEFINITIONS).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    // A conversion failure here, or in the mapping below, completes the stage
                    // exceptionally just as in the other methods.
                    List<WIPDefinationDTOs.WIPDefinationAll> definitions = mapper.convertValue(dto.getResult(), resultType);
                    // entries without dimensions get the default dimension list
                    return definitions.stream()
                            .map(all -> all.withList(all.getList().stream().map(data -> {
                                        // Only a null value triggers the default. An entry whose
                                        // dimensions list is present but empty is kept as
                                        // received.
                                        if (data.getDimensions() == null) return
                                                data.withDimensions(WIPDefinationDTOs.DimensionField.getDefaultDimensionList());
                                        else return data;
                                    }
                            ).collect(Collectors.toList())))
                            .collect(Collectors.toList());
                });

    }

    /**
     * Posts to the WIP subjects path and decodes WIPSubjectResponse entries.
     */
    @Override
    public CompletionStage<List<WIPSubjectResponseDTOs.WIPSubjectResponse>> getWIPSubjects(WIPSubjectsRequestDTOs.WIPSubjectsRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<WIPSubjectResponseDTOs.WIPSubjectResponse>> resultType =
                new TypeReference<List<WIPSubjectResponseDTOs.WIPSubjectResponse>>(){};
        return wsClient.url(serviceUrl() + GET_WIP_SUBJECTS).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }


    /**
     * Posts to the running factory profiles path and decodes RunningFactoryProfileResponse
     * entries.
     */
    @Override
    public CompletionStage<List<RunningFactoryProfileResponseDTOs.RunningFactoryProfileResponse>> getRunningFactoriesProfile(RunningFactoriesRequestDTOs.RunningFactoriesRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<RunningFactoryProfileResponseDTOs.RunningFactoryProfileResponse>> resultType =
                new TypeReference<List<RunningFactoryProfileResponseDTOs.RunningFactoryProfileResponse>>(){};
        return wsClient.url(serviceUrl() + GET_RUNNING_FACTORY_PROFILES).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });
    }

    /**
     * Posts the list-type request to the classification list names path and decodes
     * ClassificationListNamesResponse entries.
     */
    @Override
    public CompletionStage<List<ClassificationListNamesByListTypeResponseDTOs.ClassificationListNamesResponse>> getClassificationListNamesByListType(ClassificationListNamesByListTypeRequestDTOs.ClassificationListNamesByListTypeRequest request) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<ClassificationListNamesByListTypeResponseDTOs.ClassificationListNamesResponse>> resultType =
                new TypeReference<List<ClassificationListNamesByListTypeResponseDTOs.ClassificationListNamesResponse>>(){};
        return wsClient.url(serviceUrl() + GET_CLASSIFICATION_LIST_NAMES).post(Json.toJson(request))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });

    }

    /**
     * Posts to the KPI attributes path. Its parameter is named requestDTO, and that is the object
     * serialized as the body.
     */
    @Override
    public CompletionStage<List<PlanKPIsDTOs.KPIAttributeResponseDTO>> getKPIAttributes(PlanKPIsRequestDTOs.KPIAttributeRequestDTO requestDTO) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<PlanKPIsDTOs.KPIAttributeResponseDTO>> resultType =
                new TypeReference<List<PlanKPIsDTOs.KPIAttributeResponseDTO>>(){};
        return wsClient.url(serviceUrl() + GET_KPI_ATTRIBUTES).post(Json.toJson(requestDTO))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    return mapper.convertValue(dto.getResult(), resultType);
                });

    }

    /**
     * Takes plain arguments instead of a request object. It packs them into an AllListRequest
     * before posting to get_all_lists.
     */
    @Override
    public CompletionStage<List<AllListResponseDTOs.ListDetails>> getAllLists(String subjectKey, List<String> listNames, List<String> bctx) {
        TypeReference<QueryResponseDTO<JsonNode>> queryResponseType =
                new TypeReference<QueryResponseDTO<JsonNode>>() {};
        TypeReference<List<AllListResponseDTOs.ListDetails>> resultType =
                new TypeReference<List<AllListResponseDTOs.ListDetails>>(){};

        // The builder receives subjectKey, listNames and bctx as given. Whatever they hold is what
        // Json.toJson serializes into the request body.
        AllListRequestDTOs.AllListRequest allListRequest = AllListRequestDTOs.AllListRequest.builder()
                .subjectKey(subjectKey)
                .listNames(listNames)
                .bctx(bctx)
                .build();


        return wsClient.url(serviceUrl() + GET_ALL_LISTS).post(Json.toJson(allListRequest))
                .thenApply(response -> {
                    QueryResponseDTO<JsonNode> dto = mapper.convertValue(response.asJson(), queryResponseType);
                    // This endpoint's payload is read from getSuccessData rather than getResult.
                    // The envelope type is the same, but a different field supplies the list, so a
                    // reply that fills only result would not reach the caller here.
                    return mapper.convertValue(dto.getSuccessData(), resultType);
                });
    }


    /**
     * Looks up the base URL under the key n-data-integrations-service-url. Every method calls this
     * when building its URL, and the fixed path is appended directly with no separator added.
     */
    private String serviceUrl() {
        return Configurations.getString("n-data-integrations-service-url");
    }
}
