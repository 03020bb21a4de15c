package com.sh.satel.bean;

import java.util.TreeMap;

/**
 * Reassembly buffer of one multi-pack SC inbound message: the bodies keyed by their unsigned pack
 * number (a TreeMap, so they iterate in pack order) and the time the buffer was started.
 */
public class ScTempPack {

    /**
     * 创建时间，毫秒
     */
    private long time;

    private TreeMap<Integer, byte[]> packs;

    public ScTempPack(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public TreeMap<Integer, byte[]> getPacks() {
        return packs;
    }

    public void setPacks(TreeMap<Integer, byte[]> packs) {
        this.packs = packs;
    }
}
