/*
 * Two immutable answer rows, a KPI's value on a date and a KPI's unit; Jackson reads each through
 * its builder, and with-methods give changed copies.
 */
package draberen.dtos.query_response;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Plan KPI dashboards and KPI attributes.
 */
public class PlanKPIsDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class PlanKPIDashboards {
        String date;
        String kpiName;
        Double value;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class KPIAttributeResponseDTO {
        String kpiName;
        String unit;
    }
}
