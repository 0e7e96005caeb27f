package draberen.dtos.masterdata;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

public class NcsProfileDTOS {

    /**
     * The NCS profile of a subject. It is open to extension: the WIP profile is a kind of it.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class NCSProfileDTO {
        private String subject;
        private String profileName;
    }
}
