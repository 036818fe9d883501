/*
 * Binds fragment_protect_sos. inflate inflates it detached and checks four ids through
 * ViewBindingHelper with nested null tests. It then builds a binding holding the ConstraintLayout
 * root, the send button, the message input and the message list. If any id is missing, the
 * trailing block throws a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melretia.sensa.rma.R;

import util.ViewBindingHelper;

public final class SosBinding implements ViewBinding {
    public final RecyclerView messageList;
    public final ConstraintLayout root;
    public final ImageButton sendButton;
    public final EditText input;

    @NonNull @Override public View getRoot() {
        return root;
    }

    /**
     * parent may be null, and the root is never attached to it here.
     */
    public static SosBinding inflate(@NonNull LayoutInflater inflater,
                                     ViewGroup parent) {
        View rootLayout = inflater.inflate(R.layout.fragment_protect_sos, parent, false);
        // Updated before each lookup so that, on failure, the message names the id that was not
        // found.
        int id = R.id.btSendMessage;
        ImageButton btSendMessage = (ImageButton) ViewBindingHelper.findChildViewById(rootLayout, id);
        if (btSendMessage != null) {
            id = R.id.inputMessage;
            EditText inputMessage = (EditText) ViewBindingHelper.findChildViewById(rootLayout, id);
            if (inputMessage != null) {
                id = R.id.rvSosMessage;
                RecyclerView rvSosMessage = (RecyclerView) ViewBindingHelper.findChildViewById(rootLayout, id);
                if (rvSosMessage != null) {
                    // sendMessageLayout must be present too, or the binding fails like the other
                    // lookups.
                    id = R.id.sendMessageLayout;
                    LinearLayout sendMessageLayout =
                            (LinearLayout) ViewBindingHelper.findChildViewById(rootLayout, id);
                    if (sendMessageLayout != null) {
                        // The root must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        return new SosBinding((ConstraintLayout) rootLayout,
                                btSendMessage, inputMessage, rvSosMessage);
                    }
                }
            }
        } {
            // Reached whenever any nested check fails, since every success path returns above.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootLayout.getResources().getResourceName(id)));
        }
    }

    /**
     * Stores the four views as given.
     */
    public SosBinding( @NonNull ConstraintLayout root,
                       @NonNull ImageButton sendButton,
                       @NonNull EditText input,
                       @NonNull RecyclerView messageList) {
        this.root = root;
        this.sendButton = sendButton;
        this.input = input;
        this.messageList = messageList;
    }
}
