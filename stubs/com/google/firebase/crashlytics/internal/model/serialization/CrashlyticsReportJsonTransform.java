/*
 * Stand-in for Crashlytics' report JSON transform: the parsers a (a stack frame), b (a custom
 * attribute) and d (a descriptor object) read a JSON object into a map of its values; ObjectParser
 * is a parser of one report part.
 */
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CrashlyticsReportJsonTransform {
    public interface ObjectParser {
        Object c(JsonReader reader) throws IOException;
    }

    public static Object a(JsonReader reader) throws IOException {
        return e(reader);
    }

    public static Object b(JsonReader reader) throws IOException {
        return e(reader);
    }

    public static Object d(JsonReader reader) throws IOException {
        return e(reader);
    }

    private static Object e(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), e(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(e(reader));
                }
                reader.endArray();
                return list;
            }
            case NUMBER: {
                String number = reader.nextString();
                return number.contains(".") || number.contains("e") || number.contains("E") ? (Object) Double.valueOf(number) : (Object) Long.valueOf(number);
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
