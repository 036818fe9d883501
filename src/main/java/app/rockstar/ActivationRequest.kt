package app.rockstar

import app.connect.tasks.DeviceConnection

/**
 * What ActivationContinuation needs to activate the app on the connected tracker: the connection
 * and the Rock7 account's credentials (RockstarRepository.getCredentials).
 */
class ActivationRequest(
    val connection: DeviceConnection?,
    val login: String,
    val password: String
)
