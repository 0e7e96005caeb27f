package util;

import com.typesafe.config.ConfigFactory;

/**
 * Reads the application's Typesafe config: application.conf, the reference.conf of every library
 * and the system properties, the same sources Play reads.
 */
public class Configurations {

    /**
     * The config is loaded anew on every call, so a changed value is seen by the next caller.
     */
    public static String getString(String key) {
        ConfigFactory.invalidateCaches();
        return ConfigFactory.load().getString(key);
    }
}
