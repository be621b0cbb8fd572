/*
 * Looks up a key in a DataStore Preferences snapshot and returns the caller's default when that
 * key holds no value; both arguments must be non-null.
 */
package app.ext;

import androidx.datastore.preferences.core.Preferences;

import kotlin.jvm.internal.Intrinsics;

public final class ContextExtensionsKt {
    public static final <T> T getOrDefault(Preferences preferences, Preferences.Key<T> key, T defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        T value = preferences.get(key);
        return value == null ? defaultValue : value;
    }
}
