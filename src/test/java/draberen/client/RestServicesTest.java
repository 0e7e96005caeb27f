/*
 * Calls the query, order, plan, WIP management, business data and organization REST services
 * against the data-integrations server that TestHost starts, and checks both ends of each call.
 * TestHost.check awaits the call and compares the newest request line the server recorded, "METHOD
 * uri body", with the expected one. It then compares the result, turned back into JSON, with the
 * stored answer document for that path at a JSON pointer. Only the newest line is compared, so the
 * calls run one at a time, each awaited before the next. All tests share TestHost's single
 * application and server, so a test that changes the service URL puts it back.
 */
package draberen.client;

import static draberen.client.TestHost.await;
import static draberen.client.TestHost.check;
import static draberen.client.TestHost.document;
import static draberen.client.TestHost.get;
import static draberen.client.TestHost.post;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

import business_data.BusinessDataRestService;
import draberen.client.order.OrderRestService;
import draberen.client.organization.OrganizationRestService;
import draberen.client.plan.PlanRestService;
import draberen.client.wip_management.WipManagementRestService;
import draberen.dtos.business_data.BusinessDataRequestDTOs;
import draberen.dtos.masterdata.WIPDefinationDTOs;
import draberen.dtos.masterdata.WIPDefinationDTOs.DimensionField;
import draberen.dtos.models.OrganizationLevelDTOs;
import draberen.dtos.order.GetOrderItemIdDTOs;
import draberen.dtos.order.OrderRequestDTOs;
import draberen.dtos.order.SearchDTOs;
import draberen.dtos.plan.PlanNameVariant;
import draberen.dtos.query_request.*;
import draberen.dtos.wip_management.WipDataRequestDTOs;
import draberen.dtos.wip_management.WipLogsDTOs;

import org.junit.jupiter.api.Test;

import play.libs.F;
import play.libs.Json;

/**
 * Each service method against the data-integrations stand-in: the path, method and body that
 * arrive, and the result read from the document answered.
 */
class RestServicesTest {

    /**
     * The subject or factory key used by most requests. It appears in bodies as "F1" and in paths
     * such as /byFactoryId/F1.
     */
    private static final String F1 = "F1";

    /**
     * Every query endpoint is POST /api/v1/query/<endpoint> with the request as its body, and the
     * answer is wrapped in "result". For get_org_details the expected line is "POST
     * /api/v1/query/get_org_details {...}". check takes "api/v1/query/get_org_details" as the path
     * and reads data/api/v1/query/get_org_details.json, whose /result node must equal the returned
     * value.
     */
    private static <R> void query(String endpoint, R request, Function<R, CompletionStage<?>> call) {
        // The request object is built once and used for both the expected line and the call. The
        // body the service sends must therefore be exactly the Jackson form of the object it was
        // given.
        check(post("/api/v1/query/" + endpoint, request), "/result", call.apply(request));
    }

    @Test
    void queryRestServiceCallsEachQuery() {
        // Each line below is one query method. The endpoint name sent comes from the method, not
        // from the request type; two methods can share a type yet hit different endpoints.
        QueryRestService service = get(QueryRestService.class);
        WIPRemDefCtxRequestDTOs.WIPRemDefCtxRequest remDefCtx = WIPRemDefCtxRequestDTOs.WIPRemDefCtxRequest.builder().subjectKey(F1).bctx(List.of("B1")).build();
        // The clear and undo methods take the same request type, yet post to different endpoints.
        query("get_wip_clear_rem_def_ctx", remDefCtx, service::getWipClearRemDefCtx);
        // Reusing the same request shows that only the method decides the endpoint.
        query("get_wip_undo_rem_def_ctx", remDefCtx, service::getWipUndoRemDefCtx);
        query("get_org_details", OrgDetailsRequestDTOs.OrgDetailsRequest.builder().subjectKey(F1).build(), service::getOrgDetails);
        query("get_running_days", RunningDaysRequestDTOs.RunningDaysRequest.builder().subjectKey(F1).styles(List.of("S1")).build(), service::getRunningDays);
        query("get_style_running_day", StyleRunningDayRequestDTOs.StyleRunningDayRequest.builder().style("S1").date("2026-01-05").build(), service::getStyleRunningDay);
        query("get_plan_column_config", PlanColumnConfigRequestDTOs.PlanColumnConfigRequest.builder().planName("cutting").build(), service::getPlanColumnConfig);
        query("get_plan_kpis_by_date", PlanKPIsByDateRequestDTOs.PlanKPIsByDateRequest.builder().dates(List.of("2026-01-05")).build(), service::getPlanKPIsByDate);
        query("get_plan_mapping", PlanMappingRequestDTOs.PlanMappingRequest.builder().planName("cutting").build(), service::getPlanMapping);
        // Unlike the F1 key used elsewhere, this query takes a compound key, sent unchanged in the
        // body.
        query("get_organization", OrganisationRequestDTOs.OrgRequest.builder().subjectKey("P1-F1").build(), service::getOrganization);
        query("get_cleared_remaining_defectives_wip", RemainingDefectivesWIPRequestDTOs.RemainingDefectivesWIPRequest.builder().fromDate("2026-01-01").build(), service::getClearedRemainingDefectivesWIP);
        // One request serves both the monthly and the daily variant; the method chosen picks the
        // endpoint suffix.
        BctxLevelPlanDataForPSRRequestDTOs.BctxLevelPlanDataForPSRRequest bctxPlan = BctxLevelPlanDataForPSRRequestDTOs.BctxLevelPlanDataForPSRRequest.builder().bctx(List.of("B1")).build();
        query("get_bctxlevel_plan_data_for_psr_query_monthly", bctxPlan, service::getBctxLevelPlanDataForPSRMonthly);
        query("get_bctxlevel_plan_data_for_psr_query_daily", bctxPlan, service::getBctxLevelPlanDataForPSRDaily);
        // The module-level variants work the same way as the bctx-level ones: one request, two
        // endpoints told apart by the method called.
        ModuleLevelPlanDataForPSRRequestDTOs.ModuleLevelPlanDataForPSRRequest modulePlan = ModuleLevelPlanDataForPSRRequestDTOs.ModuleLevelPlanDataForPSRRequest.builder().modules(List.of("M1")).build();
        query("get_modulelevel_plan_data_for_psr_query_monthly", modulePlan, service::getModuleLevelPlanDataForPSRMonthly);
        query("get_modulelevel_plan_data_for_psr_query_daily", modulePlan, service::getModuleLevelPlanDataForPSRDaily);
        query("get_org_profile", NcsOrgProfileRequestDTOs.NcsOrgProfileRequest.builder().subjectKey(F1).build(), service::getOrgProfile);
        // the WIP profile keeps the fields of its own kind
        query("get_wip_profile", NcsWIPRequestDTOs.NcsWIPRequest.builder().subjectKey(F1).build(), service::getWIPProfile);
        query("get_wip_subjects", WIPSubjectsRequestDTOs.WIPSubjectsRequest.builder().subjectKey(F1).build(), service::getWIPSubjects);
        // This query is keyed by a date only, with no subject key in the request.
        query("get_running_factory_profiles", RunningFactoriesRequestDTOs.RunningFactoriesRequest.builder().date("2026-01-05").build(), service::getRunningFactoriesProfile);
        query("get_classification_list_names", ClassificationListNamesByListTypeRequestDTOs.ClassificationListNamesByListTypeRequest.builder().listTypes(List.of("defects")).build(), service::getClassificationListNamesByListType);
        // Although the method is named for KPI attributes, its endpoint and answer shape follow
        // the same /result envelope as the rest.
        query("get_kpi_attributes", PlanKPIsRequestDTOs.KPIAttributeRequestDTO.builder().subjectKey(F1).build(), service::getKPIAttributes);
        // get_all_lists answers in successData, and the request is built from the arguments
        check(post("/api/v1/query/get_all_lists", AllListRequestDTOs.AllListRequest.builder().subjectKey(F1).listNames(List.of("colors")).bctx(List.of("B1")).build()),
                "/successData", service.getAllLists(F1, List.of("colors"), List.of("B1")));
    }

    @Test
    void wipDefinitionWithoutDimensionsGetsTheDefaultList() {
        WIPDefinationAllRequestDTOs.WIPDefinationAllRequest request = WIPDefinationAllRequestDTOs.WIPDefinationAllRequest.builder().subjectKey(F1).build();
        // The first element of the answered list carries the list of definitions.
        List<WIPDefinationDTOs.WIPDefination> definitions = await(get(QueryRestService.class).getWIPAllDefination(request)).get(0).getList();
        // The request is compared only after await, so the newest recorded line is this call's.
        assertEquals(post("/api/v1/query/get_all_wip_definitions", request), TestHost.REQUESTS.peekLast());
        // Per the test's name, the first definition comes without dimensions and receives the
        // default list.
        assertEquals(DimensionField.getDefaultDimensionList(), definitions.get(0).getDimensions());
        // An empty list that is present stays empty; only a missing list is replaced by the
        // default.
        assertEquals(List.of(), definitions.get(1).getDimensions());
        // A definition that names its dimensions keeps them as they are.
        assertEquals(List.of(DimensionField.SIZE), definitions.get(2).getDimensions());
    }

    /**
     * The order endpoints answer with no envelope, so the empty pointer makes check compare the
     * whole document with the result.
     */
    @Test
    void orderRestServiceCallsEachEndpoint() {
        OrderRestService service = get(OrderRestService.class);
        // Filter parameters map each name to several values. In a POST they form the JSON body; in
        // a GET each value becomes its own query parameter, as style=S1&style=S2 below shows.
        Map<String, List<String>> params = Map.of("style", List.of("S1", "S2"));
        // The factory id goes into the path; the parameters form the body.
        check(post("/api/v1/order/item/byFactoryId/F1", params), "", service.orderItems(F1, params));
        check(post("/api/v1/order/itemDetails/byFactoryId/F1", params), "", service.orderItemDetails(F1, params));
        OrderRequestDTOs.InsertOrUpdateOrderRequest insert = OrderRequestDTOs.InsertOrUpdateOrderRequest.builder().factoryId(F1).orderId("O1").build();
        check(post("/api/v1/order/createOrUpdate", insert), "", service.insertOrUpdateOrder(insert));
        OrderRequestDTOs.CancelOrderRequest cancel = OrderRequestDTOs.CancelOrderRequest.builder().factoryId(F1).orderId("O1").build();
        check(post("/api/v1/order/cancel", cancel), "", service.cancelOrder(cancel));
        SearchDTOs.OrderFieldsListingRequestDTO listing = SearchDTOs.OrderFieldsListingRequestDTO.builder().factoryId(F1).build();
        // The v1 and v2 field listings take the same request and differ only in their path prefix.
        check(post("/api/v2/order/fieldsListing", listing), "", service.orderFieldsListingV2(listing));
        check(post("/api/v1/order/fieldsListing", listing), "", service.orderFieldsListing(listing));
        SearchDTOs.FiltersRequestDTO filters = SearchDTOs.FiltersRequestDTO.builder().factoryId(F1).build();
        check(post("/api/v1/order/filters", filters), "", service.filters(filters));
        SearchDTOs.FiltersRequestDTOV2 filtersV2 = SearchDTOs.FiltersRequestDTOV2.builder().fields(List.of("color")).build();
        // The v2 filters take a different request type than v1, one built from field names.
        check(post("/api/v2/order/filters", filtersV2), "", service.filtersV2(filtersV2));
        check(get("/api/v1/order/config/editable/byFactoryId/F1"), "", service.getOrderConfigEditState(F1));
        // Paging comes first in the query string, then the filter parameters in the order of their
        // values: page 2, size 10, then style=S1&style=S2.
        check(get("/api/v2/order/listing/byFactoryId/F1?page=2&pageSize=10&style=S1&style=S2"), "", service.orderListingV2(F1, 2, 10, params));
        // Same layout as the v2 listing, under the oiApp prefix.
        check(get("/api/v1/oiApp/order/listing/byFactoryId/F1?page=1&pageSize=5&style=S1&style=S2"), "", service.oiAppOrderListing(F1, 1, 5, params));
        OrderRequestDTOs.OrderItemIdBCTXRequest itemId = OrderRequestDTOs.OrderItemIdBCTXRequest.builder().bctx("B1").build();
        check(post("/api/v1/order/orderItemId/byBCTX", itemId), "", service.getOrderItemIdByBctx(itemId));
        // The query string carries shippableId first and factoryId second.
        check(get("/api/v1/order/details/byShippableId?shippableId=SH1&factoryId=F1"), "", service.getOrderDetailsByShippableId("SH1", F1));
        OrderRequestDTOs.OrderProgressUpdateRequestDTO progress = OrderRequestDTOs.OrderProgressUpdateRequestDTO.builder().orderItemId("OI1").actualSequence(3).build();
        check(post("/api/v1/order/progress/update", progress), "", service.updateOrderProgress(progress));
        // The result is an Either, so check does not apply. The request line is compared by hand,
        // and the Right side must equal the whole answered document.
        F.Either<String, ?> details = await(service.getOrderDetailsByBaseOrderItemId("BOI1", F1));
        assertEquals(get("/api/v1/order/details/byBaseOrderItemId?baseOrderItemId=BOI1&factoryId=F1"), TestHost.REQUESTS.peekLast());
        assertEquals(document("api/v1/order/details/byBaseOrderItemId"), Json.toJson(details.right.get()));
        // The subject key is URL-encoded: the space becomes %20 and the ampersand %26. So "P 1&2"
        // reaches the server as a single value and does not split into two parameters.
        check(get("/api/v1/order/config?subjectKey=P%201%262"), "", service.getOrderConfig("P 1&2"));
        check(get("/api/v1/order/editableFields"), "", service.getEditablePOFields());
        GetOrderItemIdDTOs.GetOrderTagDetailsByBctxRequest tags = GetOrderItemIdDTOs.GetOrderTagDetailsByBctxRequest.builder().bctx(List.of("B1")).build();
        check(post("/api/v1/order/getOrderTagDetailsByBctx", tags), "", service.getOrderTagDetailsByBctx(tags));
        GetOrderItemIdDTOs.OrderInfoByBctxRequest info = GetOrderItemIdDTOs.OrderInfoByBctxRequest.builder().bctx(List.of("B1")).build();
        check(post("/api/v1/order/getOrderInfoByBctx", info), "", service.getOrderInfoByBctx(info));
    }

    @Test
    void orderDetailsOtherThan200IsLeftWithTheRawBody() {
        F.Either<String, ?> details;
        // Changing the system property redirects the call. The test depends on the base URL being
        // read again on each call.
        System.setProperty("n-data-integrations-service-url", TestHost.SERVICE_URL + "/missing");
        try {
            details = await(get(OrderRestService.class).getOrderDetailsByBaseOrderItemId("BOI1", F1));
        } finally {
            System.setProperty("n-data-integrations-service-url", TestHost.SERVICE_URL);
        }
        // The text in the body carries the full path the server saw: the /missing prefix and then
        // the endpoint path.
        assertEquals("No document for /missing/api/v1/order/details/byBaseOrderItemId", details.left.get());
    }

    @Test
    void planRestServiceCallsEachEndpoint() {
        PlanRestService service = get(PlanRestService.class);
        // a space, ampersand or hash in a value arrives encoded, so the value comes whole
        check(get("/api/v1/plan/config?subjectKey=P%201&planName=cut%20%26%20sew%232"), "", service.getPlanTemplate("P 1", "cut & sew#2"));
        // check hands back the awaited result. The map it returns is keyed by plan variant, and
        // the answered document must give exactly the daily and monthly entries.
        assertEquals(Set.of(PlanNameVariant.DAILY, PlanNameVariant.MONTHLY),
                check(get("/api/v1/plan/configs?subjectKey=P%201%262"), "", service.getPlanTemplates("P 1&2")).keySet());
        PlanPastDataRequestDTOs.PlanPastDataRequest pastData = PlanPastDataRequestDTOs.PlanPastDataRequest.builder().subjectKey(F1).build();
        // Although it belongs to the plan service, this call uses the query endpoint and reads its
        // answer from the /result envelope.
        check(post("/api/v1/query/get_plan_past_data", pastData), "/result", service.getPlanPastData(pastData));
        ProdComparisonChartRequestDTOs.ProdComparisonChartRequest chart = ProdComparisonChartRequestDTOs.ProdComparisonChartRequest.builder().subjectKey(F1).build();
        // The chart endpoint sits outside /query, yet its answer still comes wrapped in "result".
        check(post("/api/v1/prodComparisonChart", chart), "/result", service.getProductionChartResponse(chart));
        PlanMembersRequestDTOs.PlanMembersRequest members = PlanMembersRequestDTOs.PlanMembersRequest.builder().planName("cutting").build();
        check(post("/api/v1/query/get_plan_members", members), "/result", service.getPlanMembersResponse(members));
    }

    @Test
    void wipManagementRestServiceCallsEachEndpoint() {
        WipManagementRestService service = get(WipManagementRestService.class);
        // Only the subject key is set; the bctx list stays unset in the body.
        WipDataRequestDTOs.WipDataRequest wipData = WipDataRequestDTOs.WipDataRequest.builder().subjectKey(F1).build();
        check(post("/api/dataservices/wip/getdata", wipData), "", service.getWipData(wipData));
        WipLogsDTOs.LogRequestDTO logs = WipLogsDTOs.LogRequestDTO.builder().fromDate("2026-01-01").build();
        // The entity id goes into the path, and page and pageSize become query parameters. For
        // ("E1", logs, 3, 50) the URI is /api/v2/wiplog/transactions/E1?page=3&pageSize=50. The
        // document path is cut at the '?', so it is api/v2/wiplog/transactions/E1.
        check(post("/api/v2/wiplog/transactions/E1?page=3&pageSize=50", logs), "", service.findTransactions("E1", logs, 3, 50));
    }

    @Test
    void businessDataRestServiceGetsListTypes() {
        BusinessDataRequestDTOs.GetListTypeRequestDTO request = BusinessDataRequestDTOs.GetListTypeRequestDTO.builder().subjectKey(F1).build();
        // This service posts under a different prefix, /dataservices/api/v2, and its answer has no
        // envelope.
        check(post("/dataservices/api/v2/listtypes/getlists", request), "", get(BusinessDataRestService.class).getListTypes(request));
    }

    @Test
    void organizationRestServiceCallsTheWipTransferEndpoints() {
        OrganizationRestService service = get(OrganizationRestService.class);
        OrganizationLevelDTOs.WIPTransferOrgHierarchyRequest request = OrganizationLevelDTOs.WIPTransferOrgHierarchyRequest.builder().subjectKey("P1-F1").build();
        // A compound key is sent in the body unchanged.
        check(post("/admin/api/v1/wipTransfer/orgHierarchy", request), "", service.getWIPTransferOrgHierarchy(request));
        // Sent as a GET parameter, the key is URL-encoded just as in the order and plan config
        // calls.
        check(get("/admin/api/v1/wipTransfer/factories?subjectKey=P%201%262"), "",
                service.getWIPTransferFactories(OrganizationLevelDTOs.SubjectKey.builder().subjectKey("P 1&2").build()));
    }
}
