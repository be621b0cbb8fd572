/*
 * Holds one SerializersModule built at class load from five empty maps and a false flag. Every
 * caller of getResolver gets that same shared instance.
 */
package app.resolve;

import kotlin.collections.MapsKt;

import kotlinx.serialization.modules.SerialModuleImpl;
import kotlinx.serialization.modules.SerializersModule;

public final class DefaultResolverHolder {

    private static final SerializersModule resolver = new SerialModuleImpl(MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), false);

    public static final SerializersModule getResolver() {
        return resolver;
    }
}
