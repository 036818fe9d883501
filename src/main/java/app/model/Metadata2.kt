/*
 * Holds one metadata row as an immutable value: an id, type and park codes, a name, a description,
 * a tourist report flag and an optional icon id. equals and hashCode read the same seven fields.
 * toString prints the header Metadata, without the 2.
 */
package app.model

/**
 * Metadata (DB)
 */
class Metadata2(
    val id: Long,
    val type: Int,
    val parkId: Int,
    val name: String,
    val description: String,
    val isTouristReport: Boolean,
    val iconId: Long?
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so only Metadata2 instances pass this check.
        if (other !is Metadata2) return false

        if (this.id != other.id) return false
        if (this.type != other.type) return false
        if (this.parkId != other.parkId) return false
        if (this.name != other.name) return false
        if (this.description != other.description) return false
        if (this.isTouristReport != other.isTouristReport) return false
        if (this.iconId != other.iconId) return false
        return true
    }

    public override fun hashCode(): Int {
        var h = id.hashCode()
        h = h * 31 + type.hashCode()
        h = h * 31 + parkId.hashCode()
        h = h * 31 + name.hashCode()
        h = h * 31 + description.hashCode()
        h = h * 31 + (if (isTouristReport) 1 else 0)
        // A null iconId adds 0, the same as an iconId of 0L, though equals still tells them apart.
        h = h * 31 + iconId.hashCode()
        return h
    }

    public override fun toString(): String {
        return """|Metadata [
           |  id: $id
           |  type: $type
           |  parkId: $parkId
           |  name: $name
           |  description: $description
           |  isTouristReport: $isTouristReport
           |  iconId: $iconId
           |]
           """.trimMargin()
    }
}
