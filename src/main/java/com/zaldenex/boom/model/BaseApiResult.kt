/*
 * Base class for API result envelopes: subclasses override its code, message and tag, and its
 * companion holds named server error codes.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
open class BaseApiResult(
    @Transient open var code: Int = 0,
    @Transient open var message: String = "",
    @Transient open var tag: String = ""
) : Serializable {

    companion object {
        const val ERROR_CODE_尚未追蹤任何東西 = 1004
        const val ERROR_CODE_此帳號未註冊 = 1002
        const val ERROR_CODE_此帳號未註冊2 = 403
        const val ERROR_CODE_追蹤的使用者沒有文章 = 1005

        const val ERROR_CODE_使用者已刪除 = 1007
        const val ERROR_CODE_重複驗證GOOGLE_IAB = 8001

        /**
         * Global codes, grouped apart from the per-feature codes above.
         */
        const val ERROR_CODE_GLOBAL_系統維護中 = 99999
        const val ERROR_CODE_GLOBAL_APP_需要更新 = 9487
        const val ERROR_CODE_GLOBAL_APP_需要更新2 = 40101

    }

}
