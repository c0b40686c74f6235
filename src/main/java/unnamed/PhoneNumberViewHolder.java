package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;

/**
 * The views of one phone number row of a contact profile (layout profile_number_item): the
 * number, its type, and a row of actions (message, picture call, paid call) that the arrow button
 * shows or hides. The call button and the actions report to the PhoneNumberActionListener with
 * the row's number; tapping the row selects the number.
 */
public class PhoneNumberViewHolder {

    public ContactNumber contactNumber;
    /**
     * The state the next press of the arrow button applies: true shows the actions. Each press
     * applies it and flips it.
     */
    public boolean expanded;

    public final TextView numberText;
    public final TextView typeText;
    public final ImageView expandButton;
    public final View callButton;
    public final View actionsLayout;

    private final PhoneNumberActionListener listener;

    public PhoneNumberViewHolder(View itemView, PhoneNumberActionListener listener) {
        this.listener = listener;
        numberText = itemView.findViewById(R.id.number);
        typeText = itemView.findViewById(R.id.numberType);
        expandButton = itemView.findViewById(R.id.arrowDownUp);
        callButton = itemView.findViewById(R.id.callBtn);
        actionsLayout = itemView.findViewById(R.id.profile_number_actions_ll);

        expandButton.setOnClickListener(v -> toggleActions());
        callButton.setOnClickListener(v -> {
            if (contactNumber != null) {
                listener.callNumber(contactNumber.getPhoneNumber());
            }
        });
        itemView.findViewById(R.id.smsBtn).setOnClickListener(v -> {
            if (contactNumber != null) {
                listener.sendSms(contactNumber.getPhoneNumber());
            }
        });
        itemView.findViewById(R.id.cwpBtn).setOnClickListener(v -> {
            if (contactNumber != null) {
                listener.callWithPicture(contactNumber.getPhoneNumber());
            }
        });
        itemView.findViewById(R.id.payForMeBtn).setOnClickListener(v -> {
            if (contactNumber != null) {
                listener.paidCall(contactNumber.getPhoneNumber());
            }
        });
        itemView.setOnClickListener(v -> {
            if (contactNumber != null) {
                listener.selectNumber(contactNumber.getPhoneNumber());
            }
        });
    }

    private void toggleActions() {
        boolean show = expanded;
        actionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        expandButton.setImageResource(show ? R.drawable.ic_arrow_drop_up_white_24dp : R.drawable.ic_arrow_drop_down_white_24dp);
        expandButton.setContentDescription(expandButton.getContext().getString(
                show ? R.string.collapse_content_text : R.string.expand_content_text));
        expanded = !show;
    }
}
