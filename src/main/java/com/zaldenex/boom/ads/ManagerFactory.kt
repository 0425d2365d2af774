/*
 * Function object that the manager's lazy singleton calls for construction.
 */
package com.zaldenex.boom.ads

object ManagerFactory : (() -> MMAdmobAdManager) {
    override fun invoke(): MMAdmobAdManager {
        return MMAdmobAdManager()
    }
}
