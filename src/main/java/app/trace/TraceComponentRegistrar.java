package app.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import u6.c_2;
import u6.i_2;

public class TraceComponentRegistrar implements i_2 {
    @Override
    public List<c_2<?>> a(ComponentRegistrar componentRegistrar) {
        // The result keeps the input order and size; components without a name pass through
        // unchanged.
        List<c_2<?>> copy = new ArrayList<>();
        for (c_2<?> component : componentRegistrar.getComponents())
        {
            c_2<?> traced = component;
            String key = component.i();
            // Named components get their factory wrapped so creation runs inside a trace section.
            if (key != null) {
                traced = component.r(container ->
                {
                    try
                    {
                        MemoryCache.push(key);
                        return component.h().a(container);
                    }
                    finally
                    {
                        // Popping in finally keeps push and pop paired even when the factory
                        // throws, so later sections are not nested under this key.
                        MemoryCache.pop();
                    }
                });
            }

            copy.add(traced);
        }
        return copy;
    }
}
