/*
 * Parses the Credit web answer and stores its credit through the connection only when the status
 * is 0. Any other answer leaves the stored balance unchanged.
 */
package app.connect.tasks;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestQueueHolder;

/**
 * Reads the answer of the Credit web call, {"status": 0, "credit": n}, into the stored balance.
 */
public final class CreditResponseHandler implements RequestQueueHolder.Listener {
    private final DeviceConnection connection;

    public CreditResponseHandler(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            // A missing status counts as -1, so that answer is ignored like any other refusal.
            if (answer.optInt("status", -1) == 0) {
                // getInt throws when "credit" is absent or cannot be read as an int; the catch
                // below then logs the answer and nothing is stored.
                connection.saveCreditBalance(answer.getInt("credit"));
            }
        } catch (JSONException e) {
            Log.e("CONNECT", "Credit answer", e);
        }
    }
}
