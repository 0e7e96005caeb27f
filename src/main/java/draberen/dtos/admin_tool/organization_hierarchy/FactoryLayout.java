package draberen.dtos.admin_tool.organization_hierarchy;

import java.util.Arrays;
import java.util.Optional;

public class FactoryLayout {

    /**
     * The kinds of node in a factory's organisation hierarchy.
     */
    public enum NodeType {
        PROJECT,
        FACTORY,
        LINE;

        /**
         * Case-insensitive match on the constant's name; empty when nothing matches, including for
         * null.
         */
        public static Optional<NodeType> fromString(String value) {
            return Arrays.stream(values()).filter(n -> n.name().equalsIgnoreCase(value)).findFirst();
        }
    }
}
