// Stand-in for the Firebase Realtime Database SDK, which is not served here: one JSON tree in memory
// per process, first read from the file that the system property firebase.database.file names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object tree;
    // By identity: FirebaseUI's listener is a list, whose hash changes with its items
    final Map<ValueEventListener, Runnable> valueListeners = new IdentityHashMap<>();
    final Map<ChildEventListener, Runnable> childListeners = new IdentityHashMap<>();
    final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(String file) throws IOException, JSONException {
        tree = file == null ? null : tree(new JSONObject(Files.readString(Paths.get(file))));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try {
                instance = new FirebaseDatabase(System.getProperty("firebase.database.file"));
            } catch (IOException | JSONException e) {
                throw new DatabaseException(e.toString());
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    Object read(String path) {
        Object node = tree;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Writes the value (null removes the node), then tells every attached listener whose data changed. */
    void write(String path, Object value) {
        tree = put(tree, path.split("/"), 0, value);
        for (Runnable update : new ArrayList<>(valueListeners.values())) {
            update.run();
        }
        for (Runnable update : new ArrayList<>(childListeners.values())) {
            update.run();
        }
    }

    /** Copies each map on the path, so that a snapshot already handed out never changes. */
    private static Object put(Object node, String[] keys, int depth, Object value) {
        if (depth == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(keys[depth]), keys, depth + 1, value);
        if (child == null) {
            map.remove(keys[depth]);
        } else {
            map.put(keys[depth], child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object tree(Object json) throws JSONException {
        if (!(json instanceof JSONObject)) {
            return json == JSONObject.NULL ? null : json;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object child = tree(((JSONObject) json).get(key));
            if (child != null) {
                map.put(key, child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
