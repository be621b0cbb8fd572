package gb;

public interface a_2<T> {
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();

    T deserialize(kotlinx.serialization.encoding.Decoder decoder);
}
