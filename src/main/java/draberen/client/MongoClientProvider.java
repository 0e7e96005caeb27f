/*
 * Supplies one MongoClient per JVM, built lazily on the first get() from the configured connection
 * URL with a 20-second connect timeout and socket keep-alive, and logs the effective timeouts once
 * when it is built.
 */
package draberen.client;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoClientURI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import util.Configurations;

@Singleton
public class MongoClientProvider implements Provider<MongoClient> {

    private static final boolean SOCKET_KEEP_ALIVE = true;
    private static final int CONNECT_TIMEOUT = 20 * 1000;
    /**
     * Static and volatile so every provider instance shares one client and a thread reading it
     * outside the lock sees it fully constructed.
     */
    private static volatile MongoClient mongoClient;
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Inject
    public MongoClientProvider() {
    }

    @Override
    public MongoClient get() {
        if (null == mongoClient) {
            synchronized (MongoClientProvider.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a client; if construction throws, the field stays null and the next
                // call retries.
                if (null == mongoClient) {
                    MongoClientURI mongoClientURI = new MongoClientURI(Configurations.getString("apps.db.mongo.url"),
                            getConnectionOptionBuilder());
                    mongoClient = new MongoClient(mongoClientURI);
                    logger.info("DB : [Mongo] - Starting...");
                    logger.info("getConnectTimeout... " + mongoClient.getMongoClientOptions().getConnectTimeout());
                    logger.info("getServerSelectionTimeout... " + mongoClient.getMongoClientOptions().getServerSelectionTimeout());
                    logger.info("getSocketTimeout... " + mongoClient.getMongoClientOptions().getSocketTimeout());
                }
            }
        }
        return mongoClient;
    }

    private MongoClientOptions.Builder getConnectionOptionBuilder() {
        MongoClientOptions.Builder builder = MongoClientOptions.builder();
        // 20 * 1000 gives 20000 milliseconds, the unit the driver uses for this option.
        builder = builder.connectTimeout(CONNECT_TIMEOUT);
        builder = builder.socketKeepAlive(SOCKET_KEEP_ALIVE);
        return builder;
    }

}
