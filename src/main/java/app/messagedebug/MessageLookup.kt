/*
 * Maps numeric message type and transmission status codes to display names for the debug message
 * list. MessageAdapter shows the type name after "Type :" and the status name after "Status :".
 */
package app.messagedebug

object MessageLookup {
    /**
     * Codes 10, 26 to 28 and 31 have no entry, so those types display as null.
     */
    val TYPE_NAMES: Map<Int, String> = mapOf(
        1 to "SOS",
        2 to "POACHING_OBSERVATION",
        3 to "PARK_VIOLATION",
        4 to "PARK_VIOLATION_SOLVED",
        5 to "ACK_RECEIVED_MESSAGE",
        6 to "ACK_READ_MESSAGE",
        7 to "TRAFFIC_INFO",
        8 to "CURRENT_GEOLOC",
        9 to "USER_MESSAGE",
        11 to "DIARY_MESSAGE",
        12 to "ALERT_ACK",
        13 to "TRAFFIC_INFO_REQUEST",
        14 to "UNSAFE_SITUATION",
        15 to "REQUEST_RESPONSE",
        16 to "FAUNA_SIGHTING",
        17 to "FLORA_SIGHTING",
        18 to "HERITAGE_SIGHTING",
        19 to "SOS_FROM_EPP",
        20 to "TYPE_SOS_READ",
        21 to "TYPE_ALERT",
        22 to "TYPE_ALERT_SOLVED",
        23 to "TYPE_TRAFFIC_INFO",
        24 to "TYPE_SERVICE_AVAILABILITY",
        25 to "TYPE_OPEN_REQUEST",
        29 to "TYPE_WELCOME",
        30 to "TYPE_NOTICE",
        32 to "RENTAL_ROCKSTAR",
        33 to "OBSERVATION_CHAT",
        34 to "USER_LOCATE",
        35 to "RENTAL_IRIDIUM",
        36 to "ROUND_TRIP_MESSAGE"
    )

    /**
     * Code 2 has no entry and falls back to its raw number; 5 and 6 share one label, so the list
     * cannot tell them apart.
     */
    val STATUS_NAMES: Map<Int, String> = mapOf(
        -1 to "RECEIVED",
        0 to "WAITING",
        1 to "SENDING",
        3 to "SENT BY WIFI",
        4 to "SENT BY MOBILE",
        5 to "SENT BY SATELLITE",
        6 to "SENT BY SATELLITE",
        7 to "NOT_ENOUGH_CREDIT",
        8 to "MESSAGE_TOO_LONG",
        9 to "IS_TRANSMITTING_TO_SAT",
        10 to "QUEUED"
    )
}
