/*
 * Gson type adapter that reads an Integer without letting bad input escape as an exception. A null
 * token becomes 0 and a number is read directly. A string goes through StringsKt.toIntOrNull, and 0 is used when
 * that returns null. Any other token, and any exception while reading, is skipped and leaves 0.
 * write always emits a number and turns null into 0.
 */
package com.torrora.android.sdk.http.bean;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import kotlin.text.StringsKt;

import java.io.IOException;

public final class SafeIntAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader reader) throws IOException {
        int i = 0;
        Intrinsics.checkNotNullParameter(reader, "reader");

        try {
            JsonToken token = reader.peek();
            switch (token) {
                case NULL:
                    reader.nextNull();
                    return i;
                case STRING:
                    String text = reader.nextString();
                    Intrinsics.checkNotNull(text);
                    Integer parsed = StringsKt.toIntOrNull(text);
                    // A null result keeps i at 0, so the field reads as 0 instead of null.
                    if (parsed != null) {
                        i = parsed;
                    }

                    return i;
                case NUMBER:
                    // A number with a fraction, or one too large for an int, throws here. The
                    // catch then skips the value, and i is still 0.
                    i = reader.nextInt();
                    return i;
                default:
                    // Arrays, objects and booleans are skipped whole, so the reader moves past
                    // this field and 0 is returned.
                    reader.skipValue();
            }
        } catch (Exception e) {
            reader.skipValue();
        }

        return i;
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        Intrinsics.checkNotNullParameter(out, "out");
        // Null is written as 0, not as JSON null, so a later read never yields null from this
        // field.
        out.value(Integer.valueOf(value != null ? value.intValue() : 0));
    }
}
