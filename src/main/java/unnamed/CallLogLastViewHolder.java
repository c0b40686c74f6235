package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The "all logs" row closing the first page of the recents list; its view is a TextView. */
public final class CallLogLastViewHolder extends RecyclerView.ViewHolder {

    public CallLogLastViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(CallLogItem item) {
        ((TextView) itemView).setText(item.getText());
    }
}
