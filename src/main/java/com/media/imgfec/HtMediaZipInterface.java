/*
 * Declares the contract for setup with an id and check string, splitting a compressed image into
 * checked blocks, and rebuilding it.
 */
package com.media.imgfec;

import android.content.Context;

import java.util.List;

public interface HtMediaZipInterface {
    //初始化id
    void init(Context context,String id,String no);
    ///分块压缩图片，返回有校验的分块数据
    List<byte[]> zipImage(String at_path,int block_size, int run_cnt,int run_len,int light_leve);
    //解除分块压缩保存图片
    int unZipImage(List<byte[]> list,String to_path);
}
