package app.inject;

/**
 * Sub-interface of {@link ValueProvider} that adds no members.
 */
public interface ProviderAlias<T> extends ValueProvider<T> {}
