package app.connect.tasks;

import android.util.Log;

import app.cellular.DeviceMessage;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import uk.rock7.connect.enums.R7ActivationState;
import unnamed.RequestQueueHolder;

/**
 * Reads the answer of the Activate web call. An accepted activation ({"status": 0, ...}) is sent
 * on through the tracker as a message of the activation app (application 0), after one byte that
 * names the application it activates; its id becomes the
 * pending activation, and the tracker's reply to it completes the activation
 * (DeviceConnection.handleActivationResponse). A refused one is an authentication error.
 */
public final class ActivationResponseHandler implements RequestQueueHolder.Listener {
    private final DeviceConnection connection;

    public ActivationResponseHandler(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onResponse(String response) {
        int status;
        try {
            status = new JSONObject(response).optInt("status", -1);
        } catch (JSONException e) {
            Log.e("CONNECT", "Activate answer", e);
            status = -1;
        }
        if (status != 0) {
            DeviceConnection.mainHandler.post(new AuthErrorTask(connection));
            return;
        }
        if (!connection.isConnected()) {
            connection.notifyStateError();
            return;
        }
        short messageId = 0;
        while (messageId == 0) {
            messageId = DeviceConnection.randomShort();
        }
        connection.activationState = R7ActivationState.R7ActivationStatePending;
        connection.pendingActivationId = messageId;
        byte[] answer = response.getBytes(StandardCharsets.UTF_8);
        byte[] request = new byte[answer.length + 1];
        request[0] = (byte) connection.deviceId;
        System.arraycopy(answer, 0, request, 1, answer.length);
        connection.enqueueMessages(new DeviceMessage(connection.macAddress, (short) 0, messageId, request, false));
    }
}
