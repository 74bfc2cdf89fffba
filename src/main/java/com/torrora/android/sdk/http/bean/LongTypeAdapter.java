/*
 * Gson type adapter that reads a long from JSON numbers or numeric strings and returns 0 for every
 * other token. A string goes through toLong, which logs a warning and returns 0 when parsing
 * fails. write emits the number, or JSON null for a null value.
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.torrora.android.sdk.utils.log.QGLog;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter<Long> {

    @Override
    public Long read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextLong();
            case STRING:
                // A quoted "42" becomes 42, while "4.2" or "abc" becomes 0 and logs a warning.
                return toLong(reader.nextString());
            case NULL:
            case BEGIN_ARRAY:
            case BEGIN_OBJECT:
            case BOOLEAN:
            case NAME:
            case END_ARRAY:
            case END_OBJECT:
            case END_DOCUMENT:
            default:
                reader.skipValue();
                return 0L;
        }
    }

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    public static long toLong(String value) {
        // The result stays 0 when parseLong throws, so null, empty or out-of-range text all read
        // as 0.
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            QGLog.w("StringToLong", "parseLong " + e.getMessage());
        }
        return result;
    }
}
