/*
 * Stand-in for Firestore's UserDataReader: turns the app's objects into document data.
 */
package com.google.firebase.firestore;

import com.google.firebase.firestore.CustomClassMapper;

import java.util.Arrays;
import java.util.Map;
import com.google.firebase.firestore.core.ParseContext;
import com.google.firebase.firestore.core.UserDataSource;
import com.google.firebase.firestore.model.ObjectValue;
import com.google.firestore.v1.Value;


public final class UserDataReader {
    /** The fields of a map or POJO; for a merge, each top-level field goes into the mask. */
    public ObjectValue a(Object input, ParseContext context) {
        // A FieldValue sentinel such as DeleteFieldValue has no getters and so becomes an empty
        // map here, while Firestore treats it as an operation on the field.
        Object data = CustomClassMapper.convertToPlainJavaTypes(input);
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data);
        }
        ObjectValue result = new ObjectValue();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) data).entrySet()) {
            com.google.firebase.firestore.model.FieldPath path = (com.google.firebase.firestore.model.FieldPath) context.path.append(new com.google.firebase.firestore.model.FieldPath(Arrays.asList(entry.getKey())));
            new ParseContext(context.accumulator, path, false).i();
            if (context.accumulator.dataSource == UserDataSource.MergeSet) {
                context.a(path);
            }
            result.j(path, new Value(entry.getValue()));
        }
        return result;
    }

    /** One value, with the objects in it turned into maps. */
    public Value convertAndParseFieldData(Object input, ParseContext context) {
        return new Value(CustomClassMapper.convertToPlainJavaTypes(input));
    }
}
