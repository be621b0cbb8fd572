package app.codec;

final class ByteSeedPrimary extends ByteSeedBase {

    ByteSeedPrimary(final byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] getSeed() {
        return ByteDecoder.decode("");
    }

}
