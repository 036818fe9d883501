package com.melretia.sensa

/**
 * The base URLs of the four web services (ETP, EPP, SEM and Rock7). The system property
 * [PROPERTY] names one root URL, e.g. http://127.0.0.1:8080/, under which all four are then reached,
 * each below its own prefix; when it is unset each service keeps the address the code gives it.
 * Read on every use, so a test may set the property at any time before it builds a client.
 */
object BackendUrls {
    const val PROPERTY = "sensa.backend"
    const val ETP = "etp"
    const val EPP = "epp"
    const val SEM = "sem"
    const val ROCK7 = "Connect"

    val etp: String get() = base(ETP, "http://dev-api.example/")
    val epp: String get() = base(EPP, "http://203.0.113.10:80/")
    val sem: String get() = base(SEM, "http://sem-api.example/")
    val rock7: String get() = base(ROCK7, "https://connect.rock7.com/Connect/")

    /** An image host the code names: served with ETP's files when [PROPERTY] is set. */
    fun images(default: String): String = base(ETP, default)

    private fun base(prefix: String, default: String): String =
        System.getProperty(PROPERTY)?.let { it.trimEnd('/') + "/" + prefix + "/" } ?: default
}

/**
 * The paths of the web services' calls, relative to each service's base URL. The replacement
 * server in stubs/ answers the same paths.
 */
object BackendPaths {
    // ETP
    const val TRIP = "trip"
    const val GEOMETRY = "geometry/{park}/{source}"
    // EPP (each call but AUTH carries the JWT that AUTH hands out)
    const val AUTH = "auth"
    const val REPORT = "report/{semId}"
    const val TRACKER_LOG = "trackerlog/{semId}"
    const val PICTURE = "picture"
    const val METADATA = "metadata/{park}"
    const val STAFF = "staff/{park}"
    const val EVENTS = "events"
    const val MESSAGES = "events/{id}/messages"
    const val PEOPLE = "people"
    const val SYNC = "sync"
    // SEM
    const val SEM_USER = "users/{semId}"
    const val PUSH_TOKEN = "users/{semId}/push"
    const val SAT_TOKEN = "users/{semId}/sat"
    const val MESSAGE = "messages"
    // Rock7
    const val CREATE_CONTACT = "CreateContact"
    const val ACTIVATE = "Activate"
    const val CREDIT = "Credit"
}
