/*
 * Combines four layouts behind one type. Each constructor fixes a variant from 0 to 3 and fills
 * the shared fields in its own order. getRoot casts container, or for variant 3 clickPanel, back
 * to that variant's root type. Only variant 3 is built here: the two-argument inflate inflates
 * list_item_message_right detached, requires three TextViews by id, and passes the LinearLayout
 * root as both clickPanel and container. The three-argument inflate adds that root to the parent
 * when asked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melretia.sensa.rma.R;

import util.ViewBindingHelper;

public final class MessageRightBinding implements ViewBinding {
    public final TextView contentView;
    /**
     * Plain Views because variants store icons, layouts or TextViews here; the alert getters cast
     * them back.
     */
    public final View detailView, senderView;
    public final View clickPanel;
    public final ViewGroup container;
    // Which of the four layouts this binding was built for
    public final int variant;

    @Override
    public @NonNull View getRoot() {
        // Variant 3 returns clickPanel, which inflate sets to the same LinearLayout as container.
        return switch (variant) {
            case 0 -> asConstraintLayout();
            case 1 -> (CardView) container;
            case 2 -> asConstraintLayout();
            default -> (LinearLayout) clickPanel;
        };
    }
    /**
     * Every variant casts container to ConstraintLayout; getRoot calls this for variants 0 and 2,
     * whose constructors take a ConstraintLayout container.
     */
    public @NonNull ConstraintLayout asConstraintLayout() {
        return switch (variant) {
            case 0 -> (ConstraintLayout) container;
            default -> (ConstraintLayout) container;
        };
    }

    public static MessageRightBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // Detached inflation returns the item root and leaves attaching to the caller.
        View rootLayout = inflater.inflate(R.layout.list_item_message_right, parent, false);
        // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
        // before the ids are checked.
        LinearLayout panel = (LinearLayout) rootLayout;
        // Set before each lookup so the trailing throw block names whichever id was not found.
        int id = R.id.tvMessageContent;
        TextView contentView = (TextView) ViewBindingHelper.findChildViewById(rootLayout, id);
        if (contentView != null) {
            id = R.id.tvMessageDetail;
            TextView detailView = (TextView) ViewBindingHelper.findChildViewById(rootLayout, id);
            if (detailView != null) {
                id = R.id.tvMessageStatus;
                TextView senderView = (TextView) ViewBindingHelper.findChildViewById(rootLayout, id);
                if (senderView != null) {
                    // The same root is passed twice through the variant-3 constructor, filling
                    // both clickPanel and container; tvMessageStatus lands in senderView.
                    return new MessageRightBinding(panel, panel,
                            contentView, detailView, senderView);
                }
            }
        } { throw new NullPointerException(
                "Missing required view with ID: " +
                        rootLayout.getResources().getResourceName(id)
        ); }
    }

    /**
     * Variant 2 puts the two icons in detailView and senderView and the label in clickPanel.
     */
    public MessageRightBinding(@NonNull ConstraintLayout container,
                               @NonNull AppCompatImageView firstIcon,
                               @NonNull AppCompatImageView secondIcon,
                               @NonNull TextView content,
                               @NonNull TextView label) {
        this.variant = 2;
        this.container = container;
        this.detailView = firstIcon;
        this.senderView = secondIcon;
        this.contentView = content;
        this.clickPanel = label;
    }

    /** @param container CardView */
    public MessageRightBinding(@NonNull CardView container,
                               @NonNull ImageView icon,
                               @NonNull TextView contentView,
                               @NonNull TextView detailView,
                               @NonNull TextView label) {
        // Variant 1 is the alert layout: getIvAlertIcon reads senderView, getTvAlertDate reads
        // contentView, getTvAlertSolved reads detailView and getTvAlertTitle reads clickPanel.
        this.variant = 1;
        this.container = container;
        this.senderView = icon;
        this.contentView = contentView;
        this.detailView = detailView;
        this.clickPanel = label;
    }

    public MessageRightBinding(@NonNull ConstraintLayout container,
                               @NonNull ImageView icon,
                               @NonNull ConstraintLayout detail,
                               @NonNull LinearLayout panel,
                               @NonNull TextView content) {
        // Variant 0 keeps a nested ConstraintLayout in detailView and a LinearLayout in
        // clickPanel.
        this.variant = 0;
        this.container = container;
        this.senderView = icon;
        this.detailView = detail;
        this.clickPanel = panel;
        this.contentView = content;
    }

    /** @param panel LinearLayout root */
    public MessageRightBinding(@NonNull LinearLayout panel,
                               @NonNull LinearLayout container,
                               @NonNull TextView contentView,
                               @NonNull TextView detailView,
                               @NonNull TextView senderView) {
        // Variant 3 makes getRoot return clickPanel as a LinearLayout.
        this.variant = 3;
        this.clickPanel = panel;
        this.container = container;
        this.contentView = contentView;
        this.detailView = detailView;
        this.senderView = senderView;
    }

    /** The three-argument form of the generated bindings: attaches the item to parent when asked. */
    @NonNull
    public static MessageRightBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Builds first and attaches afterwards, so a missing id throws before the parent is
        // touched.
        MessageRightBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // For variant 3 this adds the LinearLayout root of the item.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    // Names the callers read: the root LinearLayout of list_item_message_right (variant 3), and the
    // ids of list_item_alert (variant 1)

    @NonNull public View getLeftPanel() { return clickPanel; }

    /**
     * Variant 1 stores the ImageView in senderView, so this cast matches that constructor.
     */
    @NonNull public ImageView getIvAlertIcon() { return (ImageView) senderView; }

    @NonNull public TextView getTvAlertDate() { return contentView; }

    @NonNull public TextView getTvAlertSolved() { return (TextView) detailView; }

    /**
     * In variant 1 clickPanel holds the label TextView.
     */
    @NonNull public TextView getTvAlertTitle() { return (TextView) clickPanel; }
}
