/*
 * Passed as a Serializable in WalletHistoryFragment's arguments.
 */
package wallet.ui

/** The wallet's page sets (WalletPagerAdapter): INCOME holds the withdrawal and income records. */
enum class WalletType {
    INCOME
}
