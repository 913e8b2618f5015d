/*
 * Builds KeyValue messages, starting from the default instance that KeyValue passes in.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class KeyValueBuilder extends GeneratedMessageLite.Builder {
  public KeyValueBuilder(GeneratedMessageLite instance) {
   super(instance);
  }

}
