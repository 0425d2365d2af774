package config

import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDAppConfig
import io.reactivex.Completable

/**
 * 保存 GET /config 的結果；存在 MMFavor 的 setting.appConfig，下次啟動前仍可讀到
 */
class AppConfigHolder private constructor() {

    var config: MDAppConfig
        get() = MMFavor.getInstance().setting.appConfig
        set(value) {
            MMFavor.getInstance().setting.appConfig = value
        }

    /** 重新取得 GET /config */
    fun reload(): Completable = MMAPI.getEndpoint().getConfig()
        .doOnNext { config = it.data }
        .ignoreElements()

    companion object {
        @JvmField
        val instance = AppConfigHolder()

        @JvmStatic
        fun getInstance(): AppConfigHolder = instance
    }
}
