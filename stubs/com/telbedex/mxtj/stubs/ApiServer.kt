// Stand-in for the app's API server: user info by token, device reports, and the echo of the
// caller's address. Listens where API_BASE_URL points; started by the start runner and tests.
package com.telbedex.mxtj.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.telbedex.mxtj.API_BASE_URL
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ApiServer {
    private var server: HttpServer? = null
    val deviceReports = CopyOnWriteArrayList<String>()
    private val userIds = ConcurrentHashMap<String, String>()

    @Synchronized
    fun start() {
        if (server != null) return
        val url = URL(API_BASE_URL)
        val s = HttpServer.create(InetSocketAddress(url.host, url.port), 0)
        s.createContext("/ip") { reply(it, 200, it.remoteAddress.address.hostAddress) }
        s.createContext("/device/report") {
            deviceReports.add(it.requestBody.bufferedReader().readText())
            reply(it, 200, """{"code":1}""")
        }
        s.createContext("/user/info") {
            val token = it.requestHeaders.getFirst("token")
            if (token.isNullOrEmpty()) {
                reply(it, 401, """{"code":401,"msg":"not signed in"}""")
            } else {
                val id = userIds.getOrPut(token) { (10000 + userIds.size + 1).toString() }
                reply(it, 200, """{"code":1,"data":{"id":"$id"}}""")
            }
        }
        s.start()
        server = s
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
