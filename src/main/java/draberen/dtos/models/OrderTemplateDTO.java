package draberen.dtos.models;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.With;
import lombok.extern.jackson.Jacksonized;

/**
 * The order template of a subject: the order fields it shows.
 */
@Value
@Builder
@Jacksonized
@With
public class OrderTemplateDTO {
    String subjectKey;
    List<String> fields;
}
