// Stand-in for MongoDB, of which no server is packaged here: the served in-memory server
// mongo-java-server, on 127.0.0.1.
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

    /**
     * Argument: the port. Runs until stopped; the data is gone then.
     */
    public static void main(String[] args) {
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", Integer.parseInt(args[0]));
        System.out.println("MongoDB stand-in on 127.0.0.1:" + args[0]);
    }
}
