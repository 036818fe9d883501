package repository2

import db.AppDatabase

/**
 * Only wraps the database handle; there is no other state or behaviour.
 */
class DatabaseAccess(val database: AppDatabase) {

}
