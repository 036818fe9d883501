/*
 * Exposes an empty items list and calls refresh on the given TypeDescriptor once, at construction.
 */
package app.storage2

import storage.TypeDescriptor

public class StorageBackedItems(
    storageManager: TypeDescriptor
) : StoreHolder {

    public val items: Iterable<Any?>

    init {
        items = emptyList()
        storageManager.refresh()
    }
}
