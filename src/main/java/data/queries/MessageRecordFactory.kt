/*
 * Builds a SelectAllMetadataByType from twelve column values, given to its constructor in order.
 * MessageRowMapper supplies these values from a cursor row.
 */
package data.queries

import app.model.SelectAllMetadataByType
import kotlin.jvm.internal.Lambda

object MessageRecordFactory : Lambda<SelectAllMetadataByType>(12),
		(Long, Int, Int, String, String, Boolean, Long?, Long?, String?, String?, String?, Boolean?) -> SelectAllMetadataByType {
	/**
	 * The six trailing parameters, from deleteDateCol to reviewedCol, are nullable and reach the
	 * constructor unchanged.
	 */
	override fun invoke(idCol: Long, parentIdCol: Int, typeCol: Int, name: String, description: String, responseRequestedCol: Boolean, deleteDateCol: Long?, sendDateCol: Long?, nodeIdCol: String?, remoteIdCol: String?, extrasCol: String?, reviewedCol: Boolean?) = SelectAllMetadataByType(
		idCol,
		parentIdCol,
		typeCol,
		name,
		description,
		responseRequestedCol,
		deleteDateCol,
		sendDateCol,
		nodeIdCol,
		remoteIdCol,
		extrasCol,
		reviewedCol
	)

}
