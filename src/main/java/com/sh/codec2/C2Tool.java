package com.sh.codec2;

/**
 * Java front to the native Codec2 voice codec (8 kHz 16-bit mono PCM). Call initCodec2 with a
 * mode first; the frame sizes below belong to that mode; codec2Destroy releases it.
 */
public class C2Tool {

    static {
        try {
            // A missing library is only logged; the first native call then throws
            // UnsatisfiedLinkError.
            System.loadLibrary("codec2");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private C2Tool() {
    }

    public static native void initCodec2(int mode);

    /**
     * Encodes one frame of len samples.
     */
    public static native byte[] codec2Encode(short[] pcm, int len);

    /**
     * Decodes one frame of len bytes.
     */
    public static native short[] codec2Decode(byte[] data, int len);

    /**
     * Samples per frame for the current mode.
     */
    public static native int getEncodeDataLen();

    /**
     * Encoded bytes per frame for the current mode.
     */
    public static native int getDecodeDataLen();

    public static native void codec2Destroy();
}
