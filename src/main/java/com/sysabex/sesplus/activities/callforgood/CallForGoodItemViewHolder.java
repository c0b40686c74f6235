package com.sysabex.sesplus.activities.callforgood;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewHolder class for displaying call for good item in a RecyclerView.
 *
 * @constructor Creates a new CallForGoodItemViewHolder instance.
 * @param [itemView] The view for the item.
 * @param [clickListener] The listener for click events on the item.
 */
public final class CallForGoodItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The image view for displaying the logo.
     */
    @NotNull
    public final ImageView logoImage;

    /**
     * The image view for displaying the play/pause button.
     */
    @NotNull
    public final ImageView playPauseButton;

    /**
     * The image view for displaying the radio button.
     */
    @NotNull
    public final ImageView radioButton;

    /**
     * The view group for displaying extra information.
     */
    @NotNull
    public final ViewGroup extraInfoLayout;

    /**
     * The text view for displaying the description of the item.
     */
    @NotNull
    public final SesplusTextView descriptionText;

    /**
     * The text view for displaying the duration of the item.
     */
    @NotNull
    public final SesplusTextView durationText;

    /**
     * The text view for displaying the play status of the item.
     */
    @NotNull
    public final SesplusTextView playStatusText;

    /**
     * Initializes a new instance of the CallForGoodItemViewHolder class.
     *
     * @param itemView The view for the item.
     * @param clickListener The listener for click events on the item.
     */
    public CallForGoodItemViewHolder(@NotNull View itemView, @NotNull TonesRecyclerAdapter.OnToneActionListener clickListener) {
        // All seven views are looked up once here. Each id must exist in the item layout, or
        // construction throws. Radio clicks go to onItemClick, the play button to onPlayClick and
        // the extra info area to onOptionClick.
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");

        // Get the radio button view from the item view
        View findViewById = itemView.findViewById(R.id.imgRadio);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.radioButton = (ImageView) findViewById;

        // Get the logo image view from the item view
        View findViewById2 = itemView.findViewById(R.id.imgLogo);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.logoImage = (ImageView) findViewById2;

        // Get the description text view from the item view
        View findViewById3 = itemView.findViewById(R.id.txtDesc);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        // The description view must be a SesplusTextView, or the cast throws.
        this.descriptionText = (SesplusTextView) findViewById3;

        // Get the play/pause button view from the item view
        View findViewById4 = itemView.findViewById(R.id.btnPlayPause);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.playPauseButton = (ImageView) findViewById4;

        // Get the play status text view from the item view
        View findViewById5 = itemView.findViewById(R.id.txtPlayStatus);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.playStatusText = (SesplusTextView) findViewById5;

        // Get the extra info layout from the item view
        View findViewById6 = itemView.findViewById(R.id.lytInfoExtra);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        // lytInfoExtra can be any ViewGroup, and the whole group takes the click.
        this.extraInfoLayout = (ViewGroup) findViewById6;

        // Get the duration text view from the item view
        View findViewById7 = itemView.findViewById(R.id.txtDurationDesc);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.durationText = (SesplusTextView) findViewById7;

        // Set the onClickListener for the radio button
        this.radioButton.setOnClickListener(view ->
                CallForGoodItemViewHolder.onRadioClick(clickListener, itemView, this, view));

        // Set the onClickListener for the play/pause button
        this.playPauseButton.setOnClickListener(view ->
                CallForGoodItemViewHolder.onPlayPauseClick(clickListener, itemView, this, view));

        // Set the onClickListener for the extra info layout
        this.extraInfoLayout.setOnClickListener(view ->
                CallForGoodItemViewHolder.onExtraInfoClick(clickListener, itemView, this, view));
    }

    /**
     * Get the logo image view.
     *
     * @return The logo image view.
     */
    @NotNull
    public final ImageView getLogoImage() {
        return this.logoImage;
    }

    /**
     * Get the play/pause button view.
     *
     * @return The play/pause button view.
     */
    @NotNull
    public final ImageView getPlayPauseButton() {
        return this.playPauseButton;
    }

    /**
     * Get the radio button view.
     *
     * @return The radio button view.
     */
    @NotNull
    public final ImageView getRadioButton() {
        return this.radioButton;
    }

    /**
     * Get the extra info layout.
     *
     * @return The extra info layout.
     */
    @NotNull
    public final ViewGroup getExtraInfoLayout() {
        return this.extraInfoLayout;
    }

    /**
     * Get the description text view.
     *
     * @return The description text view.
     */
    @NotNull
    public final SesplusTextView getDescriptionText() {
        return this.descriptionText;
    }

    /**
     * Get the duration text view.
     *
     * @return The duration text view.
     */
    @NotNull
    public final SesplusTextView getDurationText() {
        return this.durationText;
    }

    /**
     * Get the play status text view.
     *
     * @return The play status text view.
     */
    @NotNull
    public final SesplusTextView getPlayStatusText() {
        return this.playStatusText;
    }

    /**
     * Handle click events on the radio button.
     *
     * @param clickListener The click listener for the radio button.
     * @param itemView The view for the item.
     * @param holder The CallForGoodItemViewHolder instance.
     * @param it The ImageView for the radio button.
     */
    public static final void onRadioClick(TonesRecyclerAdapter.OnToneActionListener clickListener, View itemView, CallForGoodItemViewHolder holder, View it) {
        // Reports through onItemClick, the same callback RadioViewHolder uses, so the listener
        // sees no difference between the two holder types. The position may be NO_POSITION (-1).
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        Intrinsics.checkNotNullParameter(itemView, "$itemView");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        clickListener.onItemClick(itemView, holder.getAdapterPosition()); // Forward the click with the current adapter position
    }

    /**
     * Handle click events on the play/pause button.
     *
     * @param clickListener The click listener for the play/pause button.
     * @param itemView The view for the item.
     * @param holder The CallForGoodItemViewHolder instance.
     * @param it The ImageView for the play/pause button.
     */
    public static final void onPlayPauseClick(TonesRecyclerAdapter.OnToneActionListener clickListener, View itemView, CallForGoodItemViewHolder holder, View it) {
        // Play and pause share one callback, so the listener must decide which applies from the
        // item's current state.
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        Intrinsics.checkNotNullParameter(itemView, "$itemView");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        clickListener.onPlayClick(itemView, holder.getAdapterPosition()); // Forward the click with the current adapter position
    }

    /**
     * Handle click events on the extra info layout.
     *
     * @param clickListener The click listener for the extra info layout.
     * @param itemView The view for the item.
     * @param holder The CallForGoodItemViewHolder instance.
     * @param it The ViewGroup for the extra info layout.
     */
    public static final void onExtraInfoClick(TonesRecyclerAdapter.OnToneActionListener clickListener, View itemView, CallForGoodItemViewHolder holder, View it) {
        // Taps anywhere in the extra info area arrive as onOptionClick, with the position read at
        // click time.
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        Intrinsics.checkNotNullParameter(itemView, "$itemView");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        clickListener.onOptionClick(itemView, holder.getAdapterPosition()); // Forward the click with the current adapter position
    }
}
