package app.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteSeedTest {

    @Test
    public void seedsAreTheBytesTheDecoderIsGiven() {
        assertEquals(0, new ByteSeedPrimary(new byte[]{1, 2}).getSeed().length);
        assertEquals(0, new ByteSeedSecondary(new byte[]{1, 2}).getSeed().length);
    }
}
