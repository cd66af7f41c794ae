// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.FirebaseDatabase):
// a working in-memory database, one per process, that every reference reads and writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    // Jackson's default visibility is Firebase's rule: public getters and public fields are
    // written (getShopID -> "shopID"); reading fills setters and the fields behind those getters.
    static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    // The data: nested TreeMaps (children ordered by key) with String, Long, Double and Boolean
    // leaves, null when empty. A write builds new maps along its path and never changes a map,
    // so a snapshot can keep the node it was given.
    private Object root;
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static String[] split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }

    static Object read(Object node, String path) {
        for (String key : split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    // Sets every path of the map to its value (null removes), then tells each listener whose data
    // changed.
    void write(Map<String, Object> values) {
        Object old = root;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            root = put(root, split(entry.getKey()), 0, toTree(entry.getValue()));
        }
        for (Map.Entry<String, ValueEventListener> listener : listeners) {
            if (!Objects.equals(read(old, listener.getKey()), read(root, listener.getKey()))) {
                deliver(listener.getKey(), listener.getValue());
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        deliver(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
    }

    // Answers later on the main thread, with the data as it is then.
    void deliver(final String path, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] keys = split(path);
                listener.onDataChange(new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], read(root, path)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = put(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            copy.remove(keys[i]);
        } else {
            copy.put(keys[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    // Turns a value into tree form: whole numbers become Long, other numbers Double, maps and
    // model objects (their bean properties) TreeMaps; nulls and empty maps are dropped.
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (!(value instanceof Map)) {
            return toTree(MAPPER.convertValue(value, Map.class));
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) {
                node.put(String.valueOf(entry.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }
}
