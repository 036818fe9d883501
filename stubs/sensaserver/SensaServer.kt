// Replacement backend server (stubs/sensaserver), part 4 of 4: one HTTP server on a free localhost
// port standing in for the ETP, EPP, SEM and Rock7 web services. Start it with main() (README) or
// in-process from a test, and point the app at it with the system property BackendUrls.PROPERTY.
package sensaserver

import com.fasterxml.jackson.core.JsonProcessingException
import com.melretia.sensa.BackendUrls
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class SensaServer(val data: ServerData = ServerData(), port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = etpRoutes(data) + eppRoutes(data, Jwt()) + semRoutes(data) + rock7Routes(data)

    /** The root URL, to be given as the value of BackendUrls.PROPERTY. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): SensaServer {
        server.createContext("/", ::handle)
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val segments = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, Charsets.UTF_8) }
            val matches = routes.mapNotNull { route -> route.match(segments)?.let { route to it } }
            val (route, params) = matches.find { it.first.method == exchange.requestMethod }
                ?: if (matches.isEmpty()) refuse(404, "No such call") else refuse(405, "Method not allowed")
            val body = exchange.requestBody.use { it.readBytes() }
            // one call at a time, so that the data and what is posted stay consistent
            synchronized(data) { route.handle(Call(exchange, params, body)) }
        } catch (e: Refused) {
            e.reply
        } catch (e: JsonProcessingException) {
            text(400, "Malformed body: ${e.originalMessage}")
        } catch (e: Exception) {
            text(500, e.toString())
        }
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }
}

/** Starts the server on the port given as the first argument, or on a free one. */
fun main(args: Array<String>) {
    val server = SensaServer(port = args.firstOrNull()?.toInt() ?: 0).start()
    println("Sensa backend replacement listening on ${server.url}")
    println("Point the app at it with -D${BackendUrls.PROPERTY}=${server.url}")
}
