/*
 * Stand-in for the native library "codec2" behind com.sh.codec2.C2Tool (can't be had): a
 * Robolectric shadow implementing C2Tool's native methods in Java. The frame sizes are Codec2's
 * (codec2.h modes 0..8; the app uses 2 = 1600 bit/s and 8 = 700C, 320 samples to 8 and 4 bytes;
 * the 2400 and 1200 rows of C2ToolDict are modes 1 and 5); the bits are ToneVocoder's.
 */
package codec;

import com.sh.codec2.C2Tool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(C2Tool.class)
public class ShadowC2Tool {
    // codec2.h: 3200, 2400, 1600, 1400, 1300, 1200, 700, 700B, 700C bit/s
    private static final int[] SAMPLES = {160, 160, 320, 320, 320, 320, 320, 320, 320};
    private static final int[] BITS = {64, 48, 64, 56, 52, 48, 28, 28, 28};
    private static int samples;
    private static int bytes;

    @Implementation
    protected static void initCodec2(int mode) {
        samples = SAMPLES[mode];
        bytes = (BITS[mode] + 7) / 8;
    }

    @Implementation
    protected static int getEncodeDataLen() {
        return samples;
    }

    @Implementation
    protected static int getDecodeDataLen() {
        return bytes;
    }

    @Implementation
    protected static byte[] codec2Encode(short[] pcm, int len) {
        return ToneVocoder.encode(pcm, len, bytes);
    }

    @Implementation
    protected static short[] codec2Decode(byte[] data, int len) {
        return ToneVocoder.decode(data, samples);
    }

    @Implementation
    protected static void codec2Destroy() {
        samples = 0;
        bytes = 0;
    }
}
