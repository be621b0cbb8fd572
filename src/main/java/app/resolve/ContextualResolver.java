package app.resolve;

import ja.k_2;

import java.util.List;

import v9.p_2;

public abstract class ContextualResolver {
    /**
     * The marker is ignored and lets subclasses reach the private constructor.
     */
    public ContextualResolver(k_2 marker) {
        this();
    }

    private ContextualResolver() {}

    public abstract <T> gb.b_2<T> getContextual(qa.b_2<T> kclass, List<? extends gb.b_2<?>> typeArgumentsSerializers);

    // Default-argument bridge: bit 2 of mask means typeArgumentsSerializers was omitted and defaults to an empty list
    public static gb.b_2 getContextual$default(ContextualResolver resolver, qa.b_2 kclass, List typeArgumentsSerializers, int mask, Object handler) {
        // A non-null handler means a super call, which this bridge always rejects.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        } else {
            if ((mask & 2) != 0) {
                typeArgumentsSerializers = p_2.j();
                gb.b_2 serializer = resolver.getContextual(kclass, typeArgumentsSerializers);
                return serializer;
            } else {
                return resolver.getContextual(kclass, typeArgumentsSerializers);
            }
        }
    }
}
