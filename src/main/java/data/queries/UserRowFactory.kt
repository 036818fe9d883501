/*
 * Builds a User from sixteen values in parameter order. Only pictureFileName, qrCodeFileName and
 * lastSyncDate may be null, and the four flags arrive as Booleans.
 */
package data.queries

import app.model.User

object UserRowFactory : (
    Long, String, String, String, String, Int, Double, Double, Int, String?,
    Boolean, Boolean, Boolean, Boolean, String?, Long?,
) -> User {
    override operator fun invoke(
        local_id: Long,
        name: String,
        surname: String,
        email: String,
        phone: String,
        branchId: Int,
        latitude: Double,
        longitude: Double,
        teamId: Int,
        pictureFileName: String?,
        isActive: Boolean,
        signedUp: Boolean,
        isAdmin: Boolean,
        enabled: Boolean,
        qrCodeFileName: String?,
        lastSyncDate: Long?,
    ): User {
        // Positions must line up with UserRowMapper's columns 0 to 15. Several adjacent parameters
        // share a type, so a misordered pair would still compile.
        return User(
            local_id,
            name,
            surname,
            email,
            phone,
            branchId,
            latitude,
            longitude,
            teamId,
            pictureFileName,
            isActive,
            signedUp,
            isAdmin,
            enabled,
            qrCodeFileName,
            lastSyncDate,
        )
    }
}
