/*
 * One lazily created receiver turns each providers-changed broadcast into a Boolean. Observers of
 * observeLocationEnabled receive that Boolean.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 定位服務開關改變時 (PROVIDERS_CHANGED_ACTION，MMApplication 註冊)，
 * 以 observeLocationEnabled() 送出定位是否開啟 (好友地圖用)
 */
class LocationProviderChangeReceiver : BroadcastReceiver() {
    /**
     * A PublishSubject keeps no last value, so a subscriber learns the state only at the first
     * broadcast after it subscribes.
     */
    private val providerSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun onReceive(context: Context, intent: Intent) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as on when either the GPS provider or the network provider is enabled.
        providerSubject.onNext(
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        )
    }

    fun observeLocationEnabled(): Observable<Boolean> = providerSubject

    companion object {
        private val receiver by lazy { LocationProviderChangeReceiver() }

        @JvmStatic
        fun getInstance(): LocationProviderChangeReceiver = receiver
    }
}
