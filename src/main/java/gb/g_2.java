package gb;

public interface g_2<T> {
    ib.f_2 getDescriptor();

    void serialize(jb.f_2 encoder, T value);
}
