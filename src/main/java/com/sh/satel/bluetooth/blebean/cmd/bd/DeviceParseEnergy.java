package com.sh.satel.bluetooth.blebean.cmd.bd;

/**
 * Battery state of the device, parsed from one byte by FrameUtils.parseEnergy.
 */
public class DeviceParseEnergy {

    // 类型 (highest bit of the byte)
    private int type;

    // 电量 (lower 7 bits)
    private int power;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public String toString() {
        return "DeviceParseEnergy{" +
                "type=" + type +
                ", power=" + power +
                '}';
    }
}
