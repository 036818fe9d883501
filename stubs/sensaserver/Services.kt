// Replacement backend server (stubs/sensaserver), part 3 of 4: the calls of the ETP, EPP, SEM and
// Rock7 services, each answered from the server's data and the request. Paths and prefixes are the
// app's own (BackendPaths, BackendUrls).
package sensaserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.melretia.sensa.BackendPaths
import com.melretia.sensa.BackendUrls
import java.security.SecureRandom
import java.time.Instant
import org.msgpack.jackson.dataformat.MessagePackFactory
import com.fasterxml.jackson.databind.ObjectMapper

private const val IMAGES = "images/backofficeIMG"

private fun path(prefix: String, path: String) = "$prefix/$path"

private fun random(bytes: Int) = ByteArray(bytes).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

fun etpRoutes(data: ServerData): List<Route> {
    val prefix = BackendUrls.ETP
    fun image(call: Call): Reply {
        val bytes = data.image(call.path.getValue("name")) ?: refuse(404, "Unknown image")
        return Reply(200, "image/png", bytes)
    }
    return listOf(
        // ETP answers an unknown traveller or trip with result 0 and the reason as the message
        Route("GET", path(prefix, BackendPaths.TRIP)) { call ->
            val tripId = call.param("tripid")
            val traveller = data.travellers.find { it["travellerid"].asText() == call.query["travellerid"] }
            val message: Any = when {
                traveller == null -> "Unknown traveller"
                traveller["trips"].none { it["tripid"].asText() == tripId } || !data.trips.has(tripId) -> "Unknown trip"
                else -> data.trips[tripId]
            }
            json(mapOf("result" to if (message is String) 0 else 1, "message" to message))
        },
        Route("GET", path(prefix, BackendPaths.GEOMETRY)) { call ->
            val features = data.geometry["${call.path["park"]}/${call.path["source"]}"] ?: refuse(404, "Unknown source")
            json(mapOf("type" to "FeatureCollection", "totalFeatures" to features.size(), "features" to features))
        },
        // images, full size and thumbnails, below the ETP base as the app's image URLs are
        Route("GET", path(prefix, "$IMAGES/{name}"), ::image),
        Route("GET", path(prefix, "$IMAGES/thumbs/{name}"), ::image),
    )
}

fun eppRoutes(data: ServerData, jwt: Jwt): List<Route> {
    val prefix = BackendUrls.EPP

    /** The user whose JWT the call carries; a missing, foreign or expired one is refused. */
    fun Call.user(): JsonNode {
        val token = header("Authorization")?.removePrefix("Bearer ")?.trim() ?: refuse(401, "Missing token")
        val id = jwt.subject(token) ?: refuse(401, "Invalid token")
        return data.users.find { it["id"].asText() == id } ?: refuse(401, "Invalid token")
    }

    fun Call.ownSemId(): String {
        val semId = user()["semId"].asText()
        if (path["semId"] != semId) refuse(403, "Not your semId")
        return semId
    }

    fun person(user: JsonNode) = (user.deepCopy<ObjectNode>()).apply { remove(listOf("username", "password", "parkId")) }

    fun event(event: JsonNode): Map<String, Any?> {
        val messages = event["messages"]
        return mapOf(
            "id" to event["id"], "name" to event["name"], "eid" to event["eid"],
            "from" to event["members"].mapNotNull { data.user(it.asText()) }.map(::person),
            "type" to event["type"],
            "lastMessage" to messages.lastOrNull(), "firstMessage" to messages.firstOrNull(),
            "closed" to event["closed"],
        )
    }

    return listOf(
        Route("POST", path(prefix, BackendPaths.AUTH)) { call ->
            val body = call.json()
            val username = body["username"]?.asText().orEmpty()
            val user = data.users.find {
                it["username"].asText() == username || it["email"].asText().equals(username, ignoreCase = true)
            } ?: refuse(401, "Unknown user")
            if (user["password"].asText() != body["password"]?.asText()) refuse(401, "Wrong password")
            json(
                mapOf(
                    "id" to user["id"], "semId" to user["semId"], "username" to user["username"],
                    "firstName" to user["firstName"], "lastName" to user["lastName"], "email" to user["email"],
                    "auth" to mapOf("jwt" to jwt.issue(user["id"].asText()), "expiresIn" to jwt.expiresIn),
                )
            )
        },
        Route("POST", path(prefix, BackendPaths.REPORT)) { call ->
            val semId = call.ownSemId()
            val report = call.json()
            val counts = listOf("logs", "dbMessages", "dbConversations").associateWith {
                report[it]?.takeIf { list -> list.isArray }?.size() ?: refuse(400, "$it is required")
            }
            data.reports += semId to report
            json(counts)
        },
        Route("POST", path(prefix, BackendPaths.TRACKER_LOG)) { call ->
            val semId = call.ownSemId()
            val log = call.json()["log"]?.takeIf { it.isTextual }?.asText() ?: refuse(400, "log is required")
            data.trackerLogs += semId to log
            json(mapOf("logs" to data.trackerLogs.count { it.first == semId }))
        },
        Route("POST", path(prefix, BackendPaths.PICTURE)) { call ->
            val semId = call.user()["semId"].asText()
            val parts = call.parts()
            val image = parts["image"]?.takeIf { it.bytes.isNotEmpty() } ?: refuse(400, "image is required")
            val eid = parts["eid"]?.text ?: refuse(400, "eid is required")
            val event = data.events.find { it["eid"].asText() == eid } ?: refuse(404, "Unknown event")
            val fileName = parts["fileName"]?.text ?: image.fileName ?: refuse(400, "fileName is required")
            data.pictures += ServerData.Picture(semId, parts.filterKeys { it != "image" }.mapValues { it.value.text }, fileName, image.bytes)
            // the picture belongs to the event's latest message
            (event["messages"].last()["images"] as com.fasterxml.jackson.databind.node.ArrayNode).add(fileName)
            json(mapOf("eid" to eid, "fileName" to fileName), 201)
        },
        Route("GET", path(prefix, BackendPaths.METADATA)) { call ->
            call.user()
            val park = call.path.getValue("park")
            val categories = data.metadata[park] ?: refuse(404, "Unknown park")
            val icons = call.root() + path(BackendUrls.ETP, "$IMAGES/thumbs/")
            val response = mutableMapOf<String, Any?>("park_id" to park.toInt())
            categories.fields().forEach { (name, list) ->
                response[name] = list.map { (it.deepCopy<ObjectNode>()).put("imageUrl", icons + it["imageUrl"].asText()) }
            }
            json(response)
        },
        Route("GET", path(prefix, BackendPaths.STAFF)) { call ->
            call.user()
            val park = call.path.getValue("park")
            if (!data.metadata.has(park)) refuse(404, "Unknown park")
            val staff = data.users.filter { it["isStaff"].asBoolean() && it["parkId"].asText() == park }
                .map { mapOf("id" to it["id"], "semId" to it["semId"], "firstName" to it["firstName"], "lastName" to it["lastName"], "email" to it["email"]) }
            json(mapOf("total" to staff.size, "items" to staff))
        },
        Route("GET", path(prefix, BackendPaths.EVENTS)) { call ->
            call.user()
            val type = call.param("type").toIntOrNull() ?: refuse(400, "type must be a number")
            val limit = call.query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
            val ofType = data.events.filter { it["type"].asInt() == type }
            json(mapOf("total" to ofType.size, "items" to ofType.takeLast(limit).map(::event)))
        },
        Route("GET", path(prefix, BackendPaths.MESSAGES)) { call ->
            call.user()
            val event = data.events.find { it["id"].asText() == call.path["id"] } ?: refuse(404, "Unknown event")
            json(mapOf("total" to event["messages"].size(), "items" to event["messages"]))
        },
        Route("GET", path(prefix, BackendPaths.PEOPLE)) { call ->
            val park = call.user()["parkId"].asInt()
            val people = data.users.filter { it["parkId"].asInt() == park }.map(::person)
            json(mapOf("total" to people.size, "items" to people))
        },
        Route("POST", path(prefix, BackendPaths.SYNC)) { call ->
            val semId = call.user()["semId"].asText()
            val now = System.currentTimeMillis()
            data.syncs += semId to now
            json(mapOf("semId" to semId, "syncedAt" to Instant.ofEpochMilli(now).toString()))
        },
    )
}

fun semRoutes(data: ServerData): List<Route> {
    val prefix = BackendUrls.SEM
    val msgpack = ObjectMapper(MessagePackFactory())

    fun Call.knownSemId(): String {
        val semId = path.getValue("semId")
        data.user(semId) ?: refuse(404, "Unknown user")
        return semId
    }

    fun Call.fields(vararg names: String): JsonNode = json().also { body ->
        names.forEach { if (body[it]?.isTextual != true) refuse(400, "$it is required") }
    }

    /** Adds a decoded message to the event its eid names, or opens one for the recipients it lists. */
    fun store(message: JsonNode): String {
        val sid = message["sid"].asText()
        val sender = data.user(sid) ?: refuse(403, "Unknown sender")
        val eid = message["eid"].asText()
        val id = (data.events.maxOfOrNull { it["id"].asInt() } ?: 0) + 1
        val event = data.events.find { it["eid"].asText() == eid } as ObjectNode? ?: data.events.addObject().apply {
            put("id", id.toString())
            put("name", "${sender["firstName"].asText()} ${sender["lastName"].asText()}")
            put("eid", "E_${sender["parkId"].asText()}_$id")
            put("type", message["mty"].asInt())
            put("closed", false)
            putArray("members").apply { (listOf(sid) + eid.split(',')).map { it.trim() }.filter { it.isNotEmpty() }.distinct().forEach { add(it) } }
            putArray("messages")
        }
        val dta = message["dta"]
        val ref = dta?.get("ref")?.takeIf { it.isNumber }?.asLong()
        val meta = data.metadata[sender["parkId"].asText()]?.flatMap { it }?.find { it["ref"].asLong() == ref }
        val messageId = data.events.sumOf { it["messages"].size() } + 1
        (event["messages"] as com.fasterxml.jackson.databind.node.ArrayNode).addObject().apply {
            put("id", messageId.toString())
            putArray("read")
            putArray("received")
            put("receivedAt", Instant.now().toString())
            putObject("content").apply {
                put("mty", message["mty"].asInt())
                put("mid", message["mid"].asText())
                put("sid", sid)
                put("eid", event["eid"].asText())
                set<JsonNode>("msg", message["msg"])
                put("tsp", message["tsp"].asText())
                set<JsonNode>("geo", message["geo"])
                putObject("dta").apply { listOf("ack", "sat", "rad", "ref").forEach { set<JsonNode>(it, dta?.get(it)) } }
            }
            putArray("images")
            put("template", 0)
            if (meta == null) putNull("metadata")
            else putObject("metadata").put("name", meta["name"].asText()).put("iconPath", meta["imageUrl"].asText())
        }
        // a message with a point tells where its sender is
        if (message["geo"]["type"]?.asText() == "Point") {
            (sender as ObjectNode).set<JsonNode>("location", message["geo"])
            sender.put("lastLocationDate", message["tsp"].asText())
        }
        return event["eid"].asText()
    }

    val postMessage = { call: Call ->
        val message = runCatching { msgpack.readTree(call.body) }.getOrNull()?.takeIf { it.isObject }
            ?: refuse(400, "The body is not a msgpack message")
        listOf("mty", "mid", "eid", "tsp", "sid", "geo").forEach { if (message[it] == null || message[it].isNull) refuse(400, "$it is required") }
        data.messages.add(message)
        json(mapOf("event_id" to store(message)))
    }

    return listOf(
        Route("POST", path(prefix, BackendPaths.SEM_USER)) { call ->
            val semId = call.knownSemId()
            data.semUsers[semId] = call.fields("first", "last", "pseudo")
            json(mapOf("semId" to semId, "pseudo" to data.semUsers.getValue(semId)["pseudo"]))
        },
        Route("POST", path(prefix, BackendPaths.PUSH_TOKEN)) { call ->
            val semId = call.knownSemId()
            if (semId !in data.semUsers) refuse(403, "User not registered")
            data.pushTokens[semId] = call.fields("name", "token", "sort", "format")
            json(mapOf("semId" to semId, "sort" to data.pushTokens.getValue(semId)["sort"]))
        },
        Route("POST", path(prefix, BackendPaths.SAT_TOKEN)) { call ->
            val semId = call.knownSemId()
            data.satTokens[semId] = call.fields("name", "sort", "token", "serial", "owner", "format")
            json(mapOf("semId" to semId, "serial" to data.satTokens.getValue(semId)["serial"]))
        },
        Route("POST", path(prefix, BackendPaths.MESSAGE), postMessage),
    )
}

fun rock7Routes(data: ServerData): List<Route> {
    val prefix = BackendUrls.ROCK7
    return listOf(
        Route("GET", path(prefix, BackendPaths.CREATE_CONTACT)) { call ->
            val appKey = call.param("appKey")
            val login = "$appKey-${data.contacts.size + 1}"
            data.contacts[login] = random(6)
            json(mapOf("status" to 0, "login" to login, "password" to data.contacts[login]))
        },
        Route("GET", path(prefix, BackendPaths.ACTIVATE)) { call ->
            val login = call.param("login")
            val password = data.contacts[login] ?: refuse(403, "Unknown login")
            if (password != call.query["password"]) refuse(403, "Wrong password")
            val key = random(8)
            val activation = ServerData.Activation(call.param("mac"), call.param("imei"), login, data.rock7["credit"].asInt())
            data.activations[key] = activation
            json(mapOf("status" to 0, "key" to key, "code" to random(3), "credit" to activation.credit))
        },
        Route("GET", path(prefix, BackendPaths.CREDIT)) { call ->
            val activation = data.activations[call.param("key")] ?: refuse(403, "Unknown key")
            if (activation.mac != call.param("mac")) refuse(403, "Wrong device")
            json(mapOf("status" to 0, "credit" to activation.credit))
        },
    )
}
