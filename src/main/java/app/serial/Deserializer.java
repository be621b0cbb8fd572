/*
 * Reads one value of type T from a Decoder, guided by the descriptor it exposes.
 */
package app.serial;

public interface Deserializer<T> {
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();

    T deserialize(kotlinx.serialization.encoding.Decoder decoder);
}
