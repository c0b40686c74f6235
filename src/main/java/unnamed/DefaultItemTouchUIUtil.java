/*
 * Moves a RecyclerView item by the given offsets while it is dragged or swiped. While it is
 * active, it also passes ViewCompat.N1 a value one above the highest that ViewCompat.R returns for
 * its siblings. The item's own earlier R value is kept in its view tag under w56.e.V. c writes
 * that tag at most once per activation, and a reads it back, clears it and resets the offsets. b
 * and d do nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemTouchUIUtil implements ItemTouchUIUtil {
    /**
     * Single shared instance; the class has no instance fields, and all per-item state sits in
     * view tags.
     */
    public static final ItemTouchUIUtil INSTANCE = new DefaultItemTouchUIUtil();
    
    // Restores the elevation saved while the item was active and resets its offset
    @Override
    public void a(View view) {
        final Object originalElevation = view.getTag(w56.e.V);
        if(originalElevation != null && originalElevation instanceof Float) {
            ViewCompat.N1(view, (Float)originalElevation);
        }
        // Clearing the tag lets the next active call to c record a fresh value.
        view.setTag(w56.e.V, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void b(View view) {
        
    }

    @Override
    public void c(Canvas c, RecyclerView recyclerView, View view,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            Object originalElevation = view.getTag(w56.e.V);
            if(originalElevation == null) {
                // Lift the active item above all its siblings, remembering its own elevation
                originalElevation = ViewCompat.R(view);
                // Example: siblings at 2 and 4 give the dragged item 5.
                float newElevation = 1f + getMaxElevation(recyclerView, view);
                ViewCompat.N1(view, newElevation);
                view.setTag(w56.e.V, originalElevation);
            }
        }
        // Offsets are applied on every call, whether or not the item is active.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void d(Canvas c, RecyclerView recyclerView,
            View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    }

    public static float getMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if(child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.R(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }
}
