package draberen.dtos.masterdata;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

public class NcsWipDTOs {

    /**
     * The NCS profile of a WIP subject, with the WIP type it counts.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @NoArgsConstructor
    public static class NCSWIPDTO extends NcsProfileDTOS.NCSProfileDTO {
        private String wipType;
    }
}
