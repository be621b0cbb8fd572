/*
 * Rewrites each registrar's component list so that creating a named component is recorded as a
 * trace section under that name. The processor builds a new list and puts each component into it.
 * A named component is replaced by a copy whose factory opens the section, runs the original
 * factory with the same container, and closes the section.
 */
package app.trace;

import androidx.tracing.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class ComponentMonitor implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        // The result keeps the input order and size; components without a name pass through
        // unchanged.
        List<Component<?>> copy = new ArrayList<>();
        for (Component component : componentRegistrar.getComponents())
        {
            Component<?> traced = component;
            String key = component.getName();
            // Named components get their factory wrapped so creation runs inside a trace section.
            if (key != null) {
                traced = component.withFactory(container ->
                {
                    try
                    {
                        Trace.beginSection(key);
                        // The captured original component's factory is called, not the wrapper's,
                        // so the section opens once and the lambda never calls itself.
                        return component.getFactory().create(container);
                    }
                    finally
                    {
                        // Popping in finally keeps push and pop paired even when the factory
                        // throws, so later sections are not nested under this key.
                        Trace.endSection();
                    }
                });
            }

            copy.add(traced);
        }
        return copy;
    }
}
