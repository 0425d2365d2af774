/*
 * Gson adapter that writes booleans as JSON true, false or null and reads them loosely. Any
 * non-zero number reads as true. A string reads as true only if it is "true" in any case or "1".
 * Arrays and objects are skipped and read as null. For example, 2 gives true, "TRUE" gives true
 * and "yes" gives false.
 */
package com.zaldenex.boom.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * API 的布林值可能是 true/false、數字 (0 為 false) 或字串 ("true"、"1")
 */
class MMBooleanTypeAdapter : TypeAdapter<Boolean>() {

    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Boolean? {
        return when (reader.peek()) {
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NUMBER -> reader.nextDouble() != 0.0
            JsonToken.STRING -> reader.nextString().let { it.equals("true", true) || it == "1" }
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> {
                reader.skipValue()
                null
            }
        }
    }
}
