package app.ui;

/**
 * The cipher parameters (key, iv, salt) handed to the API config.
 */
public class AesCipher {
    final String key;
    final String iv;
    final String salt;

    public AesCipher(String key, String iv, String salt) {
        this.key = key;
        this.iv = iv;
        this.salt = salt;
    }
}
