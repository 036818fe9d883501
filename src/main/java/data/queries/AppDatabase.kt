/*
 * Defines the SQLDelight database object: it takes one driver plus five column adapters, builds
 * six query groups over that driver, and gets transactions from TransacterImpl. Each query group
 * receives this instance, which is how the row mappers in this package reach the adapters through
 * component.database. SchemaCallback creates eighteen tables for schema version 1. Message is the
 * base row, and several subtype tables reuse its localId as their own primary key. Booleans are
 * stored as INTEGER 0/1, and dates as INTEGER values that the adapters decode.
 */
package data.queries

import com.squareup.sqldelight.db.SqlDriver
import app.local.Database
import app.model.Conversation
import app.model.Member
import app.model.Message
import app.model.MessageLog
import app.model.TrackerLog
import com.squareup.sqldelight.TransacterImpl

/**
 * Holds one adapter per model whose columns need encoding, and builds every query group over the
 * same driver. TransacterImpl supplies the transactions.
 */
class AppDatabase(
    driver: SqlDriver,
    val conversationAdapter: Conversation.Holder,
    val memberAdapter: Member.MemberAdapter,
    val messageAdapter: Message.MessageAdapter,
    val messageLogAdapter: MessageLog.MessageLogAdapter,
    val trackerLogAdapter: TrackerLog.TimestampConverter
) : TransacterImpl(driver), Database {
    /**
     * Property initializers run after the constructor vals are set, so a group that reads
     * conversationAdapter or another adapter through this instance finds it initialized. All six
     * groups share the same driver and this transacter.
     */
    override val conversationQueries: ConversationQueries = ConversationQueries(this, driver)
    override val userQueries: UserQueries = UserQueries(this, driver)
    override val memberQueries: MemberQueries = MemberQueries(this, driver)
    override val messageQueries: MessageQueries = MessageQueries(this, driver)
    override val trackerRentalQueries: TrackerRentalQueries = TrackerRentalQueries(this, driver)
    override val metadataQueries: MetadataQueries = MetadataQueries(this, driver)

    /**
     * Schema handed to the driver: create builds a fresh database, and migrate receives the old
     * and new version numbers.
     */
    object SchemaCallback : SqlDriver.Schema {
        override val version: Int = 1

        // Statements run one after another, with each parent table created before the tables whose
        // FOREIGN KEY clauses point at it: Conversation and Member before Message, Icon before
        // Metadata, and Message before its subtype tables. No statement uses IF NOT EXISTS, so
        // running create on a database that already has these tables fails.
        override fun create(driver: SqlDriver) {
            // A null identifier leaves the statement uncached, and 0 with a null binder means no
            // bound parameters. trimMargin strips each line up to and including its '|'.
            driver.execute(null, """
                |CREATE TABLE User (
                |    localId INTEGER PRIMARY KEY AUTOINCREMENT,
                |    semId TEXT NOT NULL,
                |    firstName TEXT NOT NULL,
                |    lastName TEXT NOT NULL,
                |    email TEXT NOT NULL,
                |    currentParkId INTEGER NOT NULL,
                |    currentLatitude REAL NOT NULL,
                |    currentLongitude REAL NOT NULL,
                |    etpId INTEGER NOT NULL,
                |    globalEid TEXT,
                |    logged INTEGER NOT NULL,
                |    registeredToSem INTEGER NOT NULL,
                |    pushTokenRegistered INTEGER NOT NULL,
                |    fakeLocationActivated INTEGER NOT NULL,
                |    qrCodePath TEXT,
                |    lastSyncTimeStamp INTEGER
                |)
            """.trimMargin(), 0, null)
            // semId is the text key that Message.senderId references. ChatRowMapper decodes
            // receivedLocationDate with memberAdapter.receivedLocationDateAdapter.
            driver.execute(null, """
                |CREATE TABLE Member(
                |    semId TEXT PRIMARY KEY,
                |    firstName TEXT NOT NULL,
                |    lastName TEXT NOT NULL,
                |    latitude REAL NOT NULL,
                |    longitude REAL NOT NULL,
                |    receivedLocationDate INTEGER NOT NULL,
                |    type INTEGER NOT NULL
                |)
            """.trimMargin(), 0, null)
            driver.execute(null, """
                |CREATE TABLE TrackerRental (
                |    localId INTEGER PRIMARY KEY AUTOINCREMENT,
                |    iridiumSSID TEXT,
                |    iridiumIMEI TEXT,
                |    rockstarName TEXT,
                |    rockstarMac TEXT,
                |    isRock7activated INTEGER NOT NULL,
                |    senderId TEXT NOT NULL,
                |    satTrackerRegisteredToSEM INTEGER NOT NULL,
                |    satTrackerRegisteredToEtp INTEGER NOT NULL
                |)
            """.trimMargin(), 0, null)
            // recipient holds a Set<String> encoded as TEXT, which the mappers decode with
            // conversationAdapter.recipientAdapter. The three flag columns read back as true only
            // when they equal 1.
            driver.execute(null, """
                |CREATE TABLE Conversation (
                |    localId INTEGER PRIMARY KEY AUTOINCREMENT,
                |    eid TEXT NOT NULL,
                |    recipient TEXT NOT NULL,
                |    type INTEGER NOT NULL,
                |    opened INTEGER NOT NULL,
                |    registered INTEGER NOT NULL,
                |    isInitiatedByMe INTEGER NOT NULL,
                |    name TEXT NOT NULL
                |)
            """.trimMargin(), 0, null)
            driver.execute(null, """
                |CREATE TABLE Message (
                |    localId INTEGER PRIMARY KEY AUTOINCREMENT,
                |    type INTEGER NOT NULL,
                |    senderId TEXT NOT NULL,
                |    parkId INTEGER NOT NULL,
                |    transmissionType INTEGER NOT NULL,
                |    creationDate INTEGER NOT NULL,
                |    sendDate INTEGER NOT NULL,
                |    latitude REAL NOT NULL,
                |    longitude REAL NOT NULL,
                |    rockstarId INTEGER,
                |    iridiumId TEXT,
                |    conversationId INTEGER,
                |    remoteId INTEGER,
                |    FOREIGN KEY (conversationId) REFERENCES Conversation(localId),
                |    FOREIGN KEY (senderId) REFERENCES Member(semId)
                |)
            """.trimMargin(), 0, null)
            // Referenced from Metadata.iconId and AlertMessage.iconId, and both of those
            // references are nullable.
            driver.execute(null, """
                |CREATE TABLE Icon (
                |    localId INTEGER PRIMARY KEY AUTOINCREMENT,
                |    name TEXT NOT NULL,
                |    internalPath TEXT,
                |    url TEXT NOT NULL,
                |    isDownloaded INTEGER NOT NULL
                |)
            """.trimMargin(), 0, null)
            // id has no AUTOINCREMENT, so an insert either supplies it or lets SQLite choose a
            // rowid, which may reuse the id of a deleted last row.
            driver.execute(null, """
                |CREATE TABLE Metadata (
                |    id INTEGER PRIMARY KEY,
                |    type INTEGER NOT NULL,
                |    parkId INTEGER NOT NULL,
                |    name TEXT NOT NULL,
                |    description TEXT NOT NULL,
                |    isTouristReport INTEGER NOT NULL,
                |    iconId INTEGER,
                |    FOREIGN KEY (iconId) REFERENCES Icon(localId)
                |)
            """.trimMargin(), 0, null)
            // localId is both the primary key and a foreign key to Message, so each row extends
            // exactly one Message row. The Message row must be inserted first to obtain the id.
            // ChatObservationMessage and TeamMessage repeat these five columns.
            driver.execute(null, """
                |CREATE TABLE SosMessage (
                |    localId INTEGER PRIMARY KEY,
                |    isMe INTEGER NOT NULL,
                |    content TEXT,
                |    isDelivered INTEGER NOT NULL,
                |    isRead INTEGER NOT NULL,
                |    FOREIGN KEY (localId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            // iconId is checked against Icon, while metadataRef has no FOREIGN KEY clause.
            driver.execute(null, """
                |CREATE TABLE AlertMessage (
                |    localId INTEGER PRIMARY KEY,
                |    title TEXT NOT NULL,
                |    description TEXT,
                |    geometry TEXT NOT NULL,
                |    solved INTEGER NOT NULL,
                |    isRead INTEGER NOT NULL,
                |    iconId INTEGER,
                |    radius REAL,
                |    metadataRef INTEGER,
                |    FOREIGN KEY (iconId) REFERENCES Icon(localId),
                |    FOREIGN KEY (localId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            // The eight columns, in this order, match the parameters of ObservationMessageFactory.
            driver.execute(null, """
                |CREATE TABLE ObservationMessage (
                |    localId INTEGER PRIMARY KEY,
                |    categoryId INTEGER NOT NULL,
                |    categoryName TEXT,
                |    quantity INTEGER NOT NULL,
                |    description TEXT,
                |    deleted INTEGER NOT NULL,
                |    hasChat INTEGER NOT NULL,
                |    ref INTEGER,
                |    FOREIGN KEY (localId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            // Its columns match, by name and order, the first five values ChatRowMapper reads.
            driver.execute(null, """
                |CREATE TABLE ChatObservationMessage (
                |    localId INTEGER PRIMARY KEY,
                |    isMe INTEGER NOT NULL,
                |    content TEXT,
                |    isDelivered INTEGER NOT NULL,
                |    isRead INTEGER NOT NULL,
                |    FOREIGN KEY (localId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            driver.execute(null, """
                |CREATE TABLE TeamMessage (
                |    localId INTEGER PRIMARY KEY,
                |    isMe INTEGER NOT NULL,
                |    content TEXT,
                |    isDelivered INTEGER NOT NULL,
                |    isRead INTEGER NOT NULL,
                |    FOREIGN KEY (localId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            driver.execute(null, """
                |CREATE TABLE AckMessage (
                |    localId INTEGER PRIMARY KEY,
                |    customEid TEXT,
                |    ref INTEGER,
                |    FOREIGN KEY (localId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            // It has two foreign keys: localId to Message and metadataId to Metadata. Because
            // metadataId is NOT NULL, every row names a Metadata id.
            driver.execute(null, """
                |CREATE TABLE TrafficMessage (
                |    localId INTEGER PRIMARY KEY,
                |    trafficRef INTEGER NOT NULL,
                |    metadataId INTEGER NOT NULL,
                |    latitude REAL NOT NULL,
                |    longitude REAL NOT NULL,
                |    isReceivedByMessage INTEGER NOT NULL,
                |    FOREIGN KEY (localId) REFERENCES Message(localId),
                |    FOREIGN KEY (metadataId) REFERENCES Metadata(id)
                |)
            """.trimMargin(), 0, null)
            driver.execute(null, """
                |CREATE TABLE ParkViolationMessage (
                |    localId INTEGER PRIMARY KEY,
                |    ref INTEGER,
                |    FOREIGN KEY (localId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            // localId is the picture's own key, not a Message id. The nullable messageId is the
            // link, so one message can have several pictures.
            driver.execute(null, """
                |CREATE TABLE MessagePicture (
                |    localId INTEGER PRIMARY KEY,
                |    absolutePath TEXT,
                |    isUploaded INTEGER NOT NULL,
                |    messageId INTEGER,
                |    FOREIGN KEY (messageId) REFERENCES Message(localId)
                |)
            """.trimMargin(), 0, null)
            // It has no foreign keys, so its rows stand apart from Message even though type and
            // transmissionType repeat Message column names.
            driver.execute(null, """
                |CREATE TABLE MessageLog (
                |    localId INTEGER PRIMARY KEY AUTOINCREMENT,
                |    received INTEGER NOT NULL,
                |    receivedBySat INTEGER NOT NULL,
                |    receivedDate INTEGER NOT NULL,
                |    transmissionType INTEGER NOT NULL,
                |    type INTEGER NOT NULL,
                |    content TEXT
                |)
            """.trimMargin(), 0, null)
            // rockstarId is a plain NOT NULL integer with no FOREIGN KEY clause.
            driver.execute(null, """
                |CREATE TABLE TrackerLog (
                |    localId INTEGER PRIMARY KEY AUTOINCREMENT,
                |    timestamp INTEGER NOT NULL,
                |    trackerStatus INTEGER NOT NULL,
                |    rockstarId INTEGER NOT NULL
                |)
            """.trimMargin(), 0, null)
        }

        // Version 1 is the only schema, so there is nothing to migrate.
        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
        }
    }
}
