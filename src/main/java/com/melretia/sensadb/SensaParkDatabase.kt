package com.melretia.sensadb

import androidx.room.RoomDatabase
import app.dao.ItemDao
import app.dao.MainDao
import app.dao.ItemStore
import app.dao.RecordInserter

/**
 * Room generates the implementation of this class and of each DAO getter below, so these stay
 * abstract.
 */
abstract class SensaParkDatabase: RoomDatabase() {
	
	// DAO Classes
	abstract fun itemDao(): ItemDao
	abstract fun recordInserter(): RecordInserter
	abstract fun mainDao(): MainDao
	abstract fun itemStore(): ItemStore

	// The names the callers use, each pointing at the DAO that holds their members.
	fun imageDao(): ItemDao = itemDao()
	fun itemInformationDao(): RecordInserter = recordInserter()
	fun specieDao(): MainDao = mainDao()
	fun parkDao(): MainDao = mainDao()
	fun parkStore(): MainDao = mainDao()
	
}
