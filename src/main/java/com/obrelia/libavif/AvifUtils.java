/*
 * Converts images to and from AVIF through the AvifCodec native methods. On decoding, the image
 * size is read first, a bitmap of that size is filled, and it is saved as a JPEG at quality 100.
 * On encoding, encodeImg treats its maxThreadssize argument as a target byte size. getAvifFitLevel
 * bisects levels 1 to 63, encoding the file at each tried level with encodeAVIF. It records how
 * far each output falls below the target and picks the closest level that stays under it.
 */
package com.obrelia.libavif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvifUtils {

    public static void decodeAvif(byte[] data, String path){
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length);
        bb.put(data);
        // Resetting the position after put lets the native calls read from the first byte. getInfo
        // is followed by another reset for the same reason.
        bb.position(0);
        AvifCodec.isAvifImage(bb);
        AvifCodec.Info info = new AvifCodec.Info();
        AvifCodec.getInfo(bb, data.length,info);
        bb.position(0);
        Bitmap bitmap;
        // Nothing is decoded or saved when getInfo leaves the width or height at 0.
        if (info.width > 0 && info.height > 0) {
            bitmap = Bitmap.createBitmap(info.width,info.height, Bitmap.Config.ARGB_8888);
            AvifCodec.decode(bb, bb.capacity(), bitmap);
            saveMyBitmap(bitmap,path);
        }
    }

    public static void saveMyBitmap(Bitmap mBitmap,String path) {
        File f = new File(path);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }



    public static byte[] inputStream2Bytes(InputStream is) throws IOException {
        int index;
        // A null stream yields an empty array, not an exception.
        byte[] bytes = new byte[0];
        if (is != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((index = is.read()) != -1) {
                baos.write(index);
            }
            bytes = baos.toByteArray();
            baos.close();
        }
        return bytes;
    }

    public static void encodeImg(String inPath, String outPath,int maxThreadssize) {


        try {
            // A null result from encodeAVIF makes data.length throw inside getAvifFitLevel. The
            // outer catch then prints the exception, and no file is written.
            int avifFitLevel = getAvifFitLevel(inPath, maxThreadssize);
            System.out.println(String.format("最合适%d", avifFitLevel));
            byte[] data = encodeAVIF(inPath, avifFitLevel);
            try (FileOutputStream fos = new FileOutputStream(outPath)) {
                fos.write(data);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static byte[] encodeAVIF(String path, int level) {
        try (FileInputStream fis = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            // The size assumes 4 bytes per pixel, matching the RGBA8888 encoder. A stream that
            // cannot be decoded leaves bitmap null, and the resulting exception is caught, so the
            // method returns null.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(size);
            bitmap.copyPixelsToBuffer(byteBuffer);
            byte[] bytes = AvifCodec.encodeRGBA8888(
                    byteBuffer,
                    size,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    level
            );
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getAvifFitLevel(String inPath,int maxthreadssize) {
        List<IdxDelta> deltaList = new ArrayList<>();
        //最大级别
        int maxQuality = 63;
        //最小级别
        int minQuality = 1;
        //当前尝试的级别
        int maxFitLevel = 0;
        int deltaLess0 = 0;
        int lastMaxFitLevel = 0;
        while (true) {
            //二分法查询合适的级别
            maxFitLevel = getFitableLevel(minQuality, maxQuality);
            // 执行压缩
            byte[] data = encodeAVIF(inPath, maxFitLevel);
            //图片实际大小
            int size = data.length;
            //预期大小与实际大小的差值
            int deltaSize = maxthreadssize - size;

            // A fitting result lowers the upper bound; otherwise the lower bound moves up.
            if (deltaSize > 0) {
                maxQuality = maxFitLevel;
            } else {
                deltaLess0 = Math.min(deltaLess0, deltaSize);
                minQuality = maxFitLevel;
            }
            //记录差
            IdxDelta deltaVo = new IdxDelta(maxFitLevel, deltaSize);
            deltaList.add(deltaVo);
            System.out.println(String.format("当前minFit %d maxFit %d 当前级别%d 当前大小%d  预期差值%d", minQuality, maxQuality, maxFitLevel, data.length, deltaSize));
            //级别不再变化或区间已收敛时，取差值最小的正差值级别
            if (lastMaxFitLevel == maxFitLevel || (maxQuality - minQuality) < 2) {

                Collections.sort(deltaList);
                for (IdxDelta delta : deltaList) {
                    if (delta.getDelta() > 0) {
                        return delta.getLevel();
                    }
                }

                return 63;
            }
            lastMaxFitLevel = maxFitLevel;
        }
    }

    public static int getFitableLevel(int minQuality, int maxQuality) {
        //二分查找法
        double d = (maxQuality - minQuality + 1) / 2.0;
        int fitableLevel = (int) (minQuality + Math.ceil(d));
        return fitableLevel;
    }

    public static class IdxDelta implements Comparable<IdxDelta> {
        private int level;
        private int delta;

        public IdxDelta(int level, int delta) {
            this.level = level;
            this.delta = delta;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getDelta() {
            return delta;
        }

        public void setDelta(int delta) {
            this.delta = delta;
        }

        @Override
        public int compareTo(IdxDelta o) {
            // Entries are ordered by delta alone, from smallest to largest.
            return delta - o.delta;
        }
    }
}
