package app.codec;

final class ByteSeedSecondary extends ByteSeedBase {

    ByteSeedSecondary(final byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] getSeed() {
        return ByteDecoder.decode("");
    }

}
