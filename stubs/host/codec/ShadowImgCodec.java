/*
 * Stand-in for the licensed native image codec "bdjpeg" behind com.media.imgfec.ImgCodec (can't
 * be had): a Robolectric shadow implementing imgCompress and imgDecompress in Java. The licence
 * codes (check_no) and the light level are not used. imgCompress returns at most run_size blocks
 * of child_size bytes, each: CC EF, the 8-byte mark (crcOffset, big-endian, where ImgCodec reads
 * it), block index and count, then its share of the content, zero-padded: the input file itself
 * when it fits, else the picture as TinyPicture bytes shrunk until they fit (nothing when even
 * that fails). imgDecompress joins the blocks by index and gives back the input file, or a JPEG of
 * the shrunk picture at the full size.
 */
package codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.media.imgfec.ImgCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.DataFormatException;

@Implements(ImgCodec.class)
public class ShadowImgCodec {
    private static final int HEAD = 12;

    @Implementation
    protected byte[] imgCompress(byte[] input, int p_size, int child_size, int run_size, long crcOffset,
                                 int img_type, short[] check_no, int light_leve) {
        int part = child_size - HEAD, room = run_size * part - 5;
        byte[] content = Arrays.copyOf(input, p_size);
        byte kind = 0;
        if (p_size > room) {
            Bitmap picture = BitmapFactory.decodeByteArray(input, 0, p_size);
            content = picture == null || part <= 0 ? null : TinyPicture.fit(picture, room);
            kind = 1;
        }
        if (content == null) {
            return new byte[0];
        }
        byte[] stream = ByteBuffer.allocate(5 + content.length).put(kind).putInt(content.length).put(content).array();
        int count = (stream.length + part - 1) / part;
        ByteBuffer out = ByteBuffer.allocate(count * child_size);
        for (int i = 0; i < count; i++) {
            out.position(i * child_size);
            out.put((byte) 0xcc).put((byte) 0xef).putLong(crcOffset).put((byte) i).put((byte) count);
            out.put(stream, i * part, Math.min(part, stream.length - i * part));
        }
        return out.array();
    }

    @Implementation
    protected byte[] imgDecompress(byte[] input, int size, int p_size, short[] check_no) {
        int part = p_size - HEAD;
        if (part <= 0 || size < p_size) {
            return null;
        }
        int count = input[HEAD - 1] & 0xff;
        byte[] stream = new byte[count * part];
        boolean[] seen = new boolean[count];
        for (int at = 0; at + p_size <= size; at += p_size) {
            int index = input[at + HEAD - 2] & 0xff;
            if (index < count) {
                System.arraycopy(input, at + HEAD, stream, index * part, part);
                seen[index] = true;
            }
        }
        for (boolean got : seen) {
            if (!got) {
                return null;
            }
        }
        ByteBuffer in = ByteBuffer.wrap(stream);
        byte kind = in.get();
        byte[] content = new byte[in.getInt()];
        in.get(content);
        if (kind == 0) {
            return content;
        }
        try {
            int w = TinyPicture.width(content, 0), h = TinyPicture.height(content, 0);
            Bitmap picture = Bitmap.createBitmap(TinyPicture.decode(content, 0), w, h, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            return jpeg.toByteArray();
        } catch (DataFormatException e) {
            return null;
        }
    }
}
