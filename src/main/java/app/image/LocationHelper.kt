/*
 * Wraps a reactive location provider to get either the last known location or one fresh fix.
 * requestLocation first optionally asks for the fine-location permission, then checks the device
 * location settings, and only then subscribes to updates. A denied permission or settings that
 * need resolution ends the stream with a SecurityException instead of a location.
 */
package app.image

import android.Manifest
import android.app.Activity
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.zaldenex.boom.MMApplication
import com.tbruyelle.rxpermissions2.RxPermissions
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import logging.Logger2

object LocationHelper {
    /**
     * Built on first access from the application context and shared by both methods.
     */
    private val provider: ReactiveLocationProvider by lazy { ReactiveLocationProvider(MMApplication.getAppContext()) }

    fun getLastLocation(): Single<Location> {
        // Errors if the provider emits no last location.
        return provider.getLastKnownLocation().singleOrError()
    }

    fun requestLocation(fromActivity: Activity, isRequestPermission: Boolean): Observable<Location> {
        // Low-power priority; the same request is used for both the settings check and the
        // updates.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_LOW_POWER
        }
        val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()
        // Denial makes the lambda throw, and Rx turns that into an error of the stream.
        // firstOrError keeps only the first settings result.
        val checkSettings = Observable.just(true).flatMap {
            if (isRequestPermission) {
                fromActivity.let { RxPermissions(it).request(Manifest.permission.ACCESS_FINE_LOCATION) }.flatMap {
                    if (it) {
                        provider.checkLocationSettings(locationSettingsRequest)
                    } else {
                        throw SecurityException("尚未取得GPS權限")
                    }
                }
            } else {
                provider.checkLocationSettings(locationSettingsRequest)
            }
        }.firstOrError()

        return checkSettings
                .flatMap { result ->
                    val status = result.status
                    // Starts the system resolution UI with request code 1 and still errors the
                    // stream, so the caller has to request again after the user responds.
                    if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        status.startResolutionForResult(fromActivity, 1)
                        throw SecurityException("尚未取得GPS權限")
                    } else {
                        Logger2.log("開始獲取位置")
                        // Waits at most 10 seconds for the first fix; otherwise the stream errors
                        // with a timeout.
                        provider.getUpdatedLocation(locationRequest).timeout(10, TimeUnit.SECONDS).firstOrError()
                    }
                }
                .toObservable()
                .doOnError {
                }
    }

}
