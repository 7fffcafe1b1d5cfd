/*
 * Stand-in for Crashlytics' report JSON transform: the parsers parseFrame (a stack frame),
 * parseCustomAttribute and parseDescriptor (a descriptor object) read a JSON object into a map of
 * its values; ObjectParser is a parser of one report part.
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

    /**
     * In this stub all three parsers return a generic map, list or plain value of the JSON, while
     * the Crashlytics transform builds the typed report model object for a frame, custom attribute
     * or descriptor.
     */
    public static Object parseFrame(JsonReader reader) throws IOException {
        return parseValue(reader);
    }

    public static Object parseCustomAttribute(JsonReader reader) throws IOException {
        return parseValue(reader);
    }

    public static Object parseDescriptor(JsonReader reader) throws IOException {
        return parseValue(reader);
    }

    private static Object parseValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), parseValue(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(parseValue(reader));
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
