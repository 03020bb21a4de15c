/*
 * Stand-in voice transform for the native voice codecs (Codec2 "codec2", SELP "selp-lib20"), which
 * can't be had: used by ShadowC2Tool and ShadowSelpJni. A frame of 8 kHz 16-bit PCM is cut into as
 * many parts as the coded frame has bytes; each part becomes one byte: high nibble its loudness
 * (log2 of the mean absolute sample, 6 dB steps), low nibble its zero-crossing pitch (250 Hz steps).
 * Decoding plays each part back as a tone of that pitch and loudness: lossy, like the real codecs,
 * but the length and the loudness contour come back.
 */
package codec;

final class ToneVocoder {
    private ToneVocoder() {
    }

    /** Codes the first samples of pcm into the given number of bytes. */
    static byte[] encode(short[] pcm, int samples, int bytes) {
        byte[] bits = new byte[bytes];
        for (int k = 0; k < bytes; k++) {
            int from = k * samples / bytes, to = (k + 1) * samples / bytes;
            long sum = 0;
            int crossings = 0;
            for (int i = from; i < to; i++) {
                sum += Math.abs(pcm[i]);
                if (i > 0 && (pcm[i] < 0) != (pcm[i - 1] < 0)) {
                    crossings++;
                }
            }
            int n = Math.max(1, to - from);
            int loudness = (int) Math.min(15, Math.round(Math.log(sum / (double) n + 1) / Math.log(2)));
            // a tone of f Hz crosses zero 2f times a second: f = crossings * 4000 / n
            int pitch = Math.min(15, crossings * 16 / n);
            bits[k] = (byte) (loudness << 4 | pitch);
        }
        return bits;
    }

    /** Gives back the given number of samples from the coded bytes. */
    static short[] decode(byte[] bits, int samples) {
        short[] pcm = new short[samples];
        double phase = 0;
        for (int k = 0; k < bits.length; k++) {
            int loudness = bits[k] >> 4 & 15;
            double amplitude = (Math.pow(2, loudness) - 1) * Math.PI / 2; // a sine's mean |x| is 2A/pi
            double step = 2 * Math.PI * ((bits[k] & 15) + 0.5) * 250 / 8000;
            for (int i = k * samples / bits.length; i < (k + 1) * samples / bits.length; i++) {
                pcm[i] = (short) Math.max(-32768, Math.min(32767, Math.round(amplitude * Math.sin(phase))));
                phase += step;
            }
        }
        return pcm;
    }
}
