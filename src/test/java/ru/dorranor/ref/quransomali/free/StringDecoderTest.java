/*
 * Checks StringDecoder.decode against hand-built byte arrays by overwriting entries of its
 * shuffleIndex, maskA and maskB tables. Every 1024 input bytes yield 1000 characters, and a
 * shorter last block yields 24 fewer characters than its length.
 */
package ru.dorranor.ref.quransomali.free;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;

public class StringDecoderTest {
    StringDecoder d = new StringDecoder();

    @Before
    public void identityTable() {
        // An identity table lets each test change only the entries it exercises.
        for (int j = 0; j < 1024; j++) d.shuffleIndex[j] = j;
    }

    @Test
    public void decodesBlocksDroppingPadding() {
        // with the placeholder keys a block's first byte is its last padding byte
        byte[] text = "Nabad iyo caano, السلام عليكم ".repeat(40).getBytes(StandardCharsets.UTF_8);
        byte[] in = new byte[text.length + 48];
        // One leading and 23 trailing bytes frame each block's text, hence the extra 48.
        System.arraycopy(text, 0, in, 1, 1000);
        System.arraycopy(text, 1000, in, 1025, text.length - 1000);
        assertEquals(new String(text, StandardCharsets.UTF_8), new StringDecoder().decode(in));
    }

    @Test
    public void maskIndexIsOneBasedPositionMod1024() {
        // the shuffle brings byte 1023 out of the padding to position 1
        d.shuffleIndex[1023] = 1;
        d.maskB[1] = 1;
        d.maskB[0] = 2;
        d.maskA[1] = 4;
        // Both 1024 input bytes, including byte 1023, shape the first two characters, and (1023+1)
        // mod 1024 selects maskB[0].
        assertEquals("\5\2" + "\0".repeat(998), d.decode(new byte[1024]));
    }

    @Test
    public void shortLastBlockTakesTableEntriesBelowItsLengthInOrder() {
        // entries below 26: 1..25, then 0
        d.shuffleIndex[0] = 1000;
        d.shuffleIndex[1000] = 0;
        byte[] in = new byte[1050];
        in[1024] = 'a';
        in[1049] = 'c';
        // The full first block gives 1000 zeros, and the 26-byte last block keeps only its offsets
        // 0 and 25.
        assertEquals("\0".repeat(1000) + "ac", d.decode(in));
    }
}
