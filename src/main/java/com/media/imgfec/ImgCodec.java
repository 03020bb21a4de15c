/*
 * Compresses a BMP or JPEG file through the bdjpeg native library, slices the output into
 * fixed-size blocks, and rebuilds a file from such blocks. init must run first: it fills the
 * static check_no table, and zipImage and unZipImage pass that table to the native calls. The
 * table is static, so it is shared by every ImgCodec instance. unZipImage keeps only blocks that
 * carry the two marker bytes and the highest 8-byte mark, joins them in list order and writes the
 * decompressed result.
 */
package com.media.imgfec;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImgCodec implements HtMediaZipInterface {
    private static short index = -1;
    //校验码，由 init 解析
    private static short[] check_no = new short[24];
    private static String[] check_table;
    private static String str_id;
    private static String[] str_table;

    static {
        System.loadLibrary("bdjpeg");
    }

    /**
     * Implemented in the library loaded above. zipImage and unZipImage are the only callers shown.
     */
    public native byte[] imgCompress(byte[] input, int p_size, int child_size, int run_size, long crcOffset,int img_type,short[] check_no,int light_leve);
    public native byte[] imgDecompress(byte[] input, int size, int p_size, short[] check_no);

    /**
     * Reads hex digit pairs into one short per pair, high digit first. For example, "1A2b" gives
     * {0x1A, 0x2B}, which is {26, 43}. An odd final digit is ignored. At the first non-hex
     * character the method returns, and the unfilled entries stay 0.
     */
    public static short[] hex2byte(String hexString)
    {
        char[] CharArray = hexString.toCharArray();
        int len = CharArray.length / 2;
        short[] ret = new short[len];

        byte HexValue = 0;
        byte shiftByte[] = {4, 0};
        for (int i = 0; i < len * 2; i++)
        {
            if (i % 2 == 0) {
                ret[i >> 1] = 0;
            }

            HexValue = (byte) CharArray[i];
            if (('0' <= HexValue) && (HexValue <= '9'))
            {
                HexValue -= '0';
            }
            else if (('A' <= HexValue) && (HexValue <= 'F'))
            {
                HexValue = (byte) (HexValue - 'A' + 10);
            }
            else if (('a' <= HexValue) && (HexValue <= 'f'))
            {
                HexValue = (byte) (HexValue - 'a' + 10);
            }
            else
            {
                //遇到非十六进制字符时停止解析
                return ret;
            }

            ret[i >> 1] |= (short) (HexValue << shiftByte[i % 2]);
        }

        return ret;

    }

    @Override
    public void init(Context context, String id, String check) {
        //获取校验码
        String[] tb = check.split(",");
        // Each field needs at least four hex digits, because the first two parsed pairs are joined
        // big-endian. For example, "1A2b" gives (26 << 8) + 43 = 6699. There can be at most 24
        // fields, the size of check_no.
        for(int i = 0;i < tb.length;i++)
        {
            short[] check_tmp = hex2byte(tb[i]);
            check_no[i] = (short)((check_tmp[0] << 8) + check_tmp[1]);
        }
    }

    @Override
    //分块压缩图片
    public List<byte[]> zipImage(String at_path, int block_size, int run_cnt,int run_len,int light_leve) {
        //读取图片数据
        try {
            FileInputStream in = new FileInputStream(at_path);

            // available() is taken as the whole file length, and reads go on until the buffer is
            // full or the stream ends.
            int size = in.available();
            byte[] temp = new byte[size];
            int off = 0;
            int n;
            while (off < size && (n = in.read(temp, off, size - off)) != -1) {
                off += n;
            }
            in.close();

            int checkOK = 0;
            int img_type = 0;
            // Byte 28 is read only when both "BM" checks pass, because && short-circuits. In a BMP
            // header, that byte is the low byte of the bits-per-pixel field.
            if (temp[0] == 'B' && temp[1] == 'M' &&
                    (temp[28] == 0x18 || temp[28] == 0x20)) {//bmp header and bits 24/32
                checkOK = 1;
                img_type = 0;
            } else if (temp[0] == (byte) 0xff && temp[1] == (byte) 0xd8) {
                //jpg header
                checkOK = 1;
                img_type = 1;
            }

            if (checkOK == 0)
                return null;

            // The file length is passed as p_size and block_size as child_size. run_cnt is passed
            // as run_size, and the current time in milliseconds as crcOffset.
            byte[] datax = ImgCodec.this.imgCompress(temp, temp.length, block_size, run_cnt,System.currentTimeMillis(),img_type,check_no,light_leve);
            int file_len = datax.length;

            //剪切数据
            int child_block_cnt = file_len / block_size;
            if (child_block_cnt <= 0) return null;
            if (child_block_cnt >= run_cnt) child_block_cnt = run_cnt;

            List<byte[]> buf = new ArrayList<byte[]>();
            int dec_idx = 0;
            for(int i=0;i<child_block_cnt;i++)
            {
                byte[] data = new byte[block_size];
                for(int j = 0; j < block_size;j++)
                    data[j] = datax[dec_idx + j];
                buf.add(data);
                dec_idx += block_size;
            }

            return buf;
        } catch (FileNotFoundException e) {
            System.out.println("FileNotFoundException:" + at_path);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("IOException");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int unZipImage(List<byte[]> buf, String at_path) {
        if(buf == null) return 0;
        int cnt = buf.size();
        if(cnt <= 0) return 0;
        // A block scores 0 if it is null, shorter than 10 bytes or missing the 0xcc 0xef marker.
        // Otherwise its score is the long built from bytes 2 to 9.
        long block_score[] = new long[cnt];
        byte crc[] = new byte[8];

        Arrays.fill(block_score,0);

        for(int i=0;i<cnt;i++)
        {
            byte[] tmp = buf.get(i);
            if(tmp == null || tmp.length < crc.length + 2)
            {
                block_score[i] = 0;
                continue;
            }
            for(int k=0;k<8;k++) crc[k] = tmp[k+2];
            if(tmp[0] == (byte)0xcc && tmp[1] == (byte)0xef )
                block_score[i] = ByteUtils.bytesToLong(crc);
            else
                block_score [i] = 0;
        }

        //find most mark
        int block_size = 0;
        long check_mark = 0;
        // The first block with the highest positive score fixes both check_mark and block_size.
        // Because check_mark starts at 0, a zero or negative score never wins.
        for(int i=0;i<cnt;i++)
        {
            if(check_mark < block_score[i])
            {
                check_mark = block_score[i];
                block_size = buf.get(i).length;
            }
        }

        if(check_mark <= 0) return 0;

        int valid_block_size = 0;
        for(int i = 0;i<cnt;i++)
        {
            // Null blocks have score 0 and check_mark is positive here, so short-circuiting stops
            // .length from being read on a null block. For example, scores {5, 7, 0, 7} with
            // 256-byte blocks keep blocks 1 and 3, which makes 512 bytes.
            if(block_score[i] == check_mark && buf.get(i).length == block_size)
                valid_block_size += 1;
        }

        valid_block_size *= block_size;//有效长度

        byte data_valid[] = new byte[valid_block_size];
        Arrays.fill(data_valid,(byte)0);

        //extra valid block个，有效块
        int dec_idx = 0;
        for(int i = 0;i<cnt;i++)
        {
            if(block_score[i] == check_mark && buf.get(i).length == block_size)
            {
                byte[] tmp = buf.get(i);
                for(int k = 0;k < block_size;k++)
                    data_valid[dec_idx + k] = tmp[k];
                dec_idx += block_size;
            }
        }

        // A null result returns 0 and writes nothing. The method returns 1 only after the output
        // file is fully written.
        byte[] out = imgDecompress(data_valid, valid_block_size,block_size,check_no);

        if(out != null)
        {
            try {
                FileOutputStream fos = new FileOutputStream(at_path);
                fos.write(out);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                System.out.println("FileNotFoundException:" + at_path);
                e.printStackTrace();
                return 0;
            } catch (IOException e) {
                System.out.println("IOException");
                e.printStackTrace();
                return 0;
            }
            return 1;
        }

        return 0;
    }
}
