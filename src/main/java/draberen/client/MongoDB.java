/*
 * Lists the Mongo databases the application uses, each constant carrying its database name, which
 * toString also returns.
 */
package draberen.client;

import java.util.Arrays;
import java.util.Optional;

public enum MongoDB {

    PLAN("plan"),

    ORDER("order"),

    RESOURCE("resource"),

    MASTERDATA("masterdata"),

    WIP_LOG("wip_log"),

    STORE("store"),

    SILHOUETTE("silhouette"),

    BUSINESS_DATA("business_data"),

    CACHE_DATA("cache_data");

    private final String databaseName;

    MongoDB(String name) {
        this.databaseName = name;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    @Override
    public String toString() {
        return this.databaseName;
    }

    /**
     * Matches on database name ignoring case, e.g. "Wip_Log" gives WIP_LOG; an unknown or null
     * value gives an empty Optional.
     */
    public static Optional<MongoDB> fromString(String value) {
        return Arrays.stream(MongoDB.values()).filter(m -> m.databaseName.equalsIgnoreCase(value)).findFirst();
    }

}
