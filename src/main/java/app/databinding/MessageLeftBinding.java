/*
 * Binds list_item_message_left, and through a second constructor a CardView-rooted layout, into
 * one type with shared fields. The two-argument inflate inflates the item detached from the parent
 * and looks up five required views through ViewBindingHelper with nested null checks. It then
 * builds a variant-2 binding on the FrameLayout root. The three-argument inflate adds that root to
 * the parent when asked. getRoot and asCardView choose the root's type from variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melretia.sensa.rma.R;

import util.ViewBindingHelper;

public final class MessageLeftBinding implements ViewBinding {
    /**
     * From inflate these hold tvMessageContent, tvMessageDetail and tvMessageSender; the CardView
     * constructor puts tvTitle, tvDesc and tvStamp here.
     */
    public final TextView contentView, detailView, senderView;
    /**
     * Typed as View because it holds llClickToRead from inflate but the TextView tvClickMe from
     * the CardView constructor.
     */
    public final View clickPanel;
    public final FrameLayout container;
    /**
     * Typed as View because the CardView constructor stores a Guideline here; getIvMessageLocation
     * casts it back to ImageView.
     */
    public final View locationIcon;
    // Variants 0 and 1 have a CardView root, every other a plain FrameLayout
    public final int variant;
    @NonNull @Override public View getRoot() {
        return switch (variant) {
            // Variants 0 and 1 go through asCardView, while variant 2, as built by inflate,
            // returns the FrameLayout container unchanged.
            case 0,1 -> asCardView();
            default -> container;
        };
    }
    public CardView asCardView() {
        return switch (variant) {
            // Every variant casts container to CardView; getRoot calls this only for variants 0
            // and 1.
            case 0 -> (CardView) container;
            default -> (CardView) container;
        };
    }

    public static MessageLeftBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup viewGroup) {
        // attachToRoot false returns the item's own root and leaves adding it to the caller, or to
        // the three-argument inflate.
        View rootLayout = inflater.inflate(
                R.layout.list_item_message_left, viewGroup, false);
        // id is updated before each lookup, so when a nested check fails and control drops into
        // the trailing throw block, the message names that id.
        int id = R.id.ivMessageLocation;
        ImageView ivLocation = (ImageView) ViewBindingHelper.findChildViewById(rootLayout, id);
        if (ivLocation != null) {
            id = R.id.llClickToRead;
            LinearLayout llClickToRead = (LinearLayout) ViewBindingHelper.findChildViewById(rootLayout, id);
            if (llClickToRead != null) {
                id = R.id.tvMessageContent;
                TextView tvMessageContent = (TextView) ViewBindingHelper.findChildViewById(rootLayout, id);
                if (tvMessageContent != null) {
                    id = R.id.tvMessageDetail;
                    TextView tvMessageDetail = (TextView) ViewBindingHelper.findChildViewById(rootLayout, id);
                    if (tvMessageDetail != null) {
                        id = R.id.tvMessageSender;
                        TextView tvMessageSender = (TextView) ViewBindingHelper.findChildViewById(rootLayout, id);
                        if (tvMessageSender != null) {
                            // The root must be a FrameLayout for this cast; variant 2 makes
                            // getRoot return it as is.
                            return new MessageLeftBinding((FrameLayout) rootLayout, ivLocation,
                                    llClickToRead, tvMessageContent,
                                    tvMessageDetail, tvMessageSender, 2);
                        }
                    }
                }
            }
        } { throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootLayout.getResources().getResourceName(id))
        ); }
    }

    /**
     * The caller picks the variant, which must fit the container: 0 or 1 makes getRoot cast it to
     * CardView.
     */
    public MessageLeftBinding(@NonNull FrameLayout container,
                              @NonNull ImageView locationIcon,
                              @NonNull View clickPanel,
                              @NonNull TextView contentView,
                              @NonNull TextView detailView,
                              @NonNull TextView senderView,
                              final int variant
    ){
        this.variant = variant;
        this.container = container;
        this.locationIcon = locationIcon;
        this.clickPanel = clickPanel;
        this.contentView = contentView;
        this.detailView = detailView;
        this.senderView = senderView;
    }

    /**
     * Fixes variant 0, storing the Guideline in locationIcon and tvClickMe in clickPanel.
     */
    public MessageLeftBinding(@NonNull CardView cvContainer,
                              @NonNull Guideline glOverlap,
                              @NonNull TextView tvTitle,
                              @NonNull TextView tvDesc,
                              @NonNull TextView tvStamp,
                              @NonNull TextView tvClickMe
    ){
        this.variant = 0;
        this.container = cvContainer;
        this.locationIcon = glOverlap;
        this.contentView = tvTitle;
        this.detailView = tvDesc;
        this.senderView = tvStamp;
        this.clickPanel = tvClickMe;
    }

    /** The three-argument form of the generated bindings: attaches the item to parent when asked. */
    @NonNull
    public static MessageLeftBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Builds the binding first and attaches afterwards, so a missing id throws before anything
        // is added to the parent.
        MessageLeftBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // For the variant 2 that inflate builds, getRoot is the FrameLayout, so the item root
            // itself is added.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    // The ids of list_item_message_left, as the SOS list reads them

    @NonNull public ImageView getIvMessageLocation() { return (ImageView) locationIcon; }
}
