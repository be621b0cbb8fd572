package gb;

public final class e_2<T> extends kb.b_2<T> {
    @Override
    public ib.f_2 getDescriptor() {
        throw null;
    }
}
