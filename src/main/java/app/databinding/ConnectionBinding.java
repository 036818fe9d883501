/*
 * Binds the connect-screen layout fragment_connect_rockstar. inflate inflates it without
 * attaching, adds it to the parent if asked, then hands the root to bind. bind looks up eleven
 * required child views by id and throws a NullPointerException naming the first one it cannot
 * find. The views are kept in positional fields (buttonOne…buttonFour, stateOne…stateFour,
 * textOne…textThree), and only the constructor's argument order ties an id to a field. The getters
 * map the layout's id names back onto those fields, and getRoot returns the ScrollView root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretia.sensa.rma.R;
import com.melretia.sensasharedui.customview.ConnectStateView;

public final class ConnectionBinding implements ViewBinding {
    /**
     * Filled by bind's argument order: textOne holds rockstarName, textTwo holds trackerMac and
     * textThree holds tvTrackerLogs.
     */
    public final TextView textOne, textTwo, textThree;
    public final ScrollView scrollRoot;
    /**
     * buttonOne holds btLoginTracker, buttonTwo btLogoutTracker, buttonThree btSendLogReport and
     * buttonFour btTrackerLogs.
     */
    public final Button buttonOne, buttonTwo, buttonThree, buttonFour;
    /**
     * stateOne holds ivBluetoothLink, stateTwo ivTrackerActivated, stateThree ivTrackerConnected
     * and stateFour ivTrackerRented.
     */
    public final ConnectStateView stateOne, stateTwo, stateThree, stateFour;

    @Override public @NonNull View getRoot() {
        return scrollRoot;
    }

    /**
     * Stores each argument unchanged, so swapping two arguments of the same type in bind silently
     * swaps what the getters return.
     */
    public ConnectionBinding(
            @NonNull ScrollView scrollRoot,
            @NonNull Button buttonOne, @NonNull Button buttonTwo,
            @NonNull Button buttonThree, @NonNull Button buttonFour,
            @NonNull ConnectStateView connectStateOne, @NonNull ConnectStateView connectStateTwo,
            @NonNull ConnectStateView connectStateThree, @NonNull ConnectStateView connectStateFour,
            @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3
    ) {
        this.scrollRoot = scrollRoot;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.stateOne = connectStateOne;
        this.stateTwo = connectStateTwo;
        this.stateThree = connectStateThree;
        this.stateFour = connectStateFour;
        this.textOne = tv1;
        this.textTwo = tv2;
        this.textThree = tv3;
    }

    // R.layout.fragment_connect_rockstar, which RockstarConnectFragment binds under the generated name
    // FragmentConnectRockstarBinding

    @NonNull
    public static ConnectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than the parent, which is what bind needs to search and cast.
        View root = inflater.inflate(R.layout.fragment_connect_rockstar, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and a null parent then ends in a
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectionBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was missing.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw below.
        missingId: {
            id = R.id.btLoginTracker;
            Button btLoginTracker = ViewBindings.findChildViewById(rootView, id);
            if (btLoginTracker == null) {
                break missingId;
            }
            id = R.id.btLogoutTracker;
            Button btLogoutTracker = ViewBindings.findChildViewById(rootView, id);
            if (btLogoutTracker == null) {
                break missingId;
            }
            id = R.id.btSendLogReport;
            Button btSendLogReport = ViewBindings.findChildViewById(rootView, id);
            if (btSendLogReport == null) {
                break missingId;
            }
            id = R.id.btTrackerLogs;
            Button btTrackerLogs = ViewBindings.findChildViewById(rootView, id);
            if (btTrackerLogs == null) {
                break missingId;
            }
            id = R.id.ivBluetoothLink;
            ConnectStateView ivBluetoothLink = ViewBindings.findChildViewById(rootView, id);
            if (ivBluetoothLink == null) {
                break missingId;
            }
            id = R.id.ivTrackerActivated;
            ConnectStateView ivTrackerActivated = ViewBindings.findChildViewById(rootView, id);
            if (ivTrackerActivated == null) {
                break missingId;
            }
            id = R.id.ivTrackerConnected;
            ConnectStateView ivTrackerConnected = ViewBindings.findChildViewById(rootView, id);
            if (ivTrackerConnected == null) {
                break missingId;
            }
            id = R.id.ivTrackerRented;
            ConnectStateView ivTrackerRented = ViewBindings.findChildViewById(rootView, id);
            if (ivTrackerRented == null) {
                break missingId;
            }
            id = R.id.rockstarName;
            TextView rockstarName = ViewBindings.findChildViewById(rootView, id);
            if (rockstarName == null) {
                break missingId;
            }
            id = R.id.trackerMac;
            TextView trackerMac = ViewBindings.findChildViewById(rootView, id);
            if (trackerMac == null) {
                break missingId;
            }
            id = R.id.tvTrackerLogs;
            TextView tvTrackerLogs = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackerLogs == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ScrollView and throws ClassCastException
            // otherwise.
            return new ConnectionBinding((ScrollView) rootView, btLoginTracker, btLogoutTracker, btSendLogReport, btTrackerLogs, ivBluetoothLink, ivTrackerActivated, ivTrackerConnected, ivTrackerRented, rockstarName, trackerMac, tvTrackerLogs);
        }
        // getResourceName gives the full name of the missing id in the form package:id/entryName,
        // for example ending in id/trackerMac when that lookup failed.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    // The layout's ids, as RockstarConnectFragment reads them

    @NonNull public Button getBtLoginTracker() { return buttonOne; }

    @NonNull public Button getBtLogoutTracker() { return buttonTwo; }

    @NonNull public Button getBtSendLogReport() { return buttonThree; }

    @NonNull public Button getBtTrackerLogs() { return buttonFour; }

    @NonNull public ConnectStateView getIvBluetoothLink() { return stateOne; }

    @NonNull public ConnectStateView getIvTrackerActivated() { return stateTwo; }

    @NonNull public ConnectStateView getIvTrackerConnected() { return stateThree; }

    @NonNull public ConnectStateView getIvTrackerRented() { return stateFour; }

    @NonNull public TextView getTrackerMac() { return textTwo; }

    @NonNull public TextView getTvTrackerLogs() { return textThree; }
}
