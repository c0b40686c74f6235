package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sysabex.sesplus.R;

/**
 * The views of one row of a contact's extra information (layout extra_contact_info_item): a
 * label/value pair, or the plain fallback row.
 */
public class ExtraInfoViewHolder {

    public final View hiddenView;
    public final View infoContainer;
    public final View fallbackContainer;
    public final TextView labelText;
    public final TextView valueText;

    public ExtraInfoViewHolder(View itemView) {
        hiddenView = itemView.findViewById(R.id.extra_contact_info_hidden_v);
        infoContainer = itemView.findViewById(R.id.extra_contact_info_container_ll);
        fallbackContainer = itemView.findViewById(R.id.extra_contact_info_fallback_ll);
        labelText = itemView.findViewById(R.id.extra_contact_info_label_txv);
        valueText = itemView.findViewById(R.id.extra_contact_info_value_txv);
    }
}
