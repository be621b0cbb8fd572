/*
 * Returns the shared empty SerializersModule held by DefaultResolverHolder.
 */
package app.resolve;

import kotlinx.serialization.modules.SerializersModule;

public final class ResolverFactory {

    public static final SerializersModule getDefault() {
        return DefaultResolverHolder.getResolver();
    }
}
