package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A day title row of the recents list; its view is the title's TextView. */
public final class CallLogTitleViewHolder extends RecyclerView.ViewHolder {

    public CallLogTitleViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(CallLogItem item) {
        ((TextView) itemView).setText(item.getText());
    }
}
