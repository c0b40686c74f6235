/*
 * Binds the recents root layout. The constructor finds the banner container, app bar, permission
 * panel, tabs and pager by id, and the static inflate and bind helpers create it through the
 * default data binding component. The FlagsViewModel variable is only stored: setting it requests
 * no rebind and nothing here reads it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;

/**
 * Binding for layout fragment_recents_root: the recents tabs, the permission panel and the banner
 * container, with the screen's FlagsViewModel as variable.
 */
public class FragmentRecentsRootBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final PermissionInformation permissionInfo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @Nullable
  protected FlagsViewModel mFlagsViewModel;

  public FragmentRecentsRootBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 sets the size of the observed local field array the base class keeps for this binding.
    super(bindingComponent, root, 2);
    this.adViewContainer = root.findViewById(R.id.ad_view_container);
    this.appBar = root.findViewById(R.id.appBar);
    this.permissionInfo = root.findViewById(R.id.permission_info);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.viewPager = root.findViewById(R.id.viewPager);
  }

  public void setFlagsViewModel(@Nullable FlagsViewModel flagsViewModel) {
    this.mFlagsViewModel = flagsViewModel;
  }

  @Nullable
  public FlagsViewModel getFlagsViewModel() {
    return mFlagsViewModel;
  }

  @NonNull
  public static FragmentRecentsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the given parent and attach flag, then binds the result. When attachToRoot is
    // true, inflate returns the parent itself, so the id lookups run over the parent.
    return bind(inflater.inflate(R.layout.fragment_recents_root, root, attachToRoot),
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecentsRootBinding bind(@NonNull View view) {
    // Uses the app-wide default binding component, which is null unless one has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecentsRootBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return new FragmentRecentsRootBinding(component, view);
  }
}
