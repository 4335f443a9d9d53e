package app.ui;

/**
 * Maps an ApiResultCode ordinal to the case the cart handles: 5 success, 6 error, 7 warning, 0 none.
 */
final class ResultCodeMap {
    static final int[] SWITCH_MAP = new int[ApiResultCode.values().length];

    static {
        SWITCH_MAP[ApiResultCode.API0001.ordinal()] = 5;
        SWITCH_MAP[ApiResultCode.API0002.ordinal()] = 6;
        SWITCH_MAP[ApiResultCode.API0003.ordinal()] = 7;
    }

    private ResultCodeMap() {
    }
}
