package shared

import repository2.DatabaseHolder

/**
 * One value handed through the object graph. ViewModelComponent uses it two ways: started empty,
 * [put] collects the view model providers by class name into a map ([value]); started with the
 * messaging database's [DatabaseHolder], it is the container CreateAlertViewModel reads members from.
 */
class Holder(@JvmField var value: Any?) {
    /** Adds [provider] under [key] to the map this holder builds. */
    @Suppress("UNCHECKED_CAST")
    fun put(key: String, provider: Any): Holder {
        val map = (value as? MutableMap<String, Any>) ?: LinkedHashMap<String, Any>().also { value = it }
        map[key] = provider
        return this
    }

    val databaseHolder: DatabaseHolder
        get() = value as DatabaseHolder
}
