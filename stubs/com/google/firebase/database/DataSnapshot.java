/* Replacement for Firebase Realtime Database: the tree is the JSON file that the system property
 * "firebase.database.file" names, read on each query; the listener is called on the main thread. */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (String name : sortedKeys((JSONObject) value)) {
                children.add(new DataSnapshot(name, ((JSONObject) value).opt(name)));
            }
        }
        return children;
    }

    /** A new object of the class, its fields filled from the children of the same names. */
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        // A number or boolean read as String goes through String.valueOf here, where Firebase's
        // getValue(String.class) throws a DatabaseException for a value that is not already a
        // string.
        if (!(value instanceof JSONObject)) return type.cast(type == String.class ? String.valueOf(value) : value);
        try {
            T object = type.getDeclaredConstructor().newInstance();
            JSONObject json = (JSONObject) value;
            // Every non-static declared field is set, private ones too, through setAccessible;
            // Firebase's class mapper fills only public fields and setters.
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) continue;
                field.setAccessible(true);
                Object v = json.get(field.getName());
                if (field.getType() == String.class) v = String.valueOf(v);
                else if (v instanceof Number && (field.getType() == int.class || field.getType() == Integer.class)) v = ((Number) v).intValue();
                else if (v instanceof Number && (field.getType() == long.class || field.getType() == Long.class)) v = ((Number) v).longValue();
                else if (v instanceof Number && (field.getType() == double.class || field.getType() == Double.class)) v = ((Number) v).doubleValue();
                field.set(object, v);
            }
            return object;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot convert " + key + " to " + type.getName(), e);
        }
    }

    static List<String> sortedKeys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) keys.add(it.next());
        keys.sort(Query.KEY_ORDER);
        return keys;
    }
}
