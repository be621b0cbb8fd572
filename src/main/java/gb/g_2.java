package gb;

public interface g_2<T> {
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();

    void serialize(kotlinx.serialization.encoding.Encoder encoder, T value);
}
