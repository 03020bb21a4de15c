package terminal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the handheld satellite terminal the app pairs with over Bluetooth LE, both kinds:
 * type 1 "BD" (NMEA-style text sentences, {@code $CCxxx} in, {@code $BTxxx}/{@code $BDxxx} out) and
 * type 2 "SC" (binary fields after a COR session random, {@code $--xxx} in, {@code $RExxx} out).
 * It lives on Robolectric's Bluetooth shadows, below Nordic's BLE library: it advertises through
 * the LE scanner shadow, serves the GATT service fff0 (write fff2, notify fff1 with its CCCD) on
 * the connection the app opens, takes every written chunk, reassembles the sentences, checks their
 * XOR checksum and answers each by the protocol of the app's codec,
 * computed from what it received and the values it keeps.
 *
 * <h3>Test API</h3>
 * <pre>
 * Terminal t = Terminal.bd("15120502");   // BD box whose IC card (ICP user id, CNX main card) is that
 * Terminal t = Terminal.sc("13912345678");// SC handheld whose SIM card (SCI card) is that
 * t.set("BA", "80,12").name("BD-1");      // values it reports; the device name it advertises
 * t.kind();                               // 1 (BD) or 2 (SC), the app's deviceType
 * t.mtu(23);                              // largest MTU it grants (default 517)
 * t.advertise();                          // the phone's scanner sees it (name + service fff0)
 * t.connected();                          // whether the app holds a GATT connection to it
 * t.received();  t.commands();            // sentences the app wrote (bytes as ISO-8859-1 chars,
 *                                         // without CR LF), and their heads such as "CCSOQ", "--COR"
 * t.send("$BDTCI,15950047,15120502,2,151208,1,0,你好"); // pushes a sentence (GBK); adds *hh CR LF
 * t.send(Terminal.frame("$--MSG,", 2, ",", 1, ",", 0, ",", frameId4, ",", nmp.length, ",", nmp));
 * t.get("lang");  t.values();             // what it keeps (settings it was set, reported values)
 * </pre>
 * {@link #frame} concatenates Strings (GBK), byte arrays and numbers (one byte each). Whatever it
 * sends reaches the app about 80 ms later (real time), one sentence at least 50 ms after the other,
 * in notifications of at most MTU − 3 bytes.
 * From Main, {@code AppHost.connectTerminal(main, t)} connects the app as a user does.
 *
 * <h3>Values (the map {@link #values()}; tests may {@link #set} any of them)</h3>
 * BD: each status/setting query {@code $CCxxQ} (and a set {@code $CCxxS,fields}, which stores its
 * fields first) is answered {@code $BTxxX,<value of "xx">}: "SO" (SOS status,type) "0,0",
 * "BA" (battery %,volts) "55,12", "CN" (card count,main card[,subs]) "1,card", "VE" (versions)
 * "V1.0.0", "TP" (temperature) "26", "BT" (Bluetooth name) the name, "RM" "card,60,1", "RP"
 * "card,60", "TM" "0,60", "SU" "1,card", "SC" "1,card", "SM" "0,255,255,255,255,255".
 * {@code $CCICR} is answered {@code $BDICP,<"IC">}, the 23 ICP fields: user id, unicast id, ..., the
 * 14th the RDSS frequency in s ("1"), the 15th the frame length level ("3"). {@code $CCTCQ} is
 * answered {@code $BDFKI,hhmmss,TCQ,<"FKI">} ("Y,0,0"; e.g. "N,2,30" for a refusal); when it
 * went through and carries a weather query, the platform's answer follows ({@link PlatformWeather}).
 * {@code $CCSOS,s,t,...} sets "SO" to "s,t" and answers SOX. {@code $CCRMO,PWI|GGA,2,n} starts
 * that output every n s ({@code $BDPWI} with beam power "PWI" "45", {@code $GNGGA} with "GGA",
 * the fields after the time), {@code RMO,x,1,} stops it, {@code RMO,,3,} stops all.
 * SC: "temp" 25, "humidity" 60 (CTH), "cardStatus" 1 (CSS), "iccid", "imsi", "card" (SCI),
 * "dbm" 110, "snr" 10 (CSQ), "battery" 3 (CBT, a level 0..4), the GSI settings "lang" 1, "voice" 1,
 * "position" 0, "shutdown" 0, "unit" 2, "sosDuring" 1, "sosInterval" 1, set by LAN, REM, POF,
 * TSD, UNS, STM; "user"/"password" (set by UPD): when set, a COR by user id is answered replay 2
 * and only a COR with that name and password opens the session; "MSG" the replay for each MSG
 * section (1), answered {@code $REMSG,02,<replay>,<section no.>} (then, for a weather query, by the
 * platform's answer). {@code $--SSC} (SOS cancel) is
 * answered {@code $--SSC,02,01}; other SC commands {@code $RExxx,02,<replay>}, the replay 1 unless
 * a test set the command's own value (e.g. "UNS" "0": refused, the setting stays).
 * Upgrades and resets: BD {@code $CCSPU,UPG/AVX/DAT} (see {@code spu}: "VE" becomes the new
 * version when the image's size and CRC-32 match), {@code $CCFSS} answered {@code $BTFSX,Y}
 * (SOS, TM and SM back to their defaults), {@code $CCRMO,GSV,2,n} streams {@code $GPGSV} and
 * {@code $BDGSV} (values "GPGSV", "BDGSV", the fields after the head); SC {@code FWM} answered
 * with "firmware" (V1.0.0), {@code OTA} packs (see {@code ota}; "otaFailures" packs are answered
 * replay 0 first). Plain {@code AT...} lines are recorded and answered {@code OK}. SC {@code CLL}
 * answers "lng"/"lat" (1e-7 degrees) with "lngDir"/"latDir" and "height" (m), {@code CAP} "pressure";
 * {@code RST} (factory reset) puts the GSI settings back to their defaults. A command carrying another
 * random than the session's is answered replay 0. The app's own replies ({@code $RExxx}) and BD
 * commands not listed here are recorded only; a sentence whose checksum is wrong is dropped.
 */
public final class Terminal {
    public static final java.util.UUID SERVICE = java.util.UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final java.util.UUID NOTIFY = java.util.UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final java.util.UUID WRITE = java.util.UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final java.util.UUID CCCD = java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final Charset GBK = Charset.forName("GBK");
    private static final Charset RAW = StandardCharsets.ISO_8859_1;
    /** Real time a sentence takes over the air, as on a phone (the app's threads run meanwhile). */
    private static final long LATENCY_MS = 80;
    /** It sends one sentence after another, this far apart at least. */
    private static final long GAP_MS = 50;
    private static int count;

    private final boolean bd;
    private final String address;
    private String name;
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ScheduledFuture<?>> outputs = new HashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(daemon());
    private final Random random = new Random();
    private byte[] pending = new byte[0];
    private int maxMtu = 517;
    private volatile int mtu = 23;
    private volatile GattLink link;
    private Long session;
    private long nextSend;

    private Terminal(boolean bd, String card, String name) {
        this.bd = bd;
        this.name = name;
        this.address = String.format(Locale.ROOT, "C0:FF:EE:00:%02X:%02X", (++count >> 8) & 0xFF, count & 0xFF);
        if (bd) {
            values.put("SO", "0,0");
            values.put("BA", "55,12");
            values.put("CN", "1," + card);
            values.put("VE", "V1.0.0");
            values.put("TP", "26");
            values.put("RM", card + ",60,1");
            values.put("RP", card + ",60");
            values.put("TM", "0,60");
            values.put("SU", "1," + card);
            values.put("SC", "1," + card);
            values.put("SM", "0,255,255,255,255,255");
            values.put("IC", card + "," + card + ",0,3,0,N,3,N,1,1,1,1,1,1,3,0,0,0,0,0,128,0,0");
            values.put("FKI", "Y,0,0");
            values.put("PWI", "45");
            values.put("GGA", "3126.10171,N,12040.69006,E,1,14,3.04,35.8,M,,M,,");
            values.put("GPGSV", "1,1,04,02,27,178,41,05,28,111,43,10,17,311,14,12,07,151,,0");
            values.put("BDGSV", "1,1,03,05,16,256,32,06,61,242,42,08,85,123,45,0");
        } else {
            values.put("temp", "25");
            values.put("humidity", "60");
            values.put("cardStatus", "1");
            values.put("iccid", "898604" + String.format(Locale.ROOT, "%014d", Math.abs(card.hashCode())));
            values.put("imsi", "460" + String.format(Locale.ROOT, "%012d", Math.abs(card.hashCode())));
            values.put("card", card);
            values.put("dbm", "110");
            values.put("snr", "10");
            values.put("battery", "3");
            values.put("lang", "1");
            values.put("voice", "1");
            values.put("position", "0");
            values.put("shutdown", "0");
            values.put("unit", "2");
            values.put("sosDuring", "1");
            values.put("sosInterval", "1");
            values.put("MSG", "1");
            values.put("firmware", "V1.0.0");
            values.put("otaFailures", "0");
            values.put("lng", "1210000000");
            values.put("lngDir", "E");
            values.put("lat", "310000000");
            values.put("latDir", "N");
            values.put("height", "35");
            values.put("pressure", "1013");
        }
    }

    /** A BD box (type 1) whose IC card is the given number. */
    public static Terminal bd(String card) {
        return new Terminal(true, card, "BD-" + card);
    }

    /** An SC handheld (type 2) whose SIM card is the given 11-digit number. */
    public static Terminal sc(String card) {
        return new Terminal(false, card, "SC-" + card);
    }

    public Terminal name(String name) {
        this.name = name;
        return this;
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    /** 1 for a BD box, 2 for an SC handheld (the app's deviceType). */
    public int kind() {
        return bd ? 1 : 2;
    }

    public Terminal set(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }

    public Map<String, String> values() {
        return values;
    }

    /** The largest MTU this terminal grants; the app's writes arrive in pieces of MTU − 3. */
    public Terminal mtu(int max) {
        maxMtu = max;
        return this;
    }

    public boolean connected() {
        return link != null;
    }

    /** Sentences the app wrote, oldest first, each as its bytes in ISO-8859-1, without CR LF. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The heads (talker + command, e.g. "CCSOQ") of the sentences the app wrote. */
    public List<String> commands() {
        List<String> heads = new ArrayList<>();
        for (String s : received()) {
            heads.add(s.length() >= 6 ? s.substring(1, 6) : s);
        }
        return heads;
    }

    /** Starts advertising: its name and service fff0 reach the phone's running and later scans. */
    public Terminal advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = frame(2, 0x01, 0x06, 3, 0x03, 0xF0, 0xFF, nameBytes.length + 1, 0x09, nameBytes);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -58, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    /**
     * Pushes a sentence to the app: "$" up to the fields (GBK); the checksum and CR LF are added.
     * It arrives after a short real-time latency, after the sentences sent before it, in
     * notifications of at most MTU − 3 bytes.
     */
    public void send(String sentence) {
        send(sentence.getBytes(GBK));
    }

    /** Pushes a sentence given as its bytes from "$" up to (not including) "*". */
    public void send(byte[] sentence) {
        byte[] whole = frame(sentence, "*", hex(xor(sentence, 1, sentence.length)), "\r\n");
        long now = System.currentTimeMillis();
        long at;
        synchronized (this) {
            at = Math.max(now + LATENCY_MS, nextSend);
            nextSend = at + GAP_MS;
        }
        clock.schedule(() -> main.post(() -> {
            GattLink l = link;
            if (l == null) {
                return;
            }
            for (int i = 0; i < whole.length; i += mtu - 3) {
                l.notify(Arrays.copyOfRange(whole, i, Math.min(whole.length, i + mtu - 3)));
            }
        }), at - now, TimeUnit.MILLISECONDS);
    }

    /** Bytes of the parts in order: a String as GBK, a byte[] as is, a Number as one byte. */
    public static byte[] frame(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof String) {
                out.write(((String) part).getBytes(GBK), 0, ((String) part).getBytes(GBK).length);
            } else if (part instanceof byte[]) {
                out.write((byte[]) part, 0, ((byte[]) part).length);
            } else {
                out.write(((Number) part).intValue());
            }
        }
        return out.toByteArray();
    }

    // ---- link (called by GattLink) ----

    private void accept(BluetoothGatt gatt) {
        GattLink l = new GattLink(this, gatt);
        main.post(() -> l.connect(address));
    }

    void linkUp(GattLink l, int grantedMtu) {
        link = l;
        mtu = grantedMtu;
    }

    int grant(int requested) {
        mtu = Math.min(requested, maxMtu);
        return mtu;
    }

    synchronized void linkDown(GattLink l) {
        if (link == l) {
            link = null;
            session = null;
            pending = new byte[0];
            for (ScheduledFuture<?> f : outputs.values()) {
                f.cancel(false);
            }
            outputs.clear();
        }
    }

    /** One written chunk: appended, and every complete sentence ($…*hh CR LF) is answered. */
    synchronized void written(byte[] chunk) {
        pending = frame(pending, chunk);
        int start = 0;
        for (int i = 0; i + 1 < pending.length; i++) {
            if (pending[i] == '\r' && pending[i + 1] == '\n' && i >= 3 && pending[i - 3] == '*') {
                byte[] sentence = Arrays.copyOfRange(pending, start, i);
                start = i + 2;
                int dollar = indexOf(sentence, (byte) '$');
                if (dollar >= 0) {
                    take(Arrays.copyOfRange(sentence, dollar, sentence.length));
                }
            }
        }
        pending = Arrays.copyOfRange(pending, start, pending.length);
        int lf = indexOf(pending, (byte) '\n');
        if (lf > 0 && pending.length > 2 && pending[0] == 'A' && pending[1] == 'T') {
            // A plain AT command line (AT+RESET=1, AT+TTRESET=1): recorded and answered OK.
            received.add(new String(pending, 0, lf - 1, RAW));
            pending = Arrays.copyOfRange(pending, lf + 1, pending.length);
            sendLine("OK\r\n");
        }
    }

    private void take(byte[] s) {
        int star = s.length - 3;
        String sum = new String(s, star + 1, 2, RAW);
        if (!sum.equals(hex(xor(s, 1, star)))) {
            System.out.println("terminal: checksum " + sum + " wrong, dropped " + new String(s, RAW));
            return;
        }
        received.add(new String(s, RAW));
        if (s.length < 7) {
            return;
        }
        String talker = new String(s, 1, 2, RAW);
        String cmd = new String(s, 3, 3, RAW);
        byte[] body = s.length > 7 && s[6] == ',' ? Arrays.copyOfRange(s, 7, star) : new byte[0];
        try {
            if (bd) {
                bd(cmd, new String(body, GBK));
            } else if (!"RE".equals(talker)) {
                sc(cmd, body);
            }
        } catch (RuntimeException e) {
            System.out.println("terminal: no answer to " + new String(s, RAW) + ": " + e);
        }
    }

    // ---- BD (type 1) ----

    private void bd(String cmd, String body) {
        String[] f = body.split(",", -1);
        String key = cmd.substring(0, 2);
        if ("ICR".equals(cmd)) {
            send("$BDICP," + values.get("IC"));
        } else if ("TCQ".equals(cmd)) {
            send("$BDFKI," + hhmmss() + ",TCQ," + values.get("FKI"));
            if (values.get("FKI").startsWith("Y") && f.length > 4 && "2".equals(f[3])) {
                // A weather query (an NMP frame) is answered by the platform it went to, by TCI.
                for (byte[] nmp : PlatformWeather.answer(f[4])) {
                    send("$BDTCI," + f[0] + "," + values.get("IC").split(",")[0] + ",2," + hhmmss() + ",2,0," + hex(nmp));
                }
            }
        } else if ("SOS".equals(cmd)) {
            values.put("SO", f[0] + "," + (f.length > 1 ? f[1] : "0"));
            send("$BTSOX," + values.get("SO"));
        } else if ("RMO".equals(cmd)) {
            output(f);
        } else if ("SPU".equals(cmd)) {
            spu(f);
        } else if ("FSS".equals(cmd)) {
            values.put("SO", "0,0");
            values.put("TM", "0,60");
            values.put("SM", "0,255,255,255,255,255");
            send("$BTFSX,Y");
        } else if (cmd.endsWith("Q") || cmd.endsWith("S")) {
            if (cmd.endsWith("S") && !body.isEmpty()) {
                values.put(key, body);
            }
            String value = values.get(key);
            if (value == null && "BT".equals(key)) {
                value = name;
            }
            if (value != null) {
                send("$BT" + key + "X," + value);
            }
        }
    }

    /** RMO,&lt;sentence&gt;,&lt;mode&gt;,&lt;seconds&gt;: mode 2 starts that output, 1 stops it, 3 stops all. */
    private void output(String[] f) {
        String what = f[0];
        String mode = f.length > 1 ? f[1] : "";
        if ("3".equals(mode) || "1".equals(mode)) {
            for (Map.Entry<String, ScheduledFuture<?>> e : new ArrayList<>(outputs.entrySet())) {
                if ("3".equals(mode) || e.getKey().equals(what)) {
                    e.getValue().cancel(false);
                    outputs.remove(e.getKey());
                }
            }
        } else if ("2".equals(mode) && ("PWI".equals(what) || "GGA".equals(what) || "GSV".equals(what))) {
            long seconds = Math.max(1, Long.parseLong(f[2].trim()));
            ScheduledFuture<?> old = outputs.put(what, clock.scheduleAtFixedRate(() -> {
                if ("PWI".equals(what)) {
                    String p = values.get("PWI");
                    send("$BDPWI," + hhmmss() + ".00,00,01,01," + p + "," + p + ",00");
                } else if ("GSV".equals(what)) {
                    send("$GPGSV," + values.get("GPGSV"));
                    send("$BDGSV," + values.get("BDGSV"));
                } else {
                    send("$GNGGA," + hhmmss() + ".00," + values.get("GGA"));
                }
            }, 0, seconds, TimeUnit.SECONDS));
            if (old != null) {
                old.cancel(false);
            }
        }
    }

    // ---- SC (type 2) ----

    private void sc(String cmd, byte[] body) {
        if ("COR".equals(cmd)) {
            cor(body);
            return;
        }
        if (body.length < 9 || session == null || session != be32(body, 5)) {
            reply(cmd, 0);
            return;
        }
        byte[] rest = body.length > 10 ? Arrays.copyOfRange(body, 10, body.length) : new byte[0];
        switch (cmd) {
            case "CTH":
                reply(cmd, 1, ",", le32(values.get("temp")), ",", le32(values.get("humidity")));
                break;
            case "CSS":
                reply(cmd, 1, ",", num("cardStatus"));
                break;
            case "SCI":
                reply(cmd, 1, ",", values.get("iccid"), ",", values.get("imsi"), ",", values.get("card"));
                break;
            case "CSQ":
                reply(cmd, 1, ",", num("dbm"), ",", num("snr"));
                break;
            case "CBT":
                reply(cmd, 1, ",", num("battery"));
                break;
            case "GSI": {
                byte[] user = values.getOrDefault("user", "").getBytes(GBK);
                byte[] pwd = values.getOrDefault("password", "").getBytes(GBK);
                reply(cmd, 1, ",", num("lang"), ",", num("voice"), ",", num("position"), ",", num("shutdown"),
                        ",", num("unit"), ",", num("sosDuring"), ",", num("sosInterval"),
                        ",", user.length, ",", user, ",", pwd.length, ",", pwd);
                break;
            }
            case "MSG":
                // $--MSG,t4,r4,total,current,len,data: the section's current number is echoed.
                reply(cmd, num("MSG"), ",", rest.length > 2 ? rest[2] : 0);
                if (num("MSG") == 1 && rest.length > 6) {
                    // A weather query (the hex of an NMP frame) is answered by the platform; the
                    // satellite network brings the answer's packets one by one, half a second apart.
                    List<byte[]> packets = PlatformWeather.packets(PlatformWeather.answer(new String(rest, 6, rest.length - 6, RAW)));
                    for (int i = 0; i < packets.size(); i++) {
                        byte[] packet = packets.get(i);
                        clock.schedule(() -> send(packet), 500L * (i + 1), TimeUnit.MILLISECONDS);
                    }
                }
                break;
            case "SSC":
                send(frame("$--SSC,", 2, ",", 1));
                break;
            case "FWM":
                reply(cmd, 1, ",", values.get("firmware"));
                break;
            case "OTA":
                ota(rest);
                break;
            case "CLL": {
                int height = Integer.parseInt(values.get("height"));
                reply(cmd, 1, ",", le32(values.get("lng")), ",", values.get("lngDir"), ",", le32(values.get("lat")),
                        ",", values.get("latDir"), ",", (byte) (height >> 8), (byte) height);
                break;
            }
            case "CAP":
                reply(cmd, 1, ",", le32(values.get("pressure")));
                break;
            case "RST":
                // Factory reset: the GSI settings back to their defaults.
                String[] defaults = {"lang", "1", "voice", "1", "position", "0", "shutdown", "0", "unit", "2", "sosDuring", "1", "sosInterval", "1"};
                for (int i = 0; i < defaults.length; i += 2) {
                    values.put(defaults[i], defaults[i + 1]);
                }
                reply(cmd, 1);
                break;
            default: {
                // A test may set a command's replay, e.g. "UNS" "0" for a refusal; a refused value is not kept.
                int replay = Integer.parseInt(values.getOrDefault(cmd, "1"));
                if (replay != 0) {
                    keep(cmd, rest);
                }
                reply(cmd, replay);
                break;
            }
        }
    }

    /** Settings the GSI query reports back, from the set commands' value bytes. */
    private void keep(String cmd, byte[] v) {
        String[] gsi = {"LAN", "lang", "REM", "voice", "POF", "position", "TSD", "shutdown", "UNS", "unit", "STM", "sosDuring"};
        for (int i = 0; i < gsi.length && v.length > 0; i += 2) {
            if (gsi[i].equals(cmd)) {
                values.put(gsi[i + 1], String.valueOf(v[0] & 0xFF));
            }
        }
        if ("STM".equals(cmd) && v.length > 2) {
            values.put("sosInterval", String.valueOf(v[2] & 0xFF));
        } else if ("UPD".equals(cmd) || "SCN".equals(cmd)) {
            String[] f = new String(v, GBK).replace("\0", "").split(",", -1);
            if ("SCN".equals(cmd)) {
                values.put("card", f[0]);
            } else if (f.length >= 3) {
                values.put("user", f[1]);
                values.put("password", f[2]);
            }
        }
    }

    /** $--COR,t4,&lt;1|2&gt;,userId[,name,password]: opens a session with a new random. */
    private void cor(byte[] body) {
        String[] f = body.length > 7 ? new String(body, 7, body.length - 7, GBK).split(",", -1) : new String[0];
        String user = values.get("user");
        boolean ok = user == null
                || (body.length > 5 && body[5] == 2 && f.length >= 3 && user.equals(f[1]) && f[2].equals(values.get("password")));
        if (!ok) {
            session = null;
            reply("COR", 2);
            return;
        }
        byte[] r;
        do {
            r = new byte[4];
            random.nextBytes(r);
        } while (hex(r).contains("0D") || hex(r).contains("0A") || hex(frame("$RECOR,", 2, ",", 1, ",", r)).contains("0D0A"));
        session = be32(r, 0);
        reply("COR", 1, ",", r);
    }

    private void reply(String cmd, Object... payload) {
        send(frame("$RE" + cmd + ",", 2, ",", frame(payload)));
    }

    private byte num(String key) {
        return (byte) Integer.parseInt(values.get(key));
    }

    /** Pushes a plain text line (no checksum), in turn with the sentences. */
    private void sendLine(String line) {
        byte[] whole = line.getBytes(RAW);
        long now = System.currentTimeMillis();
        long at;
        synchronized (this) {
            at = Math.max(now + LATENCY_MS, nextSend);
            nextSend = at + GAP_MS;
        }
        clock.schedule(() -> main.post(() -> {
            GattLink l = link;
            if (l != null) {
                l.notify(whole);
            }
        }), at - now, TimeUnit.MILLISECONDS);
    }

    // ---- firmware upgrades ----

    private ByteArrayOutputStream image = new ByteArrayOutputStream();
    private String[] spuInfo;
    private String otaHeader;

    /**
     * BD: SPU,UPG asks for the image's details (AVQ); SPU,AVX,version,size,parts,crc32 gives them
     * and the box asks for part 1 (UPQ); SPU,DAT,total,no,hex is a part, answered by the next
     * UPQ, after the last one by UPP when size and CRC-32 match ("VE" then is "V" + version).
     */
    private void spu(String[] f) {
        if ("UPG".equals(f[0])) {
            send("$BTSPU,AVQ");
        } else if ("AVX".equals(f[0]) && f.length >= 5) {
            spuInfo = f;
            image = new ByteArrayOutputStream();
            send("$BTSPU,UPQ,1");
        } else if ("DAT".equals(f[0]) && f.length >= 4 && spuInfo != null) {
            int total = Integer.parseInt(f[1]);
            int no = Integer.parseInt(f[2]);
            byte[] part = unhex(f[3]);
            image.write(part, 0, part.length);
            if (no < total) {
                send("$BTSPU,UPQ," + (no + 1));
                return;
            }
            byte[] bin = image.toByteArray();
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(bin);
            if (bin.length == Integer.parseInt(spuInfo[2]) && String.format(Locale.ROOT, "%08X", crc.getValue()).equalsIgnoreCase(spuInfo[4])) {
                values.put("VE", "V" + spuInfo[1]);
                values.put("image", String.valueOf(bin.length));
                send("$BTSPU,UPP");
            }
        }
    }

    /**
     * SC: OTA,total2,no2,len,pack,crc8 (numbers little-endian). Pack 0 is the image's MD5 (hex) and
     * version; the others are its parts. Each good pack is answered replay 1 with its number; a
     * pack whose CRC-8/MAXIM is wrong, or while "otaFailures" counts down, replay 0; an image
     * whose MD5 differs after the last pack, replay 7. A whole image sets "firmware".
     */
    private void ota(byte[] rest) {
        int total = (rest[0] & 0xFF) | (rest[1] & 0xFF) << 8;
        int no = (rest[3] & 0xFF) | (rest[4] & 0xFF) << 8;
        int len = rest[6] & 0xFF;
        byte[] pack = Arrays.copyOfRange(rest, 8, 8 + len);
        int failures = Integer.parseInt(values.get("otaFailures"));
        if (failures > 0 || (rest[9 + len] & 0xFF) != crc8(pack)) {
            values.put("otaFailures", String.valueOf(Math.max(0, failures - 1)));
            reply("OTA", 0);
            return;
        }
        if (no == 0) {
            otaHeader = new String(pack, RAW);
            image = new ByteArrayOutputStream();
        } else {
            image.write(pack, 0, pack.length);
        }
        if (no == total - 1) {
            String md5 = md5(image.toByteArray());
            if (otaHeader == null || !otaHeader.toLowerCase(Locale.ROOT).startsWith(md5)) {
                reply("OTA", 7);
                return;
            }
            values.put("firmware", otaHeader.substring(md5.length()));
            values.put("image", String.valueOf(image.size()));
        }
        reply("OTA", 1, ",", (byte) no, (byte) (no >> 8));
    }

    private static int crc8(byte[] b) {
        int crc = 0;
        for (byte x : b) {
            crc ^= x & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) {
                s.append(String.format(Locale.ROOT, "%02x", x & 0xFF));
            }
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    // ---- bytes ----

    static byte xor(byte[] b, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= b[i];
        }
        return x;
    }

    static String hex(byte... b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.ROOT, "%02X", x & 0xFF));
        }
        return s.toString();
    }

    private static long be32(byte[] b, int at) {
        return ((b[at] & 0xFFL) << 24) | ((b[at + 1] & 0xFFL) << 16) | ((b[at + 2] & 0xFFL) << 8) | (b[at + 3] & 0xFFL);
    }

    private static byte[] le32(String value) {
        long v = Long.parseLong(value);
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static int indexOf(byte[] b, byte x) {
        for (int i = 0; i < b.length; i++) {
            if (b[i] == x) {
                return i;
            }
        }
        return -1;
    }

    private static String hhmmss() {
        SimpleDateFormat f = new SimpleDateFormat("HHmmss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "terminal-output");
            t.setDaemon(true);
            return t;
        };
    }
}
