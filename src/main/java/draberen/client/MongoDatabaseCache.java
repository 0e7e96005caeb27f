package draberen.client;

import com.mongodb.MongoClient;
import com.mongodb.client.MongoDatabase;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class to create a instance of DB along with database name.
 */
@Singleton
public class MongoDatabaseCache {

    /**
     * Filled only in the constructor and read afterwards, so concurrent lookups need no locking.
     */
    private final HashMap<MongoDB, MongoDatabase> databaseMap = new HashMap<>();

    @Inject
    public MongoDatabaseCache(MongoClientProvider mongoClientProvider) {
        MongoClient mongoClient = mongoClientProvider.get();
        for(MongoDB mongoDB:MongoDB.values()){
            String databaseName = mongoDB.getDatabaseName();
            // One handle is made per enum constant up front, so any MongoDB value always finds an
            // entry.
            databaseMap.put(mongoDB, mongoClient.getDatabase(databaseName));
        }
    }

    /**
     * To get a instance of MongoDatabase based on database name.
     *
     * @param mongoDB database to look up.
     * @return Instance of MongoDatabase.
     */
    public MongoDatabase getDatabase(MongoDB mongoDB) {
        return databaseMap.get(mongoDB);
    }
}
