// Replacement backend server (stubs/sensaserver), part 2 of 4: the data it serves, read from the
// files in sensaserver/data on the class path, and everything posted to it, kept for later calls
// and for tests.
package sensaserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ServerData {
    // ETP
    val travellers = load("travellers.json") as ArrayNode
    val trips = load("trips.json") as ObjectNode
    /** Feature lists by "<ETP park id>/<source>". */
    val geometry = load("geometry.json") as ObjectNode
    // EPP
    val users = load("users.json") as ArrayNode
    /** Metadata categories by EPP park id. */
    val metadata = load("metadata.json") as ObjectNode
    /** Events, each with its member semIds and its messages, oldest first. */
    val events = load("events.json") as ArrayNode
    // Rock7
    val rock7 = load("rock7.json") as ObjectNode

    // what is posted (written on the server's threads while the app and tests read it)
    val semUsers: MutableMap<String, JsonNode> = ConcurrentHashMap()
    val pushTokens: MutableMap<String, JsonNode> = ConcurrentHashMap()
    val satTokens: MutableMap<String, JsonNode> = ConcurrentHashMap()
    /** Every message posted to SEM, as decoded from msgpack. */
    val messages = CopyOnWriteArrayList<JsonNode>()
    val pictures = CopyOnWriteArrayList<Picture>()
    val reports = CopyOnWriteArrayList<Pair<String, JsonNode>>()
    val trackerLogs = CopyOnWriteArrayList<Pair<String, String>>()
    val syncs = CopyOnWriteArrayList<Pair<String, Long>>()
    /** Rock7 contacts: login to password. */
    val contacts: MutableMap<String, String> = ConcurrentHashMap()
    /** Rock7 activations by key. */
    val activations: MutableMap<String, Activation> = ConcurrentHashMap()

    class Picture(val semId: String, val fields: Map<String, String>, val fileName: String?, val bytes: ByteArray)
    class Activation(val mac: String, val imei: String, val login: String, var credit: Int)

    fun user(semId: String): JsonNode? = users.find { it["semId"].asText() == semId }

    fun image(name: String): ByteArray? =
        if (name.contains('/') || name.startsWith(".")) null
        else ServerData::class.java.getResourceAsStream("/sensaserver/data/images/$name")?.use { it.readBytes() }

    private fun load(name: String): JsonNode =
        ServerData::class.java.getResourceAsStream("/sensaserver/data/$name")!!.use { jsonMapper.readTree(it) }
}

/** HS256 JSON web tokens, signed with a key made when the server starts. */
class Jwt(private val lifetimeSeconds: Long = 3600) {
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val encoder = Base64.getUrlEncoder().withoutPadding()

    val expiresIn: String get() = lifetimeSeconds.toString()

    fun issue(subject: String): String {
        val now = System.currentTimeMillis() / 1000
        val header = encoder.encodeToString(jsonMapper.writeValueAsBytes(mapOf("alg" to "HS256", "typ" to "JWT")))
        val payload = encoder.encodeToString(
            jsonMapper.writeValueAsBytes(mapOf("sub" to subject, "iat" to now, "exp" to now + lifetimeSeconds))
        )
        return "$header.$payload.${sign("$header.$payload")}"
    }

    /** The subject of a token this server signed and that hasn't expired, else null. */
    fun subject(token: String): String? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        val expected = sign("${parts[0]}.${parts[1]}").toByteArray()
        if (!MessageDigest.isEqual(expected, parts[2].toByteArray())) return null
        val payload = runCatching { jsonMapper.readTree(Base64.getUrlDecoder().decode(parts[1])) }.getOrNull() ?: return null
        if (payload["exp"].asLong() < System.currentTimeMillis() / 1000) return null
        return payload["sub"]?.asText()
    }

    private fun sign(input: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return encoder.encodeToString(mac.doFinal(input.toByteArray()))
    }
}
