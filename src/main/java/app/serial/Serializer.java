/*
 * Writes values of T to an encoder, described by a serial descriptor.
 */
package app.serial;

public interface Serializer<T> {
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();

    void serialize(kotlinx.serialization.encoding.Encoder encoder, T value);
}
