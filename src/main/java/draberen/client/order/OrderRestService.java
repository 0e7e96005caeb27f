/*
 * Declares the asynchronous client operations for the order service: order items, create-or-update
 * and cancel, field listings and filters in two versions, paged listings, lookups by shippable id,
 * base order item id and BCTX, progress updates and order configuration. Each call returns a
 * CompletionStage that completes with the decoded response.
 */
package draberen.client.order;

import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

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

/**
 * Guice falls back to OrderRestServiceImpl when no explicit binding for this interface is
 * configured.
 */
@ImplementedBy(OrderRestServiceImpl.class)
public interface OrderRestService {

  /**
   * The query parameter map is sent as the JSON request body, not as a URL query string.
   */
  CompletionStage<OrderDTOs.OrderItemsResponse> orderItems(
      String factoryId, final Map<String, List<String>> queryParams);

  CompletionStage<OrderRequestDTOs.InsertOrUpdateOrderResponse> insertOrUpdateOrder(
      final OrderRequestDTOs.InsertOrUpdateOrderRequest insertOrUpdateOrderRequest);

  CompletionStage<OrderRequestDTOs.CancelOrderResponse> cancelOrder(
      final OrderRequestDTOs.CancelOrderRequest cancelOrderRequest);

  CompletionStage<SearchDTOs.OrderFieldsListingResponseDTOV2> orderFieldsListingV2(
      final SearchDTOs.OrderFieldsListingRequestDTO searchRequestDTO);

  CompletionStage<SearchDTOs.OrderFieldsListingResponseDTO> orderFieldsListing(
      final SearchDTOs.OrderFieldsListingRequestDTO searchRequestDTO);

  CompletionStage<SearchDTOs.FiltersResponseDTO> filters(
      final SearchDTOs.FiltersRequestDTO searchFilterRequestDTO);

  CompletionStage<SearchDTOs.FiltersResponseDTOV2> filtersV2(
      final SearchDTOs.FiltersRequestDTOV2 searchFilterRequestDTO);

  CompletionStage<OrderConfigDTOs.OrderConfigEditableResponseDTO> getOrderConfigEditState(
      final String factoryId);

  CompletionStage<OrderItemInfoDTOs.OrderItemInfoResponse> orderItemDetails(
      final String factoryId, final Map<String, List<String>> queryParams);

  /**
   * Here, by contrast, page, pageSize and the query parameters all go into the URL of a GET
   * request.
   */
  CompletionStage<OrderListingDTOs.OrderListingResponseV2> orderListingV2(
      final String factoryId,
      int page,
      int pageSize,
      final Map<String, List<String>> queryParams);

  CompletionStage<OrderListingDTOs.OIAppOrderListingResponse> oiAppOrderListing(
      final String factoryId,
      int page,
      int pageSize,
      final Map<String, List<String>> queryParams);

  CompletionStage<OrderRequestDTOs.OrderItemIdBCTXResponse> getOrderItemIdByBctx(
      final OrderRequestDTOs.OrderItemIdBCTXRequest orderItemIdBCTXRequest);

  CompletionStage<OrderDetailDTOs.OrderDetailsByShippableId> getOrderDetailsByShippableId(
      final String shippableId, final String factoryId);

  CompletionStage<OrderUpdateDTOs.OrderProgressUpdateResponseDTO> updateOrderProgress(
      final OrderRequestDTOs.OrderProgressUpdateRequestDTO orderProgressUpdateRequestDTO);

  /**
   * Unlike the other operations, failure comes back as a value: Left holds the raw response body
   * whenever the status is not 200.
   */
  CompletionStage<F.Either<String, OrderDetailDTOs.OrderItemOutputV2DTO>>
      getOrderDetailsByBaseOrderItemId(final String baseOrderItemId, final String factoryId);

  /**
   * subjectKey is sent as the query parameter of the same name.
   */
  CompletionStage<OrderTemplateDTO> getOrderConfig(final String subjectKey);

  /**
   * Completes with the list of strings the service returns for editable fields.
   */
  CompletionStage<List<String>> getEditablePOFields();

  CompletionStage<GetOrderItemIdDTOs.GetOrderTagDetailsResponse> getOrderTagDetailsByBctx(
      GetOrderItemIdDTOs.GetOrderTagDetailsByBctxRequest getOrderTagDetailsByBctxRequest);

  CompletionStage<GetOrderItemIdDTOs.OrderInfoByBctxResponse> getOrderInfoByBctx(
      GetOrderItemIdDTOs.OrderInfoByBctxRequest getOrderInfoByBctxRequest);
}
