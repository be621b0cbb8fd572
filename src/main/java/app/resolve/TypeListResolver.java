/*
 * Abstract resolver returning a serializer for given type-argument serializers; its private
 * constructor limits subclasses to nested classes.
 */
package app.resolve;

import java.util.List;

public abstract class TypeListResolver {

    private TypeListResolver() {}

    public abstract kotlinx.serialization.KSerializer<?> resolve(List<? extends kotlinx.serialization.KSerializer<?>> typeArgumentsSerializers);
}
