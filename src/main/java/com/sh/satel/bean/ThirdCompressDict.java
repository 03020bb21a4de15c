/*
 * Maps a numeric mode to a fixed trio of settings: a rate selector, a frame size and an output
 * size. Callers obtain a filled instance from the static get method and read the three values back
 * through the getters.
 */
package com.sh.satel.bean;

import java.io.Serializable;

public class ThirdCompressDict implements Serializable {
    /**
     * 低速
     */
    public final static int THIRD_LOW = 0;
    /**
     * 高速
     */
    public final static int THIRD_HIGHT = 2;


    private short rate_select;

    private short frame_size;
    private int outSize;



    /**
     * Each known mode copies its own number into rate_select, so get(4) yields rate 4, frame 1600
     * and outSize 7. A mode with no case, such as 3, matches nothing and returns an instance with
     * all three values left at zero.
     */
    public static ThirdCompressDict get(int mode)
    {
        ThirdCompressDict thirdCompressDict = new ThirdCompressDict();
        switch (mode)
        {
            case THIRD_LOW:
                thirdCompressDict.setRate_select((short) 0);
                thirdCompressDict.setFrame_size((short) 320);
                thirdCompressDict.setOutSize(6);
                break;
            // Mode 1 has no named constant, unlike modes 0 and 2.
            case 1:
                thirdCompressDict.setRate_select((short) 1);
                thirdCompressDict.setFrame_size((short) 640);
                thirdCompressDict.setOutSize(6);
                break;
            case THIRD_HIGHT:
                thirdCompressDict.setRate_select((short) 2);
                thirdCompressDict.setFrame_size((short) 960);
                thirdCompressDict.setOutSize(6);
                break;
            case 4:
                thirdCompressDict.setRate_select((short) 4);
                thirdCompressDict.setFrame_size((short) 1600);
                thirdCompressDict.setOutSize(7);
                break;
        }
        return thirdCompressDict;
    }


    public short getRate_select() {
        return rate_select;
    }

    public void setRate_select(short rate_select) {
        this.rate_select = rate_select;
    }

    public short getFrame_size() {
        return frame_size;
    }

    public void setFrame_size(short frame_size) {
        this.frame_size = frame_size;
    }

    public int getOutSize() {
        return outSize;
    }

    public void setOutSize(int outSize) {
        this.outSize = outSize;
    }
}
