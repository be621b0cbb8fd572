package androidx.databinding;

/**
 * The component bindings receive. This app declares no binding adapters that need an instance,
 * so it has no getters.
 */
public interface DataBindingComponent {
}
