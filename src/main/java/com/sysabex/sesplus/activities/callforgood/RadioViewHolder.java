package com.sysabex.sesplus.activities.callforgood;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewHolder class for displaying radio button items in a RecyclerView.
 *
 * @constructor Creates a new RadioViewHolder instance.
 * @param [itemView] The view for the radio button item.
 * @param [clickListener] The listener for click events on the radio button item.
 */
public final class RadioViewHolder extends RecyclerView.ViewHolder {

    /**
     * The image view for the radio button item.
     */
    @NotNull
    public final ImageView radioButton;

    /**
     * Constructor for the RadioViewHolder class.
     *
     * @param itemView The view for the radio button item.
     * @param clickListener The listener for click events on the radio button item.
     */
    public RadioViewHolder(@NotNull View itemView, @NotNull TonesRecyclerAdapter.OnToneActionListener clickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");

        // Get the radio button view from the item view
        View findViewById = itemView.findViewById(R.id.imgRadio);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The view must be an ImageView, or the cast throws.
        this.radioButton = (ImageView) findViewById;

        // Set the onClickListener for the radio button
        this.radioButton.setOnClickListener(view ->
                RadioViewHolder.onRadioClick(clickListener, itemView, this, view)
        );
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
     * Handle click events on the radio button.
     *
     * @param clickListener The click listener for the radio button.
     * @param itemView The view for the radio button item.
     * @param holder The RadioViewHolder instance.
     * @param it The ImageView for the radio button.
     */
    public static final void onRadioClick(TonesRecyclerAdapter.OnToneActionListener clickListener, View itemView, RadioViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        Intrinsics.checkNotNullParameter(itemView, "$itemView");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The position is read at click time, so it follows moves. It can be
        // RecyclerView.NO_POSITION (-1) while the item is being removed or a layout is pending.
        // The whole item view is passed, not the radio image.
        clickListener.onItemClick(itemView, holder.getAdapterPosition());
    }
}
