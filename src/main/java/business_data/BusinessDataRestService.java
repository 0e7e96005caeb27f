/*
 * Declares the asynchronous call for fetching list types; @ImplementedBy makes Guice inject
 * BusinessDataRestServiceImpl wherever this interface is requested without an explicit binding.
 */
package business_data;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletionStage;

import draberen.dtos.business_data.BusinessDataRequestDTOs;
import draberen.dtos.business_data.BusinessDataResponseDTOs;

@ImplementedBy(BusinessDataRestServiceImpl.class)
public interface BusinessDataRestService {
    CompletionStage<BusinessDataResponseDTOs.ListTypeResponseDTO> getListTypes(BusinessDataRequestDTOs.GetListTypeRequestDTO getListTypeRequestDTO);
}
