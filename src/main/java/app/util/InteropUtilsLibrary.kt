// Kept out of the build (pom.xml): InteropUtils members moved here whole. Most are kotlin-reflect,
// play-services-ads JSON and kotlinx-coroutines copies that nothing in the app reaches; toSquareRect is an
// app member that goes back to InteropUtils with geometry.BoundsBase (scoringModes went back with scoring.ScoringMode).
package app.util

import android.os.Bundle
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.app.Activity
import android.graphics.RectF
import android.util.SizeF
import ee.britebex.android.solitaire.R
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.android.gms.internal.ads.ss
import com.google.android.gms.internal.ads.wq0
import com.google.android.gms.internal.measurement.k2_2
import geometry.BoundsBase
import scoring.ScoringMode

object InteropUtilsLibrary {
        /**
         * getAbbreviationOrNull gives a value only for a uc.l1_2 origin. Otherwise withOrigin
         * receives null and returns type itself, or its z0 unwrapping when type is a uc.l1_2.
         */
        @JvmStatic
        fun replaceOuterType(type: uc.m1_2, origin: uc.z_2): uc.m1_2 {
            val abbreviation = getAbbreviationOrNull(origin)

            return withOrigin(type, abbreviation)
        }

        /**
         * The checks run on the field, then the getter from t(), then, for wa.j_2 only, the setter
         * from g(). The first member found that is inaccessible returns false. A member that
         * y8.c_2 gives back as null is skipped, so a property with nothing found counts as
         * accessible.
         */
        @JvmStatic
        fun isAccessibleCallable(property: za.a1_2): Boolean {
            // A property is inaccessible if its Java field, getter or setter is found and is inaccessible
            if (property is wa.j_2) {
                val field: AccessibleObject? = y8.c_2.Z(property)
                if (field != null && !field.isAccessible) {
                    return false
                }
                val getter: AccessibleObject? = y8.c_2.a0(property.t())
                if (getter != null && !getter.isAccessible) {
                    return false
                }
                val setter: AccessibleObject? = y8.c_2.a0(property.g())
                if (setter != null && !setter.isAccessible) {
                    return false
                }
            } else {
                val field: AccessibleObject? = y8.c_2.Z(property)
                if (field != null && !field.isAccessible) {
                    return false
                }
                val getter: AccessibleObject? = y8.c_2.a0(property.t())
                if (getter != null && !getter.isAccessible) {
                    return false
                }
            }
            return true
        }

        /**
         * Only a classifier that is an fb.a1_2 goes on; y8.c_2.i0 turns it into the uc.z_2 that
         * isInlineTypeCandidate then tests. A null classifier, or any other kind, gives false.
         */
        @JvmStatic
        fun isTypeOfTypeAlias(reference: uc.z_2): Boolean {
            val classifier = reference.K0().c()
            val typeParameter = classifier as? fb.a1_2 ?: return false
            return isInlineTypeCandidate(y8.c_2.i0(typeParameter))
        }

        /**
         * By precedence the test reads (classifier != null && ((b && e && g-result != cb.q_2.g) ||
         * gc.i_2.g(reference))) || isTypeOfTypeAlias(reference). The cast to fb.f_2 is reached
         * only after both gc.i_2 checks pass. A null classifier falls through to the alias check,
         * which then returns false.
         */
        @JvmStatic
        fun isInlineTypeCandidate(reference: uc.z_2): Boolean {
            val classifier = reference.K0().c()
            // This calls back into isTypeOfTypeAlias, which recurses here only when the classifier
            // is an fb.a1_2.
            return classifier != null &&
                    (gc.i_2.b(classifier) &&
                            gc.i_2.e(classifier) &&
                            kc.d_2.g(classifier as fb.f_2) != cb.q_2.g ||
                            gc.i_2.g(reference)) || isTypeOfTypeAlias(reference)
        }

        /**
         * nb.t_2.d is consulted first, and only a miss or a stored null falls back to
         * fb.r_2.g(key), so map entries take precedence.
         */
        @JvmStatic
        fun lookupClassDescriptor(key: fb.s1_2): fb.p_2 {
            return nb.t_2.d.get(key) as fb.p_2? ?: fb.r_2.g(key)
        }

        /**
         * The class is looked up through loader, so the same name can give a class for one loader
         * and null for another.
         */
        @JvmStatic
        fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? {
            return try {
                // initialize is false, so loading does not run static initializers. Only
                // ClassNotFoundException becomes null; other linkage errors propagate.
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        @JvmStatic
        fun withOrigin(type: uc.m1_2, origin: uc.z_2?): uc.m1_2 {
            return when {
                type is uc.l1_2 -> {
                    // uc.l1_2 is unwrapped through z0 first, so the origin comparison runs on the
                    // inner type. Types outside the listed kinds throw.
                    withOrigin(type.z0(), origin)
                }
                // This is reached only after the uc.l1_2 unwrapping. A null origin, or one equal
                // to type by equals, returns type with no wrapper.
                origin == null || origin == type -> type
                // The first matching kind wins: uc.e0_2 is wrapped as uc.h0_2 and uc.s_2 as
                // uc.u_2, each keeping type and origin.
                type is uc.e0_2 -> uc.h0_2(type, origin)
                type is uc.s_2 -> uc.u_2(type, origin)
                else -> throw c1.q_2(0, 0)
            }
        }

        @JvmStatic
        fun jsonToBundle(obj: JSONObject?): Bundle? {
            // Null input gives null. Nested JSONObjects become nested Bundles through recursion.
            if (obj == null) return null
            // Each key is converted on its own. Every branch that stores a value ends with
            // continue, so only values that cannot be stored reach the logging at the bottom, and
            // one bad key never stops the rest.
            val keys = obj.keys()
            val bundle = Bundle()
            while (keys.hasNext()) {
                val key = keys.next()
                // opt returns the JSONObject.NULL sentinel for an explicit JSON null, not null.
                // Such values fall through to the unsupported branch, and only absent keys are
                // skipped here.
                val value = obj.opt(key)
                if (value != null) {
                    val message: String
                    // These checks test exact types in this order, so a Float, a BigDecimal or any
                    // Number other than Integer, Long or Double matches none of them and is
                    // reported as unsupported.
                    if (value is Boolean) {
                        bundle.putBoolean(key, value)
                        continue
                    } else if (value is Double) {
                        bundle.putDouble(key, value)
                        continue
                    } else if (value is Int) {
                        bundle.putInt(key, value)
                        continue
                    } else if (value is Long) {
                        bundle.putLong(key, value)
                        continue
                    } else if (value is String) {
                        bundle.putString(key, value)
                        continue
                    } else if (value is JSONArray) {
                        val jsonArray = value
                        val length = jsonArray.length()
                        // An empty array leaves the key out of the bundle altogether.
                        if (length == 0) {
                            continue
                        }
                        // The array type is taken from its first non-null element
                        var firstNonNull: Any? = null
                        var i = 0
                        // Leading null elements are skipped. If every element is null, the loop
                        // ends with firstNonNull still null and the key is reported instead of
                        // stored.
                        while (firstNonNull == null && i < length) {
                            firstNonNull =
                                if (jsonArray.isNull(i)) null else jsonArray.opt(i)
                            i++
                        }
                        if (firstNonNull != null) {
                            // The array's kind comes from the first non-null element only. The
                            // other elements are converted by the matching opt call, whatever they
                            // hold.
                            if (firstNonNull is JSONObject) {
                                val bundles = arrayOfNulls<Bundle>(length)
                                // An element that is not an object makes optJSONObject return
                                // null, and jsonToBundle(null) returns null, so it also becomes a
                                // null slot.
                                for (i2 in 0 until length) {
                                    // Null elements stay as null slots in the parcelable array.
                                    bundles[i2] =
                                        if (jsonArray.isNull(i2)) null else jsonToBundle(
                                            jsonArray.optJSONObject(i2)
                                        )
                                }
                                bundle.putParcelableArray(key, bundles)
                                continue
                            } else if (firstNonNull is Number) {
                                // Every element is read as a double, so a null or non-numeric
                                // element becomes NaN. For example, [1, null, 2] is stored as
                                // [1.0, NaN, 2.0].
                                val doubles = DoubleArray(jsonArray.length())
                                for (i3 in 0 until length) {
                                    doubles[i3] = jsonArray.optDouble(i3)
                                }
                                bundle.putDoubleArray(key, doubles)
                                continue
                            } else if (firstNonNull is CharSequence) {
                                // optString turns a non-string element into its text, so ["a", 3]
                                // is stored as {"a", "3"}.
                                val strings = arrayOfNulls<String>(length)
                                for (i4 in 0 until length) {
                                    strings[i4] =
                                        if (jsonArray.isNull(i4)) null else jsonArray.optString(i4)
                                }
                                bundle.putStringArray(key, strings)
                                continue
                            } else if (firstNonNull is Boolean) {
                                val bools = BooleanArray(length)
                                for (i5 in 0 until length) {
                                    // A null element, or one that cannot be read as a boolean, is
                                    // stored as false.
                                    bools[i5] = jsonArray.optBoolean(i5)
                                }
                                bundle.putBooleanArray(key, bools)
                                continue
                            }
                            // For example, a first element that is itself a nested array is
                            // reported with the canonical name of JSONArray.
                            message = "JSONArray with unsupported type %s for key:%s".format(
                                firstNonNull.javaClass.canonicalName,
                                key
                            )
                        } else {
                            message = "Expected JSONArray with at least 1 non-null element for key:$key"
                        }
                    } else if (value is JSONObject) {
                        bundle.putBundle(key, jsonToBundle(value))
                        continue
                    } else {
                        message = "Unsupported type for key:$key"
                    }
                    // An unsupported value is only logged. Its key is left out of the bundle and
                    // conversion goes on with the next key.
                    ss.g(message)
                }
            }
            return bundle
        }

        /**
         * Strings are appended after whatever dest already holds, in array order. A null array
         * adds nothing, and the list is still returned.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun addJsonStrings(array: JSONArray?, dest: ArrayList<String>?): List<String> {
            // When dest is given, it is filled and returned itself, so the caller's list changes.
            val list = dest ?: ArrayList<String>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    list.add(array.getString(i))
                }
            }
            return list
        }

        /**
         * The reader must sit at an array start. nextString also accepts a number token and
         * returns its text, so [1, "a"] reads as ["1", "a"]; any other token throws.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readStringList(reader: JsonReader): ArrayList<String> {
            val list = ArrayList<String>()
            reader.beginArray()
            while (reader.hasNext()) {
                list.add(reader.nextString())
            }
            reader.endArray()
            return list
        }

        /**
         * Booleans and numbers are put at once and continue to the next element. Strings and
         * nested arrays or objects become value and share the put at the bottom. Nesting recurses
         * on the same reader, so the reader ends just past this array's closing bracket.
         */
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun readJsonArray(reader: JsonReader): JSONArray {
            val result = JSONArray()
            reader.beginArray()
            while (reader.hasNext()) {
                val token = reader.peek()
                val value = if (token == JsonToken.BEGIN_ARRAY) {
                    readJsonArray(reader)
                } else if (token == JsonToken.BEGIN_OBJECT) {
                    readJsonObject(reader)
                } else if (token == JsonToken.BOOLEAN) {
                    result.put(reader.nextBoolean())
                    continue
                } else if (token == JsonToken.NUMBER) {
                    // Every number becomes a double, so 3 is stored as 3.0 and longs beyond 2^53
                    // lose precision.
                    result.put(reader.nextDouble())
                    continue
                } else if (token == JsonToken.STRING) {
                    // This branch's value is the string just read, which the put below stores.
                    reader.nextString()
                } else {
                    // A JSON null token is not handled and ends the read with this exception.
                    throw IllegalStateException("unexpected json token: $token")
                }
                result.put(value)
            }
            reader.endArray()
            return result
        }

        /**
         * For obj {"a":1} and s "a", obj becomes {"a":{}} and that empty object is returned. An
         * absent s is added the same way.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getOrCreateJsonObject(s: String, obj: JSONObject): JSONObject = try {
            obj.getJSONObject(s)
        } catch (e: JSONException) {
            // getJSONObject also throws when s holds a value that is not an object, so that value
            // is overwritten. The new object is the one stored in obj, so later puts on it show up
            // in obj.
            JSONObject().apply { obj.put(s, this) }
        }

        /**
         * Every call builds a new u0.m_2 from the three arguments, with 3 as the fixed last
         * argument.
         */
        @JvmStatic
        fun createSendWrapper(
            handler: (Any?) -> Unit,
            value: Any?,
            context: CoroutineContext?
        ): u0.m_2 {
            val sendWrapper = u0.m_2(handler, value, context, 3)
            return sendWrapper
        }

        /**
         * Uses the same dispatch as readJsonArray, one name at a time. A name repeated in the
         * input keeps its last value, because JSONObject.put replaces by key.
         */
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun readJsonObject(reader: JsonReader): JSONObject {
            val obj = JSONObject()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                val token = reader.peek()
                val value = if (token == JsonToken.BEGIN_ARRAY) {
                    readJsonArray(reader)
                } else if (token == JsonToken.BEGIN_OBJECT) {
                    readJsonObject(reader)
                } else if (token == JsonToken.BOOLEAN) {
                    obj.put(name, reader.nextBoolean())
                    continue
                } else if (token == JsonToken.NUMBER) {
                    // As in readJsonArray, every number is kept as a double.
                    obj.put(name, reader.nextDouble())
                    continue
                } else if (token == JsonToken.STRING) {
                    reader.nextString()
                } else {
                    // As in readJsonArray, a null value ends the read, so {"a": null} throws here.
                    throw IllegalStateException("unexpected json token: $token")
                }
                obj.put(name, value)
            }
            reader.endObject()
            return obj
        }

        @JvmStatic
        fun finishBuilder(builder: ia.b_2<*>): ia.b_2<*> {
            // A builder whose A is already set is rejected before v() runs. If y is zero or less,
            // the shared C is returned in place of builder.
            if (builder.A != null) {
                throw IllegalStateException()
            }
            builder.v()
            // z is set before y is checked, so the builder passed in is marked even when the
            // shared C is returned.
            builder.z = true
            return if (builder.y <= 0) ia.b_2.C else builder
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonArray(writer: JsonWriter, array: JSONArray) {
            // Elements are written in index order, and nested values recurse on the same writer.
            // Elements before a failing one have already been passed to writer when the
            // IOException is thrown.
            try {
                writer.beginArray()
                for (i in 0 until array.length()) {
                    val value = array.get(i)
                    if (value is String) {
                        writer.value(value)
                    } else if (value is Number) {
                        writer.value(value as Number)
                    } else if (value is Boolean) {
                        writer.value(value as Boolean)
                    } else if (value is JSONObject) {
                        writeJsonObject(writer, value as JSONObject)
                    } else if (value is JSONArray) {
                        writeJsonArray(writer, value as JSONArray)
                    } else {
                        // JSONObject.NULL lands here, so an array holding a JSON null cannot be
                        // written.
                        throw JSONException("unable to write field: $value")
                    }
                }
                writer.endArray()
            } catch (e: JSONException) {
                // JSONException is rethrown as IOException, so callers handle a single checked
                // type.
                throw IOException(e)
            }
        }

        /**
         * Returns the exception to carry forward: the one passed in when handler succeeds (null
         * stays null), a new c1.q_2, or the passed one with e added as suppressed.
         */
        @JvmStatic
        fun callUndeliveredHandler(
            handler: (Any?) -> Unit,
            value: Any?,
            exception: c1.q_2?
        ): c1.q_2? {
            try {
                handler(value)
            } catch (e: Throwable) {
                // With no earlier exception, or when the handler rethrew the throwable already
                // used as that exception's cause, a new exception wraps it. Otherwise the failure
                // is attached as suppressed, so the first exception stays primary.
                if (exception == null || exception.cause === e) {
                    return c1.q_2("Exception in undelivered element handler for $value", e)
                }
                exception.addSuppressed(e)
            }
            return exception
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonObject(writer: JsonWriter, obj: JSONObject) {
            // Each name is written just before its value, in the order keys() yields them, and
            // nested values continue on the writer that name() returns.
            try {
                writer.beginObject()
                val keys = obj.keys()
                while (keys.hasNext()) {
                    val name = keys.next()
                    val value = obj.get(name)
                    if (value is String) {
                        writer.name(name).value(value)
                    } else if (value is Number) {
                        writer.name(name).value(value as Number)
                    } else if (value is Boolean) {
                        writer.name(name).value(value as Boolean)
                    } else if (value is JSONObject) {
                        writeJsonObject(writer.name(name), value as JSONObject)
                    } else if (value is JSONArray) {
                        writeJsonArray(writer.name(name), value as JSONArray)
                    } else {
                        // Values of other types, JSONObject.NULL among them, end the write here,
                        // and the catch below turns this into an IOException.
                        throw JSONException("unable to write field: $value")
                    }
                }
                writer.endObject()
            } catch (e: JSONException) {
                throw IOException(e)
            }
        }

        @JvmStatic
        fun toJsonString(wq: wq0?): String? {
            if (wq == null) {
                return null
            }
            // The text is read only after the writer closes without error, so a partial write is
            // never returned.
            val stringWriter = StringWriter()
            try {
                val jsonWriter = JsonWriter(stringWriter)
                writeJsonValue(jsonWriter, wq)
                // close is inside the try, so an IOException from it also gives null.
                jsonWriter.close()
            } catch (e: IOException) {
                ss.e("Error when writing JSON.", e)
                // A write failure is logged and reported as null, the same result as null input.
                return null
            }
            return stringWriter.toString()
        }

        @JvmStatic
        fun getNestedJsonObject(obj: JSONObject?, names: Array<String>): JSONObject? {
            // The last name is not followed; it names a value inside the returned object
            var json = obj
            var i = 0
            // The last name is never followed. For example, names ["a","b","c"] return
            // obj["a"]["b"]. With zero or one name, obj itself is returned. Any missing link
            // yields null.
            while (i < names.size - 1) {
                if (json == null) {
                    return null
                }
                // optJSONObject also gives null for a link whose value is not an object, so that
                // ends the walk the same way as a missing name.
                json = json.optJSONObject(names[i])
                i++
            }
            return json
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonValue(writer: JsonWriter, value: Any?) {
            // The checks run in this order: a wq0 is written through its d object, and Maps and
            // Lists recurse per entry. For example, a map of "a" to 1 and 2 to "b" writes {"a":1},
            // and a list of 1 and a plain Any writes [1,null].
            if (value == null) {
                writer.nullValue()
            } else if (value is Number) {
                writer.value(value as Number)
            } else if (value is Boolean) {
                writer.value(value as Boolean)
            } else if (value is String) {
                writer.value(value as String)
            } else if (value is wq0) {
                writeJsonObject(writer, (value as wq0).d)
            } else if (value is Map<*, *>) {
                writer.beginObject()
                for (entry in (value as Map<*, *>).entries) {
                    val key = entry.key
                    // Entries whose key is not a String are dropped without any error.
                    if (key is String) {
                        writeJsonValue(writer.name(key as String), entry.value)
                    }
                }
                writer.endObject()
            } else if (value is List<*>) {
                writer.beginArray()
                for (item in value as List<*>) {
                    writeJsonValue(writer, item)
                }
                writer.endArray()
            } else {
                // Values of any other type are written as JSON null rather than failing.
                writer.nullValue()
            }
        }

        /**
         * visitedConstructors is shared across the recursion and filled by it, so each constructor
         * is entered once per top-level call. For a cycle from A to B and back to A, the second
         * visit of A returns null, and each caller above then returns null in turn.
         */
        @JvmStatic
        fun resolveBaseClassifier(
            type: xc.f_2,
            visitedConstructors: HashSet<uc.w0_2>
        ): xc.f_2? {
            val typeContext = vc.o_2.a
            val originalTypeConstructor = typeContext.K(type)

            // A constructor seen before means a cycle
            if (!visitedConstructors.add(originalTypeConstructor)) {
                return null
            }

            val typeAliasDescriptor = m2.f_2.H(originalTypeConstructor)
            val expandedType: xc.f_2

            // When H gives a descriptor, the type that F gives for it is resolved recursively, and
            // a null from that call ends this one with null.
            if (typeAliasDescriptor != null) {
                val alreadyExpandedType = m2.f_2.F(typeAliasDescriptor)

                expandedType = resolveBaseClassifier(alreadyExpandedType, visitedConstructors)
                    ?: return null

                val expandedTypeNullable = m2.f_2.Z(typeContext.K(alreadyExpandedType)) ||
                        (alreadyExpandedType is xc.g_2 && m2.f_2.f0(alreadyExpandedType))

                if (expandedType is xc.g_2 && m2.f_2.f0(expandedType) &&
                    m2.f_2.e0(type) && expandedTypeNullable
                ) {
                    return typeContext.p0(alreadyExpandedType)
                }

                // Otherwise expandedType itself is the result when e0 holds for it or o0 fails for
                // type; all other cases fall through to p0 below.
                if (m2.f_2.e0(expandedType) || !typeContext.o0(type)) {
                    return expandedType
                }
            } else if (!m2.f_2.Z(originalTypeConstructor)) {
                return type
            } else {
                // Otherwise I(type) must give a type to resolve; a null from it, or from the
                // recursion, gives null.
                val simpleType = m2.f_2.I(type) ?: return null
                expandedType = resolveBaseClassifier(simpleType, visitedConstructors) ?: return null

                if (!m2.f_2.e0(type)) {
                    return expandedType
                }
                if (m2.f_2.e0(expandedType) ||
                    (expandedType is xc.g_2 && m2.f_2.f0(expandedType))
                ) {
                    return type
                }
            }
            // Every path that did not return earlier ends here, with p0 applied to the resolved
            // type.
            return typeContext.p0(expandedType)
        }

        /**
         * Parameters are appended with no separator: the extension receiver first when present,
         * then each value parameter, all rendered by ea.a_2.v with wb.j0_2.k and the same mode.
         * Flags 0 give just the parenthesised list.
         */
        @JvmStatic
        fun renderMethodSignature(fn: fb.w_2, flags: Int): String {
            // Bit 1 appends the return type and bit 2 puts the name in front. Flags 3 give
            // name(params)returnType. A constructor renders as <init> with return V.
            val renderReturnType = flags and 1 != 0
            val doNotShowMethodName = flags and 2 != 0
            val sb = StringBuilder()

            if (doNotShowMethodName) {
                sb.append(if (fn is fb.k_2) "<init>" else (fn as ib.p_2).getName().b())
            }

            sb.append("(")

            val extensionReceiverParameter = fn.I()
            val mode = bd.c_2.x
            if (extensionReceiverParameter != null) {
                sb.append(ea.a_2.v(extensionReceiverParameter.c(), wb.j0_2.k, mode))
            }

            for (valueParameter in fn.D0()) {
                sb.append(ea.a_2.v((valueParameter as ib.b1_2).c(), wb.j0_2.k, mode))
            }

            sb.append(")")

            if (renderReturnType) {
                if (fn is fb.k_2) {
                    sb.append("V")
                } else {
                    val returnType = fn.r()!!
                    // A return type that passes cb.l_2.D against cb.p_2.d is written as V, unless
                    // uc.k1_2.f holds for it or fn is an fb.q0_2.
                    if (cb.l_2.D(returnType, cb.p_2.d) &&
                        !uc.k1_2.f(fn.r()!!) &&
                        fn !is fb.q0_2
                    ) {
                        sb.append("V")
                    } else {
                        sb.append(ea.a_2.v(fn.r()!!, wb.j0_2.k, mode))
                    }
                }
            }

            return sb.toString()
        }

        /**
         * Returns null at the first failed check, in this order: gc.e_2.o is true, the parent is
         * not an fb.f_2, the parent name has x set, or the original is not an ib.s0_2. Otherwise
         * a2.q_2.f0 joins the parent with the rendered signature.
         */
        @JvmStatic
        fun getJvmFqName(desc: fb.b_2): String? {
            if (gc.e_2.o(desc)) {
                return null
            }
            val parent = desc.q_3() as? fb.f_2 ?: return null
            if (parent.getName().x) {
                return null
            }
            val original = desc.a() as? ib.s0_2 ?: return null
            // Flags 3 render both the name and the return type.
            return a2.q_2.f0(parent, renderMethodSignature(original, 3))
        }

        /**
         * The proxy implements only annotationClass, so callers cast it to that type. Every method
         * called on it goes to the ab.d_2 handler built from map and methods.
         */
        @JvmStatic
        fun createAnnotationInstance(annotationClass: Class<*>, map: Map<String, Any>, methods: List<Method>): Any {
            // The proxy is defined in the annotation's own class loader. Both lazy values are
            // computed only on first use.
            return Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf(annotationClass),
                ab.d_2(
                    annotationClass,
                    map,
                    lazy(w0.b_2(annotationClass, 12, map)),
                    lazy(u0.a0_2(18, map)),
                    methods
                )
            )
        }

        /**
         * A classifier that is found but is not an fb.f_2 becomes null, the same result as not
         * found.
         */
        @JvmStatic
        fun findClassByClassId(module: fb.b0_2, classId: dc.b_2): fb.f_2? {
            val classifier = findClassifierByClassId(module, classId)
            val classDescriptor = classifier as? fb.f_2
            return classDescriptor
        }

        /**
         * The package comes from classId.g(). The first segment of classId.h() is looked up in
         * that package's scope C, and each later segment inside the previous class through j0().
         * With segments [Outer, Inner], a missing Outer or Inner gives null. With a single
         * segment, the first match is returned even when it is not an fb.f_2.
         */
        @JvmStatic
        fun findClassifierByClassId(module: fb.b0_2, classId: dc.b_2): fb.i_2? {
            k2_2.u(module.y0(gc.n_2.a))
            val packageFragmentDescriptor = module.W(classId.g())
            val segments: List<dc.f_2> = classId.h().a.e()
            val memberScope = (packageFragmentDescriptor as ib.a0_2).C
            val location = mb.d_2.FROM_DESERIALIZATION
            // segments.first() throws if the class id has no segments.
            var classifier: fb.i_2? = memberScope.f(segments.first(), location)
            if (classifier == null) {
                return null
            } else {
                // Each further segment names a class nested in the previous one
                for (name in segments.subList(1, segments.size)) {
                    // If a classifier on the path is not an fb.f_2, the lookup ends with null.
                    // Nested segments only resolve to fb.f_2.
                    val classDescriptor = classifier as? fb.f_2
                    classifier = if (classDescriptor != null) {
                        classDescriptor.j0().f(name, location) as? fb.f_2
                    } else {
                        null
                    }
                    if (classifier == null) {
                        return null
                    }
                }
                return classifier
            }
        }

        /**
         * Never returns null: a class that findClassByClassId cannot give is replaced by what
         * notFoundClasses.i builds from classId through the dd.k_2 and dd.m_2 calls.
         */
        @JvmStatic
        fun resolveClassOrNotFound(module: fb.b0_2, classId: dc.b_2, notFoundClasses: m2.o_2): fb.f_2 {
            val classDescriptor = findClassByClassId(module, classId)
            return classDescriptor ?: notFoundClasses.i(
                classId,
                dd.k_2.t0(dd.k_2.r0(dd.m_2.e0(classId, fb.t_2.F), fb.u_2.x))
            )
        }

        @JvmStatic
        fun toSquareRect(c: BoundsBase): RectF {
            // For example, bounds (0,0,100,60) give the square (20,0,80,60). c is passed on as a
            // RectF.
            val minDimension = Math.min(c.width(), c.height())
            val squareSize = SizeF(minDimension, minDimension)
            return centerSizeInRect(c, squareSize)
        }

        /**
         * Only a uc.l1_2 gives a non-null result; for any other type, replaceOuterType ends up
         * passing a null origin.
         */
        @JvmStatic
        fun getAbbreviationOrNull(type: uc.z_2): uc.z_2? {
            return if (type is uc.l1_2) ee.britebex.android.solitaire.R() else null
        }
}
