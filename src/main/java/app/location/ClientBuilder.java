/*
 * Creates the connection object for the activity recognition API descriptor. It passes the
 * context, looper, settings and both callbacks to a new ActivityRecognitionConnection and does not
 * use the options argument.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends l4.a_2.a_3 {
    @Override
    public final l4.a_2.e_2 b(Context context, Looper looper, n4.d_2 settings, l4.a_2.c options, m4.c connectionCallbacks, m4.k_2 connectionFailedListener) {
        return new ActivityRecognitionConnection(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
