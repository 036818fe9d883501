package lists

/** A new empty list. */
fun <T> newList(): ArrayList<T> = ArrayList()

/** A new list of the items, in their order. */
fun <T> toArrayList(items: Array<T>): ArrayList<T> = arrayListOf(*items)
