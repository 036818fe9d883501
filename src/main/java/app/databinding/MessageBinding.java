/*
 * Wraps either of two layouts in one type whose fields are untyped slots. The LinearLayout-rooted
 * constructor sets variant 1 and the ConstraintLayout-rooted one sets variant 0, each filling the
 * shared slots in its own order. getRoot casts root according to variant. Each getter returns the
 * slot that holds the named view in the variant given in the comment above the getters, casting it
 * back where needed.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class MessageBinding implements ViewBinding {
    /**
     * Variant 1 puts ib, sb, containerBottom and tvSend here; variant 0 puts btSearch,
     * etDestination, etInput and gdButton.
     */
    public final View first, second, third, last;
    /**
     * list holds rv in variant 1 and tilDestination in variant 0.
     */
    public final ViewGroup root, list;
    /**
     * title holds tvEmpty or tvPlaceholder, and input holds ln or btAdd, for variant 1 or 0.
     */
    public final TextView title, input;
    public final ImageView icon;
    // Which of the two layouts this binding was built for
    public final int variant;

    @Override
    @NonNull
    public View getRoot() {
        // Variant 0 expects a ConstraintLayout root and every other value a LinearLayout; a
        // mismatched root throws ClassCastException here.
        return switch (variant) {
            case 0 -> (ConstraintLayout) root;
            default -> (LinearLayout) root;
        };
    }

    public MessageBinding(
            @NonNull LinearLayout root,
            @NonNull EditText ln,
            @NonNull ImageView ic,
            @NonNull ImageView ib,
            @NonNull ImageView sb,
            @NonNull LinearLayout containerBottom,
            @NonNull RecyclerView rv,
            @NonNull TextView tvEmpty,
            @NonNull TextView tvSend
    ) {
        // Variant 1 sends getRoot down the LinearLayout branch.
        this.variant = 1;
        this.root = root;
        this.input = ln;
        this.icon = ic;
        this.first = ib;
        this.second = sb;
        this.third = containerBottom;
        this.list = rv;
        this.title = tvEmpty;
        this.last = tvSend;
    }

    public MessageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btAdd,
            @NonNull AppCompatButton btSearch,
            @NonNull AppCompatEditText etDestination,
            @NonNull TextInputLayout tilDestination,
            @NonNull AppCompatEditText etInput,
            @NonNull ImageView icPlaceholder,
            @NonNull Guideline gdButton,
            @NonNull TextView tvPlaceholder
    ) {
        // Variant 0 sends getRoot down the ConstraintLayout branch.
        this.variant = 0;
        this.root = rootView;
        this.input = btAdd;
        this.first = btSearch;
        this.second = etDestination;
        this.list = tilDestination;
        this.third = etInput;
        this.icon = icPlaceholder;
        this.last = gdButton;
        this.title = tvPlaceholder;
    }

    // Names the callers read. Variant 0 (activity_login): the ids LoginActivity reads, and the
    // username and password fields as the login click handler reads them. Variant 1
    // (fragment_protect_ecosystem): the category picker (spCategory) and the clear button
    // (ivCancelObservation) as EcosystemFragment reads them.

    @NonNull public AppCompatButton getBtLogin() { return (AppCompatButton) input; }

    /**
     * In variant 0 the first slot holds btSearch, so this cast matches what that constructor
     * stored.
     */
    @NonNull public AppCompatButton getBtLoginWithQrCode() { return (AppCompatButton) first; }

    @NonNull public AppCompatEditText getEtEmail() { return (AppCompatEditText) second; }

    @NonNull public TextInputLayout getEtEmailLayout() { return (TextInputLayout) list; }

    @NonNull public TextView getTvLoginOr() { return title; }

    /**
     * Returns the same slot as getEtEmail, uncast.
     */
    @NonNull public View getUsernameContainer() { return second; }

    @NonNull public View getPasswordInput() { return third; }

    /**
     * Shares the title slot with getTvLoginOr; in variant 1 that slot holds tvEmpty.
     */
    @NonNull public TextView getCategory() { return title; }

    /**
     * The icon slot holds ic in variant 1 and icPlaceholder in variant 0.
     */
    @NonNull public ImageView getActionButton() { return icon; }
}
