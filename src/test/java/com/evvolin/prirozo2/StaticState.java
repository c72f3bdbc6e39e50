/*
 * Snapshots the static fields of the given classes when it is constructed, and puts them back when
 * restore() is called. Static final primitive fields are skipped. Every other static field is
 * recorded, and List, Set and Map values are copied shallowly so that changes to the live
 * collection do not reach the snapshot. Restoring reassigns non-final fields. A final field cannot
 * be reassigned, so a final collection or map is emptied and refilled in place. Construct it
 * before a test changes anything and call restore after.
 */
package com.evvolin.prirozo2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app keeps its state in static fields (AppConfig, BaseActivity), which live as long as the
 * test JVM: a test takes a copy before it runs and puts it back after, so no test sees another's.
 */
public final class StaticState {

    private final Map<Field, Object> values = new HashMap<>();

    public StaticState(Class<?>... classes) {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                // Static final primitives cannot be set and cannot change, so they are skipped.
                // Final reference fields are kept so that their collection contents can be
                // restored in place.
                if (Modifier.isStatic(f.getModifiers()) && !(Modifier.isFinal(f.getModifiers()) && f.getType().isPrimitive())) {
                    f.setAccessible(true);
                    try {
                        // Fields are static, so get and set take a null target. Only the container
                        // is copied; its elements are shared with the live value.
                        values.put(f, copy(f.get(null)));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void restore() {
        values.forEach((f, v) -> {
            try {
                Object now = f.get(null);
                // A final field that is neither a Collection nor a Map, such as a final String, is
                // left as it is.
                if (Modifier.isFinal(f.getModifiers())) {
                    if (now instanceof Collection) {
                        ((Collection) now).clear();
                        ((Collection) now).addAll((Collection) v);
                    } else if (now instanceof Map) {
                        ((Map) now).clear();
                        ((Map) now).putAll((Map) v);
                    }
                } else {
                    // Hands out a fresh copy rather than the snapshot itself, so the next test's
                    // changes cannot alter what a later restore puts back.
                    f.set(null, copy(v));
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object v) {
        // Lists become ArrayList, sets HashSet and maps HashMap. Any other value, including null,
        // is returned unchanged.
        if (v instanceof List) return new ArrayList((List) v);
        if (v instanceof Set) return new HashSet((Set) v);
        if (v instanceof Map) return new HashMap((Map) v);
        return v;
    }
}
