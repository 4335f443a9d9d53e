/*
 * Tests for and reads entries in AppSettings.settings, building each key at run time with
 * decodeKey from the encodedKeys delta table. Each contains and get pair passes the same three
 * arguments, so both use one key. Getters return "" for a missing entry and cast a present value
 * to String, which throws for other types. The two counters change during lookups but never affect
 * a key.
 */
package app.ui;

/**
 * Looks up settings whose keys are kept encoded.
 */

public final class SettingsKeyLookup {

    /**
     * Callers also take some decodeKey arguments from this table, so changing any entry can change
     * several keys.
     */
    private static final byte[] encodedKeys = {8, -48, 27, -24, -33, 14, 4, -17, 13, -4, 3, 25, -16, -15, 27, -15, 16,
            -17, 1, 3, -11, 15, 2, -45, 2, -1, 47, -36, -11, 22, -11, -47, 0, 13, 8, -7, 9, -22, -6, 13, -1, -11, 39,
            -32, 13, -15, 11, 9, -41, 12, -17, 10, -25, 0, 0, 5, -11, 2, 6, 29, -15, -4, 4, -17, 7, 1, -8, 12, -15, -33,
            14, 4, -17, 13, -4, 3, 35, -22, -6, 13, -1, -11, -24, 14, -15, 0, 31, -16, 5, -1, 4, -42, -4, 7, 3, 3, -21,
            2, -1, 8, -4, 10, -9, 27, -19, -5, 1, 29, -27, 8};

    // Rolling counters updated on lookups.
    private static int seedCounter = 0;
    private static int stepCounter = 1;

    public static final boolean containsPrimary() {
        return AppSettings.settings.containsKey(decodeKey((byte) -encodedKeys[1], (byte) -encodedKeys[96],
                (byte) encodedKeys[51]));
    }

    public static final String getPrimary() {
        Object value = AppSettings.settings.get(decodeKey((byte) -encodedKeys[1], (byte) -encodedKeys[96],
                (byte) encodedKeys[51]));
        return value == null ? "" : (String) value;
    }


    public static final boolean containsSecondary() {
        return AppSettings.settings.containsKey(decodeKey((short) 65, (byte) -encodedKeys[96],
                (byte) encodedKeys[0]));
    }

    public static final String getSecondary() {
        Object value = AppSettings.settings.get(decodeKey((short) 65, (byte) -encodedKeys[96],
                (byte) encodedKeys[0]));
        return value == null ? "" : (String) value;
    }


    public static final boolean containsTertiary() {
        return AppSettings.settings.containsKey(decodeKey((byte) -encodedKeys[4], (byte) encodedKeys[32],
                (byte) encodedKeys[51]));
    }

    public static final String getTertiary() {
        Object value = AppSettings.settings.get(decodeKey((byte) -encodedKeys[4], (byte) encodedKeys[32],
                (byte) encodedKeys[51]));
        // A found value returns at once; only the empty fallback updates a counter.
        if (value != null) {
            return (String) value;
        }
        stepCounter = (seedCounter + 5) % 128;
        return "";
    }


    public static final boolean containsReferee() {
        return AppSettings.settings.containsKey(decodeKey((short) 79, (byte) encodedKeys[6], (byte) encodedKeys[0]));
    }

    public static final boolean containsQuinary() {
        return AppSettings.settings.containsKey(decodeKey((byte) encodedKeys[5], (byte) encodedKeys[10],
                (byte) encodedKeys[58]));
    }

    public static final boolean containsSenary() {
        return AppSettings.settings.containsKey(decodeKey((short) 44, (byte) encodedKeys[16],
                (byte) encodedKeys[10]));
    }

    public static final String getSenary() {
        Object value = AppSettings.settings.get(decodeKey((short) 44, (byte) encodedKeys[16],
                (byte) encodedKeys[10]));
        if (value != null) {
            return (String) value;
        }
        stepCounter = (seedCounter + 41) % 128;
        return "";
    }

    public static final boolean containsECouponSwitch() {
        return AppSettings.settings.containsKey(decodeKey((byte) encodedKeys[58], (byte) -encodedKeys[7],
                (byte) encodedKeys[0]));
    }

    public static final boolean containsOctonary() {
        return AppSettings.settings.containsKey(decodeKey((byte) encodedKeys[59], (byte) encodedKeys[51],
                (byte) encodedKeys[49]));
    }

    public static final boolean containsNonary() {
        return AppSettings.settings.containsKey(decodeKey((byte) encodedKeys[2], (byte) encodedKeys[51],
                (byte) encodedKeys[18]));
    }


    public static final boolean containsDenary() {
        return AppSettings.settings.containsKey(decodeKey((short) 92, (byte) encodedKeys[51],
                (byte) encodedKeys[18]));
    }

    public static final boolean containsUndenary() {
        return AppSettings.settings.containsKey(decodeKey((short) 59, (byte) encodedKeys[36],
                (byte) encodedKeys[10]));
    }

    public static final boolean containsRefHost() {
        return AppSettings.settings.containsKey(decodeKey((byte) encodedKeys[32], (byte) encodedKeys[64],
                (byte) encodedKeys[32]));
    }


    /**
     * Always returns false and reads no setting.
     */
    public static final boolean isDisabled() {
        return false;
    }

    public static final String getRefHost() {
        Object value = AppSettings.settings.get(decodeKey((byte) encodedKeys[32], (byte) encodedKeys[64],
                (byte) encodedKeys[32]));
        if (value != null) {
            return (String) value;
        }
        stepCounter = (seedCounter + 9) % 128;
        return "";
    }

    public static final boolean containsTredenary() {
        return AppSettings.settings.containsKey(decodeKey((short) 73, (byte) -encodedKeys[96],
                (byte) encodedKeys[58]));
    }

    public static final String getTredenary() {
        Object value = AppSettings.settings.get(decodeKey((short) 73, (byte) -encodedKeys[96],
                (byte) encodedKeys[58]));
        if (value != null) {
            return (String) value;
        }
        seedCounter = (stepCounter + 121) % 128;
        return "";
    }

    // Rebuilds a key of (15 - lengthOffset) characters from the encoded deltas.
    private static String decodeKey(short start, short first, byte lengthOffset) {
        // The first char is 86 - first. Each later char is the previous value minus data[position]
        // plus 2. position starts at 95 - start and is incremented before each write, so the first
        // delta read is data[96 - start]; for start 65 that is index 31. An n-char key reads n - 1
        // deltas, which must lie within the 110 entries.
        byte[] data = encodedKeys;
        // lengthOffset 5 gives 10 chars. 15 or more leaves no room, since a zero length fails the
        // first write and a negative one fails the allocation.
        int length = 15 - lengthOffset;
        int index = 0;
        int value = 86 - first;
        int position = 95 - start;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            position++;
            decoded[index] = (byte) value;
            // Returning right after the last write means no delta past the key is read.
            if (index == last) {
                // The hibyte-0 constructor keeps each byte's low 8 bits as the char. intern lets
                // repeated lookups share one String.
                return new String(decoded, 0).intern();
            }
            index++;
            byte delta = data[position];
            stepCounter = (seedCounter + 17) % 128;
            // value stays an int, so it is only cut to 8 bits by the (byte) cast at the next
            // write.
            value = value - delta + 2;
        }
    }
}
