/*
 * Declares the asynchronous client contract for plan data. It fetches one plan template by name,
 * or all templates of a subject keyed by PlanNameVariant, and runs past data, production
 * comparison chart and plan member queries built from request DTOs. Guice binds it to
 * PlanRestServiceImpl by default.
 */
package draberen.client.plan;

import com.google.inject.ImplementedBy;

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

@ImplementedBy(PlanRestServiceImpl.class)
public interface PlanRestService {
    CompletionStage<PlanTemplate> getPlanTemplate(String subjectKey, String planName);

    /**
     * Each entry maps a plan name variant to its template for the given subject key.
     */
    CompletionStage<Map<PlanNameVariant,PlanTemplate>> getPlanTemplates(String subjectKey);

    CompletionStage<List<PlanPastDataResponse>> getPlanPastData(PlanPastDataRequest request);

    CompletionStage<ProdComparisonChartResponse> getProductionChartResponse(ProdComparisonChartRequest request);

    CompletionStage<List<PlanMembersResponse>> getPlanMembersResponse(PlanMembersRequest request);
}
