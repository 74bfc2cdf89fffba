/*
 * Gson type adapter that reads an Integer without letting bad input escape as an exception. A null
 * token becomes 0 and a number is read directly. A string goes through m_2.b, and 0 is used when
 * that returns null. Any other token, and any exception while reading, is skipped and leaves 0.
 * write always emits a number and turns null into 0.
 */
package com.torrora.android.sdk.http.bean;

import X3.l_2;

import com.qg.gson.TypeAdapter;
import com.qg.gson.stream.JsonReader;
import com.qg.gson.stream.JsonToken;
import com.qg.gson.stream.JsonWriter;

import e4.m_2;

import java.io.IOException;

public final class SafeIntAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader reader) throws IOException {
        int i = 0;
        l_2.e(reader, "reader");

        try {
            JsonToken token = reader.peek();
            switch (token) {
                case NULL:
                    reader.nextNull();
                    return i;
                case STRING:
                    String text = reader.nextString();
                    l_2.b(text);
                    Integer parsed = m_2.b(text);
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
        l_2.e(out, "out");
        // Null is written as 0, not as JSON null, so a later read never yields null from this
        // field.
        out.value(Integer.valueOf(value != null ? value.intValue() : 0));
    }
}
