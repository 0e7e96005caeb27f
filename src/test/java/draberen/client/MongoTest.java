/*
 * Checks the MongoDB handles the Play application injects, using TestHost's in-memory server. One
 * test writes to and reads from each database of the MongoDB enum. One shows that the client is a
 * single shared instance. One covers how names are parsed.
 */
package draberen.client;

import static draberen.client.TestHost.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mongodb.client.MongoCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * The database handles of the Play application against the in-memory MongoDB of TestHost.
 */
class MongoTest {

    @Test
    void eachDatabaseHandleWorksAndTheDatabasesStayApart() {
        // Every database is written before any is read. That way a read that came back with
        // another database's document would show that two enum values share one database.
        MongoDatabaseCache cache = get(MongoDatabaseCache.class);
        for (MongoDB mongoDB : MongoDB.values()) {
            cache.getDatabase(mongoDB).getCollection("handles").insertOne(new Document("database", mongoDB.getDatabaseName()));
        }
        for (MongoDB mongoDB : MongoDB.values()) {
            MongoCollection<Document> handles = cache.getDatabase(mongoDB).getCollection("handles");
            // Exactly one name, its own, must come back; if two values mapped to the same
            // database, its collection would hold two documents and the list would not match.
            assertEquals(List.of(mongoDB.getDatabaseName()), handles.find().map(d -> d.getString("database")).into(new ArrayList<>()));
        }
    }

    @Test
    void oneClientIsSharedByAll() {
        // The injected provider and a freshly constructed one must hand back the very same client
        // object, so the client outlives any one provider instance.
        assertSame(get(MongoClientProvider.class).get(), new MongoClientProvider().get());
    }

    @Test
    void fromStringMatchesNamesWhateverTheirCase() {
        // The match ignores case: "Wip_Log" finds WIP_LOG. A name with no enum value gives an
        // empty Optional, and so does null, rather than throwing.
        assertEquals(Optional.of(MongoDB.WIP_LOG), MongoDB.fromString("Wip_Log"));
        assertEquals(Optional.empty(), MongoDB.fromString("plans"));
        assertEquals(Optional.empty(), MongoDB.fromString(null));
    }
}
