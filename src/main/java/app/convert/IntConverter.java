package app.convert;

import ja.k_2;

import java.io.Serializable;

/**
 * Static fields initialize in order, so defaultInstance exists before delegate is set. A convert
 * call during class initialization would see a null delegate.
 */
public abstract class IntConverter {
    public static final IntConverter.DefaultIntConverter defaultInstance = new IntConverter.DefaultIntConverter(null);
    private static final IntConverter delegate = ca.b_2.a.b();

    public abstract int convert(int src);

    public final static IntConverter getDelegate() {
        return delegate;
    }

    public static final class DefaultIntConverter extends IntConverter implements Serializable {
        @Override
        public int convert(int src) {
            return getDelegate().convert(src);
        }

        private DefaultIntConverter() {
        }

        /**
         * The marker is ignored and only gives outside code a way to reach the private
         * constructor.
         */
        public DefaultIntConverter(k_2 $constructor_marker) {
            this();
        }
    }
}
