/*
 * Holds a protobuf-lite message with an integer version as field 1 and a byte-string key value as
 * field 2, which start as zero and empty. The static initializer creates and registers the shared
 * default instance, and parsing and builder creation both start from it. The dispatch method g
 * answers the base class's numbered requests with message info, a new instance, a builder, the
 * default instance or a parser that is built on first request.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;
import com.google.crypto.tink.shaded.protobuf.k_2;
import com.google.crypto.tink.shaded.protobuf.y_2;

public final class KeyValue extends GeneratedMessageLite {
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public final int getVersion() {
   return version_;
  }
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  /**
   * Starts as the empty byte string, so an unset field reads as empty rather than null.
   */
  private ByteString keyValue_ = ByteString.EMPTY;
  public final ByteString getKeyValue() {
   return keyValue_;
  }
  /**
   * Changes the given message in place, putting the version back to its default of zero.
   */
  public static void clearVersion(KeyValue message) {
   message.version_ = 0;
  }
  public static void setKeyValue(KeyValue message, k_2 value) {
   message.getClass();
   message.keyValue_ = value;
  }
  public static KeyValueBuilder newBuilder() {
   return (KeyValueBuilder) DEFAULT_INSTANCE.f();
  }
  /**
   * Delegates to the base class with DEFAULT_INSTANCE as the template; malformed input is reported
   * as InvalidProtocolBufferException.
   */
  public static KeyValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
   return (KeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  @Override
  public final Object g(int method) {
   if (method == 0) {
    throw null;
   }
   // Message operations are selected by number, offset by one.
   switch (method - 1) {
    case 0:
     return (byte) 1;
    case 1:
     return null;
    case 2:
     {
      // Lists the backing fields in field-number order: version_ for field 1, then keyValue_ for
      // field 2.
      Object[] fieldNames = {"version_", "keyValue_"};
      KeyValue defaultInstance = DEFAULT_INSTANCE;
      return new RawMessageInfo(defaultInstance, "", fieldNames);
     }
    case 3:
     return new KeyValue();
    case 4:
     return new KeyValueBuilder(DEFAULT_INSTANCE);
    case 5:
     return DEFAULT_INSTANCE;
    case 6:
     {
      // Double-checked locking: the volatile read skips the lock once PARSER is set, and the
      // second read inside the lock keeps two threads from each creating a parser.
      Parser parser = PARSER;
      if (parser == null) {
       synchronized (KeyValue.class) {
        parser = PARSER;
        if (parser == null) {
         parser = new y_2();
         PARSER = parser;
        }
       }
      }
      return parser;
     }
    default:
     throw new UnsupportedOperationException();
   }
  }
  private static final KeyValue DEFAULT_INSTANCE;
  private static volatile Parser PARSER;
  static  {
   // Registering while the class loads lets the base class look up the default instance by class
   // before any message is built.
   KeyValue defaultInstance = new KeyValue();
   DEFAULT_INSTANCE = defaultInstance;
   GeneratedMessageLite.registerDefaultInstance(KeyValue.class, defaultInstance);
  }
}
