/*
 * Immutable request and answer of the WIP transaction log: a from/to date pair going out, a total
 * count and a list of transaction strings coming back.
 */
package draberen.dtos.wip_management;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * Requests and answers of the WIP transaction log.
 */
public class WipLogsDTOs {

    @Value
    @Builder
    @Jacksonized
    @With
    public static class LogRequestDTO {
        String fromDate;
        String toDate;
    }

    @Value
    @Builder
    @Jacksonized
    @With
    public static class LogsResponseParsed {
        long total;
        List<String> transactions;
    }
}
