/*
 * Declares the asynchronous query operations the client offers, each returning a CompletionStage
 * of a list of response DTOs. Most take a single request DTO, while getAllLists takes plain
 * values. Guice supplies QueryRestServiceImpl through @ImplementedBy, so callers depend only on
 * these signatures and the returned stages.
 */
package draberen.client;

import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.concurrent.CompletionStage;

import draberen.dtos.masterdata.NcsProfileDTOS;
import draberen.dtos.masterdata.PlanMappingDTOs;
import draberen.dtos.masterdata.WIPDefinationDTOs;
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
import draberen.dtos.query_response.RemainingDefectivesWIPResponseDTOs;
import draberen.dtos.query_response.RunningDaysResponseDTOs;
import draberen.dtos.query_response.RunningFactoryProfileResponseDTOs;
import draberen.dtos.query_response.StyleRunningDayResponseDTOs;
import draberen.dtos.query_response.WIPRemDefCtxResponseDTOs;
import draberen.dtos.query_response.WIPSubjectResponseDTOs;

/**
 * Swapping the implementation means changing this annotation or adding an explicit module binding,
 * which Guice uses in preference to the annotation.
 */
@ImplementedBy(QueryRestServiceImpl.class)
public interface QueryRestService {

    /**
     * Takes the same request DTO and returns the same response type as getWipUndoRemDefCtx, so one
     * request object can be passed to either.
     */
    CompletionStage<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>> getWipClearRemDefCtx(WIPRemDefCtxRequestDTOs.WIPRemDefCtxRequest wipRemDefCtxRequest);

    /**
     * Returns OrganisationChildren entries, whereas getOrganization returns Organisation entries
     * and takes a separate request type.
     */
    CompletionStage<List<OrganisationDTOs.OrganisationChildren>> getOrgDetails(OrgDetailsRequestDTOs.OrgDetailsRequest orgDetailsRequest);

    /**
     * Counterpart of getWipClearRemDefCtx with identical parameter and result types; at the
     * signature level only the method name tells them apart.
     */
    CompletionStage<List<WIPRemDefCtxResponseDTOs.WIPRemDefCtxResponse>> getWipUndoRemDefCtx(WIPRemDefCtxRequestDTOs.WIPRemDefCtxRequest wipRemDefCtxRequest);

    CompletionStage<List<RunningDaysResponseDTOs.RunningDaysResponse>> getRunningDays(RunningDaysRequestDTOs.RunningDaysRequest runningDaysRequest);

    CompletionStage<List<StyleRunningDayResponseDTOs.StyleRunningDayResponse>> getStyleRunningDay(StyleRunningDayRequestDTOs.StyleRunningDayRequest styleRunningDayRequest);

    /**
     * The result element type comes from PlanMappingDTOs rather than from a response DTO class,
     * unlike getPlanMapping below.
     */
    CompletionStage<List<PlanMappingDTOs.PlanViewConfigMetaData>> getPlanColumnConfig(PlanColumnConfigRequestDTOs.PlanColumnConfigRequest planColumnConfigRequest);

    /**
     * Its result type lives in PlanKPIsDTOs, as does that of getKPIAttributes, though the two take
     * requests from different DTO classes.
     */
    CompletionStage<List<PlanKPIsDTOs.PlanKPIDashboards>> getPlanKPIsByDate(PlanKPIsByDateRequestDTOs.PlanKPIsByDateRequest planKPIsByDateRequest);

    CompletionStage<List<PlanMappingResponseDTOs.PlanMappingResponse>> getPlanMapping(PlanMappingRequestDTOs.PlanMappingRequest planMappingRequest);

    CompletionStage<List<OrganisationDTOs.Organisation>> getOrganization(OrganisationRequestDTOs.OrgRequest orgRequest);

    CompletionStage<List<RemainingDefectivesWIPResponseDTOs.RemainingDefectivesWIPResponse>> getClearedRemainingDefectivesWIP(RemainingDefectivesWIPRequestDTOs.RemainingDefectivesWIPRequest remainingDefectivesWIPRequest);

    /**
     * The monthly and daily Bctx methods take the same request type and differ only in the result
     * element type, so one request object can feed both.
     */
    CompletionStage<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRMonthlyResponse>> getBctxLevelPlanDataForPSRMonthly(BctxLevelPlanDataForPSRRequestDTOs.BctxLevelPlanDataForPSRRequest bctxLevelPlanDataForPSRRequest);

    /**
     * Module-level counterpart with the same pairing: one ModuleLevelPlanDataForPSRRequest serves
     * both this and the daily variant.
     */
    CompletionStage<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRMonthlyResponse>> getModuleLevelPlanDataForPSRMonthly(ModuleLevelPlanDataForPSRRequestDTOs.ModuleLevelPlanDataForPSRRequest moduleLevelPlanDataForPSRRequest);

    CompletionStage<List<BctxLevelPlanDataForPSRResponseDTOs.BctxLevelPlanDataForPSRDailyResponse>> getBctxLevelPlanDataForPSRDaily(BctxLevelPlanDataForPSRRequestDTOs.BctxLevelPlanDataForPSRRequest bctxLevelPlanDataForPSRRequest);

    CompletionStage<List<ModuleLevelPlanDataForPSRResponseDTOs.ModuleLevelPlanDataForPSRDailyResponse>> getModuleLevelPlanDataForPSRDaily(ModuleLevelPlanDataForPSRRequestDTOs.ModuleLevelPlanDataForPSRRequest moduleLevelPlanDataForPSRRequest);

    /**
     * Both profile methods yield NCSProfileDTO lists but take different request types, so their
     * results can be combined as one element type.
     */
    CompletionStage<List<NcsProfileDTOS.NCSProfileDTO>> getOrgProfile(NcsOrgProfileRequestDTOs.NcsOrgProfileRequest ncsOrgProfileRequest);

    CompletionStage<List<NcsProfileDTOS.NCSProfileDTO>> getWIPProfile(NcsWIPRequestDTOs.NcsWIPRequest ncsWIPRequest);

    CompletionStage<List<WIPDefinationDTOs.WIPDefinationAll>> getWIPAllDefination(WIPDefinationAllRequestDTOs.WIPDefinationAllRequest wipDefinationAllRequest);

    CompletionStage<List<WIPSubjectResponseDTOs.WIPSubjectResponse>> getWIPSubjects(WIPSubjectsRequestDTOs.WIPSubjectsRequest wipSubjectsRequest);

    CompletionStage<List<RunningFactoryProfileResponseDTOs.RunningFactoryProfileResponse>> getRunningFactoriesProfile(RunningFactoriesRequestDTOs.RunningFactoriesRequest runningFactoriesRequest);

    CompletionStage<List<ClassificationListNamesByListTypeResponseDTOs.ClassificationListNamesResponse>> getClassificationListNamesByListType(ClassificationListNamesByListTypeRequestDTOs.ClassificationListNamesByListTypeRequest requestDto);

    CompletionStage<List<PlanKPIsDTOs.KPIAttributeResponseDTO>> getKPIAttributes(PlanKPIsRequestDTOs.KPIAttributeRequestDTO requestDto);

    /**
     * Unlike the other methods, this takes plain arguments: a subject key, the list names to
     * include, and the bctx values to include.
     */
    CompletionStage<List<AllListResponseDTOs.ListDetails>> getAllLists(String subjectKey, List<String> listNames, List<String> bctx);
}
