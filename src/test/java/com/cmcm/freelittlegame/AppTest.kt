package com.cmcm.freelittlegame

import com.cmcm.freelittlegame.httpengine.HappyHttp
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Base of the tests that run the app: a mock gateway at cmgame.host (the pom points it at this
 * machine) answers as the gateway stand-in does, from its catalog files. Robolectric creates the
 * real CmApplication for each test, which sends its login and data requests; each test starts once
 * they have been answered.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val requests = CopyOnWriteArrayList<RecordedRequest>()

        /** Answers a path in place of the catalog; null falls back to it. */
        @Volatile
        var answer: (String) -> MockResponse? = { null }

        private var server: MockWebServer? = null
        private val serverLog = Logger.getLogger(MockWebServer::class.java.name)

        @BeforeClass
        @JvmStatic
        fun startGateway() {
            if (server != null) return
            serverLog.level = Level.WARNING
            server = MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse {
                        requests.add(request)
                        val path = request.path!!.substringAfterLast('/')
                        return answer(path) ?: catalog(path)
                    }
                }
                start(URI(System.getProperty("cmgame.host")).port)
            }
        }

        fun ok(body: String) = MockResponse().setBody("""{"resp_common":{"ret":0,"msg":"ok"},$body}""")

        fun catalog(path: String): MockResponse = when (path) {
            "get_token" -> {
                val expire = System.currentTimeMillis() / 1000 + 86400
                ok(""""user_info":{"uid":42,"token":"token-42","token_expire_time":$expire},""" +
                    """"game_tokens":{"cmcp":{"game_token":"game-token-42","expire_time":"$expire"}}""")
            }
            "get_game" -> ok(""""game_config":${File("stubs/gateway/get_game.json").readText()}""")
            "get_classify_tabs" -> ok(""""classify_tabs":${File("stubs/gateway/get_classify_tabs.json").readText()}""")
            else -> MockResponse().setResponseCode(404)
        }

        /** Waits until every request the app has sent is answered and its callback has run. */
        fun settle() {
            val field = HappyHttp::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }
            val dispatcher = (field.get(null) as OkHttpClient).dispatcher()
            val deadline = System.nanoTime() + 10_000_000_000L
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.nanoTime() < deadline) {
                Thread.sleep(10)
            }
        }

        fun paths() = requests.map { it.path!!.substringAfterLast('/') }

        /** The report rows of a table that reached the report SDK stand-in's log. */
        fun reports(table: String) = ShadowLog.getLogsForTag("InfocSDK").map { it.msg }.filter { "table=$table " in it }
    }

    @Before
    fun settleStartup() {
        settle()
    }

    @After
    fun resetGateway() {
        settle()
        answer = { null }
        requests.clear()
    }
}
