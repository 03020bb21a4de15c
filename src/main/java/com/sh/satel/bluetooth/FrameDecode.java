/*
 * Turns received frames back into readable text. The two byte-array decoders render the frame as
 * hex to find where the payload starts and ends. They decode that payload, either through
 * MqttUtils or a named charset, and splice it back between the frame's first five ASCII fields and
 * its last field. decode works on a text message instead: it checks the header and marker, cuts
 * out the body, and hands its fields to decodeByType, which picks a field-by-field formatter from
 * the first field.
 */
package com.sh.satel.bluetooth;

import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FrameDecode {
    /**
     * Round-trip check: builds a sample frame with FrameEncode.encodeChinessTcq, prints its hex
     * form, then prints what decodeChinessTcq makes of it.
     */
    public static void main(String[] args) {
        byte[] bytes = FrameEncode.encodeChinessTcq("", "", "", 2, 1,
                1, "", 0);
        System.out.println(TextByteUtils.printHexString(bytes));
        System.out.println(decodeChinessTcq(bytes));
    }


    /**
     * The hex text is used only to find the payload's position. The returned string is rebuilt
     * from the ASCII text of the same frame.
     */
    public static String decodeShortTcqMqtt(byte[] bytes) {
        String mqtt = TextByteUtils.printHexString(bytes);
        String[] strs = mqtt.split("");
        // A frame that splits into fewer than seven parts is not in the expected layout, so it is
        // returned whole as ASCII without decoding.
        if (strs.length < 7) {
            return TextByteUtils.toAsciiString(bytes);
        }
        // The payload hex runs from two characters past the fifth separator to 14 characters
        // before the end of the hex text, so the frame's tail is left out of the payload.
        String str = mqtt.substring(TextByteUtils.nthIndexOf(mqtt, "", 5) + 2, mqtt.length() - 14);
        MqttShortFrameBean bean = MqttUtils.parseShortBean(TextByteUtils.hexStringToBytes(str));
        String[] source = TextByteUtils.toAsciiString(bytes).split("");
        source[5] = bean.getPayloadDecode();

        // Only the first five fields and the last field of the original frame survive. Every field
        // in between is replaced by the single decoded payload.
        return String.join("", source[0], source[1], source[2], source[3],
                source[4], bean.getPayloadDecode(), source[source.length - 1]);
    }

    /**
     * Uses the same payload cut as decodeShortTcqMqtt, but decodes the payload bytes as text in a
     * named charset instead of parsing an MQTT bean.
     */
    public static String decodeChinessTcq(byte[] bytes) {
        String mqtt = TextByteUtils.printHexString(bytes);
        String[] strs = mqtt.split("");
        if (strs.length < 7) {
            return TextByteUtils.toAsciiString(bytes);
        }
        String str = mqtt.substring(TextByteUtils.nthIndexOf(mqtt, "", 5) + 2, mqtt.length() - 14);
        byte[] cc = TextByteUtils.hexStringToBytes(str);
        String c;
        try {
            // If the charset name is not supported, the exception goes to the catch below, and the
            // caller gets the undecoded frame as ASCII.
            c = new String(cc, "");
            String[] source = TextByteUtils.toAsciiString(bytes).split("");
            source[5] = c;
            return String.join("", source[0], source[1], source[2], source[3],
                    source[4], c, source[source.length - 1]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return TextByteUtils.toAsciiString(bytes);
        }
    }

    public static String decode(String msg) {
        try {
            // A null message, one shorter than six characters, one without the marker, or one not
            // starting with the header is not parsed. It is returned joined to a fixed text.
            if (msg != null && msg.length() >= 6) {
                if (!msg.contains("")) {
                    return msg + "";
                } else if (!msg.startsWith("")) {
                    return msg + "";
                } else {
                    // The body ends three characters past the marker's first occurrence, so the
                    // marker and the two characters after it are kept before the replaceAll pass.
                    int docIndex = msg.indexOf("") + 3;
                    String body = msg.substring(0, docIndex).replaceAll("", "");
                    // Drops the body's first character and its last three, then splits the rest
                    // into fields. Field 0 selects the decoder.
                    return decodeByType(body.substring(1, body.length() - 3).split(""));
                }
            } else {
                return msg + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "" + msg;
        }
    }

    /**
     * An unrecognised type gives null, and decode passes that null on to its caller.
     */
    private static String decodeByType(String[] strs) {
        String t = strs[0];
        if (t.equals("")) {
            return decodeBdicp(strs);
        } else if (t.equals("")) {
            return decodeBdpwi(strs);
        } else {
            return null;
        }
    }

    /**
     * Needs at least ten fields. Fields 3, 5 and 9 are labelled by whether they equal 0, fields 4
     * and 7 by whether they are 1, 2 or anything else, and fields 6 and 8 by string equality. Each
     * item goes on its own line.
     */
    private static String decodeBdicp(String[] strs) {
        return new StringBuilder().append("" + strs[1]).append("\n")
                .append("" + strs[2]).append("\n")
                .append(new StringBuilder().append("")
                        .append(Integer.parseInt(strs[3]) == 0 ? "" : "").toString()).append("\n")
                .append(new StringBuilder().append("")
                        .append(Integer.parseInt(strs[4]) == 1 ? ""
                                : (Integer.parseInt(strs[4]) == 2 ? "" : "")).toString()).append("\n")
                .append(new StringBuilder().append("")
                        .append(Integer.parseInt(strs[5]) == 0 ? "" : "").toString()).append("\n")
                .append(new StringBuilder().append("")
                        .append(strs[6].equals("") ? "" : "").toString()).append("\n")
                .append(new StringBuilder().append("")
                        .append(Integer.parseInt(strs[7]) == 1 ? ""
                                : (Integer.parseInt(strs[7]) == 2 ? "" : "")).toString()).append("\n")
                .append(new StringBuilder().append("")
                        .append(strs[8].equals("") ? "" : "").toString()).append("\n")
                .append(new StringBuilder().append("")
                        .append(Integer.parseInt(strs[9]) == 0 ? "" : "").toString()).append("\n")
                .append("").toString();
    }

    /**
     * Field 1 is a date, which is parsed and then reformatted. Field 2 is the way count, followed
     * by three integers per way, then a seq count followed by four integers per seq. For example,
     * with wayNums 2 the ways sit at fields 3–5 and 6–8, the seq count at field 9, and the first
     * seq entry at fields 10–13.
     */
    private static String decodeBdpwi(String[] strs) {
        StringBuilder result = new StringBuilder();
        SimpleDateFormat sim = new SimpleDateFormat("");
        Date date = null;

        try {
            date = sim.parse(strs[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        result.append(new SimpleDateFormat("").format(date));
        result.append("\n");
        int wayNums = Integer.parseInt(strs[2]);
        int i = 0;
        // index of the seq count when there are no way entries
        int temp = 3;
        result.append("" + wayNums);
        result.append("\n");
        if (wayNums > 0) {
            // each way entry takes three fields, starting at index 3
            for (i = 0; i < wayNums; ++i) {
                temp = 3 + i * 3;
                result.append(String.format("", i + 1, Integer.parseInt(strs[temp]), Integer.parseInt(strs[temp + 1]), Integer.parseInt(strs[temp + 2])));
                result.append("\n");
            }

            // After the loop, temp points at the first field of the last way entry. Adding 3 moves
            // it to the seq count. With no ways, temp keeps its initial value of 3.
            temp += 3;
        }

        int seqNums = Integer.parseInt(strs[temp]);
        result.append("" + seqNums);
        result.append("\n");

        for (i = 0; i < seqNums; ++i) {
            // Seq entries start right after the seq count and take four fields each.
            int t = temp + 1 + i * 4;
            result.append(String.format("", i + 1, Integer.parseInt(strs[t]), Integer.parseInt(strs[t + 1]), Integer.parseInt(strs[t + 2]), Integer.parseInt(strs[t + 3])));
            result.append("\n");
        }

        return result.append("").toString();
    }
}
