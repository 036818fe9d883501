package com.melretia.sensa.app.messaging

/**
 * What the tracker screen shows of the satellite link: the Bluetooth link to the tracker, the
 * tracker's satellite link and its activation, and whether the rental is active (the activated
 * tracker still has credit).
 */
data class TrackerConnectionState(
    val connect: Link = Link(),
    val satellite: Satellite = Satellite(),
    val isRentalActive: Boolean = false
) {
    data class Link(val connected: Boolean = false)

    data class Satellite(val connected: Boolean = false, val activated: Boolean = false)
}
