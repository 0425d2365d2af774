/*
 * One-constant enum; INCOME is constructed with the int value 0.
 */
package wallet.ui;

public enum IncomeCategory {
    INCOME (0);

    private final int value;

    IncomeCategory(int value) {
        this.value = value;
    }
}
