package app.ui;

/**
 * The app-wide e-coupon choice: the chosen coupon's id and what it was chosen for.
 */
final class ECouponManager {
    private static final ECouponManager INSTANCE = new ECouponManager();

    int selectedId;
    SelectMode selectMode;

    private ECouponManager() {
    }

    static ECouponManager getInstance() {
        return INSTANCE;
    }

    void setSelectedId(int id) {
        this.selectedId = id;
    }

    enum SelectMode {
        CART
    }
}
