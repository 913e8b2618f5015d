/*
 * Streams a message's field entries to a ProtoOutput in the order the entry iterator yields them.
 * Each writeUntil call writes entries up to a field-number limit and keeps a cursor, so later
 * calls resume where the last one stopped, letting the caller interleave these fields with others
 * by number. The second constructor stores different kinds of objects in the same fields, and
 * writeUntil relies on the entry iterator and entry that only the first constructor sets up.
 */
package app.tasks;

import androidx.datastore.preferences.protobuf.k0_2;
import androidx.datastore.preferences.protobuf.s1_2;

import proto.FieldLabel;
import proto.FieldSet;
import proto.FieldType;
import proto.ProtoCodec;
import proto.ProtoField;
import proto.ProtoMessage;
import proto.ProtoMessageValue;
import proto.ProtoOutput;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import source.ConfigSource;

public final class MessageWriter
{
    public final Object message;
    public final Object iterator;
    public Object currentEntry;
    public final boolean descending;

    public MessageWriter(ProtoMessage message)
    {
        this.message = message;
        ProtoCodec codec = message.codec;
        boolean lazy = codec.lazy;
        FieldSet fields = codec.fields;
        // Lazy codecs get their entry iterator wrapped; otherwise the entries are read directly.
        iterator = lazy
                ? new k0_2(((s1_2) fields.entries()).iterator(), 3)
                : ((s1_2) fields.entries()).iterator();
        // Primes the cursor with the first entry; an empty field set leaves it null, so writeUntil
        // returns at once.
        if (((Iterator<?>) iterator).hasNext())
        {
            currentEntry = ((Iterator<Map.Entry<ProtoField, Object>>) iterator).next();
        }
        // With descending false, this writer never uses the group framing in writeUntil.
        this.descending = false;
    }

    public final void writeUntil(int fieldNumber, ProtoOutput output)
    {
        while (true)
        {
            Object entry = currentEntry;
            // Stops at the end or at the first field whose number reaches the limit; with fields
            // 1, 3 and 7, writeUntil(5) writes 1 and 3 and leaves 7 pending.
            if ((Map.Entry<ProtoField, Object>) entry == null
                    || ((ProtoField) ((Map.Entry<?, ?>) currentEntry).getKey()).number >= fieldNumber)
            {
                return;
            }
            ProtoField key = (ProtoField) ((Map.Entry<?, ?>) currentEntry).getKey();
            boolean descending = this.descending;
            int dataSize = 0;
            // A singular message field of a descending writer is framed as a message-set item:
            // start-group tag 1, the field number as field 2, the message as field 3, then
            // end-group tag 1.
            if (descending && key.type.label == FieldLabel.MESSAGE && !key.repeated)
            {
                ProtoMessageValue value = (ProtoMessageValue) ((Map.Entry<?, ?>) currentEntry).getValue();
                output.writeTag(1, 3);
                output.writeTag(2, 0);
                output.writeVarint(key.number);
                output.writeMessage(3, value);
                output.writeTag(1, 4);
            }
            else
            {
                Object value = ((Map.Entry<?, ?>) currentEntry).getValue();
                ProtoCodec codec = ProtoCodec.DEFAULT;
                FieldType type = key.type;
                boolean repeated = key.repeated;
                int number = key.number;
                if (repeated)
                {
                    List<?> list = (List<?>) value;
                    // Packed lists get one length-delimited tag, then a first pass sums element
                    // sizes for the length prefix, then the raw values follow untagged; element
                    // sizes 1, 2 and 1 give length 4, and an empty list still writes the tag and
                    // length 0.
                    if (key.packed)
                    {
                        output.writeTag(number, 2);
                        for (Object element : list)
                        {
                            dataSize += ProtoCodec.computeSize(type, element);
                        }
                        output.writeVarint(dataSize);
                        for (Object element : list)
                        {
                            ProtoCodec.writeValue(output, type, element);
                        }
                    }
                    else
                    {
                        // Unpacked lists repeat the tag before every element.
                        for (Object element : list)
                        {
                            ProtoCodec.writeField(output, type, number, element);
                        }
                    }
                }
                else
                {
                    ProtoCodec.writeField(output, type, number, value);
                }
            }
            // Advances only after the entry is written; null marks the iterator as exhausted.
            currentEntry = ((Iterator<?>) iterator).hasNext()
                    ? ((Iterator<Map.Entry<?, ?>>) iterator).next()
                    : null;
        }
    }

    public MessageWriter(ConfigSource message, boolean descending)
    {
        this.message = message;
        currentEntry = new AtomicReference<>(null);
        this.descending = descending;
        // The store limit is 8192 for descending writers and 1024 otherwise, and it is held in an
        // initially unmarked markable reference.
        SizeLimitedStore store = new SizeLimitedStore(descending ? 8192 : 1024);
        iterator = new AtomicMarkableReference<>(store, false);
    }
}
