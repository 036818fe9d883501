package app.messaging.route

/** Message waiting to be routed, with the send count and priority of its type.
 *
 * @param messageId Message ID.
 * @param messageType Message database entity type.
 */
data class RouteMessage(
    val messageId: String,
    val messageType: Int
) {
    /**
     * Set from messageType in init. It stays 0 for types not listed there.
     */
    var sendCount: Int = 0
    var priority: Int = 0
    /** Every type may go by any link: Wi-Fi first, then mobile, then satellite. */
    var transmissionType = TransmissionType.WIFI_CELLULAR_SATELLITE

    init {
        // other types keep a send count and priority of 0
        when (messageType) {
            1 -> {
                sendCount = 5
                priority = 1
            }

            7 -> {
                sendCount = 5
                priority = 3
            }

            21 -> {
                sendCount = 5
                priority = 2
            }

            5, 6 -> {
                sendCount = 5
                priority = 2
            }

            15 -> {
                sendCount = 4
                priority = 3
            }

            2,
            3,
            4,
            12,
            14 -> {
                sendCount = 5
                priority = 2
            }

            8,
            9,
            33,
            34 -> {
                sendCount = 5
                priority = 3
            }

            16,
            17,
            18 -> {
                sendCount = 4
                priority = 5
            }
        }
    }

    /**
     * Only id and type count, so changing sendCount or priority never changes equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is RouteMessage) {
            messageId == other.messageId &&
                    messageType == other.messageType
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        // For example, id "1" has hash 49, and with type 7 the result is 31 * 49 + 7 = 1526.
        result = 31 * result + messageType
        return result
    }
}
