/*
 * Holds one observation message row as an immutable value: a local id, a category id and optional
 * name, a quantity, an optional description, deleted and chat flags, and an optional ref. equals
 * and hashCode read all eight fields in order, so equal objects hash alike.
 */
package app.model

/**
 * Observation message (DB)
 */
class ObservationMessage(
    val localId: Long,
    val categoryId: Int,
    val categoryName: String?,
    val quantity: Int,
    val description: String?,
    val deleted: Boolean,
    val hasChat: Boolean,
    val ref: Long?
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObservationMessage) return false

        if (this.localId != other.localId) return false
        if (this.categoryId != other.categoryId) return false
        if (this.categoryName != other.categoryName) return false
        if (this.quantity != other.quantity) return false
        if (this.description != other.description) return false
        if (this.deleted != other.deleted) return false
        if (this.hasChat != other.hasChat) return false
        // ref is a nullable Long, so null matches only null.
        if (this.ref != other.ref) return false
        return true
    }

    public override fun hashCode(): Int {
        var h = localId.hashCode()
        h = h * 31 + categoryId.hashCode()
        // A null categoryName adds 0 here, as does an empty string, so the two collide in the hash
        // while equals keeps them apart. The same holds for description below.
        h = h * 31 + categoryName.hashCode()
        h = h * 31 + quantity.hashCode()
        h = h * 31 + description.hashCode()
        // The deleted and hasChat flags each add 1 for true and 0 for false.
        h = h * 31 + (if (deleted) 1 else 0)
        h = h * 31 + (if (hasChat) 1 else 0)
        h = h * 31 + ref.hashCode()
        return h
    }

    public override fun toString(): String {
        return """|ObservationMessage [
           |  localId: $localId
           |  categoryId: $categoryId
           |  categoryName: $categoryName
           |  quantity: $quantity
           |  description: $description
           |  deleted: $deleted
           |  hasChat: $hasChat
           |  ref: $ref
           |]
           """.trimMargin()
    }
}
