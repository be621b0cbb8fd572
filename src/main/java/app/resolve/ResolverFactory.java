package app.resolve;

public final class ResolverFactory {

    /**
     * Returns the same shared instance on every call.
     */
    public static final ContextualResolver getDefault() {
        return DefaultResolverHolder.getResolver();
    }
}
