/*
 * Binds the fragment's annotated fields to views in its inflated layout, as created by the
 * ButterKnife.bind call in onCreateView. The constructor looks up each required view by id, checks
 * its type and assigns it to the fragment's public field. unbind clears those fields and marks the
 * binding as spent.
 */
package com.sysabex.sesplus.activities.upcallsettings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.UpCallRadioButton;
import com.sysabex.sesplus.util.SesplusSwitchCompat;

public class UpCallSettingsFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which then serves as the marker that the bindings were already
     * cleared.
     */
    public UpCallSettingsFragment target;

    @UiThread
    public UpCallSettingsFragment_ViewBinding(UpCallSettingsFragment target, View source) {
        this.target = target;

        // If the id is missing from the layout or the view has another type,
        // findRequiredViewAsType throws, and this description names the field in the message.
        target.rbSMS = Utils.findRequiredViewAsType(source, R.id.rbSMS, "field 'rbSMS'"
                , UpCallRadioButton.class);
        target.rbPush = Utils.findRequiredViewAsType(source, R.id.rbPush, "field 'rbPush'"
                , UpCallRadioButton.class);
        target.rbBoth = Utils.findRequiredViewAsType(source, R.id.rbBoth, "field 'rbBoth'"
                , UpCallRadioButton.class);
        target.chxMissedCall = Utils.findRequiredViewAsType(source, R.id.chxMissedCall, "field 'chxMissedCall'"
                , SesplusSwitchCompat.class);
        target.chxNoNameCard = Utils.findRequiredViewAsType(source, R.id.chxNoNameCard, "field 'chxNoNameCard'"
                , SesplusSwitchCompat.class);
        target.chxSound = Utils.findRequiredViewAsType(source, R.id.chxSound, "field 'chxSound'"
                , SesplusSwitchCompat.class);
        target.viewMask = Utils.findRequiredViewAsType(source, R.id.viewMask, "field 'viewMask'"
                , RelativeLayout.class);
        target.groupServiceNotificationSectionWOPush = Utils.findRequiredViewAsType(source, R.id.groupServiceNotificationSectionWOPush, "field 'groupServiceNotificationSectionWOPush'"
                , Group.class);
        target.groupServiceNotificationPushNotificationSection = Utils.findRequiredViewAsType(source, R.id.groupServiceNotificationPushNotificationSection, "field 'groupServiceNotificationPushNotificationSection'"
                , Group.class);
    }

    @Override @CallSuper public void unbind() {
        UpCallSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields, so any later call reaches the exception
            // branch.
            this.target = null;

            // Nulling each field drops the fragment's references to the destroyed view hierarchy.
            target.rbSMS = null;
            target.rbPush = null;
            target.rbBoth = null;
            target.chxMissedCall = null;
            target.chxNoNameCard = null;
            target.chxSound = null;
            target.viewMask = null;
            target.groupServiceNotificationSectionWOPush = null;
            target.groupServiceNotificationPushNotificationSection = null;
        }
    }
}
