package rx.android;

public final class BuildConfig {
  public static final String APPLICATION_ID = "rx.android";
  public static final boolean DEBUG = false;
  private static int decodeCounter = 1;
  private static int decodeSeed = 148;
  private static int decodeState = 0;
  private static final byte[] encodedBytes = new byte[]{(byte) 93, (byte) -58, (byte) -58, (byte) -31, (byte) 15, (byte) -5, (byte) 9, (byte) 6, (byte) -16, (byte) 16};
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = null;
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";

  // Rebuilds a string from the encoded byte table, one running value per character.
  private static String decodeString(int lengthSeed, int offset, byte valueSeed) {
    int value = 114 - valueSeed * 2;
    int length = lengthSeed * 3 + 7;
    byte[] table = encodedBytes;
    int index = offset + 4;
    int position = 0;
    byte[] result = new byte[length];
    int lastPosition = length - 1;
    if (table == null) {
      int mixed = decodeState + 47;
      decodeCounter = mixed % 128;
      switch (mixed % 2 == 0 ? 53 : 61) {
        case 61:
          value = index - lastPosition + 2;
          break;
        default:
          value = index - lastPosition + 2;
          break;
      }
    }
    while (true) {
      index++;
      result[position] = (byte) value;
      if (position == lastPosition) {
        return new String(result, 0);
      }
      position++;
      value = value - table[index] + 2;
    }
  }
}
