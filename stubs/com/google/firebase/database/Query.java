// Stand-in for the Firebase Realtime Database SDK: a path in the stand-in tree, ordered by key or by
// one child's value. Listeners hear of its data now and after each write, on the main thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;

    Query(FirebaseDatabase database, String path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Runnable update = new Runnable() {
            Object shown = this; // nothing told yet, so the first run tells even a missing node

            @Override
            public void run() {
                Object now = database.read(path);
                if (!Objects.equals(now, shown)) {
                    shown = now;
                    database.main.post(() -> {
                        if (database.valueListeners.containsKey(listener)) {
                            listener.onDataChange(snapshot(now));
                        }
                    });
                }
            }
        };
        database.valueListeners.put(listener, update);
        update.run();
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object now = database.read(path);
        database.main.post(() -> listener.onDataChange(snapshot(now)));
    }

    /** Tells the listener of each child in order, then of each change that later writes make. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Runnable update = new Runnable() {
            final List<Map.Entry<String, Object>> shown = new ArrayList<>();

            @Override
            public void run() {
                List<Map.Entry<String, Object>> now = children();
                for (Map.Entry<String, Object> old : new ArrayList<>(shown)) {
                    if (indexOf(now, old.getKey()) < 0) {
                        shown.remove(old);
                        tell(() -> listener.onChildRemoved(child(old)));
                    }
                }
                for (int i = 0; i < now.size(); i++) {
                    Map.Entry<String, Object> entry = now.get(i);
                    String previous = i == 0 ? null : now.get(i - 1).getKey();
                    int at = indexOf(shown, entry.getKey());
                    if (at < 0) {
                        tell(() -> listener.onChildAdded(child(entry), previous));
                    } else {
                        if (!shown.get(at).getValue().equals(entry.getValue())) {
                            tell(() -> listener.onChildChanged(child(entry), previous));
                        }
                        if (at != i) {
                            tell(() -> listener.onChildMoved(child(entry), previous));
                        }
                        shown.remove(at);
                    }
                    shown.add(i, entry);
                }
            }

            private void tell(Runnable event) {
                database.main.post(() -> {
                    if (database.childListeners.containsKey(listener)) {
                        event.run();
                    }
                });
            }
        };
        database.childListeners.put(listener, update);
        update.run();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.valueListeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.childListeners.remove(listener);
    }

    private DataSnapshot snapshot(Object value) {
        return new DataSnapshot(new DatabaseReference(database, path), value);
    }

    private DataSnapshot child(Map.Entry<String, Object> entry) {
        return new DataSnapshot(new DatabaseReference(database, path + "/" + entry.getKey()), entry.getValue());
    }

    private static int indexOf(List<Map.Entry<String, Object>> entries, String key) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /** The children in this query's order: by the orderBy child's value, ties and plain references by key. */
    private List<Map.Entry<String, Object>> children() {
        Object node = database.read(path);
        List<Map.Entry<String, Object>> children = node instanceof Map
                ? new ArrayList<>(((Map<String, Object>) node).entrySet()) : new ArrayList<>();
        children.sort((a, b) -> {
            Object x = orderValue(a.getValue()), y = orderValue(b.getValue());
            int order = Integer.compare(rank(x), rank(y));
            if (order == 0 && x instanceof Number) {
                order = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            } else if (order == 0 && (x instanceof String || x instanceof Boolean)) {
                order = ((Comparable<Object>) x).compareTo(y);
            }
            // Ties and key order use plain string comparison here, unlike Firebase, which puts
            // keys that parse as 32-bit integers first in numeric order: keys 2 and 10 come out as
            // 10 then 2 in this stub but as 2 then 10 in Firebase.
            return order != 0 ? order : a.getKey().compareTo(b.getKey());
        });
        return children;
    }

    private Object orderValue(Object child) {
        return orderBy != null && child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    /** Firebase's order of kinds: missing, booleans, numbers, strings, then objects. */
    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
