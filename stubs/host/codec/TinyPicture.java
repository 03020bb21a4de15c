/*
 * Stand-in picture transform for the native image codecs (AVIF "avif_sample", "bdjpeg"), which
 * can't be had: used by ShadowAvifCodec and ShadowImgCodec. The picture is shrunk to about
 * w*h / 2^(level/4) pixels, each kept as RGB565, and deflated, after a header of the full and the
 * shrunk width and height (16 bits each, big-endian). Decoding scales it back to the full size.
 */
package codec;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

final class TinyPicture {
    private TinyPicture() {
    }

    static byte[] encode(Bitmap picture, int level) {
        int w = picture.getWidth(), h = picture.getHeight();
        double shrink = Math.pow(2, level / 8.0);
        int sw = Math.max(1, (int) Math.round(w / shrink)), sh = Math.max(1, (int) Math.round(h / shrink));
        int[] px = new int[sw * sh];
        Bitmap.createScaledBitmap(picture, sw, sh, true).getPixels(px, 0, sw, 0, 0, sw, sh);
        byte[] raw = new byte[px.length * 2];
        for (int i = 0; i < px.length; i++) {
            int c = px[i], v = c >> 8 & 0xf800 | c >> 5 & 0x07e0 | c >> 3 & 0x001f;
            raw[2 * i] = (byte) (v >> 8);
            raw[2 * i + 1] = (byte) v;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(8).putShort((short) w).putShort((short) h)
                .putShort((short) sw).putShort((short) sh).array(), 0, 8);
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    /** The encoding at the lowest level that takes at most room bytes, or null. */
    static byte[] fit(Bitmap picture, int room) {
        double pixels = (double) picture.getWidth() * picture.getHeight();
        int level = (int) Math.max(0, 4 * Math.log(pixels / room) / Math.log(2));
        for (; level < 256; level++) {
            byte[] bytes = encode(picture, level);
            if (bytes.length <= room) {
                return bytes;
            }
        }
        return null;
    }

    static int width(byte[] data, int offset) {
        return ByteBuffer.wrap(data).getShort(offset) & 0xffff;
    }

    static int height(byte[] data, int offset) {
        return ByteBuffer.wrap(data).getShort(offset + 2) & 0xffff;
    }

    /** The full-size pixels (ARGB, row by row); bytes after the deflated data are ignored. */
    static int[] decode(byte[] data, int offset) throws DataFormatException {
        ByteBuffer head = ByteBuffer.wrap(data, offset, 8);
        int w = head.getShort() & 0xffff, h = head.getShort() & 0xffff;
        int sw = head.getShort() & 0xffff, sh = head.getShort() & 0xffff;
        byte[] raw = new byte[sw * sh * 2];
        Inflater inflater = new Inflater(true);
        inflater.setInput(data, offset + 8, data.length - offset - 8);
        int got = 0;
        while (got < raw.length && !inflater.finished() && !inflater.needsInput()) {
            got += inflater.inflate(raw, got, raw.length - got);
        }
        inflater.end();
        int[] px = new int[sw * sh];
        for (int i = 0; i < px.length; i++) {
            int v = (raw[2 * i] & 0xff) << 8 | raw[2 * i + 1] & 0xff;
            px[i] = 0xff000000 | (v >> 11) * 255 / 31 << 16 | (v >> 5 & 63) * 255 / 63 << 8 | (v & 31) * 255 / 31;
        }
        Bitmap small = Bitmap.createBitmap(px, sw, sh, Bitmap.Config.ARGB_8888);
        int[] full = new int[w * h];
        Bitmap.createScaledBitmap(small, w, h, true).getPixels(full, 0, w, 0, 0, w, h);
        return full;
    }
}
