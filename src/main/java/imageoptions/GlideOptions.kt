package imageoptions

import com.bumptech.glide.request.RequestOptions

/**
 * Glide 的請求選項
 */
object GlideOptions {

    /** 不另加選項：用 MyAppGlideModule 設定的預設值 */
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()
}
