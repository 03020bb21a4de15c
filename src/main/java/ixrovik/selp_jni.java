package ixrovik;

/**
 * selp 语音编解码本地库接口
 */
public class selp_jni {

    static {
        // Loaded once when the class is first used; if the library is missing, class
        // initialization fails.
        System.loadLibrary("selp-lib20");
    }

    /**
     * encoder 初始化
     * @param frameLenEncoder
     * @param mem_enc
     */
    public native void selp_encoder_init(short frameLenEncoder,short mem_enc[]);

    /**
     * decoder 初始化
     * @param frameLenDecoder
     * @param mem_dec
     */
    public native void selp_decoder_init(short frameLenDecoder,short mem_dec[]);

    /**
     * 编码
     * @param nbits
     * @param unpackAux2
     * @param packAux2
     * @param mem_enc
     */
    public native void selp_encoder_main(
            short nbits,
            byte unpackAux2[],
            byte packAux2[],
            short mem_enc[]
    );

    /**
     * 解码
     * @param nbits
     * @param unpackAux2
     * @param packAux2
     * @param mem_dec
     */
    public native void selp_decoder_main(
            short nbits,
            byte unpackAux2[],
            byte packAux2[],
            short mem_dec[]
    );
}
