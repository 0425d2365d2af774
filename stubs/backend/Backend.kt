// Stand-in for the app's REST server (the API of MMApiEndpointInterface), which can't be had: an
// HTTP server on 127.0.0.1 that keeps what the app sends in a Store and answers from it. Tests and
// the start command run it in-process:
//     val backend = Backend.start(seedFile)   // seedFile may be null
//     MMFavor.getInstance().setting.maMaHorse = true
//     MMFavor.getInstance().setting.maMaHorseIp = backend.baseUrl
// Each area of the API is a backend.*Routes class or object (implementing Area), found on the
// class path at start, so an area can be added as a file of its own.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.JarURLConnection
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Backend private constructor(val store: Store, private val mediaDirs: List<File>) {
    val router = Router()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }

    /** "http://127.0.0.1:PORT/" */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val media = if (!exchange.requestURI.path.matches(Regex("/(image|video)/.*"))) null
            else mediaDirs.map { it.resolve(exchange.requestURI.path.trimStart('/')) }.firstOrNull { it.isFile }
        if (media != null) {
            exchange.sendResponseHeaders(200, media.length())
            exchange.responseBody.use { out -> media.inputStream().use { it.copyTo(out) } }
            return
        }
        var status = 200
        val reply: JsonObject = try {
            val uri = exchange.requestURI
            val path = uri.path.trimEnd('/').ifEmpty { "/" }
            val call = Call(this, exchange.requestMethod, path, parseQuery(uri.rawQuery),
                exchange.requestBody.readBytes().toString(Charsets.UTF_8), exchange.requestHeaders.getFirst("token"))
            val handler = router.find(call.method, path)
            synchronized(store) {
                when {
                    handler != null -> handler(call).also { router.after(call) }
                    // Media (images, videos) is served only from the media folders.
                    path.startsWith("/image/") || path.startsWith("/video/") -> notFound("找不到檔案")
                    else -> emptySuccess()
                }
            }
        } catch (e: ApiError) {
            status = e.status
            jsonOf("message" to e.message, "code" to e.code, "tag" to "")
        } catch (e: Exception) {
            status = 500
            jsonOf("message" to e.toString(), "code" to 500, "tag" to "")
        }
        val bytes = reply.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.responseHeaders.add("Cache-Control", "no-store")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /**
         * Starts the stand-in on a free port, with the data of [seedFile] (JSON; see README) if
         * given, and under /image/ and /video/ the files of the "media" folder beside the seed's folder
         * and of the "media" folder on the class path (src/test/resources/media).
         */
        @JvmStatic
        fun start(seedFile: File?): Backend {
            val backend = Backend(Store(), listOfNotNull(seedFile?.absoluteFile?.parentFile?.resolveSibling("media")) +
                Backend::class.java.classLoader.getResources("media").toList().filter { it.protocol == "file" }.map { File(it.toURI()) })
            seedFile?.let { backend.store.load(it) }
            areas().forEach { it.register(backend.router) }
            backend.server.executor = backend.executor
            backend.server.createContext("/") { backend.handle(it) }
            backend.server.start()
            return backend
        }

        private fun parseQuery(raw: String?): Map<String, List<String>> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }.groupBy({ it.first }, { it.second })

        /** The backend.*Routes classes on the class path (directories or jars), in name order. */
        private fun areas(): List<Area> {
            val loader = Backend::class.java.classLoader
            val names = sortedSetOf<String>()
            for (url in loader.getResources("backend").toList()) {
                when (url.protocol) {
                    "file" -> File(url.toURI()).list()?.let { names += it }
                    "jar" -> (url.openConnection() as JarURLConnection).apply { useCaches = false }.jarFile.use { jar ->
                        jar.entries().asSequence().map { it.name }.filter { it.startsWith("backend/") }
                            .forEach { names += it.removePrefix("backend/") }
                    }
                }
            }
            return names.filter { it.endsWith("Routes.class") && '/' !in it && '$' !in it }.mapNotNull { file ->
                val cls = Class.forName("backend." + file.removeSuffix(".class"), true, loader)
                val instance = runCatching { cls.getField("INSTANCE").get(null) }.getOrNull()
                    ?: runCatching { cls.getDeclaredConstructor().newInstance() }.getOrNull()
                instance as? Area
            }
        }
    }
}
