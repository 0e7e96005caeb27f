package draberen.dtos.plan;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * The configuration of one plan of a subject: its name and the columns it shows.
 */
@Value
@Builder
@Jacksonized
@With
public class PlanTemplate {
    String subjectKey;
    String planName;
    List<String> columns;
}
