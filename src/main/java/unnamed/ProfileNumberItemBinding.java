/*
 * Holds typed references to the views of the profile number item layout, so callers need no
 * repeated lookups. inflate creates the layout from a LayoutInflater and can attach it to a
 * parent, then hands it to bind. bind resolves each child by id and fails fast if any expected
 * child is absent. The root view is a RelativeLayout, exposed both as rootView and as itemRootId.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.sesplus.R;

public final class ProfileNumberItemBinding
  implements ViewBinding
{
  @NonNull
  public final ImageView addCallSubject;
  @NonNull
  public final ImageView arrowDownUp;
  @NonNull
  public final RelativeLayout bipBtn;
  @NonNull
  public final ImageView callBtn;
  @NonNull
  public final ImageView connectBipImg;
  @NonNull
  public final RelativeLayout cwpBtn;
  @NonNull
  public final ImageView imgPayForMe;
  @NonNull
  public final RelativeLayout itemRootId;
  @NonNull
  public final TextView number;
  @NonNull
  public final TextView numberType;
  @NonNull
  public final RelativeLayout payForMeBtn;
  @NonNull
  public final ImageView sendSmsImg;
  @NonNull
  public final RelativeLayout smsBtn;
  /**
   * This is the same object as itemRootId, and getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;
  
  /**
   * The arguments follow the order used by bind, with the root first. Swapping two views of the
   * same type would still compile but would wire the wrong view to a field.
   */
  public ProfileNumberItemBinding(@NonNull RelativeLayout paramRelativeLayout, @NonNull ImageView paramImageView1, @NonNull ImageView paramImageView2, @NonNull RelativeLayout paramRelativeLayout2, @NonNull ImageView paramImageView3, @NonNull ImageView paramImageView4, @NonNull RelativeLayout paramRelativeLayout3, @NonNull ImageView paramImageView5, @NonNull RelativeLayout paramRelativeLayout4, @NonNull TextView paramTextView1, @NonNull TextView paramTextView2, @NonNull RelativeLayout paramRelativeLayout5, @NonNull ImageView paramImageView6, @NonNull RelativeLayout paramRelativeLayout6)
  {
    this.rootView = paramRelativeLayout;
    this.addCallSubject = paramImageView1;
    this.arrowDownUp = paramImageView2;
    this.bipBtn = paramRelativeLayout2;
    this.callBtn = paramImageView3;
    this.connectBipImg = paramImageView4;
    this.cwpBtn = paramRelativeLayout3;
    this.imgPayForMe = paramImageView5;
    this.itemRootId = paramRelativeLayout4;
    this.number = paramTextView1;
    this.numberType = paramTextView2;
    this.payForMeBtn = paramRelativeLayout5;
    this.sendSmsImg = paramImageView6;
    this.smsBtn = paramRelativeLayout6;
  }
  
  /**
   * Children are searched among the descendants of the given view in a fixed order, and the first
   * miss stops the chain. The view passed in must be the RelativeLayout root; a different root
   * type fails with ClassCastException at the cast rather than with the missing-view error.
   */
  @NonNull
  public static ProfileNumberItemBinding bind(@NonNull View paramView)
  {
    // Id of the view currently looked up, reported when it is missing
    int id = R.id.add_call_subject;
    ImageView addCallSubject = (ImageView)ViewBindings.findChildViewById(paramView, R.id.add_call_subject);
    if (addCallSubject != null) {
      id = R.id.arrowDownUp;
      ImageView arrowDownUp = (ImageView)ViewBindings.findChildViewById(paramView, R.id.arrowDownUp);
      if (arrowDownUp != null) {
        id = R.id.bipBtn;
        RelativeLayout bipBtn = (RelativeLayout)ViewBindings.findChildViewById(paramView, R.id.bipBtn);
        if (bipBtn != null) {
          id = R.id.callBtn;
          ImageView callBtn = (ImageView)ViewBindings.findChildViewById(paramView, R.id.callBtn);
          if (callBtn != null) {
            id = R.id.connect_bip_img;
            ImageView connectBipImg = (ImageView)ViewBindings.findChildViewById(paramView, R.id.connect_bip_img);
            if (connectBipImg != null) {
              id = R.id.cwpBtn;
              RelativeLayout cwpBtn = (RelativeLayout)ViewBindings.findChildViewById(paramView, R.id.cwpBtn);
              if (cwpBtn != null) {
                id = R.id.img_pay_for_me;
                ImageView imgPayForMe = (ImageView)ViewBindings.findChildViewById(paramView, R.id.img_pay_for_me);
                if (imgPayForMe != null) {
                  // The root is taken by cast rather than by lookup, so id is not updated for it.
                  RelativeLayout itemRootId = (RelativeLayout)paramView;
                  id = R.id.number;
                  TextView number = (TextView)ViewBindings.findChildViewById(paramView, R.id.number);
                  if (number != null) {
                    id = R.id.numberType;
                    TextView numberType = (TextView)ViewBindings.findChildViewById(paramView, R.id.numberType);
                    if (numberType != null) {
                      id = R.id.payForMeBtn;
                      RelativeLayout payForMeBtn = (RelativeLayout)ViewBindings.findChildViewById(paramView, R.id.payForMeBtn);
                      if (payForMeBtn != null) {
                        id = R.id.send_sms_img;
                        ImageView sendSmsImg = (ImageView)ViewBindings.findChildViewById(paramView, R.id.send_sms_img);
                        if (sendSmsImg != null) {
                          id = R.id.smsBtn;
                          RelativeLayout smsBtn = (RelativeLayout)ViewBindings.findChildViewById(paramView, R.id.smsBtn);
                          if (smsBtn != null) {
                            // itemRootId is passed twice: once as the root and once for the
                            // itemRootId field.
                            return new ProfileNumberItemBinding(itemRootId, addCallSubject, arrowDownUp, bipBtn, callBtn, connectBipImg, cwpBtn, imgPayForMe, itemRootId, number, numberType, payForMeBtn, sendSmsImg, smsBtn);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // This point is reached only after some lookup returned null. id still holds that lookup's id;
    // for example, if callBtn is missing, the message ends with the callBtn resource name.
    String resourceName = paramView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static ProfileNumberItemBinding inflate(@NonNull LayoutInflater paramLayoutInflater)
  {
    // With no parent, the layout is only created and is not attached anywhere.
    return inflate(paramLayoutInflater, null, false);
  }
  
  @NonNull
  public static ProfileNumberItemBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // The layout is always inflated with attachToRoot false and then added by hand. When the flag
    // is true the parent must be non-null, because addView is called on it.
    View localView = paramLayoutInflater.inflate(R.layout.profile_number_item, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(localView);
    }
    return bind(localView);
  }
  
  @Override
  @NonNull
  public RelativeLayout getRoot()
  {
    return this.rootView;
  }
}
