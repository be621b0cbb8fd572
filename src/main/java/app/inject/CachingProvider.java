package app.inject;

import dagger.internal.Preconditions;

/** Caches a value based on the first call to {@link #get()}. */
public final class CachingProvider<T> implements ValueProvider<T> {
  /**
   * Sentinel distinct from null, so a null result from the delegate is cached too and the delegate
   * runs at most once.
   */
  private static final Object UNSET = new Object();

  private volatile Object cachedValue = UNSET;

  private volatile ValueProvider<T> delegate;

  @SuppressWarnings("unchecked")
  public static <P extends ValueProvider<T>, T> ValueProvider<T> of(final P delegate) {
    Preconditions.checkNotNull(delegate);
    if (delegate instanceof CachingProvider) {
      return delegate;
    }
    return new CachingProvider<T>(delegate);
  }

  private CachingProvider(final ValueProvider<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  private static <T> T reconcile(T existingValue, T newValue) {
    if (existingValue != UNSET) {
      if (existingValue != newValue) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning "
                + "different results: "
                + existingValue
                + " & "
                + newValue
                + ". This is likely due to a "
                + "circular dependency.");
      }
    }
    return newValue;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object v1 = cachedValue;
    if (v1 == UNSET) {
      synchronized (this) {
        if ((v1 = cachedValue) == UNSET) {
          v1 = delegate.get();
          // Reads cachedValue again, not v1, so that a value stored by such a recursive call is
          // checked.
          cachedValue = reconcile(cachedValue, (T) v1);
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    return (T) v1;
  }
}
