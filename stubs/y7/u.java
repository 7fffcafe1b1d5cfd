/*
 * Stand-in for Firestore's UserDataReader: turns the app's objects into document data.
 */
package y7;

import com.google.firebase.firestore.CustomClassMapper;

import java.util.Arrays;
import java.util.Map;

import a3.n_2;
import d8.m_2;
import d8.o_2;
import k9.s_2;

public final class u {
    /** The fields of a map or POJO; for a merge, each top-level field goes into the mask. */
    public o_2 a(Object input, n_2 context) {
        Object data = CustomClassMapper.a(input);
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data);
        }
        o_2 result = new o_2();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) data).entrySet()) {
            m_2 path = (m_2) context.d.b(new m_2(Arrays.asList(entry.getKey())));
            new n_2(context.c, path, false).i();
            if (context.c.a == a8.h0_2.MergeSet) {
                context.a(path);
            }
            result.j(path, new s_2(entry.getValue()));
        }
        return result;
    }

    /** One value, with the objects in it turned into maps. */
    public s_2 b(Object input, n_2 context) {
        return new s_2(CustomClassMapper.a(input));
    }
}
