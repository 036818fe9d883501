/*
 * Holds an AppDatabase handle as a public property and declares nothing else.
 */
package repository2

import data.queries.AppDatabase

class DatabaseContext(val database: AppDatabase) {

}
