/*
 * Serializes Java objects to JSON through an Android JsonWriter, acting as the context that object
 * and value encoders call back into. The put* methods write one named member. writeValue chooses
 * an output form for any object, in this order: null, numbers, arrays, collections, maps,
 * registered object encoders, registered value encoders, enums, and finally the fallback encoder.
 * Encoders receive this same instance and write through its methods, so nested values recurse
 * through writeValue on one shared JsonWriter. writeField adds the member name and applies the
 * null-skipping rule.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import encoding.ValueEncoderContext;

/** Implementation that uses a JsonWriter to persist information. */
public final class JsonValueWriter implements encoding.ObjectEncoderContext, ValueEncoderContext {
    /**
     * Wraps the caller's Writer. Every method writes to this one stream, so callers must keep the
     * begin/name/value/end order JsonWriter requires.
     */
    public final JsonWriter writer;
    /**
     * Looked up by the exact runtime class, so a subclass does not match its parent's entry.
     * Values encoded this way are wrapped in JSON object braces.
     */
    public final Map<Class<?>, encoding.ObjectEncoder> objectAdapters;
    /**
     * Consulted only when objectAdapters has no entry for the class. These encoders get no braces
     * and write a bare value.
     */
    public final Map<Class<?>, encoding.ValueEncoder> valueAdapters;
    /**
     * Handles any non-enum object that no earlier branch in writeValue claims. Its output is
     * placed inside braces opened by writeValue.
     */
    public final encoding.ObjectEncoder fallbackAdapter;
    /**
     * When true, writeField omits a null member entirely, name included. When false, it writes the
     * name followed by JSON null.
     */
    public final boolean skipNulls;

    // Tracks whether the context is still valid
    public final boolean active;

    /**
     * Both adapter maps are kept by reference, not copied, so later changes to them alter lookups
     * made by this writer.
     */
    public JsonValueWriter(Writer writer,
                           final HashMap<Class<?>, encoding.ObjectEncoder> objectAdapters,
                           HashMap<Class<?>, encoding.ValueEncoder> valueAdapters,
                           final FallbackEncoder fallbackAdapter,
                           boolean skipNulls) {
        this.active = true;
        this.writer = new android.util.JsonWriter(writer);
        this.objectAdapters = objectAdapters;
        this.valueAdapters = valueAdapters;
        this.fallbackAdapter = fallbackAdapter;
        this.skipNulls = skipNulls;
    }

    /**
     * Writes the member name and then the value. putInt, putLong and putBoolean below follow the
     * same pattern. Android's JsonWriter rejects NaN and infinite doubles unless it is lenient.
     */
    @Override
    public encoding.ObjectEncoderContext putDouble(encoding.FieldDescriptor field, double value) throws IOException {
        JsonWriter dryer = this.writer;
        String name = field.name;
        checkActive();
        dryer.name(name);
        checkActive();
        dryer.value(value);
        return this;
    }

    @Override
    public encoding.ObjectEncoderContext putInt(encoding.FieldDescriptor field, int value) throws IOException {
        JsonWriter dryer = this.writer;
        String name = field.name;
        checkActive();
        dryer.name(name);
        checkActive();
        dryer.value(value);
        return this;
    }

    @Override
    public encoding.ObjectEncoderContext putLong(encoding.FieldDescriptor field, long value) throws IOException {
        JsonWriter dryer = this.writer;
        String name = field.name;
        checkActive();
        dryer.name(name);
        checkActive();
        dryer.value(value);
        return this;
    }

    @Override
    public encoding.ObjectEncoderContext putBoolean(encoding.FieldDescriptor field, boolean value) throws IOException {
        JsonWriter dryer = this.writer;
        String fieldName = field.name;
        checkActive();
        dryer.name(fieldName);
        checkActive();
        dryer.value(value);
        return this;
    }

    /**
     * Writes a bare value with no name. It is only valid where JsonWriter expects a value, such as
     * in a value encoder or an array.
     */
    @Override
    public ValueEncoderContext writeString(String value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext writeBoolean(boolean value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public encoding.ObjectEncoderContext putObject(encoding.FieldDescriptor field, Object value) throws IOException {

        // Goes through writeField, so skipNulls applies to object members but not to the primitive
        // put* methods.
        writeField(value, field.name);
        return this;
    }

    /**
     * The order of the branches matters. For example, a Number never reaches an adapter, and an
     * enum with a registered adapter is encoded by that adapter rather than by the enum rule.
     */
    public JsonValueWriter writeValue(Object object) throws IOException {
        JsonWriter dryer = this.writer;
        // A null written here is always emitted as JSON null. Nulls are skipped only by
        // writeField.
        if (object == null) {
            dryer.nullValue();
            return this;
        }
        Class<?> clazz = null;
        if (object instanceof Number) {
            dryer.value((Number) object);
        } else if (object.getClass().isArray()) {
            // A byte array becomes one Base64 string with no line breaks. For example, bytes 1, 2,
            // 3 become "AQID".
            if (object instanceof byte[]) {
                byte[] bytes = (byte[]) object;
                checkActive();
                dryer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
            } else {
                dryer.beginArray();
                if (object instanceof int[]) {
                    for (int i : (int[]) object) {
                        dryer.value(i);
                    }
                } else if (object instanceof long[]) {
                    for (long j : (long[]) object) {
                        checkActive();
                        dryer.value(j);
                    }
                } else if (object instanceof double[]) {
                    for (double d : (double[]) object) {
                        dryer.value(d);
                    }
                } else if (object instanceof boolean[]) {
                    for (boolean booleValue : (boolean[]) object) {
                        dryer.value(booleValue);
                    }
                } else if (object instanceof Number[]) {
                    for (Number writeValue : (Number[]) object) {
                        writeValue(writeValue);
                    }
                } else {
                    for (Object writeValue2 : (Object[]) object) {
                        writeValue(writeValue2);
                    }
                }
                dryer.endArray();
            }
        } else if (object instanceof Collection) {
            Collection<?> collection = (Collection) object;
            dryer.beginArray();
            for (Object writeValue3 : collection) {
                writeValue(writeValue3);
            }
            dryer.endArray();
        } else if (object instanceof Map) {
            // Map entries become object members named by their keys. The String cast is what
            // enforces String keys, and its ClassCastException is rethrown as an EncodingException
            // naming the key and its type.
            Map<?, ?> map = (Map) object;
            dryer.beginObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new encoding.EncodingException(String
                            .format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            dryer.endObject();
        } else if (
                null
                        != (this.objectAdapters
                        .get(clazz = object.getClass()))) {
            // Braces are opened and closed here around the encoder call, so the encoder supplies
            // only what goes between them.
            dryer.beginObject();
            objectAdapters.get(clazz)
                    .encode(object, this);

            dryer.endObject();
        } else if (
                null
                        != (this.valueAdapters
                        .get(clazz = object.getClass()))) {
            // No braces are added here, so the value encoder must write exactly one value.
            valueAdapters.get(clazz).encode(object, this);
        } else {
            // IntCode enums are written as their numeric code and other enums as their constant
            // name. For example, a constant RED without IntCode is written as "RED".
            if (object instanceof Enum) {
                if (object instanceof IntCode) {
                    int jsonCode = ((IntCode) object).getCode();
                    checkActive();
                    dryer.value(jsonCode);
                } else {
                    String name = ((Enum) object).name();
                    checkActive();
                    dryer.value(name);
                }
                return this;
            }
            dryer.beginObject();
            this.fallbackAdapter.encode(object, this);
            dryer.endObject();
        }
        return this;
    }

    public JsonValueWriter writeField(Object value, String fieldName) throws IOException {
        // When skipNulls is set, a null value produces no output at all. Otherwise the name is
        // written first and then either null or the encoded value.
        if (this.skipNulls) {
            if (value != null) {
                JsonWriter dryer = this.writer;
                checkActive();
                dryer.name(fieldName);
                writeValue(value);
            }
            return this;
        }
        JsonWriter dryer2 = this.writer;
        checkActive();
        dryer2.name(fieldName);
        if (value == null) {
            dryer2.nullValue();
        } else {
            writeValue(value);
        }
        return this;
    }

    /**
     * Throws IllegalStateException when active is false. It runs before each member name and
     * before most value writes.
     */
    public void checkActive() {
        if (!this.active) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
