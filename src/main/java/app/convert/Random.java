/*
 * Gives a nextBits contract with one shared implementation, Default, that forwards every call to
 * the Kotlin platform's default random source, fetched once when the class initializes. Callers
 * use defaultInstance, and all calls then share that single source.
 */
package app.convert;

import java.io.Serializable;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Static fields initialize in order, so defaultInstance exists before delegate is set. A nextBits
 * call during class initialization would see a null delegate.
 */
public abstract class Random {
    public static final Random.Default defaultInstance = new Random.Default(null);
    private static final kotlin.random.Random delegate = PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();

    public abstract int nextBits(int bitCount);

    public final static kotlin.random.Random getDelegate() {
        return delegate;
    }

    public static final class Default extends Random implements Serializable {
        @Override
        public int nextBits(int bitCount) {
            // Returns whatever the platform source yields for bitCount bits; Default keeps no
            // state of its own, so all its instances act alike.
            return getDelegate().nextBits(bitCount);
        }

        private Default() {
        }

        /**
         * The marker is ignored and only gives outside code a way to reach the private
         * constructor.
         */
        public Default(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
