/*
 * Three states: connected, disconnected and connecting.
 */
package app.rockstar

enum class ConnectionState {

    CONNECTED,
    DISCONNECTED,
    CONNECTING
}
