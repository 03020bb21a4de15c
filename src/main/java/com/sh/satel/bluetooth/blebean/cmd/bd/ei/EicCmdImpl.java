/*
 * Sends EIC, a random challenge, and works out the answer expected for it. encode draws a mode
 * from 1 to 3, a skip position from 1 to 9, two keys from 1 to 9 and nine numbers from 1 to 125,
 * and writes them as ASCII text after "$CCEIC". It stores the expected bytes in want. getWant adds
 * key-derived offsets to the nine numbers, drops the skipped one and checksums the remaining eight
 * with SelfCrc. Each encode draws new values and replaces want, so want matches only the last text
 * encoded.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.ei;

import com.sh.satel.bluetooth.ByteNumberUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.security.SecureRandom;
import java.util.Locale;

public class EicCmdImpl implements ICmd {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The expected answer from the last encode; it is null until encode runs.
     */
    private byte[] want;

    /**
     * Uniform from 1 to max inclusive, e.g. max 3 gives 1, 2 or 3.
     */
    private int getRandom(int max) {
        return RANDOM.nextInt(max) + 1;
    }

    private int[] getRandomList(int num, int max) {
        int[] res = new int[num];
        for (int n = 0; n < num; n++) {
            res[n] = getRandom(max);
        }
        return res;
    }

    @Override
    public byte[] encode() {

        //mod模式
        int mod = getRandom(3);
        //跳过的idx
        int skipIdx = getRandom(9);

        byte num1 = (byte) getRandom(9);
        byte num2 = (byte) getRandom(9);
        int[] nums = getRandomList(9, 125);

        String numsStr = "";
        for (int i = 0; i < nums.length; i++) {
            numsStr += "" + nums[i] + (i < nums.length - 1 ? "," : "");
        }

        // The two keys are written as adjacent digits with no comma, e.g. keys 3 and 7 give "37".
        String param2 = "" + ((num1 == ((byte) 10)) ? "A" : num1) + "" + ((num2 == ((byte) 10)) ? "A" : num2) + "";

        // E.g. mode 2, skip 4 and keys 3 and 7 give "$CCEIC,2,4,37," followed by the nine numbers.
        String cmd = String.format(Locale.ROOT, "$%s%s,%d,%d,%s,%s", senderType(), cmdName(), mod, skipIdx, param2, numsStr);

        this.want = getWant(mod, skipIdx, num1, num2, nums);

        return TextByteUtils.asciiStr2bytes(cmd);
    }

    /**
     * Demo that prints the framed challenge and the expected answer as hex.
     */
    public static void main(String[] args) {
        EicCmdImpl impl = new EicCmdImpl();
        byte[] encode = SatelliteStructureData.encode(impl);
        System.out.println(TextByteUtils.printHexString(encode));
        System.out.println(TextByteUtils.printHexString(impl.want));
    }



    public byte[] getWant() {
        return want;
    }

    public void setWant(byte[] want) {
        this.want = want;
    }

    private byte[] getWant(int mod, int skipIdx, byte num1, byte num2, int[] list) {

        // Five offsets cover even positions 0, 2, 4, 6 and 8, and four cover odd positions 1, 3, 5
        // and 7.
        int[] num1A = getOddEventArray(num1, 5);
        int[] num2A = getOddEventArray(num2, 4);

        int[] list2 = new int[9];
        int i = 0;
        int j = 0;
        // With keys 3 and 7, position 0 gets +1, position 1 gets +1, position 2 gets +4, position
        // 3 gets +8 and position 4 gets +7.
        for (int k = 0; k < 9; k++) {
            if (k % 2 == 0) {
                list2[k] = list[k] + num1A[i];
                i++;
            } else {
                list2[k] = list[k] + num2A[j];
                j++;
            }
        }

        byte[] fset = new byte[8];
        int fsetIdx = 0;
        // skipIdx is 1-based, so skip 4 drops position 3 and exactly eight sums fill fset.
        for (int k = 0; k < 9; k++) {
            if (k != skipIdx - 1) {
                // Sums reach 125 + 37 = 162, which is above the byte range. The cast keeps the low
                // 8 bits, so 162 becomes -94, and SelfCrc.calculate reads it back as unsigned.
                fset[fsetIdx] = (byte) list2[k];
                fsetIdx++;
            }
        }

        byte[] result = null;
        // Mode 1 yields the two CRC bytes, mode 2 the one LRC byte, and mode 3 the CRC bytes
        // followed by the LRC byte.
        switch (mod) {
            case 1:
                result = ByteNumberUtils.intToByte2Little(SelfCrc.calculate(fset));
                break;
            case 2:
                result = new byte[]{SelfCrc.calculateLRC(fset)};
                break;
            case 3:
                result = TextByteUtils.byteMerge(ByteNumberUtils.intToByte2Little(SelfCrc.calculate(fset)), new byte[]{SelfCrc.calculateLRC(fset)});
                break;
        }
        return result;
    }

    /**
     * Returns idx terms of key*k+1 for k from 0, e.g. key 3 and idx 5 give 1, 4, 7, 10, 13.
     */
    private int[] getOddEventArray(byte key, int idx) {

        int[] t = new int[idx];

        for (int k = 0; k < idx; k++) {
            t[k] = key * k + 1;
        }

        return t;
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    @Override
    public String cmdName() {
        return "EIC";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public ICmd decode(byte[] body) {
        return null;
    }

}
