/*
 * Runs the friend map from its app link. Before launch, the test grants fine location, names
 * u_friend in the Firebase database and puts u_friend's place in GeoFire through ChatRoomManager.
 * The map first shows the permission hint over itself. After GPS is enabled and a location is
 * simulated, the test reads u_start's shared place back from the database and looks for u_friend's
 * marker in MapEngine.markers, which AppRun.start clears. The heat map button then opens
 * MMHeatMapActivity with a seeded post that has a place.
 */
package com.zaldenex.boom.social

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.bc3ts.baoliao.R
import com.firebase.geofire.GeoLocation
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zaldenex.boom.MMFriendMapActivity
import com.zaldenex.boom.chat.ChatRoomManager
import com.zaldenex.boom.MMHeatMapActivity
import com.zaldenex.boom.MMSchemaUrlLinkActivity
import com.zaldenex.boom.testing.AppRun
import com.zaldenex.boom.testing.MapEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The friend map from its link: the location hint; sharing the location hides it, puts the
 * device's place in the database and the nearby friend on the map; the heat map lists the posts
 * with a place. The map engine is the harness's (testing.MapEngine).
 */
@RunWith(RobolectricTestRunner::class)
class FriendMapJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun friendMapSharesLocationAndShowsFriends() {
        run = AppRun.start(listOf("start", "social"), user = "u_start")
        // Granted before launch; the hint below still shows until 開啟定位 is pressed.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        // The friend's phone: its chat user record and its shared place.
        val db = FirebaseDatabase.getInstance().reference
        db.child("users/u_friend/name").setValue("阿華")
        // Goes through ChatRoomManager after AppRun.start has reset its singleton, so it writes to
        // this test's FirebaseApp.
        ChatRoomManager.getInstance().geoFire.setLocation("u_friend", GeoLocation(24.157, 120.662))

        run.launch()
        run.launch(MMSchemaUrlLinkActivity.friendMapIntent())
        assertTrue(run.screen().toString(), run.current is MMFriendMapActivity)
        assertTrue(run.screen().toString(), run.screen().texts.any { it.startsWith("如要使用好友地圖功能") })
        assertTrue(run.current!!.findViewById<View>(R.id.view_getPermission)!!.getGlobalVisibleRect(android.graphics.Rect()))   // on screen, over the map

        val locations = run.current!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Enabled before 開啟定位 is pressed; the location is simulated afterwards, once the app
        // listens.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        run.clickText("開啟定位")
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 24.15; longitude = 120.66; time = System.currentTimeMillis()
        })
        // settle lets the location callback run and the app write its place.
        run.settle()
        assertTrue(run.screen().texts.none { it.startsWith("如要使用好友地圖功能") })
        var shared: Any? = null
        // A single-value read; its callback fills shared during the settle that follows.
        db.child("public/location/u_start/l").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { shared = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        run.settle()
        // GeoFire stores a place under l as a [latitude, longitude] list.
        assertEquals(listOf(24.15, 120.66), shared)
        assertTrue(MapEngine.markers.any { Math.abs(it.position.latitude - 24.157) < 0.006 && Math.abs(it.position.longitude - 120.662) < 0.006 })   // jittered by up to 0.005; mine is 0.007 away

        run.current!!.findViewById<View>(R.id.view_heatMap)!!.performClick()   // the 熱點地圖 button
        run.follow()
        assertTrue(run.screen().toString(), run.current is MMHeatMapActivity)
        assertTrue(run.screen().toString(), run.screen().texts.contains("車站前的夜景"))
        assertTrue(run.current!!.findViewById<View>(R.id.textView_title)!!.height > 0)   // the post's title, not only the map
    }
}
