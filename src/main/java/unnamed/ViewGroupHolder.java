/*
 * Reports the nested scroll axes of the wrapped item view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupHolder extends ScrollAxesProvider {

	public ViewGroupHolder(View itemView) {
		super(itemView);
	}

	@Override
	public int getScrollAxes() {
		// Class.cast throws ClassCastException when itemView is not a ViewGroup.
		return ViewGroup.class.cast(itemView).getNestedScrollAxes();
	}

}
