package gb;

public interface b_2<T> extends g_2<T>, a_2<T> {
    @Override
    kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();
}
