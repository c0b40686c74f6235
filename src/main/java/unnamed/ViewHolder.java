package unnamed;

import com.sysabex.sesplus.util.SesplusTextView;

/**
 * The views of one group member row: the member's name and number.
 */
public class ViewHolder {
    public SesplusTextView nameView;
    public SesplusTextView numberView;
}
