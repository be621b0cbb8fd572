package app.ext;

import ja.t_2;

import q0.f_2;

public final class ContextExtensionsKt {
    public static final <T> T getOrDefault(f_2 preferences, f_2.a_2<T> key, T defaultValue) {
        // Any null from the lookup falls back to defaultValue, which may itself be null.
        t_2.e(preferences, "<this>");
        t_2.e(key, "key");
        T value = (T) preferences.b(key);
        return value == null ? defaultValue : value;
    }
}
