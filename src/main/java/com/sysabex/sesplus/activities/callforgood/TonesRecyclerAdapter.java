/*
 * Shows a list of call-for-good tones in a RecyclerView. Position 0 is drawn as a bare radio row,
 * and every later position is drawn as a full tone card with a logo, a description, a duration
 * choice and a play/stop control. View holders report taps to the internal itemListener, which
 * updates the shared tones and durationOptions lists and forwards the event to the fragment's
 * ToneClickListener. Selection state lives in the models themselves: active and playing on tones,
 * selected on options. Every method that changes that state redraws the whole list with
 * notifyDataSetChanged.
 */
package com.sysabex.sesplus.activities.callforgood;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.response.callforgood.CallForGoodDurationOptionModel;
import com.sysabex.sesplus.imos.response.callforgood.CallForGoodToneModel;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

@SourceDebugExtension({"SMAP\nTonesRecyclerAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TonesRecyclerAdapter.kt\ncom/sysabex/sesplus/activities/callforgood/TonesRecyclerAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,165:1\n288#2,2:166\n288#2,2:168\n288#2,2:170\n288#2,2:172\n288#2,2:174\n288#2,2:176\n*S KotlinDebug\n*F\n+ 1 TonesRecyclerAdapter.kt\ncom/sysabex/sesplus/activities/callforgood/TonesRecyclerAdapter\n*L\n91#1:166,2\n92#1:168,2\n153#1:170,2\n154#1:172,2\n160#1:174,2\n161#1:176,2\n*E\n"})
/* compiled from: TonesRecyclerAdapter.kt */
public final class TonesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Inflates both row layouts; the parent is passed with attachToRoot false so that RecyclerView
    // adds the rows itself.
    @NotNull
    public final LayoutInflater inflater;
    // Single listener handed to every view holder. Its methods receive the adapter position and
    // index tones directly, so that position must lie inside tones.
    @NotNull
    public final OnToneActionListener itemListener;
    // Receiver in the hosting fragment for tone selection, play taps and duration taps. It is not
    // final, so it can be replaced after construction.
    @NotNull
    public CallForGoodToneFragment.ToneClickListener clickListener;
    // Duration choices shared by all tone rows. Each option's selected flag marks the current
    // choice, and onItemClick leaves at most one of them set.
    @NotNull
    public ArrayList<CallForGoodDurationOptionModel> durationOptions;
    // Image loader for the tone logos drawn in onBindViewHolder.
    @NotNull
    public final Picasso picasso;
    // Rows of the list, one per position; the entry at index 0 is the one drawn with the bare
    // radio layout.
    @NotNull
    public ArrayList<CallForGoodToneModel> tones;

    // Callbacks raised by the view holders, each with the adapter position of the tapped row.
    public interface OnToneActionListener {
        void onItemClick(@NotNull View view, int i);

        void onOptionClick(@NotNull View view, int i);

        void onPlayClick(@NotNull View view, int i);
    }

    @Override
    public int getItemViewType(int i) {
        // Position 0 gets view type 0 (bare radio row) and every other position gets type 1 (full
        // tone card); onCreateViewHolder and onBindViewHolder switch on these two values.
        return i == 0 ? 0 : 1;
    }

    // Both lists start empty, so getItemCount returns 0 and nothing is drawn until setData or
    // setDurationOptions fills them.
    public TonesRecyclerAdapter(@NotNull LayoutInflater layoutInflater, @NotNull Picasso imageLoader, @NotNull CallForGoodToneFragment.ToneClickListener toneClickListener) {
        super();
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(imageLoader, "picasso");
        Intrinsics.checkNotNullParameter(toneClickListener, "clickListener");
        this.inflater = layoutInflater;
        this.picasso = imageLoader;
        this.clickListener = toneClickListener;
        this.tones = new ArrayList<>();
        this.durationOptions = new ArrayList<>();
        this.itemListener = new OnToneActionListener() {
            @Override
            public void onItemClick(@NotNull View view, int i) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Makes tone i the only active tone. With tones A, B, C and a tap at position 2, A
                // and B become inactive and C becomes active.
                int size = TonesRecyclerAdapter.this.tones.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((CallForGoodToneModel) TonesRecyclerAdapter.this.tones.get(i2)).setActive(false);
                }
                ((CallForGoodToneModel) TonesRecyclerAdapter.this.tones.get(i)).setActive(true);
                // Changing the tone resets the duration choice. Every option is cleared, then the
                // first option whose defaultOption is true is selected; if no option has that
                // flag, none stays selected.
                int size2 = TonesRecyclerAdapter.this.durationOptions.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    ((CallForGoodDurationOptionModel) TonesRecyclerAdapter.this.durationOptions.get(i3)).setSelected(Boolean.FALSE);
                }
                CallForGoodDurationOptionModel callForGoodDurationOptionModel = null;
                Iterator<CallForGoodDurationOptionModel> it = TonesRecyclerAdapter.this.durationOptions.iterator();
                while (true) {
                    if (it.hasNext()) {
                        CallForGoodDurationOptionModel next = it.next();
                        Boolean defaultOption = ((CallForGoodDurationOptionModel) next).getDefaultOption();
                        if (defaultOption != null && defaultOption.booleanValue()) {
                            callForGoodDurationOptionModel = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                CallForGoodDurationOptionModel callForGoodDurationOptionModel2 = callForGoodDurationOptionModel;
                if (callForGoodDurationOptionModel2 != null) {
                    callForGoodDurationOptionModel2.setSelected(Boolean.TRUE);
                }
                // The fragment is told about the selection only after the model flags have been
                // updated.
                TonesRecyclerAdapter.this.clickListener.onToneSelected((CallForGoodToneModel) TonesRecyclerAdapter.this.tones.get(i));
                // Full redraw, because the previously active row can be anywhere in the list and
                // also has to change its look.
                TonesRecyclerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onPlayClick(@NotNull View view, int i) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Only forwards the tone. The playing flag is not changed here; startPlayingTone
                // and stopPlayingTone set it.
                TonesRecyclerAdapter.this.clickListener.onTonePlayClicked((CallForGoodToneModel) TonesRecyclerAdapter.this.tones.get(i));
            }

            @Override
            public void onOptionClick(@NotNull View view, int i) {
                Intrinsics.checkNotNullParameter(view, "view");
                // The position is ignored; the fragment is only told that the duration area was
                // tapped.
                TonesRecyclerAdapter.this.clickListener.onDurationClicked();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts every tone, including the entry at index 0 that is drawn as the bare radio row.
        return this.tones.size();
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Any type other than 0 gets the full tone card. Both holder kinds share itemListener, so
        // their taps reach the same selection logic.
        if (i != 0) {
            View inflate = this.inflater.inflate(R.layout.item_viewholder_call_for_good_tone, viewGroup, false);
            Intrinsics.checkNotNull(inflate);
            return new CallForGoodItemViewHolder(inflate, this.itemListener);
        }
        View inflate2 = this.inflater.inflate(R.layout.item_viewholder_call_for_good_no_tone, viewGroup, false);
        Intrinsics.checkNotNull(inflate2);
        return new RadioViewHolder(inflate2, this.itemListener);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The type is recomputed from the position rather than read from the holder; this matches
        // because getItemViewType depends only on the position.
        int itemViewType = getItemViewType(i);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                CallForGoodItemViewHolder callForGoodItemViewHolder = (CallForGoodItemViewHolder) viewHolder;
                callForGoodItemViewHolder.getDescriptionText().setText(this.tones.get(i).getDetailText());
                String logoUrl = this.tones.get(i).getLogoUrl();
                // A null or blank URL clears the image, so a recycled holder does not keep showing
                // the logo of the tone it displayed before.
                if (logoUrl == null || StringsKt.isBlank(logoUrl)) {
                    callForGoodItemViewHolder.getLogoImage().setImageResource(0);
                } else {
                    // fit and centerInside scale the logo to the ImageView bounds without cropping
                    // it, and noFade shows it without the fade-in.
                    this.picasso.load(this.tones.get(i).getLogoUrl()).fit().centerInside().noFade().into(callForGoodItemViewHolder.getLogoImage());
                }
                if (this.tones.get(i).getActive()) {
                    callForGoodItemViewHolder.getRadioButton().setImageResource(R.drawable.call_for_good_selector_selected);
                    // Visibility 0 is View.VISIBLE; only the active tone shows its duration area.
                    callForGoodItemViewHolder.getExtraInfoLayout().setVisibility(0);
                    CallForGoodDurationOptionModel callForGoodDurationOptionModel = null;
                    // Looks for the first option whose selected flag is true; a null flag counts
                    // as not selected.
                    Iterator<CallForGoodDurationOptionModel> it = this.durationOptions.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            CallForGoodDurationOptionModel next = it.next();
                            Boolean isSelected = ((CallForGoodDurationOptionModel) next).isSelected();
                            if (isSelected != null && isSelected.booleanValue()) {
                                callForGoodDurationOptionModel = next;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    CallForGoodDurationOptionModel callForGoodDurationOptionModel2 = callForGoodDurationOptionModel;
                    TextView durationText = callForGoodItemViewHolder.getDurationText();
                    // With no selected option, the first option with defaultOption true is used,
                    // and if there is none, the first option of the list (null when it is empty).
                    if (callForGoodDurationOptionModel2 == null) {
                        CallForGoodDurationOptionModel callForGoodDurationOptionModel3 = null;
                        Iterator<CallForGoodDurationOptionModel> it2 = this.durationOptions.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                CallForGoodDurationOptionModel next2 = it2.next();
                                Boolean defaultOption = next2.getDefaultOption();
                                if (defaultOption != null && defaultOption.booleanValue()) {
                                    callForGoodDurationOptionModel3 = next2;
                                    break;
                                }
                            } else {
                                callForGoodDurationOptionModel3 = null;
                                break;
                            }
                        }
                        callForGoodDurationOptionModel2 = callForGoodDurationOptionModel3 == null ? (CallForGoodDurationOptionModel) CollectionsKt.firstOrNull(this.durationOptions) : callForGoodDurationOptionModel3;
                    }
                    // The value is null when durationOptions is empty, which leaves the text
                    // blank.
                    durationText.setText(callForGoodDurationOptionModel2 != null ? callForGoodDurationOptionModel2.getOptionText() : null);
                    // A tone's own selectedOption overrides the shared choice. The values
                    // "option1", "option2" and "option3" are compared case-sensitively and pick
                    // durationOptions index 0, 1 and 2, so the list needs at least that many
                    // entries. Any other value keeps the text set above.
                    if (this.tones.get(i).getSelectedOption() != null) {
                        if (StringsKt.equals(this.tones.get(i).getSelectedOption(), "option1", false)) {
                            callForGoodItemViewHolder.getDurationText().setText(this.durationOptions.get(0).getOptionText());
                        } else {
                            if (StringsKt.equals(this.tones.get(i).getSelectedOption(), "option2", false)) {
                                callForGoodItemViewHolder.getDurationText().setText(this.durationOptions.get(1).getOptionText());
                            } else if (StringsKt.equals(this.tones.get(i).getSelectedOption(), "option3", false)) {
                                callForGoodItemViewHolder.getDurationText().setText(this.durationOptions.get(2).getOptionText());
                            }
                        }
                    }
                } else {
                    callForGoodItemViewHolder.getRadioButton().setImageResource(R.drawable.call_for_good_selector);
                    // Visibility 8 is View.GONE, so an inactive tone card takes no space for the
                    // duration area.
                    callForGoodItemViewHolder.getExtraInfoLayout().setVisibility(8);
                }
                // A playing tone shows the pause icon with the stop label; the return skips the
                // idle styling below.
                if (this.tones.get(i).isPlaying()) {
                    callForGoodItemViewHolder.getPlayPauseButton().setImageResource(R.drawable.ic_cfg_pause);
                    callForGoodItemViewHolder.getPlayStatusText().setText(R.string.stop);
                    callForGoodItemViewHolder.getPlayStatusText().setTextColor(ContextCompat.getColor(callForGoodItemViewHolder.getPlayStatusText().getContext(), R.color.upcall20_color_5));
                    return;
                }
                // Idle state: play icon with the listen label in a different color.
                callForGoodItemViewHolder.getPlayPauseButton().setImageResource(R.drawable.ic_cfg_play_wrapped);
                callForGoodItemViewHolder.getPlayStatusText().setText(R.string.pn_listen);
                callForGoodItemViewHolder.getPlayStatusText().setTextColor(ContextCompat.getColor(callForGoodItemViewHolder.getPlayStatusText().getContext(), R.color.upcall20_color_2));
            }
        } else if (this.tones.get(i).getActive()) {
            ((RadioViewHolder) viewHolder).getRadioButton().setImageResource(R.drawable.call_for_good_selector_selected);
        } else {
            ((RadioViewHolder) viewHolder).getRadioButton().setImageResource(R.drawable.call_for_good_selector);
        }
    }

    // Clears the adapter's own two lists, copies the elements in, and redraws once. Later changes
    // to the caller's lists do not reach the adapter, but the element objects are shared, so flag
    // changes made on them do.
    public final void setData(@NotNull ArrayList<CallForGoodToneModel> arrayList, @NotNull ArrayList<CallForGoodDurationOptionModel> arrayList2) {
        Intrinsics.checkNotNullParameter(arrayList, "data");
        Intrinsics.checkNotNullParameter(arrayList2, "optionData");
        this.durationOptions.clear();
        this.durationOptions.addAll(arrayList2);
        this.tones.clear();
        this.tones.addAll(arrayList);
        notifyDataSetChanged();
    }

    // Swaps only the options and redraws. Tone flags such as active are kept, while the shown
    // duration is taken from the new option objects.
    public final void setDurationOptions(@NotNull ArrayList<CallForGoodDurationOptionModel> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "optionData");
        this.durationOptions.clear();
        this.durationOptions.addAll(arrayList);
        notifyDataSetChanged();
    }

    // Marks the first tone whose id equals the given id as playing, and every tone with a
    // different id as not playing. For ids a, b, c with b playing, startPlayingTone("c") leaves
    // only c playing. An unknown id stops every tone. If several tones share the id, only the
    // first is set to playing and the others keep their flag.
    public final void startPlayingTone(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        CallForGoodToneModel callForGoodToneModel = null;
        Iterator<CallForGoodToneModel> it = this.tones.iterator();
        while (true) {
            if (it.hasNext()) {
                CallForGoodToneModel next = it.next();
                if (Intrinsics.areEqual(next.getId(), str)) {
                    callForGoodToneModel = next;
                    break;
                }
            } else {
                break;
            }
        }
        CallForGoodToneModel callForGoodToneModel2 = callForGoodToneModel;
        if (callForGoodToneModel2 != null) {
            callForGoodToneModel2.setPlaying(true);
        }
        CallForGoodToneModel callForGoodToneModel3 = null;
        Iterator<CallForGoodToneModel> it2 = this.tones.iterator();
        while (true) {
            if (it2.hasNext()) {
                CallForGoodToneModel next2 = it2.next();
                if (!Intrinsics.areEqual(next2.getId(), str)) {
                    next2.setPlaying(false);
                }
            } else {
                break;
            }
        }
        CallForGoodToneModel callForGoodToneModel4 = callForGoodToneModel3;
        if (callForGoodToneModel4 != null) {
            callForGoodToneModel4.setPlaying(false);
        }
        notifyDataSetChanged();
    }

    // Sets the first tone with the given id to not playing, and also the first tone whose id
    // differs; all remaining tones keep their playing flag. With ids a, b, c and the id "c", both
    // c and a are set to not playing, while b is left as it was.
    public final void stopPlayingTone(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        CallForGoodToneModel callForGoodToneModel = null;
        Iterator<CallForGoodToneModel> it = this.tones.iterator();
        while (true) {
            if (it.hasNext()) {
                CallForGoodToneModel next = it.next();
                if (Intrinsics.areEqual(next.getId(), str)) {
                    callForGoodToneModel = next;
                    break;
                }
            } else {
                break;
            }
        }
        CallForGoodToneModel callForGoodToneModel2 = callForGoodToneModel;
        if (callForGoodToneModel2 != null) {
            callForGoodToneModel2.setPlaying(false);
        }
        CallForGoodToneModel callForGoodToneModel3 = null;
        Iterator<CallForGoodToneModel> it2 = this.tones.iterator();
        while (true) {
            if (it2.hasNext()) {
                CallForGoodToneModel next2 = it2.next();
                if (!Intrinsics.areEqual(next2.getId(), str)) {
                    callForGoodToneModel3 = next2;
                    break;
                }
            } else {
                break;
            }
        }
        CallForGoodToneModel callForGoodToneModel4 = callForGoodToneModel3;
        if (callForGoodToneModel4 != null) {
            callForGoodToneModel4.setPlaying(false);
        }
        notifyDataSetChanged();
    }
}
