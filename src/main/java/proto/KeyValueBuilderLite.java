/*
 * Builder over a given message instance; all behaviour comes from the base builder.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class KeyValueBuilderLite extends GeneratedMessageLite.Builder {
  public KeyValueBuilderLite(GeneratedMessageLite instance) {
   super(instance);
  }
}
