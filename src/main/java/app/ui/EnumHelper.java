package app.ui;

/**
 * Looks an enum constant up by its name.
 */
final class EnumHelper {
    private EnumHelper() {
    }

    /** The constant named {@code code}; null when the code is null or names none of them. */
    static <E extends Enum<E>> E fromCode(String code, E[] values) {
        if (code == null) {
            return null;
        }
        for (E value : values) {
            if (value.name().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
