package com.zaldenex.boom.model.output

import android.os.Build
import android.provider.Settings

import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.api.MMAPI

import java.util.Locale

import com.google.gson.annotations.SerializedName as c_2

import com.blankj.utilcode.util.DeviceUtils

/**
 * Every default is read when an instance is built without arguments, so device, locale and root
 * state reflect that moment. DEVICE_ID needs the application context already set up, and
 * Settings.Secure.getString may return null into a non-null String.
 */
data class DeviceInfo (
    @c_2("APP_VERSION")
    val APP_VERSION: String = "10.2.1",
    @c_2("API_VERSION")
    val API_VERSION: String = MMAPI.apiVersion,
    @c_2("PRODUCT")
    val PRODUCT: String = Build.PRODUCT,
    @c_2("ANDROID_VERSION")
    val ANDROID_VERSION: Int = Build.VERSION.SDK_INT,
    @c_2("MODEL")
    val MODEL: String = Build.MODEL,
    @c_2("BRAND")
    val BRAND: String = Build.BRAND,
    @c_2("MANUFACTURER")
    val MANUFACTURER: String = Build.MANUFACTURER,
    @c_2("LANGUAGE")
    val LANGUAGE: String = Locale.getDefault().toString(),
    // Whether the device appears to be rooted
    @c_2("ROOT")
    val ROOT: Boolean = DeviceUtils.isDeviceRooted(),
    @c_2("DEVICE_ID")
    val DEVICE_ID: String = Settings.Secure.getString(
        MMApplication.instance.applicationContext.contentResolver,
        Settings.Secure.ANDROID_ID
    )
)
