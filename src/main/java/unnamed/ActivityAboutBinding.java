/*
 * Holds the toolbar, tab strip and pager of the about layout, each found by id. inflate creates
 * the layout and bind wraps a view already inflated, both with no binding component and no
 * observed fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.R;

/**
 * Binding for layout activity_about: the toolbar, the tab strip and the pager of the about screen.
 */
public class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout aboutTabs;

  @NonNull
  public final ViewPager aboutContainer;

  /**
   * Looks up each view of the layout by its id.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root) {
    // Zero local fields means nothing in the layout is observed. A view id absent from the layout
    // leaves its field null despite the annotation.
    this(_bindingComponent, _root, 0,
        (Toolbar) _root.findViewById(R.id.toolbar),
        (TabLayout) _root.findViewById(R.id.about_tabs),
        (ViewPager) _root.findViewById(R.id.about_container));
  }

  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TabLayout aboutTabs, ViewPager aboutContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.aboutTabs = aboutTabs;
    this.aboutContainer = aboutContainer;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, inflate returns root itself, so the binding wraps root and still
    // finds the views inside it.
    return new ActivityAboutBinding(null, inflater.inflate(R.layout.activity_about, root, attachToRoot));
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return new ActivityAboutBinding(null, view);
  }
}
