package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for a device: a simulated ADM tracker (ADM007 / ADM333 / ADM500 family). It answers the
 * text commands that the app's own command classes send, one reply per command, keeps its password
 * and settings, and answers what it was last told. The replies follow the formats the app's parsers
 * read. A run or test may change its state (name, position, voltages, sensors ...) at any time.
 * Not a model of a real tracker's firmware: only what the app asks is answered.
 */
public class SimTracker
{
    public volatile String fullName = "ADM333 VPOW 2";
    public volatile String model = "ADM333BLE";
    public volatile String versionHex = "2C";
    /** Version (hex) of the image the next firmware update carries: reported by WHO once it is all in. */
    public volatile String updateVersionHex;
    public volatile String password = "0";
    public volatile String imei = "861234567890123";
    /** Replies of the live-state polls, as the tracker reports them now. */
    public final Map<String, String> status = new LinkedHashMap<>();
    /** Settings: command name (with its index) -> the text after it in the query reply. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** Every command received, in order. */
    public final List<String> received = new ArrayList<>();
    public volatile boolean silent;   // true: answer nothing (a link that stopped answering)
    public volatile int rebootCount;
    /** Live-state poll -> sensor entries the tracker finds nearby once an auto search (BLEAUTOCATCH) starts. */
    public final Map<String, String> autoCatchFinds = new LinkedHashMap<>();
    /** Firmware update in progress: bytes still expected. */
    private int updateRemaining;
    private int packetSize;
    private final List<byte[]> firmware = new ArrayList<>();

    public SimTracker()
    {
        settings.put("NAME", "'Truck1'");
        settings.put("PERIOD", "30,600");
        settings.put("TRACK", "5,100,3; 1) 10,2; 2) 20,4; 3) 30,6;");
        settings.put("HOST0", "gps.example.org:5000");
        settings.put("HOST1", ":0");
        settings.put("GPRS0", "APN=internet,USER=,PASS=");
        settings.put("GPRS1", "APN=,USER=,PASS=");
        settings.put("SETPROTOCOL0", "0");
        settings.put("SETPROTOCOL1", "0");
        settings.put("PROTOCOL", "=300");
        settings.put("PHONES", "(1)= (2)= (3)= (4)=");
        settings.put("ACCELSTATIC", "5,0,0");
        settings.put("STATICPOWER", "0,10");
        settings.put("DMODE", "=0");
        settings.put("BTIME", "=10,20,30,40");
        settings.put("REMOTECFG", "0");
        settings.put("OUTPUT", "0");
        settings.put("ADM20", "0,0");
        settings.put("ADM20OUT", "0,0");
        settings.put("FUEL", "[0]: , [1]: , [2]: ");
        settings.put("BLEFUEL", "1): , 2): , 3): ,");
        settings.put("BLESENSOR", "1): , 2): , 3): , 4): , 5): ,");
        settings.put("OPSWHITELIST0", "");
        settings.put("OPSWHITELIST1", "");
        settings.put("OPSBLACKLIST0", "");
        settings.put("OPSBLACKLIST1", "");
        settings.put("ROAMING", "0,0");
        settings.put("SIMPRIORITY", "0");
        settings.put("INTRUE0", "0,7000,60000");
        settings.put("INTRUE1", "1,7000,60000");
        settings.put("INFALSE0", "0,0,4000");
        settings.put("INFALSE1", "1,0,4000");
        settings.put("INSTATIC", "255,0");
        settings.put("IMPULSE", "0,0");
        settings.put("NET0", "0,0");
        settings.put("NET1", "1,0");
        settings.put("EDACC", "25");
        settings.put("EDBRK", "25");
        settings.put("EDSIDE", "25");
        settings.put("EDCRASH", "3,8");
        settings.put("EDSPEED", "90,110,30");
        settings.put("LLS485", "255,255,255");
        for (int i = 0; i < 5; i++)
        {
            settings.put("MBREAD" + i, i + ",0,0,0,9600,0,0");
        }
        status.put("STATUS", "ST=PARKED; VALID=1; LAT=55.75; LON=37.61; ALT=150; SPEED=0; SAT=12; POWER=1;"
                + " SRV0=1; SRV1=0; TEMP=25; U0=12000; U1=11900; UBAT=4100; AIN1=0; OUT0=0; OUT1=0; IN0=0; IN1=0;");
        status.put("GSMSIGNAL", "80,1,0,1,0");
        status.put("OWTEMP", "[1]: 21.5; [2]: -3.25;");
        status.put("FUELINFO", "[1,485]: 7; L:300; T:20;");
        status.put("BLEFUELINFO", "");
        status.put("BLESENSORINFO", "[1]:C0FFEE; DT:2; PT:3; F:5; V:3.1; R:60; LMT:255; S:0; A:45;");
    }

    /** One command in (terminator stripped), one reply out; null = no reply. */
    public synchronized String answer(String command)
    {
        received.add(command);
        if (silent)
        {
            return(null);
        }
        String cmd = command.trim();
        int space = cmd.indexOf(' ');
        String name = (space < 0 ? cmd : cmd.substring(0, space)).toUpperCase(Locale.ROOT);
        String arg = space < 0 ? "" : cmd.substring(space + 1).trim();
        switch (name)
        {
            case "USB":
                return(arg.equals(password) ? "PASS OK" : "PASS ERROR");
            case "PASS":
            {
                String[] p = arg.split(",", 2);
                if (p.length == 2 && p[0].equals(password))
                {
                    password = p[1];
                    return("NEW PASS " + password);
                }
                return("PASS ERROR");
            }
            case "WHO":
                return("WHO " + fullName + "," + model + "," + versionHex);
            case "IMEI":
                return("IMEI " + imei);
            case "STATUS": case "GSMSIGNAL": case "OWTEMP": case "FUELINFO": case "BLEFUELINFO": case "BLESENSORINFO":
                return(name + " " + status.get(name));
            case "RESET":
                rebootCount++;
                return("reset...");
            case "ERASE":
                rebootCount++;
                return("ERASE EEPROM");
            case "DEBUGINFO":
                return("DEBUGINFO " + arg);
            case "BLEAUTOCATCH":
                if (!arg.equals("0"))
                {
                    autoCatchFinds.forEach((k, v) -> status.put(k, (status.get(k) + " " + v).trim()));
                    autoCatchFinds.clear();
                }
                return("BLEAUTOCATCH IS STARTED");   // the tracker answers a stop the same way
            case "FUEL":
                return(arg.isEmpty() ? keyed(name, arg, " ") : sensorSlots("FUELINFO", name, arg, 0, 2));
            case "BLESENSOR":
                if (arg.equals("0"))
                {
                    status.put("OWTEMP", "");   // BLESENSOR 0 also drops the 1-Wire sensors
                }
                return(arg.isEmpty() || arg.equals("1") ? keyed(name, arg, " ") : sensorSlots("BLESENSORINFO", name, arg, 1, 5));
            case "REMOTE":
                return("REMOTE started for " + arg + " min");
            case "UPDATE":
            {
                String[] p = arg.split(",");
                updateRemaining = Integer.parseInt(p[0].trim());
                packetSize = Integer.parseInt(p[1].trim());
                firmware.clear();
                return("UPDATE OK");
            }
            case "ADD":   // ADD ME <num>[,<slot>]
                return(addPhone(arg.replaceFirst("(?i)^ME\\s*", "")));
            case "PHONES":
                return("PHONES " + settings.get("PHONES"));
            case "PIN0": case "PIN1":
                settings.put(name, arg);
                return(name + "=" + arg);
            case "TRACK":
                return(track(arg));
            case "SETHOST0": case "SETHOST1":
                return(host(name.substring(7), arg));
            case "DN0": case "DN1":
                settings.put("HOST" + name.substring(2), arg);
                return("HOST" + name.substring(2) + "=" + arg);
            case "SETGPRS0": case "SETGPRS1":
                return(gprs(name.substring(7), arg));
            case "SETPROTOCOL":
                return(keyed("SETPROTOCOL0", arg, " "));
            case "OPSWHITELIST0": case "OPSWHITELIST1": case "OPSBLACKLIST0": case "OPSBLACKLIST1":
                return(opsList(name, arg));
            case "INTRUE": case "INFALSE": case "MBREAD": case "NET":
                return(indexed(name, arg));
            case "PROTOCOL": case "DMODE": case "BTIME":
                return(keyed(name, arg, "="));
            case "ACCELSTATIC":   // "ACCELSTATIC n" sets the sensitivity; the reply keeps its 3 values
                return(keyed(name, arg.isEmpty() || arg.contains(",") ? arg
                        : arg + settings.get(name).substring(settings.get(name).indexOf(',')), " "));
            case "OUTPUT":
                return(arg.isEmpty() ? "OUTPUT " + settings.get("OUTPUT") : keyed(name, arg.replace(",", ""), " "));
            default:
                if (settings.containsKey(name))
                {
                    return(keyed(name, arg, " "));
                }
                return(cmd + " ERROR");
        }
    }

    /** A query (no argument) gives the stored value; a setting stores the argument and echoes it. */
    private String keyed(String key, String arg, String separator)
    {
        if (!arg.isEmpty())
        {
            settings.put(key, "=".equals(separator) ? "=" + arg : arg);
        }
        String value = settings.get(key);
        return(key + ("=".equals(separator) ? "" : " ") + value);
    }

    /** Commands whose first argument picks a slot: "INTRUE 1" asks, "INTRUE 1,a,b" sets. */
    private String indexed(String name, String arg)
    {
        String[] p = arg.split(",", 2);
        String key = name + p[0].trim();
        if (p.length == 2)
        {
            settings.put(key, arg);
        }
        String value = settings.get(key);
        return(name + " " + (value == null ? p[0].trim() : value));
    }

    private String track(String arg)
    {
        String[] current = settings.get("TRACK").split(";", 2);
        if (!arg.isEmpty())
        {
            String[] p = arg.split(",");
            if (p[0].trim().equals("255") && p.length == 4)
            {
                current[0] = p[1] + "," + p[2] + "," + p[3];
            }
            else if (p.length == 3)
            {
                int n = Integer.parseInt(p[0].trim());   // the app numbers tracks 0-2 (TrackCommand): n is the n-th pair
                current[1] = current[1].replaceAll(" " + (n + 1) + "\\) \\d+,\\d+;", " " + (n + 1) + ") " + p[1] + "," + p[2] + ";");
            }
            settings.put("TRACK", current[0] + ";" + current[1]);
        }
        return("TRACK " + settings.get("TRACK"));
    }

    private String host(String slot, String arg)
    {
        if (!arg.isEmpty())
        {
            String[] p = arg.split(",");
            String port = p[p.length - 1];
            settings.put("HOST" + slot, String.join(".", java.util.Arrays.copyOf(p, p.length - 1)) + ":" + port);
        }
        return("HOST" + slot + "=" + settings.get("HOST" + slot));
    }

    private String gprs(String slot, String arg)
    {
        if (!arg.isEmpty())
        {
            String[] p = (arg + ",,").split(",", -1);
            settings.put("GPRS" + slot, "APN=" + p[0] + ",USER=" + p[1] + ",PASS=" + p[2]);
        }
        return("GPRS" + slot + " " + settings.get("GPRS" + slot));
    }

    private String addPhone(String arg)
    {
        String[] p = arg.split(",");
        String[] slots = settings.get("PHONES").split("\\(\\d\\)=", -1);
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i < slots.length; i++)
        {
            numbers.add(slots[i].trim());
        }
        int slot = p.length > 1 ? Integer.parseInt(p[1].trim()) - 1 : Math.max(0, numbers.indexOf(""));
        numbers.set(slot, p[0].trim());
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < numbers.size(); i++)
        {
            b.append(i == 0 ? "" : " ").append('(').append(i + 1).append(")=").append(numbers.get(i));
        }
        settings.put("PHONES", b.toString());
        return("PHONES " + b);
    }

    /**
     * FUEL / BLESENSOR with an argument: "*" or "0" drops every sensor, "n,x" drops channel n, an address
     * (RS-485 number or MAC) takes the lowest free channel. The sensors then report in the state poll.
     */
    private String sensorSlots(String poll, String name, String arg, int first, int last)
    {
        Map<Integer, String> entries = new java.util.TreeMap<>();
        for (String e : status.get(poll).split("(?=\\[)"))
        {
            if (e.startsWith("["))
            {
                entries.put(Integer.parseInt(e.substring(1).replaceAll("\\D.*", "")), e.trim());
            }
        }
        if (arg.equals("*") || arg.equals("0"))
        {
            entries.clear();
        }
        else if (arg.contains(","))
        {
            entries.remove(Integer.parseInt(arg.split(",")[0].trim()));
        }
        else
        {
            int c = first;
            while (entries.containsKey(c) && c < last)
            {
                c++;
            }
            entries.put(c, first == 1 ? "[" + c + "]:" + arg + "; DT:2; PT:3; F:5; V:3.1; R:60; LMT:255; S:0; A:0;"
                    : arg.contains(":") ? "[" + c + ",BLE]: " + arg + "; DT:2; LMT:255; R:1; L:0; T:20; B:3.6; A:0; Lp:0; Fl:0;"
                    : "[" + c + ",485]: " + arg + "; L:0; T:20;");
        }
        status.put(poll, String.join(" ", entries.values()));
        StringBuilder b = new StringBuilder();
        for (int c = first; c <= last; c++)
        {
            String e = entries.get(c);
            String id = e == null ? "" : e.replaceFirst("^[^:]*\\]: ?", "").replaceFirst(";.*", "");
            b.append(first == 1 ? c + "): " + id + ", " : (c == 0 ? "" : ", ") + "[" + c + "]: " + id);
        }
        settings.put(name, b.toString().trim());
        return(name + " " + settings.get(name));
    }

    /** "OPSWHITELIST0 <id>,<code>" adds or replaces entry id; code 0 deletes it. */
    private String opsList(String name, String arg)
    {
        Map<String, String> entries = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\((\\d+)\\): (\\d+)").matcher(settings.get(name));
        while (m.find())
        {
            entries.put(m.group(1), m.group(2));
        }
        String[] p = arg.split(",");
        if (p.length == 2)
        {
            if (p[1].trim().equals("0"))
            {
                entries.remove(p[0].trim());
            }
            else
            {
                entries.put(p[0].trim(), p[1].trim());
            }
        }
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : entries.entrySet())
        {
            b.append(" (").append(e.getKey()).append("): ").append(e.getValue());
        }
        settings.put(name, b.toString().trim());
        return(name + (b.length() == 0 ? " " : b.toString()));
    }

    /** A firmware packet (raw bytes, no terminator) while an update is running; null otherwise. */
    public synchronized String packet(byte[] data)
    {
        if (updateRemaining <= 0 || silent)
        {
            return(null);
        }
        firmware.add(data);
        updateRemaining -= data.length;
        if (updateRemaining <= 0 && updateVersionHex != null)
        {
            versionHex = updateVersionHex;   // the new firmware runs after the update
        }
        return("OK");
    }

    /** Length of the next firmware packet. */
    public synchronized int packetLength()
    {
        return(Math.min(packetSize, updateRemaining));
    }

    public synchronized boolean isUpdating()
    {
        return(updateRemaining > 0);
    }

    /** All firmware bytes taken in the last update. */
    public synchronized int firmwareBytes()
    {
        int n = 0;
        for (byte[] b : firmware)
        {
            n += b.length;
        }
        return(n);
    }
}
