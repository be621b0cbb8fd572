/*
 * Joins serializing and deserializing of T under one shared descriptor.
 */
package app.serial;

public interface TwoWaySerializer<T> extends Serializer<T>, Deserializer<T> {
    @Override
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();
}
