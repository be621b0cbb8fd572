package app.resolve;

import v9.j0_2;

public final class DefaultResolverHolder {

    /**
     * Created once when the class loads, and every caller shares it.
     */
    private static final ContextualResolver resolver = new nb.b_2(j0_2.g(), j0_2.g(), j0_2.g(), j0_2.g(), j0_2.g(), false);

    public static final ContextualResolver getResolver() {
        return resolver;
    }
}
