package com.obrelia.libavif;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Thin Java front to native AVIF routines; every method below except isAvifImage(ByteBuffer) is
 * implemented natively, and sizes are passed explicitly alongside each buffer.
 */
public  class AvifCodec {
    public static class Info {
        /**
         * the image width
         */
        public int width;
        /**
         * the image height
         */
        public int height;
        /**
         * the color depth of a channel
         */
        public int depth;
    }

    static {
        try {
            // A missing library is only logged, so the class still loads and the first native call
            // then throws UnsatisfiedLinkError instead.
            System.loadLibrary("avif_sample");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * No instances; all entry points are static.
     */
    private AvifCodec() {
    }

    /**
     * test if the bytebuffer is an avif image
     *
     * @param buffer a bytebuffer
     * @return true if it is an avif image
     */
    public static boolean isAvifImage(final ByteBuffer buffer) {
        // Only the bytes from position to limit count as the size, so callers must rewind the
        // buffer after filling it.
        return isAvifImage(buffer, buffer.remaining());
    }

    /**
     * test if the bytebuffer is an avif image
     *
     * @param avifBuffer     a bytebuffer
     * @param capacity the size of data
     * @return true if it is an avif image
     */
    private static native boolean isAvifImage(final ByteBuffer avifBuffer, final int capacity);

    /**
     * get the information of an avif image
     *
     * @param data the data of the image
     * @param size the size of data
     * @param info the information will be writen to it
     * @return true if it succeeds
     */
    public static native boolean getInfo(final ByteBuffer data, final int size, final Info info);

    /**
     * decode the avif image
     *
     * @param inData           the avif image data
     * @param size    the size of data
     * @param img the bitmap to receive the data
     * @return true if it succeeds
     */
    public static native boolean decode(final ByteBuffer inData, final int size, final Bitmap img);


    /**
     * 该帧必须是 YUV420 格式的图像。
     *
     * @param planeY        the Y data
     * @param planeU        the U data
     * @param planeV        the V data
     * @param strideY        the stride of Y
     * @param strideU        the stride of U
     * @param strideV        the stride of V
     * @param width         the width
     * @param height        the height
     * @return the encoded avif data
     */
    public static native byte[] encodeY420(final ByteBuffer planeY, final ByteBuffer planeU,
                                          final ByteBuffer planeV, final int strideY, final int strideU,
                                          final int strideV, final int width, final int height);

    /**
     * Encodes 4 bytes per pixel image data as avif.
     *
     * @param rgbPixels           the pixel data of image
     * @param capacity          pixel data length
     * @param width                the width of image
     * @param height               the height of image
     * @param maxThreadssize       the encoding level
     * @return the encoded avif data
     */
    public static native byte[] encodeRGBA8888(final ByteBuffer rgbPixels, final int capacity,
                                               final int width, final int height,int maxThreadssize);


}
