/*
 * Adapts a SupportSubMenu to the platform SubMenu interface by forwarding every header and icon
 * call to the wrapped object. Each setter returns this wrapper, not the wrapped menu's own return
 * value, so chained calls stay on the platform-facing object.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class SubMenuWrapper extends yk4 implements SubMenu {

    /**
     * The same object passed to the superclass constructor, kept typed as SupportSubMenu for the
     * forwarding calls.
     */
    public final SupportSubMenu wrappedSubMenu;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        super(context, subMenu);
        wrappedSubMenu = subMenu;
    }

    @Override
    public void clearHeader() {
        wrappedSubMenu.clearHeader();
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        wrappedSubMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        wrappedSubMenu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        wrappedSubMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        wrappedSubMenu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        wrappedSubMenu.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        wrappedSubMenu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        wrappedSubMenu.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        // Does not return the wrapped item directly; it goes through e first.
        return e(wrappedSubMenu.getItem());
    }
}
