// Replacement backend server (stubs/sensaserver), part 1 of 4: the requests, replies and path
// routes the server's services are written with. Stand-in for the ETP, EPP, SEM and Rock7 servers.
package sensaserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

val jsonMapper = ObjectMapper()

/** One request: its path parameters (named as in the route's template), query, headers and body. */
class Call(val exchange: HttpExchange, val path: Map<String, String>, val body: ByteArray) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The body as JSON; a body that isn't JSON is refused. */
    fun json(): JsonNode = runCatching { jsonMapper.readTree(body) }.getOrNull()?.takeIf { it.isObject }
        ?: refuse(400, "The body is not a JSON object")

    fun param(name: String): String = query[name]?.takeIf { it.isNotBlank() } ?: refuse(400, "$name is required")

    /** The root URL the client reached this server under, e.g. http://127.0.0.1:8080/. */
    fun root(): String = "http://" + (header("Host") ?: "127.0.0.1:${exchange.localAddress.port}") + "/"
}

class Reply(val status: Int, val type: String, val body: ByteArray)

fun json(value: Any?, status: Int = 200) =
    Reply(status, "application/json; charset=utf-8", jsonMapper.writeValueAsBytes(value))

fun text(status: Int, message: String) = Reply(status, "text/plain; charset=utf-8", message.toByteArray())

/** Thrown by a check that fails; the server answers with its reply. */
class Refused(val reply: Reply) : Exception(String(reply.body))

fun refuse(status: Int, message: String): Nothing = throw Refused(text(status, message))

/** A call the server answers: method and path template, with "{name}" standing for one segment. */
class Route(val method: String, template: String, val handle: (Call) -> Reply) {
    private val parts = template.split('/')

    fun match(segments: List<String>): Map<String, String>? {
        if (segments.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        parts.zip(segments).forEach { (part, segment) ->
            when {
                part.startsWith("{") -> params[part.trim('{', '}')] = segment
                part != segment -> return null
            }
        }
        return params
    }
}

class Part(val fileName: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** The parts of a multipart/form-data body by name. */
fun Call.parts(): Map<String, Part> {
    val boundary = header("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
    if (boundary.isEmpty()) refuse(400, "The body is not multipart")
    // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged
    return String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1)
        .filter { !it.startsWith("--") }
        .associate { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("\\bfilename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to Part(fileName, content.toByteArray(Charsets.ISO_8859_1))
        }
}

private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
