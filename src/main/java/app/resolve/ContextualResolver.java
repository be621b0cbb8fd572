/*
 * Abstract base for looking up a serializer from a class and its type-argument serializers.
 * Subclasses supply getContextual, and the static getContextual$default lets a caller omit the
 * type-argument list. That bridge fills in an empty list before dispatching to the subclass.
 */
package app.resolve;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

public abstract class ContextualResolver {
    /**
     * Subclasses can reach only this constructor, since the no-argument one is private. The marker
     * argument is ignored.
     */
    public ContextualResolver(DefaultConstructorMarker marker) {
        this();
    }

    private ContextualResolver() {}

    public abstract <T> kotlinx.serialization.KSerializer<T> getContextual(KClass<T> kclass, List<? extends kotlinx.serialization.KSerializer<?>> typeArgumentsSerializers);

    // Default-argument bridge: bit 2 of mask means typeArgumentsSerializers was omitted and defaults to an empty list
    public static kotlinx.serialization.KSerializer getContextual$default(ContextualResolver resolver, KClass kclass, List typeArgumentsSerializers, int mask, Object handler) {
        // A non-null handler always throws, whatever the mask.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        } else {
            // Only the value-2 bit is tested. A mask of 2 or 3 replaces the list with an empty
            // one; 0 or 1 passes the given list through.
            if ((mask & 2) != 0) {
                typeArgumentsSerializers = CollectionsKt.emptyList();
                kotlinx.serialization.KSerializer serializer = resolver.getContextual(kclass, typeArgumentsSerializers);
                return serializer;
            } else {
                return resolver.getContextual(kclass, typeArgumentsSerializers);
            }
        }
    }
}
