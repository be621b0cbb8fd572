/*
 * Both overrides execute throw null, so reading the descriptor or the base class always raises
 * NullPointerException.
 */
package app.serial;

public final class PlaceholderPolymorphicSerializer<T> extends kotlinx.serialization.internal.AbstractPolymorphicSerializer<T> {
    @Override
    public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        throw null;
    }

    @Override
    public kotlin.reflect.KClass<T> getBaseClass() {
        throw null;
    }
}
