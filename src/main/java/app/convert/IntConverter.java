package app.convert;

import java.io.Serializable;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.Random;

/**
 * Static fields initialize in order, so defaultInstance exists before delegate is set. A convert
 * call during class initialization would see a null delegate.
 */
public abstract class IntConverter {
    public static final IntConverter.DefaultIntConverter defaultInstance = new IntConverter.DefaultIntConverter(null);
    private static final Random delegate = PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();

    public abstract int convert(int src);

    public final static Random getDelegate() {
        return delegate;
    }

    public static final class DefaultIntConverter extends IntConverter implements Serializable {
        @Override
        public int convert(int src) {
            return getDelegate().nextBits(src);
        }

        private DefaultIntConverter() {
        }

        /**
         * The marker is ignored and only gives outside code a way to reach the private
         * constructor.
         */
        public DefaultIntConverter(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
