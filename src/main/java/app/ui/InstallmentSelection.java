/*
 * Wraps the chosen installment list entry in an Installment, which the cart code reads through
 * getInstallmentType.
 */
package app.ui;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

/**
 * An installment chosen in the cart page.
 */
final class InstallmentSelection {
    /**
     * Set once in the constructor; a null type is kept as null.
     */
    final Installment installment;

    InstallmentSelection(InstallmentShopInstallmentList type) {
        this.installment = new Installment(type);
    }

    static final class Installment {
        private final InstallmentShopInstallmentList type;

        Installment(InstallmentShopInstallmentList type) {
            this.type = type;
        }

        InstallmentShopInstallmentList getInstallmentType() {
            return type;
        }
    }
}
