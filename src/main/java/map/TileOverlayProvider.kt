/*
 * Serves map tiles by passing each request to a nested UrlTileProvider of 512-pixel tiles, which
 * turns x, y and zoom into a tile URL. Coordinates outside the supported levels and grid get no
 * URL. When the stored last activity status is active with a matching name, a separate tile set is
 * used.
 */
package map

import android.content.Context
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.google.android.gms.maps.model.UrlTileProvider
import com.zaldenex.boom.api.MMFavor
import java.net.MalformedURLException
import java.net.URL
import logging.Logger2

class TileOverlayProvider(private val context: Context) : TileProvider {
    private val tileUrlProvider: UrlTileProvider = TileUrlProvider()

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        return tileUrlProvider.getTile(x, y, zoom)
    }

    class TileUrlProvider : UrlTileProvider(512, 512) {

        @Synchronized
        override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
            // Map zoom 15 is tile level 0; rows are shifted by 10 tiles scaled to the level
            val activity = zoom - 15
            // At zoom 17 (level 2) the shift is 40, so y 45 becomes row 5.
            val row = y - 10 * (1 shl activity)
            // The grid bound per level is 64 / 2^(6 - level) - 1, so level 0 allows only 0 and
            // level 6 allows 0 to 63.
            val maxx = (64 / Math.pow(2.0, (6 - activity).toDouble()) - 1).toInt()
            val maxy = (64 / Math.pow(2.0, (6 - activity).toDouble()) - 1).toInt()
            "$zoom,$x,$y"
            "$activity,$x,$row"
            "此階級最大x: $maxx, 此階級最大y: $maxy"

            // Returning a null URL means no tile is shown for these coordinates.
            if (activity !in 0..6) return null
            if(x !in 0..maxx) return null
            if (row !in 0..maxy) return null

            var s =
                "https://img.tiles.example/map/20200220/${activity}_${x}_${row}.png"
            var url : URL? = null
            val setting = MMFavor.getInstance().setting
            val lastActivityStatusInfo = setting.lastActivityStatus

            // An active event uses its own tile set
            if(lastActivityStatusInfo != null && lastActivityStatusInfo.isActive() && lastActivityStatusInfo.activityName == "軒轅劍")
                s =
                    "https://img.tiles.example/map/%E6%9C%89%E8%BB%92%E8%BD%85%E5%8A%8D/${activity}_${x}_${row}.png"

            try {
                url = URL(s)
                url.toString()
            } catch (e: MalformedURLException) {
                Logger2.logError(e, "")
                // A malformed URL is logged and rethrown as AssertionError, so this path never
                // returns null.
                throw AssertionError(e)
            }

            return url
        }
    }

}
