/*
 * Keeps an AppDatabase handle as a public property and adds no behavior.
 */
package repository2

import data.queries.AppDatabase

class DatabaseHolder(val database: AppDatabase) {
}
