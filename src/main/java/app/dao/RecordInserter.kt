/*
 * One blocking insert that stores an ItemInformation and returns a Long.
 */
package app.dao

import app.park.model.ItemInformation

interface RecordInserter {
    fun insertItemInformation(value: ItemInformation): Long
}
