/*
 * Provides a client for the activity recognition API. A static API descriptor pairs the API name
 * with a ClientBuilder and a fresh client key, and both constructors hand that descriptor to the
 * superclass with the same default options.
 */
package app.location;

import android.app.Activity;
import android.content.Context;

public final class ActivityRecognitionClient extends l4.d_2 implements com.google.android.gms.location.b {
    public static final l4.a_2 API;

    static {
        l4.a_2.f clientKey = new l4.a_2.f<>();
        ClientBuilder clientBuilder = new ClientBuilder();
        API = new l4.a_2<>("ActivityRecognition.API", clientBuilder, clientKey);
    }

    public ActivityRecognitionClient(Activity activity) {
        super(activity, activity, API, l4.a_2.c.a, l4.d_2.a_2.b);
    }

    public ActivityRecognitionClient(Context context) {
        super(context, API, l4.a_2.c.a, l4.d_2.a_2.b);
    }
}
