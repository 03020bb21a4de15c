/*
 * Maps battery levels and signal strengths to mipmap icon IDs in a dark or light set. A raw
 * reading goes through a threshold method that picks a level from 0 to 4. getBattery or getSignal
 * then clamps that level into the five-entry arrays and picks the array by the dark flag.
 */
package com.sh.satel.utils;

import com.sh.satel.R;

public class CellImageTools {


    private static int[] battaryDark = {R.mipmap.battery_0, R.mipmap.battery_1, R.mipmap.battery_2, R.mipmap.battery_3, R.mipmap.battery_4};
    private static int[] battaryLight = {R.mipmap.lbattery_0, R.mipmap.lbattery_1, R.mipmap.lbattery_2, R.mipmap.lbattery_3, R.mipmap.lbattery_4};


    /**
     * Exactly 0 gives level 0, 1 to 24 gives level 1, and 75 or more gives level 4, so 60 gives
     * level 3. A negative value is not 0, so it falls into level 1.
     */
    public static int getBatteryPercent(int bfr, boolean dark){
        if(bfr == 0){
            return getBattery(0,dark);
        }else if(bfr < 25){
            return getBattery(1,dark);
        }else if(bfr < 50){
            return getBattery(2,dark);
        }else if(bfr < 75){
            return getBattery(3,dark);
        }else{
            return getBattery(4,dark);
        }
    }

    /**
     * Null or negative becomes 0, and anything past the last index becomes 4, so 9 returns the
     * fullest icon.
     */
    public static int getBattery(Integer bfr, boolean dark){
        bfr = bfr == null || bfr < 0 ? 0 : bfr;
        bfr = bfr >= battaryDark.length ? battaryDark.length-1 : bfr;
        return dark?battaryDark[bfr]:battaryLight[bfr];
    }


    private static int[] signalDark = {R.mipmap.dsignal_0, R.mipmap.dsignal_1, R.mipmap.dsignal_2, R.mipmap.dsignal_3, R.mipmap.dsignal_4};
    private static int[] signalLight = {R.mipmap.signal_0, R.mipmap.signal_1, R.mipmap.signal_2, R.mipmap.signal_3, R.mipmap.signal_4};

    /**
     * The bounds are exclusive: -95 itself gives level 1, -70 gives level 3, and -60 or higher
     * gives level 4.
     */
    public static int getSignalDbm(int dbm, boolean dark){
        if(dbm < -95){
            return getSignal(0,dark);
        }else if(dbm < -85){
            return getSignal(1,dark);
        }else if(dbm < -75){
            return getSignal(2,dark);
        }else if(dbm < -60){
            return getSignal(3,dark);
        }else{
            return getSignal(4,dark);
        }
    }

    /**
     * These bounds are inclusive: -122 is above -124 but at most -121, which gives level 2.
     */
    public static int getWxSignalDbm(int dbm, boolean dark){
        if (dbm <= -200){
            return getSignal(0,dark);
        }else if (dbm <= -124){
            return getSignal(1,dark);
        }else if (dbm <= -121){
            return getSignal(2,dark);
        }else if (dbm <= -118){
            return getSignal(3,dark);
        }else{
            return getSignal(4,dark);
        }

    }

    /**
     * Clamped the same way as getBattery, so null or out-of-range levels always give a valid icon.
     */
    public static int getSignal(Integer bfr, boolean dark){
        bfr = bfr == null || bfr < 0 ? 0 : bfr;
        bfr = bfr >= signalDark.length ? signalDark.length-1 : bfr;
        bfr = bfr < 0 ? 0 : bfr;
        return dark?signalDark[bfr]:signalLight[bfr];
    }
}
