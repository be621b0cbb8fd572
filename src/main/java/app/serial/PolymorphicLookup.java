/*
 * Resolves the concrete serializer for a polymorphic value, either by the class name read while
 * decoding or by the runtime class of a value being encoded. Both overloads ask the base
 * serializer first and, when it finds none, report the unregistered subtype against the base
 * class.
 */
package app.serial;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.AbstractPolymorphicSerializer;
import kotlinx.serialization.internal.AbstractPolymorphicSerializerKt;

public final class PolymorphicLookup {
    /**
     * className may be null, since it is passed on unchecked.
     */
    public static final <T> DeserializationStrategy<T> findPolymorphicSerializer(AbstractPolymorphicSerializer<T> serializer, CompositeDecoder decoder, String className) {
        Intrinsics.checkNotNullParameter(serializer, "<this>");
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        DeserializationStrategy<T> strategy = serializer.findPolymorphicSerializerOrNull(decoder, className);
        if (strategy != null) {
            return strategy;
        }
        AbstractPolymorphicSerializerKt.throwSubtypeNotRegistered(className, serializer.getBaseClass());
        // throwSubtypeNotRegistered always throws; this line only gives Java a path that ends the
        // method.
        throw new KotlinNothingValueException();
    }

    public static final <T> SerializationStrategy<T> findPolymorphicSerializer(AbstractPolymorphicSerializer<T> serializer, Encoder encoder, T value) {
        Intrinsics.checkNotNullParameter(serializer, "<this>");
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerializationStrategy<T> strategy = serializer.findPolymorphicSerializerOrNull(encoder, value);
        if (strategy != null) {
            return strategy;
        }
        // Reports the value's runtime class as the unregistered subtype.
        AbstractPolymorphicSerializerKt.throwSubtypeNotRegistered(Reflection.getOrCreateKotlinClass(value.getClass()), serializer.getBaseClass());
        throw new KotlinNothingValueException();
    }
}
