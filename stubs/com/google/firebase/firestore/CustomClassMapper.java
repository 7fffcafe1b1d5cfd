/*
 * Stand-in for Firestore's CustomClassMapper: objects to plain values by their getters and back by
 * their setters. A getter, setter or field marked @Exclude is left out; a class marked
 * @IgnoreExtraProperties takes document fields it has no setter for without a warning. Numbers keep
 * their Java type.
 */
package com.google.firebase.firestore;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CustomClassMapper {
    /** The plain value of an object: String, Boolean, Number, List, Map or null. */
    public static Object convertToPlainJavaTypes(Object o) {
        // Any Number passes through unchanged here, while Firestore accepts only int, long, float
        // and double and throws for other number types.
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Number) {
            return o;
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) entry.getKey(), convertToPlainJavaTypes(entry.getValue()));
            }
            return map;
        }
        if (o instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) o) {
                list.add(convertToPlainJavaTypes(item));
            }
            return list;
        }
        Map<String, Object> map = new TreeMap<>();
        // Only public getters become properties here; Firestore's mapper also reads public fields
        // and honours @PropertyName names, neither of which this stub does.
        for (Method method : o.getClass().getMethods()) {
            String name = method.getName();
            boolean getter = (name.startsWith("get") && name.length() > 3 || name.startsWith("is") && name.length() > 2)
                    && method.getParameterTypes().length == 0 && method.getReturnType() != void.class
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class;
            String property = propertyName(name);
            if (getter && !excluded(method, o.getClass(), property)) {
                try {
                    map.put(property, convertToPlainJavaTypes(method.invoke(o)));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not read " + property + " of " + o.getClass().getName(), e);
                }
            }
        }
        return map;
    }

    /** The value turned into the given type; a map becomes an object through its setters. */
    public static Object deserializeToType(Object value, Type type) {
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            if (raw == List.class || raw == Collection.class || raw == ArrayList.class) {
                List<Object> list = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    list.add(deserializeToType(item, ((ParameterizedType) type).getActualTypeArguments()[0]));
                }
                return list;
            }
            // Any other generic type, such as Map<String, Foo>, comes back unconverted here, while
            // Firestore converts the values to the type argument.
            return value;
        }
        Class<?> cls = (Class<?>) type;
        if (value == null || cls == Object.class || cls.isInstance(value) && !(value instanceof Map)) {
            return value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            // The narrowing here truncates silently, so 3.7 gives 3, while Firestore throws for a
            // double into an int or a long outside the int range.
            if (cls == int.class || cls == Integer.class) return n.intValue();
            if (cls == long.class || cls == Long.class) return n.longValue();
            if (cls == double.class || cls == Double.class) return n.doubleValue();
            if (cls == float.class || cls == Float.class) return n.floatValue();
        }
        if (cls == boolean.class && value instanceof Boolean) {
            return value;
        }
        if (!(value instanceof Map) || Map.class.isAssignableFrom(cls)) {
            if (cls.isInstance(value)) {
                return value;
            }
            // A String for an enum type ends here with this exception, while Firestore turns it
            // into the enum constant of that name.
            throw new IllegalArgumentException("Could not convert " + value + " to " + cls.getName());
        }
        try {
            Object result = cls.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                Method setter = null;
                for (Method method : cls.getMethods()) {
                    if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                            && !Modifier.isStatic(method.getModifiers())
                            && propertyName(method.getName()).equals(entry.getKey())
                            && !excluded(method, cls, entry.getKey())) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.invoke(result, deserializeToType(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (!cls.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("Firestore", "No setter/field for " + entry.getKey() + " found on class " + cls.getName());
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not make a " + cls.getName(), e);
        }
    }

    /** "getM3uUrl" gives "m3uUrl", "isSelected" gives "selected". */
    private static String propertyName(String methodName) {
        char[] chars = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static boolean excluded(Method method, Class<?> cls, String property) {
        if (method.isAnnotationPresent(Exclude.class)) {
            return true;
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) && field.isAnnotationPresent(Exclude.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
