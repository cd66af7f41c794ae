// Stand-in for com.google.firebase.database.DatabaseReference: a path into the in-memory
// FirebaseDatabase.
package com.google.firebase.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {

    // Push keys: 8 characters of the time, then 12 of a counter, in an alphabet that sorts in
    // ASCII order, so keys are unique and sort in creation order.
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long pushCount;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike the real client, which throws on a path holding '.', '#', '$', '[' or ']', this stub
     * joins any string onto the path without checking it.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(encode(System.currentTimeMillis(), 8) + encode(pushCount++, 12));
    }

    public String getKey() {
        String[] keys = FirebaseDatabase.split(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    /**
     * Writes at once into the in-memory tree and returns nothing, where the real client returns a
     * Task that completes once the server has taken the write.
     */
    public void setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
    }

    public void updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(path + "/" + entry.getKey(), entry.getValue());
        }
        database.write(values);
    }

    public void removeValue() {
        setValue(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(path, listener);
    }

    private static String encode(long number, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (number % 64));
            number /= 64;
        }
        return new String(chars);
    }
}
