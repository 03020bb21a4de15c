/*
 * Holds four integer values and writes them in ASCII as a comma-separated outgoing SOS frame. The
 * values come from the constructor or the setters and are read only when encode runs. The first
 * two share their names and positions with the values SoxCmdImpl reads from incoming SOX bodies.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.sox;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class SosCmdImpl implements ICmd {
    @Override
    public void recvSenderType(String recvSenderType) {

    }

    private int status;
    private int sosType;
    private int heart;
    private int heartNum;

    /**
     * The arguments are stored in the order status, sosType, heart, heartNum, which is also the
     * order encode writes them in.
     */
    public SosCmdImpl(int status, int sosType, int heart, int heartNum) {
        this.status = status;
        this.sosType = sosType;
        this.heart = heart;
        this.heartNum = heartNum;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getHeartNum() {
        return heartNum;
    }

    public void setHeartNum(int heartNum) {
        this.heartNum = heartNum;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new SosCmdImpl(1, 5,1,1));
    }

    @Override
    public byte[] encode() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each int is appended in plain decimal, so a negative value carries a leading minus sign.
        // main's arguments (1, 5, 1, 1) give "$CCSOS,1,5,1,1".
        stringBuilder.append("$")
                .append(senderType())
                .append(cmdName())
                .append(",")
                .append(status)
                .append(",")
                .append(sosType)
                .append(",")
                .append(heart)
                .append(",")
                .append(heartNum);
        return TextByteUtils.asciiStr2bytes(stringBuilder.toString());
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSosType() {
        return sosType;
    }

    public void setSosType(int sosType) {
        this.sosType = sosType;
    }

    @Override
    public String cmdName() {
        return "SOS";
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        return null;
    }

    @Override
    public String senderType() {
        return "CC";
    }
}
