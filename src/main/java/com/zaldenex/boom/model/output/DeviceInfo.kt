/*
 * Builds a Gson-serializable snapshot of the app and the device it runs on. Each field defaults to
 * a value read when the object is created: build constants, the default locale, a root check and
 * the secure Android ID.
 */
package com.zaldenex.boom.model.output

import android.os.Build
import android.provider.Settings

import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.api.MMAPI

import java.util.Locale

import com.google.gson.annotations.SerializedName

import com.blankj.utilcode.util.DeviceUtils

/**
 * Defaults are evaluated again for each new instance, so it picks up the current locale. The
 * DEVICE_ID default reads through MMApplication.instance, so that instance must be reachable at
 * construction.
 */
data class DeviceInfo (
    @SerializedName("APP_VERSION")
    val APP_VERSION: String = "10.2.1",
    @SerializedName("API_VERSION")
    val API_VERSION: String = MMAPI.apiVersion,
    @SerializedName("PRODUCT")
    val PRODUCT: String = Build.PRODUCT,
    @SerializedName("ANDROID_VERSION")
    val ANDROID_VERSION: Int = Build.VERSION.SDK_INT,
    @SerializedName("MODEL")
    val MODEL: String = Build.MODEL,
    @SerializedName("BRAND")
    val BRAND: String = Build.BRAND,
    @SerializedName("MANUFACTURER")
    val MANUFACTURER: String = Build.MANUFACTURER,
    @SerializedName("LANGUAGE")
    val LANGUAGE: String = Locale.getDefault().toString(),
    // Whether the device appears to be rooted
    @SerializedName("ROOT")
    val ROOT: Boolean = DeviceUtils.isDeviceRooted(),
    @SerializedName("DEVICE_ID")
    val DEVICE_ID: String = Settings.Secure.getString(
        MMApplication.instance.applicationContext.contentResolver,
        Settings.Secure.ANDROID_ID
    )
)
