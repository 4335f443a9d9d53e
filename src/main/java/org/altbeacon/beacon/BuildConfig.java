package org.altbeacon.beacon;

public final class BuildConfig {
  public static final String APPLICATION_ID = "org.altbeacon.beacon";
  public static final boolean DEBUG = false;
  private static int decodeCounter = 1;
  private static int decodeSeed = 109;
  private static int decodeState = 0;
  private static final byte[] encodedBytes = new byte[]{(byte) 18, (byte) 84, (byte) 36, (byte) -83, (byte) -15, (byte) 5, (byte) -9, (byte) -6, (byte) 16, (byte) -16};
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = null;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.9.2";

  // Rebuilds a string from the encoded byte table, one running value per character.
  private static String decodeString(short valueSeed, byte lengthSeed, int offset) {
    int value = valueSeed * 3 + 114;
    int count = 0;
    int index = offset + 4;
    byte[] table = encodedBytes;
    int length = lengthSeed * 2 + 7;
    byte[] result = new byte[length];
    int previous = 0;
    int delta = 0;
    int skipWrite;
    if (table == null) {
      previous = index;
      delta = length;
      skipWrite = 1;
    } else {
      skipWrite = 0;
    }
    outer: while (true) {
      if (skipWrite == 0) {
        int position = count;
        count++;
        result[position] = (byte) value;
        index++;
        if (count == length) {
          try {
            return new String(result, 0);
          } catch (Exception exception) {
            throw exception;
          }
        }
        previous = value;
        delta = table[index];
        int mixed = decodeCounter + 67;
        decodeState = mixed % 128;
        int branch = 0;
        int active;
        if (mixed % 2 != 0) {
          active = 0;
        } else {
          branch = 7;
          active = 1;
        }
        while (true) {
          if (active != 0) {
            switch (branch) {
              case 5:
                value = previous + delta + 2;
                break;
              case 7:
                skipWrite = 1;
                continue outer;
              default:
                active = 0;
                continue;
            }
            break;
          }
          branch = 5;
          active = 1;
        }
      } else {
        value = previous + delta + 2;
      }
      int nextMixed = decodeCounter + 123;
      decodeState = nextMixed % 128;
      if (nextMixed % 2 != 0) {
        skipWrite = 0;
        continue;
      }
      skipWrite = 0;
    }
  }
}
