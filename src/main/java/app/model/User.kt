/*
 * Immutable value of sixteen properties; generated equals, hashCode and copy cover all of them,
 * and only toString is written by hand.
 */
package app.model

data class User(
    val localId: Long,
    val semId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val currentParkId: Int,
    val currentLatitude: Double,
    val currentLongitude: Double,
    val etpId: Int,
    val globalEid: String?,
    val logged: Boolean,
    val registeredToSem: Boolean,
    val pushTokenRegistered: Boolean,
    val fakeLocationActivated: Boolean,
    val qrCodePath: String?,
    val lastSyncTimeStamp: Long?
) {
    /**
     * Lists all sixteen fields one per line between brackets; globalEid, qrCodePath and
     * lastSyncTimeStamp are the only nullable ones and print as null when unset.
     */
    override fun toString(): String = """
  |User [
  |  localId: $localId
  |  semId: $semId
  |  firstName: $firstName
  |  lastName: $lastName
  |  email: $email
  |  currentParkId: $currentParkId
  |  currentLatitude: $currentLatitude
  |  currentLongitude: $currentLongitude
  |  etpId: $etpId
  |  globalEid: $globalEid
  |  logged: $logged
  |  registeredToSem: $registeredToSem
  |  pushTokenRegistered: $pushTokenRegistered
  |  fakeLocationActivated: $fakeLocationActivated
  |  qrCodePath: $qrCodePath
  |  lastSyncTimeStamp: $lastSyncTimeStamp
  |]
  """.trimMargin()
}
