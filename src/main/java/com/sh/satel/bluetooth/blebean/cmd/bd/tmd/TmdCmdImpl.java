/*
 * Decodes a track-data reply into a list of TracePointBean points. decode converts the bytes to
 * ASCII, splits them on commas, and reads each hex field of at least 42 characters as a fixed
 * 21-byte record through FrameUtils. A shorter field that is not "over" still adds an empty bean,
 * so each non-"over" field holds one place in the list. Each decode call replaces list, and
 * callers read it through getList after decode returns this. The class only decodes: encode yields
 * an empty array.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tmd;

import com.sh.db.trace.TracePointBean;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.utils.FileLog;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 发送序列:
 * <p>
 * $BDTMQ
 * <p>
 * $BDTMD,&lt;item i&gt;,&lt;item i+1&gt;...,&lt;item i+n-1&gt;,over*cksum\r\n
 * <p>
 * $BDTMD,&lt;item i&gt;,&lt;item i+1&gt;...,&lt;item m-1&gt;,&lt;item m&gt;,over*cksum\r\n
 * <p>
 * $BDTMD,over,over*cksum\r\n
 * <p>
 * $BDTMD*cksum\r\n
 */

public class TmdCmdImpl implements ICmd {
    private List<TracePointBean> list;

    private String recvSenderType;


    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    public ICmd decode(byte[] bytes) {
        // A fresh list on each call means a short or empty input returns an empty list, never
        // points left over from an earlier frame.
        list = new ArrayList<>();
        // Fewer than 21 bytes cannot hold even one full point record, so parsing is skipped.
        if (bytes.length < 21)
            return this;
        String asciiString = TextByteUtils.toAsciiString(bytes);
        // The match ignores case and looks anywhere in the text, so "over" inside a longer field
        // also sets the flag.
        boolean haveOver = asciiString.toLowerCase(Locale.ROOT).contains("over");
        String[] split = asciiString.split(",");
        for (int i = 0; i < split.length; i++) {
            TracePointBean bean = new TracePointBean();
            String item = split[i];
            if ("over".equals(item.toLowerCase(Locale.ROOT)))
                continue;

            // When the text has a trailing "over", the field just before it, at index length-2, is
            // flagged as the last point; for "A,B,over", B gets over = 1.
            if (haveOver && split.length > 1) {
                //over的上一个是结束位置，over下标为 split.length-1
                if (i == split.length - 2)
                    bean.setOver(1);
            }

            // 42 hex characters make 21 bytes: 2 head + 1 status + 4 time + 4 lng + 4 lat + 2
            // speed + 2 height + 2 direction.
            if (item.length() < 42) {
                list.add(bean);
                continue;
            }
            byte[] arrays = TextByteUtils.hexStringToBytes(item);
            ByteBuffer buffer = TextByteUtils.byte2ByfferNoOffset(arrays);
            byte[] head = new byte[2];
            buffer.get(head);

            byte locateStatus = buffer.get();

            byte[] timeBytes = new byte[4];
            buffer.get(timeBytes);

            byte[] lngBytes = new byte[4];
            buffer.get(lngBytes);
            byte[] latBytes = new byte[4];
            buffer.get(latBytes);

            byte[] speedBytes = new byte[2];
            buffer.get(speedBytes);

            byte[] heightBytes = new byte[2];
            buffer.get(heightBytes);

            byte[] directionBytes = new byte[2];
            buffer.get(directionBytes);


            bean.setHead(TextByteUtils.printHexString(head));
            bean.setLocateStatus(Byte.toUnsignedInt(locateStatus));
            // A bad timestamp is only logged; the bean keeps its default time and the fields after
            // it are still filled.
            try {
                bean.setTime(FrameUtils.parseTimestamp(timeBytes).getTime());
                FileLog.e("设置的时间", bean.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setLng(FrameUtils.parseLatLngBytes(lngBytes));
            bean.setLat(FrameUtils.parseLatLngBytes(latBytes));
            bean.setSpeed(FrameUtils.parseSpeedBytes(speedBytes));
            bean.setHeight(FrameUtils.parseSpeedBytes(heightBytes));
            bean.setDirection(FrameUtils.parseDirectionBytes(directionBytes));

            list.add(bean);
        }

        return this;
    }

    public List<TracePointBean> getList() {
        return list;
    }

    public void setList(List<TracePointBean> list) {
        this.list = list;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public void recvSenderType(String head) {
        this.recvSenderType = head;
    }

    @Override
    public String cmdName() {
        return "TMD";
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public String senderType() {
        return null;
    }
}
