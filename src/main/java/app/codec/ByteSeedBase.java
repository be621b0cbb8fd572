/*
 * Stores the caller's array itself, not a copy, so later writes to it show through data.
 */
package app.codec;

/** Holds a block of bytes and the seed a subclass gives for it. */
abstract class ByteSeedBase {
    protected final byte[] data;

    ByteSeedBase(final byte[] data) {
        this.data = data;
    }

    protected abstract byte[] getSeed();
}
