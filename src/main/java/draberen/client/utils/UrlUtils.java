/*
 * Builds a query string from parameter names mapped to value lists, with one name=value pair per
 * value joined by "&", no URL encoding and no leading "?".
 */
package draberen.client.utils;

import java.util.List;
import java.util.Map;

public class UrlUtils {

    public static String toQueryString(final Map<String, List<String>> params) {
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {

            // Output first separator
            if (sb.length() > 0) {
                sb.append("&");
            }

            final StringBuilder sbParamNameValuePairs = new StringBuilder();
            // A name with several values repeats: {a:[1,2], b:[3]} gives a=1&a=2&b=3, in the map's
            // iteration order.
            for (String val : entry.getValue()) {

                // Output second separator
                if (sbParamNameValuePairs.length() > 0) {
                    sbParamNameValuePairs.append("&");
                }

                sbParamNameValuePairs.append(String.format("%s=%s", entry.getKey(), val));
            }
            sb.append(sbParamNameValuePairs);
        }
        return sb.toString();
    }

}
