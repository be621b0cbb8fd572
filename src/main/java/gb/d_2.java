package gb;

import ja.h0_2;
import ja.t_2;

public final class d_2 {
    public static final <T> a_2<T> a(kb.b_2<T> serializer, jb.c_2 decoder, String className) {
        t_2.e(serializer, "<this>");
        t_2.e(decoder, "decoder");
        a_2<T> strategy = serializer.f(decoder, className);
        if (strategy != null) {
            return strategy;
        }
        kb.c_2.a(className, serializer.h());
        throw new u9.h_2();
    }

    public static final <T> g_2<T> b(kb.b_2<T> serializer, jb.f_2 encoder, T value) {
        t_2.e(serializer, "<this>");
        t_2.e(encoder, "encoder");
        t_2.e(value, "value");
        g_2<T> strategy = serializer.g(encoder, value);
        if (strategy != null) {
            return strategy;
        }
        kb.c_2.b(h0_2.b(value.getClass()), serializer.h());
        throw new u9.h_2();
    }
}
