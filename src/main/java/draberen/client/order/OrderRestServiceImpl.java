/*
 * Implements the order service client over Play's WSClient. Every method builds a URL from the
 * configured base URL plus a fixed path, then sends either a JSON body with POST or parameters in
 * a GET URL. Each JSON response is mapped into a DTO with a new Jackson ObjectMapper. No state is
 * kept between calls beyond the injected client, and the base URL is read from configuration on
 * every request. Only the base-order-item lookup checks the HTTP status; the others decode
 * whatever body comes back.
 */
package draberen.client.order;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

import draberen.client.utils.UrlUtils;
import draberen.dtos.models.OrderTemplateDTO;
import draberen.dtos.order.GetOrderItemIdDTOs;
import draberen.dtos.order.OrderConfigDTOs;
import draberen.dtos.order.OrderDTOs;
import draberen.dtos.order.OrderDetailDTOs;
import draberen.dtos.order.OrderItemInfoDTOs;
import draberen.dtos.order.OrderListingDTOs;
import draberen.dtos.order.OrderRequestDTOs;
import draberen.dtos.order.OrderUpdateDTOs;
import draberen.dtos.order.SearchDTOs;

import play.libs.F;
import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

/**
 * Guice keeps a single instance, and its only instance field is the injected client, which is set
 * once.
 */
@Singleton
class OrderRestServiceImpl implements OrderRestService {

  /**
   * The single injected Play WS client that all requests go through.
   */
  private final WSClient wsClient;
  /**
   * Paths ending in '/' expect an id appended directly, e.g. factoryId "F7" gives
   * "/api/v1/order/item/byFactoryId/F7" after the base URL.
   */
  private static final String ORDER_ITEM_BY_FACTORY_ID = "/api/v1/order/item/byFactoryId/";
  private static final String ORDER_ITEM_DETAILS_BY_FACTORY_ID =
      "/api/v1/order/itemDetails/byFactoryId/";
  /**
   * Fixed paths used without any id suffix; the request data travels in the JSON body.
   */
  private static final String INSERT_OR_UPDATE_ORDER = "/api/v1/order/createOrUpdate";
  private static final String CANCEL_ORDER = "/api/v1/order/cancel";
  private static final String ORDER_FIELDS_LISTING = "/api/v1/order/fieldsListing";
  private static final String ORDER_FIELDS_LISTING_V2 = "/api/v2/order/fieldsListing";
  private static final String FILTERS = "/api/v1/order/filters";
  private static final String FILTERS_V2 = "/api/v2/order/filters";
  private static final String ORDER_CONFIG_EDIT_STATE = "/api/v1/order/config/editable/byFactoryId/";
  /**
   * Listing paths end in '/' for the factory id, and the paging query string starts right after
   * it.
   */
  private static final String ORDER_LISTING_V2 = "/api/v2/order/listing/byFactoryId/";
  private static final String OI_APP_ORDER_LISTING = "/api/v1/oiApp/order/listing/byFactoryId/";
  private static final String ORDER_ITEM_ID = "/api/v1/order/orderItemId/byBCTX";
  /**
   * Format template: the two %s slots take shippableId and factoryId, in that order.
   */
  private static final String ORDER_DETAILS_BY_SHIPPABLE_ID =
      "/api/v1/order/details/byShippableId?shippableId=%s&factoryId=%s";
  private static final String UPDATE_ORDER_PROGRESS = "/api/v1/order/progress/update";
  private static final String ORDER_DETAILS_BY_BASE_ORDER_ITEM_ID =
      "/api/v1/order/details/byBaseOrderItemId?baseOrderItemId=%s&factoryId=%s";
  private static final String ORDER_CONFIG = "/api/v1/order/config";
  private static final String EDITABLE_ORDER_FIELDS = "/api/v1/order/editableFields";
  private static final String GET_ORDER_TAG_DETAILS_BY_BCTX =
      "/api/v1/order/getOrderTagDetailsByBctx";
  private static final String GET_ORDER_INFO_BY_BCTX = "/api/v1/order/getOrderInfoByBctx";

  /**
   * Guice supplies the WSClient; no other setup is needed before the methods are called.
   */
  @Inject
  public OrderRestServiceImpl(final WSClient wsClient) {
    this.wsClient = wsClient;
  }

  /**
   * The query parameter map is serialized by Play's Json into the POST body, e.g.
   * {"status":["OPEN"]}. response.asJson() parses the body regardless of status, so an error
   * payload is either mapped onto the DTO or makes the stage complete exceptionally.
   */
  @Override
  public CompletionStage<OrderDTOs.OrderItemsResponse> orderItems(
      String factoryId, final Map<String, List<String>> queryParams) {
    return wsClient
        .url(serviceUrl() + ORDER_ITEM_BY_FACTORY_ID + factoryId)
        .post(Json.toJson(queryParams))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(response.asJson(), OrderDTOs.OrderItemsResponse.class));
  }

  /**
   * The request DTO is serialized by Play's Json, while the response is read with a separate new
   * ObjectMapper, so settings on Play's own mapper do not apply to decoding.
   */
  @Override
  public CompletionStage<OrderRequestDTOs.InsertOrUpdateOrderResponse> insertOrUpdateOrder(
      OrderRequestDTOs.InsertOrUpdateOrderRequest insertOrUpdateOrderRequest) {
    return wsClient
        .url(serviceUrl() + INSERT_OR_UPDATE_ORDER)
        .post(Json.toJson(insertOrUpdateOrderRequest))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), OrderRequestDTOs.InsertOrUpdateOrderResponse.class));
  }

  /**
   * Marked deprecated here, yet it still posts the request and decodes the response exactly like
   * the other calls.
   */
  @Override
  @Deprecated
  public CompletionStage<OrderRequestDTOs.CancelOrderResponse> cancelOrder(
      OrderRequestDTOs.CancelOrderRequest cancelOrderRequest) {
    return wsClient
        .url(serviceUrl() + CANCEL_ORDER)
        .post(Json.toJson(cancelOrderRequest))
        .thenApply(
            (response) ->
                new ObjectMapper()
                    .convertValue(response.asJson(), OrderRequestDTOs.CancelOrderResponse.class));
  }

  /**
   * Differs from orderFieldsListing only in path and response type; both take the same request
   * DTO.
   */
  @Override
  public CompletionStage<SearchDTOs.OrderFieldsListingResponseDTOV2> orderFieldsListingV2(
      SearchDTOs.OrderFieldsListingRequestDTO searchRequestDTO) {
    return wsClient
        .url(serviceUrl() + ORDER_FIELDS_LISTING_V2)
        .post(Json.toJson(searchRequestDTO))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), SearchDTOs.OrderFieldsListingResponseDTOV2.class));
  }

  @Override
  public CompletionStage<SearchDTOs.OrderFieldsListingResponseDTO> orderFieldsListing(
      SearchDTOs.OrderFieldsListingRequestDTO searchRequestDTO) {
    return wsClient
        .url(serviceUrl() + ORDER_FIELDS_LISTING)
        .post(Json.toJson(searchRequestDTO))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), SearchDTOs.OrderFieldsListingResponseDTO.class));
  }

  /**
   * filters and filtersV2 take different request DTO types, unlike the two field listings, which
   * share one.
   */
  @Override
  public CompletionStage<SearchDTOs.FiltersResponseDTO> filters(
      SearchDTOs.FiltersRequestDTO searchFilterRequestDTO) {
    return wsClient
        .url(serviceUrl() + FILTERS)
        .post(Json.toJson(searchFilterRequestDTO))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(response.asJson(), SearchDTOs.FiltersResponseDTO.class));
  }

  @Override
  public CompletionStage<SearchDTOs.FiltersResponseDTOV2> filtersV2(
      SearchDTOs.FiltersRequestDTOV2 searchFilterRequestDTO) {
    return wsClient
        .url(serviceUrl() + FILTERS_V2)
        .post(Json.toJson(searchFilterRequestDTO))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(response.asJson(), SearchDTOs.FiltersResponseDTOV2.class));
  }

  /**
   * A GET with the factory id in the path and no body.
   */
  @Override
  public CompletionStage<OrderConfigDTOs.OrderConfigEditableResponseDTO> getOrderConfigEditState(
      final String factoryId) {
    return wsClient
        .url(serviceUrl() + ORDER_CONFIG_EDIT_STATE + factoryId)
        .get()
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), OrderConfigDTOs.OrderConfigEditableResponseDTO.class));
  }

  @Override
  public CompletionStage<OrderItemInfoDTOs.OrderItemInfoResponse> orderItemDetails(
      final String factoryId, final Map<String, List<String>> queryParams) {
    return wsClient
        .url(serviceUrl() + ORDER_ITEM_DETAILS_BY_FACTORY_ID + factoryId)
        .post(Json.toJson(queryParams))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(response.asJson(), OrderItemInfoDTOs.OrderItemInfoResponse.class));
  }

  @Override
  public CompletionStage<OrderListingDTOs.OrderListingResponseV2> orderListingV2(
      final String factoryId,
      int page,
      int pageSize,
      final Map<String, List<String>> queryParams) {
    // Paging comes first in the URL and this string follows a literal '&': factoryId "F1", page 2,
    // pageSize 50 give "/api/v2/order/listing/byFactoryId/F1?page=2&pageSize=50&" followed by qs.
    final String qs = UrlUtils.toQueryString(queryParams);
    return wsClient
        .url(
            serviceUrl() + ORDER_LISTING_V2 + factoryId + "?page=" + page + "&pageSize=" + pageSize + "&" + qs)
        .get()
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(response.asJson(), OrderListingDTOs.OrderListingResponseV2.class));
  }

  @Override
  public CompletionStage<OrderListingDTOs.OIAppOrderListingResponse> oiAppOrderListing(
      final String factoryId,
      int page,
      int pageSize,
      final Map<String, List<String>> queryParams) {
    // Same URL layout as orderListingV2, only under the OI app listing path.
    final String qs = UrlUtils.toQueryString(queryParams);
    return wsClient
        .url(
            serviceUrl()
                + OI_APP_ORDER_LISTING
                + factoryId
                + "?page="
                + page
                + "&pageSize="
                + pageSize
                + "&"
                + qs)
        .get()
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), OrderListingDTOs.OIAppOrderListingResponse.class));
  }

  /**
   * POSTs the BCTX request as JSON to a fixed path; nothing is taken from the URL.
   */
  @Override
  public CompletionStage<OrderRequestDTOs.OrderItemIdBCTXResponse> getOrderItemIdByBctx(
      final OrderRequestDTOs.OrderItemIdBCTXRequest orderItemIdBCTXRequest) {
    return wsClient
        .url(serviceUrl() + ORDER_ITEM_ID)
        .post(Json.toJson(orderItemIdBCTXRequest))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), OrderRequestDTOs.OrderItemIdBCTXResponse.class));
  }

  @Override
  public CompletionStage<OrderDetailDTOs.OrderDetailsByShippableId> getOrderDetailsByShippableId(
      String shippableId, String factoryId) {
    // Values are substituted by String.format only, so any escaping they need must already be in
    // them.
    return wsClient
        .url(
            serviceUrl() + String.format(ORDER_DETAILS_BY_SHIPPABLE_ID, shippableId, factoryId))
        .get()
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), OrderDetailDTOs.OrderDetailsByShippableId.class));
  }

  @Override
  public CompletionStage<OrderUpdateDTOs.OrderProgressUpdateResponseDTO> updateOrderProgress(
      OrderRequestDTOs.OrderProgressUpdateRequestDTO orderProgressUpdateRequestDTO) {
    return wsClient
        .url(serviceUrl() + UPDATE_ORDER_PROGRESS)
        .post(Json.toJson(orderProgressUpdateRequestDTO))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(), OrderUpdateDTOs.OrderProgressUpdateResponseDTO.class));
  }

  @Override
  public CompletionStage<F.Either<String, OrderDetailDTOs.OrderItemOutputV2DTO>>
      getOrderDetailsByBaseOrderItemId(String baseOrderItemId, String factoryId) {
    // The only method whose result is an Either, so callers see the error body instead of a
    // decoding failure.
    return wsClient
        .url(
            serviceUrl()
                + String.format(
                    ORDER_DETAILS_BY_BASE_ORDER_ITEM_ID, baseOrderItemId, factoryId))
        .get()
        .thenApply(
            response -> {
              // Only exactly 200 counts as success: a 404 with body "not found" completes with
              // Left("not found"), and a 201 or 204 also goes Left.
              if (response.getStatus() == 200) {
                return F.Either.Right(
                    new ObjectMapper()
                        .convertValue(
                            response.asJson(), OrderDetailDTOs.OrderItemOutputV2DTO.class));
              }
              return F.Either.Left(response.getBody());
            });
  }

  @Override
  public CompletionStage<OrderTemplateDTO> getOrderConfig(String subjectKey) {
    // subjectKey is attached through the request builder's addQueryParameter, not by string
    // concatenation as in the listing calls.
    return wsClient
        .url(serviceUrl() + ORDER_CONFIG)
        .addQueryParameter("subjectKey", subjectKey)
        .get()
        .thenApply(
            response ->
                new ObjectMapper().convertValue(response.asJson(), OrderTemplateDTO.class));
  }

  @Override
  public CompletionStage<List<String>> getEditablePOFields() {
    // An anonymous TypeReference subclass keeps the List<String> element type, which a plain class
    // literal would lose to erasure, so Jackson builds a list of strings.
    return wsClient
        .url(serviceUrl() + EDITABLE_ORDER_FIELDS)
        .get()
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(response.asJson(), new TypeReference<List<String>>() {
                    }));
  }

  @Override
  public CompletionStage<GetOrderItemIdDTOs.GetOrderTagDetailsResponse> getOrderTagDetailsByBctx(
      final GetOrderItemIdDTOs.GetOrderTagDetailsByBctxRequest getOrderTagDetailsByBctxRequest) {
    return wsClient.url(serviceUrl() + GET_ORDER_TAG_DETAILS_BY_BCTX)
        .post(Json.toJson(getOrderTagDetailsByBctxRequest))
        .thenApply(response -> new ObjectMapper()
                .convertValue(response.asJson(), GetOrderItemIdDTOs.GetOrderTagDetailsResponse.class));
  }

  @Override
  public CompletionStage<GetOrderItemIdDTOs.OrderInfoByBctxResponse> getOrderInfoByBctx(
      final GetOrderItemIdDTOs.OrderInfoByBctxRequest request) {
    return wsClient.url(serviceUrl() + GET_ORDER_INFO_BY_BCTX)
        .post(Json.toJson(request))
        .thenApply(response -> new ObjectMapper()
                .convertValue(response.asJson(), GetOrderItemIdDTOs.OrderInfoByBctxResponse.class));
  }

  /**
   * Read from configuration on each call; every path starts with '/', so a configured URL ending
   * in '/' would produce a double slash.
   */
  private String serviceUrl() {
    return Configurations.getString("n-data-integrations-service-url");
  }
}
