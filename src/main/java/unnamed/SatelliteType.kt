package unnamed

/**
 * The satellite tracker kinds a rental QR code can name.
 */
enum class SatelliteType {
    GO,
    R7,
}
