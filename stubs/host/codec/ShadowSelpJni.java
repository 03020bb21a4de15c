/*
 * Stand-in for the licensed native voice codec "selp-lib20" behind ixrovik.selp_jni (can't be
 * had): a Robolectric shadow implementing the encode and decode calls in Java with ToneVocoder.
 * A frame is the caller's: the input array's 16-bit little-endian PCM codes into the whole output
 * array, and back. The init calls stay no-ops; the licence codes (mem) are not checked.
 */
package codec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ixrovik.selp_jni;

@Implements(selp_jni.class)
public class ShadowSelpJni {

    @Implementation
    protected void selp_encoder_main(short nbits, byte[] in, byte[] out, short[] mem) {
        short[] pcm = new short[in.length / 2];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (in[2 * i] & 0xff | in[2 * i + 1] << 8);
        }
        System.arraycopy(ToneVocoder.encode(pcm, pcm.length, out.length), 0, out, 0, out.length);
    }

    @Implementation
    protected void selp_decoder_main(short nbits, byte[] in, byte[] out, short[] mem) {
        short[] pcm = ToneVocoder.decode(in, out.length / 2);
        for (int i = 0; i < pcm.length; i++) {
            out[2 * i] = (byte) pcm[i];
            out[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
    }
}
