/*
 * Stand-in for the native library "avif_sample" behind com.obrelia.libavif.AvifCodec (can't be
 * had): a Robolectric shadow implementing the calls the app makes (isAvifImage, getInfo, decode,
 * encodeRGBA8888) in Java. Its "AVIF" is a 12-byte box "ftypavif" followed by TinyPicture bytes
 * (higher level, smaller picture, as the app's level search expects); decode fills the Bitmap at
 * the picture's full size.
 */
package codec;

import android.graphics.Bitmap;

import com.obrelia.libavif.AvifCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;

@Implements(AvifCodec.class)
public class ShadowAvifCodec {
    private static final byte[] BOX = {0, 0, 0, 12, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f'};

    @Implementation
    protected static boolean isAvifImage(ByteBuffer avifBuffer, int capacity) {
        if (capacity < BOX.length + 8) {
            return false;
        }
        for (int i = 4; i < BOX.length; i++) {
            if (avifBuffer.get(i) != BOX[i]) {
                return false;
            }
        }
        return true;
    }

    @Implementation
    protected static boolean getInfo(ByteBuffer data, int size, AvifCodec.Info info) {
        if (!isAvifImage(data, size)) {
            return false;
        }
        byte[] bytes = bytes(data, size);
        info.width = TinyPicture.width(bytes, BOX.length);
        info.height = TinyPicture.height(bytes, BOX.length);
        info.depth = 8;
        return true;
    }

    @Implementation
    protected static boolean decode(ByteBuffer inData, int size, Bitmap img) {
        byte[] bytes = bytes(inData, size);
        if (!isAvifImage(inData, size) || TinyPicture.width(bytes, BOX.length) != img.getWidth()
                || TinyPicture.height(bytes, BOX.length) != img.getHeight()) {
            return false;
        }
        try {
            img.setPixels(TinyPicture.decode(bytes, BOX.length), 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
            return true;
        } catch (DataFormatException e) {
            return false;
        }
    }

    @Implementation
    protected static byte[] encodeRGBA8888(ByteBuffer rgbPixels, int capacity, int width, int height, int maxThreadssize) {
        ByteBuffer pixels = rgbPixels.duplicate();
        pixels.position(0);
        pixels.limit(capacity);
        // the pixels are as Bitmap.copyPixelsToBuffer wrote them; copyPixelsFromBuffer reads them back
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.copyPixelsFromBuffer(pixels);
        byte[] tiny = TinyPicture.encode(picture, maxThreadssize);
        return ByteBuffer.allocate(BOX.length + tiny.length).put(BOX).put(tiny).array();
    }

    private static byte[] bytes(ByteBuffer buffer, int size) {
        ByteBuffer from = buffer.duplicate();
        from.position(0);
        byte[] bytes = new byte[Math.min(size, from.capacity())];
        from.get(bytes);
        return bytes;
    }
}
