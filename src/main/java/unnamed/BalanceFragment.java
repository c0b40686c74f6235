/*
 * Builds each card in code, without a layout file. onCreateView reads the serialized model back
 * from the arguments and stacks centered TextViews, plus a horizontal ProgressBar for usage
 * models, in a vertical LinearLayout. Empty texts are skipped, so missing fields leave no blank
 * rows. The built view is kept in rootView for getRootView until onDestroyView clears it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.entity.BalanceModel;
import com.sysabex.sesplus.sesplus.entity.BalanceUsageModel;
import com.sysabex.sesplus.sesplus.entity.UsageModel;

/**
 * One card of the own-profile balance pager. A balance card shows its value and unit; a usage
 * card shows "remaining of total", a bar filled to its percent when the server sent one, and its
 * description. Both end with the footer line. The model travels in the arguments, so the card
 * survives being recreated.
 */
public class BalanceFragment extends Fragment {

    private static final String ARG_ITEM = "balance_usage_item";

    private View rootView;

    /**
     * The framework recreates the fragment through this empty constructor; the saved arguments
     * then bring the model back.
     */
    public BalanceFragment() {
    }

    public BalanceFragment(BalanceUsageModel item) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        setArguments(args);
    }

    @Nullable
    public View getRootView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no arguments or no stored item, the card stays empty apart from its padding.
        BalanceUsageModel item = getArguments() == null ? null
                : (BalanceUsageModel) getArguments().getSerializable(ARG_ITEM);
        LinearLayout card = new LinearLayout(inflater.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels: at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        if (item != null) {
            addText(card, item.getHeading());
            addText(card, item.getValueTitle());
            // A model that is neither a BalanceModel nor a UsageModel still gets its heading,
            // value title and footer.
            if (item instanceof BalanceModel) {
                addText(card, join(((BalanceModel) item).getValue(), item.getValueUnit()));
            } else if (item instanceof UsageModel) {
                UsageModel usage = (UsageModel) item;
                addText(card, getString(R.string.balance_card_usage_of,
                        join(usage.getRemaining(), item.getValueUnit()),
                        join(usage.getTotal(), item.getValueUnit())));
                if (usage.getPercent() != null) {
                    ProgressBar bar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                    bar.setMax(100);
                    // The percent is clamped to 0..100, so 130 fills the bar and -5 leaves it
                    // empty.
                    bar.setProgress(Math.max(0, Math.min(100, usage.getPercent())));
                    card.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                addText(card, usage.getDescription());
            }
            addText(card, join(item.getFooterTitle(), item.getFooterValue()));
        }
        rootView = card;
        return card;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep the destroyed view alive.
        rootView = null;
    }

    private static void addText(LinearLayout card, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(card.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        card.addView(view);
    }

    /**
     * Examples: join("12", "GB") gives "12 GB", join("", "GB") gives "GB", join("12", null) gives
     * "12", and join(null, null) gives "".
     */
    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }
}
