package com.dralatec.traceback;

import android.net.Uri;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers the integrations share: reflection into ad SDK objects, JSON copies, error reports and the
 * activity/view watch settings they hand to the SDK.
 */
public final class IntegrationUtils {
    /** Activity and view watch settings the integrations registered, in order. */
    static final List<JSONObject> activityListeners = new ArrayList<>();
    static final List<JSONObject> viewListeners = new ArrayList<>();

    private IntegrationUtils() {
    }

    /** A field found on an object, with the object it was read from and the value it held. */
    public static final class ObjectField {
        private final Field field;
        private final Object owner;
        private final Object value;

        ObjectField(Field field, Object owner, Object value) {
            this.field = field;
            this.owner = owner;
            this.value = value;
        }

        public Field getField() {
            return field;
        }

        public Object getValue() {
            return value;
        }

        /** Writes a new value into the field on the object it was found on. */
        public void setValue(Object newValue) throws IllegalAccessException {
            field.setAccessible(true);
            field.set(owner, newValue);
        }
    }

    /** Decides whether an object field is the one searched for. */
    public interface ObjectFieldChecker {
        boolean check(ObjectField objectField);
    }

    /** Lists the fields of an object to search. */
    public interface FieldGetter {
        Field[] get(Object object);
    }

    public static void setupActivityListener(JSONObject settings) {
        synchronized (activityListeners) {
            activityListeners.add(settings);
        }
    }

    public static void setupViewListeners(JSONObject settings) {
        synchronized (viewListeners) {
            viewListeners.add(settings);
        }
    }

    public static void sendErrorForIntegration(String tag, String message, String integration, Throwable thrown) {
        LogUtils.LogError(tag, message + " (" + integration + ")", thrown);
    }

    /** The fields declared by the object's class (or by the class itself when given one). */
    public static Field[] getFields(Object object) {
        return getFields(object, false);
    }

    /** As {@link #getFields(Object)}, adding the superclasses' fields when asked. */
    public static Field[] getFields(Object object, boolean withSuperclasses) {
        List<Field> fields = new ArrayList<>();
        Class type = object instanceof Class ? (Class) object : object.getClass();
        while (type != null && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                fields.add(field);
            }
            type = withSuperclasses ? type.getSuperclass() : null;
        }
        return fields.toArray(new Field[0]);
    }

    public static Field getFirstFieldOfType(Object object, Class type) {
        return getFirstFieldOfType(object, type, false);
    }

    /** The first field, superclasses included, whose type is the given one (exactly, or any subtype). */
    public static Field getFirstFieldOfType(Object object, Class type, boolean exactType) {
        return findField(object, type, exactType, 0, 0);
    }

    /** The first field of the type carrying all the given modifiers and none of the excluded ones. */
    public static Field getFirstFieldOfType(Object object, Class type, int modifiersToInclude, int modifiersToExclude) {
        return findField(object, type, false, modifiersToInclude, modifiersToExclude);
    }

    private static Field findField(Object object, Class type, boolean exactType, int include, int exclude) {
        for (Field field : getFields(object, true)) {
            boolean typeMatches = exactType ? field.getType().equals(type) : type.isAssignableFrom(field.getType());
            int modifiers = field.getModifiers();
            if (typeMatches && (modifiers & include) == include && (modifiers & exclude) == 0) {
                return field;
            }
        }
        return null;
    }

    /** The value of the object's first String field that matches the pattern, or null. */
    public static String getFirstString(Object object, String pattern) {
        Pattern compiled = Pattern.compile(pattern);
        for (Field field : getFields(object, true)) {
            if (field.getType().equals(String.class) && !Modifier.isStatic(field.getModifiers())) {
                String value = (String) readField(field, object);
                if (value != null && compiled.matcher(value).matches()) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Searches the object's fields (as the getter lists them) for one the checker accepts, going into
     * the values of classes under the given package prefixes down to the given depth.
     */
    public static ObjectField getObjectField(Object object, ObjectFieldChecker checker, FieldGetter getter,
                                             List<String> packagePrefixes, int depth) {
        return findObjectField(object, checker, getter, packagePrefixes, depth,
                Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    private static ObjectField findObjectField(Object object, ObjectFieldChecker checker, FieldGetter getter,
                                               List<String> packagePrefixes, int depth, Set<Object> visited) {
        if (object == null || depth <= 0 || !visited.add(object)) {
            return null;
        }
        List<Object> inner = new ArrayList<>();
        for (Field field : getter.get(object)) {
            Object value = readField(field, object);
            ObjectField objectField = new ObjectField(field, object, value);
            if (checker.check(objectField)) {
                return objectField;
            }
            if (value != null && startsWithAny(value.getClass().getName(), packagePrefixes)) {
                inner.add(value);
            }
        }
        for (Object value : inner) {
            ObjectField found = findObjectField(value, checker, getter, packagePrefixes, depth - 1, visited);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object readField(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean startsWithAny(String name, List<String> prefixes) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the object holding the same entries; an empty one for null. */
    public static JSONObject copyJSONObject(JSONObject source) {
        JSONObject copy = new JSONObject();
        copyJSONEntries(copy, source);
        return copy;
    }

    /** Puts every entry of the source into the target. */
    public static void copyJSONEntries(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException e) {
                LogUtils.LogError("IntegrationUtils", "copy of " + key + " failed: " + e.getLocalizedMessage());
            }
        }
    }

    public static String getQueryParameter(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }
}
