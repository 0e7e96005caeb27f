package draberen.dtos.masterdata;

import java.util.Arrays;
import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

public class WIPDefinationDTOs {

    /**
     * The dimensions a WIP can be counted by.
     */
    public enum DimensionField {
        STYLE,
        COLOR,
        SIZE;

        /**
         * The dimensions of a WIP definition that names none.
         */
        public static List<DimensionField> getDefaultDimensionList() {
            return Arrays.asList(values());
        }
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class WIPDefination {
        String wipType;
        List<DimensionField> dimensions;
    }

    /**
     * All WIP definitions of a subject.
     */
    @Value
    @Builder
    @Jacksonized
    @With
    public static class WIPDefinationAll {
        String subjectKey;
        List<WIPDefination> list;
    }
}
