/*
 * Gson type adapter that reads a Boolean from loosely typed JSON, where the number 1 and the
 * strings "1" or "true" (any case) mean true. read picks a branch from the peeked token and
 * returns false for null and for structural tokens. write emits a JSON boolean, or null for a null
 * value.
 */
package com.torrora.android.sdk.http.bean;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                // Only the number 1 counts as true, so 1 reads as true while 0 or 2 read as false.
                return reader.nextInt() == 1;
            case STRING:
                return toBoolean(reader.nextString());
            case NULL:
                reader.nextNull();
                return false;
            case BEGIN_OBJECT:
            case END_OBJECT:
            case NAME:
            case BEGIN_ARRAY:
            case END_ARRAY:
            case END_DOCUMENT:
            default:
                reader.skipValue();
                return false;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    public static boolean toBoolean(String value) {
        // Null or empty text is false. "TRUE" matches, but "1.0" does not, because the comparison
        // is exact rather than numeric.
        return !TextUtils.isEmpty(value) && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
