/*
 * Exposes the group call detail views, each found by id, and holds a GroupCallDetailViewModel set
 * by the caller. inflate and both bind overloads end in the constructor, using DataBindingUtil's
 * default component when none is given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;

/**
 * Binding for layout activity_group_call_detail, with the screen's GroupCallDetailViewModel as
 * variable.
 */
public class ActivityGroupCallDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button callButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ListView membersList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView summaryText;

  /**
   * Only stored and read back here; setting it writes nothing into the views.
   */
  @Nullable
  protected GroupCallDetailViewModel mViewModel;

  /**
   * No observed fields. Each view field is null if the layout lacks its id.
   */
  public ActivityGroupCallDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.avatarImage = root.findViewById(R.id.avatarImage);
    this.callButton = root.findViewById(R.id.callButton);
    this.closeButton = root.findViewById(R.id.closeButton);
    this.membersList = root.findViewById(R.id.membersList);
    this.nameText = root.findViewById(R.id.nameText);
    this.summaryText = root.findViewById(R.id.summaryText);
  }

  public void setViewModel(@Nullable GroupCallDetailViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public GroupCallDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGroupCallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the XML root's layout_ attributes are not applied until the
    // caller adds the view to one.
    return bind(inflater.inflate(R.layout.activity_group_call_detail, null, false),
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupCallDetailBinding bind(@NonNull View view) {
    // Same as bind with the default component, which stays null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupCallDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return new ActivityGroupCallDetailBinding(component, view);
  }
}
