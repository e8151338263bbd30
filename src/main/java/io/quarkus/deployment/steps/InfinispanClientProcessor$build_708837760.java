/*
 * Assembles the Infinispan Hot Rod client settings at startup and passes them to
 * InfinispanRecorder.configureInfinispan, storing its result in the StartupContext under
 * proxykey56. deploy names the step and allocates a five-slot scratch array. deploy_0 fills a
 * Properties map with a ProtoStreamMarshaller instance and three Protobuf schema texts, each keyed
 * by its file path after the infinispan.client.hotrod.protofile. prefix. Any task that reads
 * proxykey56 depends on this task having run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.infinispan.client.runtime.InfinispanRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Map;
import java.util.Properties;

import org.infinispan.commons.marshall.ProtoStreamMarshaller;

/**
 * Holds no fields; all state lives in the array passed to deploy_0 and in the shared
 * StartupContext.
 */
public class InfinispanClientProcessor$build_708837760
        implements
        StartupTask {

    /**
     * Records the step name on the context before any work, so the context carries
     * InfinispanClientProcessor.build while deploy_0 runs.
     */
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("InfinispanClientProcessor.build");
        // Five slots because deploy_0 writes indices 0 to 4; using a higher index there without
        // enlarging this array would throw ArrayIndexOutOfBoundsException.
        deploy_0(startupContext, new Object[5]);
    }

    /**
     * Works only through the slots of objects and casts each one back to its type when read, so
     * the array needs at least five elements. Slot 0 holds the recorder, slots 1 and 2 the
     * marshaller, and slots 3 and 4 the Properties.
     */
    public void deploy_0(StartupContext startupContext, Object[] objects) {

        // The map is filled through its Map view because one value is the marshaller object rather
        // than a String, which setProperty would not accept. As a Hashtable it also rejects null
        // keys and values, so every entry put here must be non-null.
        objects[3] = new Properties();
        // Slots 1 and 2 refer to this one marshaller instance. Slot 2 is the one placed in the
        // map, so the configured marshaller is this exact object.
        objects[1] = new ProtoStreamMarshaller();
        // The four puts that follow add these entries: the schema for package job.service
        // (JobDetails, Recipient and Trigger messages, with indexing hints written as comments),
        // the WrappedMessage schema, the marshaller under infinispan.client.hotrod.marshaller, and
        // the remote query schema. The query schema imports
        // org/infinispan/protostream/message-wrapping.proto, which matches the suffix of the
        // second key, so that key and the import path must stay in step. All keys differ, so no
        // put replaces another; a repeated key would keep only its last value.
        objects[2] = objects[1];

        ((Map) objects[3]).put(

                "infinispan.client.hotrod.protofile.library.proto",

                "package job.service;\n\n/* @Indexed */\nmessage JobDetails {\n  optional string id = 1;\n  optional string correlationId = 2;\n  /* @Field(store = Store.YES) */\n  optional string status = 3;//enum\n  optional int64 lastUpdate = 4;\n  optional int32 retries = 5;\n  /* @Field(store = Store.YES)  @SortableField */\n  optional int32 priority = 6;\n  optional int32 executionCounter = 7;\n  optional string scheduledId = 8;\n  optional string payload = 9; //serialized as json to be generic\n  optional Recipient recipient = 10; //serialized as json to be generic\n  /* @Field(store = Store.YES) */\n  optional Trigger trigger = 11; //serialized as json to be generic\n  optional string type = 12;//enum\n}\n\nmessage Recipient {\n  optional string endpoint = 1;\n}\n\n/* @Indexed */\nmessage Trigger {\n  optional string classType = 1;//indicates the java class to instantiate\n  optional int64 startTime = 2;\n  optional int64 endTime = 3;\n  optional int32 repeatLimit = 4;\n  optional int32 repeatCount = 5;\n  /* @Field(store = Store.YES) */\n  optional int64 nextFireTime = 6;\n  optional int64 period = 7;\n}");

        ((Map) objects[3]).put(

                "infinispan.client.hotrod.protofile.org/infinispan/protostream/message-wrapping.proto",

                "syntax = \"proto3\";\n\npackage org.infinispan.protostream;\n\n/**\n * Protobuf messages do not indicate their message type or structure. Readers of protobuf data streams are expected to\n * know in advance what message type to expect next in the stream. Also, the wire format is not self-delimiting so the\n * length of the next message must be computed based on the known schema so that not too much nor too little is read.\n * This is particularly important if a sequence multiple messages are contained in a stream. A detailed explanation is\n * offered here: https://developers.google.com/protocol-buffers/docs/techniques#streaming\n * <p>\n * WrappedMessage solves this problem of self-describing messages by allowing the stream reader to detect\n * the type of the message. Still, only the type name (or type id) is provided but the actual schema is not provided as\n * it would not be efficient to carry so much information over the wire with each message. The application is expected\n * to have knowledge of the schema and use it once it learns the type.\n * <p>\n * This is similar to 'google.protobuf.Any' but is also able to handle scalars not just messages.\n *\n * @TypeId(0)\n */\nmessage WrappedMessage {\n\n   // Exactly one of the following fields is used if the wrapped value is a primitive (scalar) type.\n   oneof scalarOrMessage {\n      double wrappedDouble = 1;\n      float wrappedFloat = 2;\n      int64 wrappedInt64 = 3;\n      uint64 wrappedUInt64 = 4;\n      int32 wrappedInt32 = 5;\n      fixed64 wrappedFixed64 = 6;\n      fixed32 wrappedFixed32 = 7;\n      bool wrappedBool = 8;\n      string wrappedString = 9;\n      bytes wrappedBytes = 10;\n      uint32 wrappedUInt32 = 11;\n      sfixed32 wrappedSFixed32 = 12;\n      sfixed64 wrappedSFixed64 = 13;\n      sint32 wrappedSInt32 = 14;\n      sint64 wrappedSInt64 = 15;\n\n      /** There is no native char type in protobuf so it is mapped to int32. */\n      int32 wrappedChar = 20;\n\n      /** There is no native short type in protobuf so it is mapped to int32. */\n      int32 wrappedShort = 21;\n\n      /** There is no native byte type in protobuf so it is mapped to int32. */\n      int32 wrappedByte = 22;\n\n      /** There is no native Date type in protobuf so it is mapped to int64 (milliseconds). */\n      int64 wrappedDateMillis = 23;\n\n      /** There is no native Instant type in protobuf so it is mapped to an int64 (seconds) + and int32 (nanoseconds). */\n      int64 wrappedInstantSeconds = 24;\n\n      /** The nanoseconds of the Instant. */\n      int32 wrappedInstantNanos = 25;\n\n      /**\n       * This is used if the wrapped value is an enum.\n       */\n      int32 wrappedEnum = 18;\n\n      /**\n       * Stores the message's protobuf encoded bytes if the wrapped value is a message type.\n       */\n      bytes wrappedMessage = 17;\n   }\n\n   /**\n    * Stores the fully qualified type name or numeric type id. This is not used for primitve types, only for message or\n    * enum types.\n    */\n   oneof typeNameOrId {\n\n      /**\n       * Stores the fully qualified type name if the wrapped value is a message or an enum type.\n       */\n      string wrappedDescriptorFullName = 16;\n\n      /**\n       * This is used as an alternative to wrappedDescriptorFullName if a unique id was assigned to the type with the\n       * TypeId annotation. Values in the range 0..65535 are reserved for internal use by Protostream and other projects\n       * from the Infinispan organisation.\n       */\n      uint32 wrappedDescriptorId = 19;\n   }\n}\n\n\n//todo [devuser] how do we handle arrays and collections?\n");

        ((Map) objects[3]).put(

                "infinispan.client.hotrod.marshaller",

                objects[2]);

        ((Map) objects[3]).put(

                "infinispan.client.hotrod.protofile.org/infinispan/query/remote/client/query.proto",

                "/**********************************************************************************************************************\n *                                  REMOTE QUERY RELATED PROTOBUF DEFINITIONS                                         *\n *                                                                                                                    *\n *         Allocated TypeId range is: [4400 .. 4599] (see org.infinispan.commons.marshall.ProtoStreamTypeIds)         *\n *         Actually used range is: [4400 .. 4403]                                                                     *\n *********************************************************************************************************************/\n\nimport \"org/infinispan/protostream/message-wrapping.proto\";\n\npackage org.infinispan.query.remote.client;\n\n/**\n * @TypeId(4400)\n */\nmessage QueryRequest {\n\n   /**\n    * The query string, in Infinispan's query language aka Ickle (a JP-QL micro-subset with full-text enhancements).\n    */\n   required string queryString = 1;\n\n   /**\n    * The number of matching results to skip before the first returned result.\n    */\n   optional int64 startOffset = 3;\n\n   /**\n    * Maximum number of matching results to return.\n    */\n   optional int32 maxResults = 4;\n\n   /**\n    * Multiple, optional, named parameters. Each name must occur only once.\n    */\n   repeated NamedParameter namedParameters = 5;\n\n   message NamedParameter {\n\n      /**\n       * Parameter unique name.\n       */\n      required string name = 1;\n\n      /**\n       * Parameter value.\n       */\n      required org.infinispan.protostream.WrappedMessage value = 2;\n   }\n\n   /**\n    * EXPERIMENTAL! DO NOT USE! This is the query mode (FETCH / BROADCAST), currently represented as string,\n    * but it will be renamed / refactored into an enum, eventually with more possible values, one additional\n    * possibility would be NON_INDEXED to force querying without using the index.\n    */\n   optional string indexedQueryMode = 6;\n}\n\n/**\n * @TypeId(4401)\n */\nmessage QueryResponse {\n\n   /**\n    * The number of returned results.\n    */\n   required int32 numResults = 1;\n\n   /**\n    * Indicates presence and size of projections.\n    *\n    *      0 - no projection\n    * 1 .. N - projection with N components\n    *    < 0 - illegal value\n    */\n   required int32 projectionSize = 2;\n\n   /**\n    * The list of matching results. The size should be either numResults, if no projections are used, or numResults *\n    * projectionSize otherwise. If projections are used, then each group of projectionSize consecutive elements\n    * represent together a row from the result. We use this simple schema in order to avoid bi-dimensional arrays when\n    * projections are present.\n    */\n   repeated org.infinispan.protostream.WrappedMessage results = 3;\n\n   /**\n    * Total number of results that match the query. This is usually larger than numResults due to\n    * QueryRequest.startOffset and QueryRequest.maxResults.\n    */\n   required int64 totalResults = 4;\n}\n\n/**\n * @TypeId(4402)\n */\nmessage FilterResult {\n\n   optional bytes instance = 1;\n\n   repeated org.infinispan.protostream.WrappedMessage projection = 2;\n\n   repeated org.infinispan.protostream.WrappedMessage sortProjection = 3;\n}\n\n/**\n * @TypeId(4403)\n */\nmessage ContinuousQueryResult {\n\n   enum ResultType {\n      LEAVING = 0;\n      JOINING = 1;\n      UPDATED = 2;\n   }\n\n   required ResultType resultType = 1;\n\n   required bytes key = 2;\n\n   /* Only present if resultType is JOINING or UPDATED and 'projection' field is missing */\n   optional bytes value = 3;\n\n   /* Only present if resultType is JOINING or UPDATED and 'value' field is missing */\n   repeated org.infinispan.protostream.WrappedMessage projection = 4;\n}\n");

        // Slot 4 refers to the same map as slot 3, so all four entries are already present when
        // configureInfinispan receives it.
        objects[4] = objects[3];
        // A fresh recorder is created only after the settings are complete and is used for this
        // single call.
        objects[0] = new InfinispanRecorder();
        // The value returned by configureInfinispan is stored under proxykey56, the key other
        // tasks must pass to getValue to fetch it. The cast to Properties holds because slot 4
        // aliases the object built at slot 3.
        startupContext.putValue("proxykey56", ((InfinispanRecorder) objects[0]).configureInfinispan(
                ((Properties) objects[4])));
    }

}
