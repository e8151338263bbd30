/*
 * Takes the RemoteCacheManager from the Arc container and checks its marshaller and the schemas it
 * stored in the metadata cache that RunningService defined on the embedded server.
 */
package job.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.commons.marshall.ProtoStreamMarshaller;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import io.quarkus.arc.Arc;

@ExtendWith(RunningService.class)
class HotRodTest {

    @Test
    void remoteCacheManagerRegistersTheThreeSchemas() {
        RemoteCacheManager manager = Arc.container().instance(RemoteCacheManager.class).get();
        assertTrue(manager.getMarshaller() instanceof ProtoStreamMarshaller);
        RemoteCache<String, String> schemas = manager.getCache("___protobuf_metadata");
        // Exactly three schemas: the service's own and the two Infinispan ones checked below.
        assertEquals(3, schemas.size());
        assertTrue(schemas.get("library.proto").startsWith("package job.service;\n\n/* @Indexed */\nmessage JobDetails {"));
        assertTrue(schemas.get("org/infinispan/protostream/message-wrapping.proto").contains("message WrappedMessage {"));
        // The query schema imports the message-wrapping schema, which is why both must be
        // registered.
        assertTrue(schemas.get("org/infinispan/query/remote/client/query.proto")
                .contains("import \"org/infinispan/protostream/message-wrapping.proto\";"));
    }
}
