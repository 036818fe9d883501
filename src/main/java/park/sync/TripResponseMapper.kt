/*
 * Writes remote trip data into two local stores. Species, images, descriptions and emplacements go
 * through SensaParkDatabase DAOs. Metadata, icons, staff members and the tracker-rental row go
 * through AppDatabase queries. downloadMetadata walks each park of a trip, fetches its metadata
 * and staff from EppApi, and hands them to insertMetadataResponse/insertMetadata and insertStaff.
 * Failures are logged per park and per request, so the loop carries on with the next park.
 */
package park.sync

import app.park.model.Emplacement
import app.park.model.Image
import app.park.model.ItemInformation
import app.park.model.Specie
import app.park.model.SpecieInformation
import app.sec.datasource.EppApi
import com.melretia.sensa.data.remote.model.Metadata
import com.melretia.sensa.data.remote.model.MetadataResponse
import com.melretia.sensa.data.remote.model.SpecieDTO
import com.melretia.sensa.data.remote.model.Staffs
import com.melretia.sensa.data.remote.model.TripMessage
import com.melretia.sensadb.SensaParkDatabase
import data.queries.AppDatabase
import logging.AppLogger
import com.melretia.sensa.BackendUrls
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Locale.US keeps the formatted digits and separators independent of the device locale.
 */
val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

/**
 * A row is added only when findFirst returns nothing, so repeated calls never add a second row
 * once one exists.
 */
fun initIfEmpty(database: AppDatabase) {
    val tracker = database.trackerRentalQueries.findFirst().executeAsOneOrNull()
    if (tracker == null) {
        database.trackerRentalQueries.insert()
    }
}

fun SensaParkDatabase.insertSource(source: String, idEpp: Int, idEtp: Int): Long {
    val part = Emplacement(null, source, null, false, idEpp, idEtp)
    return specieDao().insertEmplacement(part)
}

fun SensaParkDatabase.insertImage(imageName: String, base: String): Long? {
    // The URL is a plain concatenation, so base must end with a slash: a base ending "thumbs/"
    // plus "a.png" gives "…thumbs/a.png".
    val part = Image(null, imageName, base + imageName, "", false)
    return imageDao().insertImage(part)
}

fun SensaParkDatabase.insertDescription(order: Int, description: String, imageId: Long?): Long {
    val part = ItemInformation(null, order, description, imageId)
    return itemInformationDao().insertItemInformation(part)
}

fun insertMetadata(
    it: Metadata,
    database: AppDatabase,
    parkIdEtp: Int,
    type: Int
) {
    database.metadataQueries.insertIcon(it.ref.toString(), it.imageUrl)
    // This reads the id of the icon inserted just above, so no other insert may run between the
    // two calls.
    val iconId = database.metadataQueries.selectLastInsertedId().executeAsOne()
    database.metadataQueries.insertMetadata(
        it.ref,
        type,
        parkIdEtp,
        it.name,
        it.description ?: "",
        iconId
    )
}

fun SpecieDTO.insertSpecie(database: SensaParkDatabase, typeEtp: Int, idEpp: Int, idEtp: Int) {
    // Species icons are stored under the thumbs folder. Description images below are stored under
    // the folder without "thumbs/".
    val imageId = database.insertImage(icon, BackendUrls.images("http://dev-server.example/") + "images/backofficeIMG/thumbs/")
    val sourceId = database.insertSource(source, idEpp, idEtp)
    val specieToInsert = Specie(
        specieId = eppid,
        name = name,
        specieType = typeEtp,
        imageId = imageId,
        emplacementId = sourceId,
        parkId = idEpp
    )
    database.specieDao().insertSpecie(specieToInsert)
    // Each description entry gets its own image and ItemInformation row, linked to the species by
    // eppid through SpecieInformation.
    description.forEach {
        val specieId = eppid
        val imageId = database.insertImage(it.file, BackendUrls.images("http://dev-server.example/") + "images/backofficeIMG/")
        val contentId = database.insertDescription(it.order, it.description, imageId)
        val specieContent = SpecieInformation(specieId, contentId)
        database.specieDao().insertSpecieInformation(specieContent)
    }
}

fun insertStaff(
    staff: Staffs,
    database: AppDatabase
) {
    // Staff without a semId are skipped entirely.
    staff.semId?.let { semId ->
        val firstName = staff.firstName ?: "Unknown"
        val lastName = staff.lastName ?: ""
        database.memberQueries.insert(
            semId,
            firstName,
            lastName,
            0.0,
            0.0,
            GregorianCalendar().apply {
                time = Date()
            },
            when {
                semId.startsWith("R") -> 1
                semId.startsWith("T") -> 0
                semId.startsWith("P") -> 2
                else -> 0
            }
        )
    }
}

suspend fun downloadMetadata(
    it: TripMessage.TripSuccess,
    eppApi: EppApi,
    database: AppDatabase
) {
    // Parks are handled in order, with metadata before staff for each one.
    it.parks.forEach {
        loadAndInsertMetadata(eppApi,database, it.parkidEPP)
        loadAndInsertStaffs(eppApi, database, it.parkidEPP)
    }
}

fun insertMetadataResponse(
    metadata: MetadataResponse,
    database: AppDatabase,
    parkIdEtp: Int
) {
    // Null category lists are skipped. Each category stores its entries under its own fixed type
    // code.
    metadata.traffic?.forEach {
        insertMetadata(it, database, parkIdEtp, 7)
    }
    metadata.poaching?.forEach {
        insertMetadata(it, database, parkIdEtp, 2)
    }
    metadata.unsafe?.forEach {
        insertMetadata(it, database, parkIdEtp, 14)
    }
    metadata.alerts?.forEach {
        insertMetadata(it, database, parkIdEtp, 21)
    }
}

suspend fun loadAndInsertMetadata(
    eppApi: EppApi,
    m: AppDatabase,
    parkIdEpp: Int
) {
    try {
        // A null body inserts nothing. A thrown error is logged and swallowed, so the caller
        // continues.
        val result = eppApi.getMetadata(parkIdEpp).body()
        result?.let { insertMetadataResponse(it, m, parkIdEpp)}
    } catch (ex: Exception) {
        AppLogger.e(ex)
    }
}

suspend fun loadAndInsertStaffs(
    eppApi: EppApi,
    m: AppDatabase,
    parkIdEtp: Int
) {
    try {
        // A null body or null items list inserts nothing. Any exception stops the remaining staff
        // of this park only.
        eppApi.getStaffs(parkIdEtp).body()?.items?.forEach { staff ->
            insertStaff(staff, m)
        }
    } catch (ex: Exception) {
        AppLogger.e(ex)
    }
}
