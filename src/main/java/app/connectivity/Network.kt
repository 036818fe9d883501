package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

/** The type of the connected active network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ...), or -1 for none. */
val Context.networkType: Int
    get() {
        val info = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return if (info != null && info.isConnected) info.type else -1
    }

/** The SSID of the Wi-Fi network the device is on, as WifiManager gives it. */
val Context.networkName: String?
    get() = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.ssid
