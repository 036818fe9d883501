package app.core

/** Tag holding a kind code; kind 3 renders as its label. */
class NamedTag {
    val kind: Int
    var label: String? = null

    /**
     * Kind is fixed at 1 here, so toString uses the default form.
     */
    constructor() {
        this.kind = 1
    }

    constructor(label: String?, kind: Int) {
        this.kind = kind
        this.label = label
    }

    /**
     * Only kind 3 prints its label, and a null label prints as "null".
     */
    override fun toString(): String =
        when (this.kind) {
            3 -> label.toString()
            else -> super.toString()
        }
}
