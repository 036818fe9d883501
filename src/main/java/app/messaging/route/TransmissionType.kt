package app.messaging.route

/** The links a routed message may take; the combined ones are tried in the order they name. */
enum class TransmissionType {
    CELLULAR,
    SATELLITE,
    WIFI,
    WIFI_CELLULAR,
    WIFI_CELLULAR_SATELLITE,
}
