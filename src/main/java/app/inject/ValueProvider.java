package app.inject;

/**
 * Provider of values of type {@code T}; see {@link CachingProvider} for a caching wrapper.
 */
public interface ValueProvider<T> extends javax.inject.Provider<T> {}
