package draberen.dtos.query_response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The envelope of every query endpoint. Most endpoints answer in result; get_all_lists answers in
 * successData.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryResponseDTO<T> {
    private T result;
    private T successData;
}
