package app.inject;

/** Simple static methods to be called at the start of your own methods to verify correct arguments and state. */
public final class Preconditions {
  /**
   * Throws IllegalStateException, not NullPointerException, and names the class in the message.
   * getCanonicalName() returns null for anonymous and local classes, so the message then reads
   * "null must be set".
   */
  public static <T> void requireSet(final T instance, Class<T> clazz) {
    if (instance == null) {
      throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
    }
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  @SuppressWarnings("PreferredInterfaceType")
  public static <T> T requireNonNullInstance(final T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /**
   * Returns the reference unchanged, so the check can be used inline in an assignment or call.
   */
  public static <T> T checkNotNull(final T reference, final String messageForNpe) {
    if (reference == null) {
      throw new NullPointerException(messageForNpe);
    }
    return reference;
  }

  @SuppressWarnings("AssertionFailureIgnored")
  public static <T> T requireNonNullResult(final T instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }
}
