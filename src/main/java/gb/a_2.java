package gb;

public interface a_2<T> {
    ib.f_2 getDescriptor();

    T deserialize(jb.e_2 decoder);
}
