package data.queries

import app.model.Icon
import app.model.SelectAllMetadata
import app.model.SelectAllMetadataByType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Metadata.sq statements: the park's metadata (alert, traffic and observation kinds) and the
 * icons they show.
 */
class MetadataQueries(val database: AppDatabase, val driver: SqlDriver) : TransacterImpl(driver) {
    private val lastInsertedIdQueries = CopyOnWriteArrayList<Query<*>>()
    private val allIconQueries = CopyOnWriteArrayList<Query<*>>()
    private val allMetadataQueries = CopyOnWriteArrayList<Query<*>>()
    private val metadataByTypeQueries = CopyOnWriteArrayList<Query<*>>()

    /** Every live query that reads Metadata, the message queries' metadata lookup included. */
    internal fun metadataReaders(): List<Query<*>> =
        allMetadataQueries + metadataByTypeQueries + database.messageQueries.selectMetadataQueries

    /** Every live query that reads Icon: the icon list, the metadata rows and the alert rows. */
    internal fun iconReaders(): List<Query<*>> = allIconQueries + allMetadataQueries + metadataByTypeQueries +
        database.messageQueries.iconReaders()

    /** A new icon has no file yet. */
    fun insertIcon(name: String, url: String) {
        driver.execute(-1880531380, "INSERT INTO Icon (localId, name, internalPath, url, isDownloaded) VALUES (?, ?, ?, ?, ?)",
            5, IconInsertBinder(name, url))
        notifyQueries(-1880531380) { iconReaders() }
    }

    fun selectLastInsertedId(): Query<Long> = Query(1286372435, lastInsertedIdQueries, driver, "Metadata.sq",
        "selectLastInsertedId", "SELECT last_insert_rowid()", IdMapper)

    /**
     * Metadata keeps the server's id, so loading the same metadata again replaces the rows. Metadata
     * loaded from the park is a tourist report kind.
     */
    fun insertMetadata(id: Long?, type: Int, parkId: Int, name: String, description: String, iconId: Long?) {
        driver.execute(1715337063, """
        |INSERT OR REPLACE INTO Metadata (id, type, parkId, name, description, isTouristReport, iconId)
        |VALUES (?,?,?,?,?,?,?)
        """.trimMargin(), 7, MetadataInsertBinder(id, type, parkId, name, description, iconId))
        notifyQueries(1715337063) { metadataReaders() }
    }

    fun getAllIcon(): Query<Icon> = Query(-2107556935, allIconQueries, driver, "Metadata.sq", "getAllIcon",
        "SELECT * FROM Icon", CursorToEntityMapper(RecordFactory))

    /** Records where an icon's file was stored, by the icon's name. */
    fun updateIcon(internalPath: String, name: String, isDownloaded: Boolean) {
        driver.execute(-1402522263, "UPDATE Icon SET isDownloaded = ?, internalPath = ? WHERE name = ?", 3,
            IconUpdateBinder(internalPath, name, isDownloaded))
        notifyQueries(-1402522263) { iconReaders() }
    }

    fun selectAllMetadata(): Query<SelectAllMetadata> = Query(-1026264412, allMetadataQueries, driver,
        "Metadata.sq", "selectAllMetadata", "SELECT * FROM Metadata LEFT JOIN Icon ON Metadata.iconId = Icon.localId",
        SelectAllMetadataMapper(SelectAllMetadataFactory))

    fun selectAllMetadataByType(type: Int): Query<SelectAllMetadataByType> = BoundQuery(driver, -1578264130,
        metadataByTypeQueries, "Metadata.sq:selectAllMetadataByType",
        "SELECT * FROM Metadata LEFT JOIN Icon ON Metadata.iconId = Icon.localId WHERE Metadata.type = ?", 1,
        { bindLong(1, type.toLong()) }, MessageRowMapper(MessageRecordFactory))
}
