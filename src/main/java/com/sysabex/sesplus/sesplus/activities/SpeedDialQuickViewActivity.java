/*
 * Shows a speed-dial item, passed as a serializable extra, with its avatar, name and formatted
 * number, then finishes with a result telling the caller which action the user picked. onCreate
 * chooses the avatar and wires the rows to onClick. Each row either finishes at once through
 * finishWithActionType or, for the profile row, goes through the contacts permission flow first.
 * The chosen action goes back as an int under SPEED_DIAL_ACTION_TYPE_KEY with RESULT_OK. A tap
 * anywhere else, or a permission that stays denied, leaves RESULT_CANCELED.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;
import com.sysabex.sesplus.sesplus.fragments.HomeFragment;
import com.sysabex.sesplus.ui.avatar.CircleImageAliasView;
import com.sysabex.sesplus.util.SesplusTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ContactResolver;
import unnamed.PermissionConstants;
import unnamed.PermissionDialog;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.SesPlusUtils;
import unnamed.CircleTransformation;
import androidx.core.app.ActivityCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

public class SpeedDialQuickViewActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Result extra key; its value is one of the action constants below.
     */
    public static final String SPEED_DIAL_ACTION_TYPE_KEY = "speed_dial_action_type_key";

    /**
     * Action codes returned to the caller under SPEED_DIAL_ACTION_TYPE_KEY.
     */
    public static final int DETAIL = 0;
    public static final int CALL = 1;
    public static final int GO_PROFILE = 2;
    public static final int GO_CALL_WITH = 3;
    public static final int REMOVE_FAV = 4;
    public static final int RELOCATE = 5;

    /**
     * Source-only marker for values that hold one of these action codes; it is not kept in the
     * compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeedDialActionType {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial_quick_view);
        // The item must be present, because every branch below dereferences it.
        SpeedDialItem speedDialItem =
                (SpeedDialItem) getIntent().getSerializableExtra("speed_dial_item_quick_view_key");

        final CircleImageAliasView circleImageAliasView =
                findViewById(R.id.item_speed_dial_fragment_home_image_alias);
        final ImageView photoIv = findViewById(R.id.item_speed_dial_fragment_home_image);
        SesplusTextView nameTv =
                findViewById(R.id.item_speed_dial_fragment_home_name_txv);
        SesplusTextView numberTv =
                findViewById(R.id.activity_speed_dial_quick_view_number_txv);


        // Avatar choice for an item with a null or blank name: a remote photo, then the group
        // image, then the device contact's photo looked up by number, then a placeholder face.
        // None of these falls back to letters, because there is no name to draw them from.
        if (speedDialItem.getName() == null || speedDialItem.getName().trim().isEmpty()) {
            if (speedDialItem.isWithPhoto()) {
                circleImageAliasView.setVisibility(View.INVISIBLE);
                photoIv.setVisibility(View.VISIBLE);
                // Every image is a 62 dp square, circle-cropped and kept out of Picasso's memory
                // cache, so it is loaded again each time the screen opens.
                int px = (int) SesPlusUtils.dpToPx(62, this);
                Picasso.with(this).load(speedDialItem.getPhotoUrl())
                        .memoryPolicy(MemoryPolicy.NO_STORE).resize(px, px)
                        .transform(new CircleTransformation()).centerCrop().noFade()
                        .into(photoIv);
            } else if (speedDialItem.isGroupItem()) {
                circleImageAliasView.setVisibility(View.INVISIBLE);
                photoIv.setVisibility(View.VISIBLE);
                int px = (int) SesPlusUtils.dpToPx(62, this);
                Picasso.with(this).load(R.drawable.uc_kafalar).memoryPolicy(MemoryPolicy.NO_STORE)
                        .resize(px, px).transform(new CircleTransformation()).centerCrop()
                        .noFade().into(photoIv);
            } else {
                // Looks up the device contact by the item's number; a missing contact or an empty
                // photo URI counts as no photo.
                Contact contact =
                        ContactResolver.getContactByNumberFromNativeDb(getContentResolver(),
                                speedDialItem.getPhoneNumber());
                if (contact != null && contact.getPhotoUri() != null
                        && !contact.getPhotoUri().isEmpty()) {
                    String photoUri = contact.getPhotoUri();
                    circleImageAliasView.setVisibility(View.INVISIBLE);
                    photoIv.setVisibility(View.VISIBLE);
                    int px = (int) SesPlusUtils.dpToPx(62, this);
                    Picasso.with(this).load(photoUri).memoryPolicy(MemoryPolicy.NO_STORE)
                            .resize(px, px).transform(new CircleTransformation()).centerCrop()
                            .noFade().into(photoIv);
                } else {
                    circleImageAliasView.setVisibility(View.INVISIBLE);
                    photoIv.setVisibility(View.VISIBLE);
                    int px = (int) SesPlusUtils.dpToPx(62, this);
                    Picasso.with(this).load(R.drawable.dummy_face)
                            .memoryPolicy(MemoryPolicy.NO_STORE).resize(px, px)
                            .transform(new CircleTransformation()).centerCrop().noFade()
                            .into(photoIv);
                }
            }
        } else if (speedDialItem.isWithPhoto()) {
            // Runs for named items only. A named item with no photo, no group flag and no contact
            // photo falls through to the letter avatar.
            circleImageAliasView.setVisibility(View.INVISIBLE);
            photoIv.setVisibility(View.VISIBLE);
            int px = (int) SesPlusUtils.dpToPx(62, this);
            Picasso.with(this).load(speedDialItem.getPhotoUrl())
                    .memoryPolicy(MemoryPolicy.NO_STORE).resize(px, px)
                    .transform(new CircleTransformation()).centerCrop().noFade()
                    .into(photoIv);
        } else if (speedDialItem.isGroupItem()) {
            circleImageAliasView.setVisibility(View.INVISIBLE);
            photoIv.setVisibility(View.VISIBLE);
            int px = (int) SesPlusUtils.dpToPx(62, this);
            Picasso.with(this).load(R.drawable.uc_kafalar).memoryPolicy(MemoryPolicy.NO_STORE)
                    .resize(px, px).transform(new CircleTransformation()).centerCrop().noFade()
                    .into(photoIv);
        } else {
            Contact contact =
                    ContactResolver.getContactByNumberFromNativeDb(getContentResolver(),
                            speedDialItem.getPhoneNumber());
            if (contact != null && contact.getPhotoUri() != null && !contact.getPhotoUri().isEmpty()) {
                String photoUri = contact.getPhotoUri();
                circleImageAliasView.setVisibility(View.INVISIBLE);
                photoIv.setVisibility(View.VISIBLE);
                int px = (int) SesPlusUtils.dpToPx(62, this);
                Picasso.with(this).load(photoUri).memoryPolicy(MemoryPolicy.NO_STORE)
                        .resize(px, px).transform(new CircleTransformation()).centerCrop()
                        .noFade().into(photoIv);
            } else {
                // Letter avatar drawn from the name on the item's colour, with the photo view
                // hidden.
                circleImageAliasView.setVisibility(View.VISIBLE);
                photoIv.setVisibility(View.INVISIBLE);
                circleImageAliasView.setLetter(speedDialItem.getName());
                circleImageAliasView.setShapeColor(getResources().getColor(speedDialItem.getItemColorInt()));
            }
        }

        nameTv.setText(speedDialItem.getName());
        numberTv.setText(SesPlusUtils.formatNumber(speedDialItem.getPhoneNumber()));

        // Group items get no call-with action: the row is collapsed to zero height and gets no
        // click listener.
        if (speedDialItem.isGroupItem()) {
            View goCallWith = findViewById(R.id.activity_speed_dial_quick_view_go_call_with);
            ViewGroup.LayoutParams layoutParams = goCallWith.getLayoutParams();
            layoutParams.height = 0;
            goCallWith.setLayoutParams(layoutParams);
        } else {
            findViewById(R.id.activity_speed_dial_quick_view_go_call_with).setOnClickListener(this);
        }
        // The root also listens, so a tap outside the option rows reaches onClick's default case
        // and closes with RESULT_CANCELED.
        findViewById(R.id.activity_speed_dial_quick_view_root).setOnClickListener(SpeedDialQuickViewActivity.this);
        findViewById(R.id.activity_speed_dial_quick_view_number_ll)
                .setOnClickListener(SpeedDialQuickViewActivity.this);
        findViewById(R.id.activity_speed_dial_quick_view_go_profile)
                .setOnClickListener(SpeedDialQuickViewActivity.this);
        findViewById(R.id.activity_speed_dial_quick_view_remove_fav)
                .setOnClickListener(SpeedDialQuickViewActivity.this);
        findViewById(R.id.activity_speed_dial_quick_view_relocate)
                .setOnClickListener(SpeedDialQuickViewActivity.this);

        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");

    }

    @Override
    public void onClick(View view) {
        // RESULT_CANCELED is set first. finishWithActionType replaces it with RESULT_OK, and the
        // profile row keeps it while permission is not granted.
        setResult(RESULT_CANCELED);
        switch (view.getId()) {
            case R.id.activity_speed_dial_quick_view_number_ll:
                finishWithActionType(CALL);
                break;
            case R.id.activity_speed_dial_quick_view_go_profile:
                requestContactsPermission();
                break;
            case R.id.activity_speed_dial_quick_view_go_call_with:
                finishWithActionType(GO_CALL_WITH);
                break;
            case R.id.activity_speed_dial_quick_view_remove_fav:
                finishWithActionType(REMOVE_FAV);
                break;
            case R.id.activity_speed_dial_quick_view_relocate:
                finishWithActionType(RELOCATE);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Sends GO_PROFILE at once when contacts access is granted. If access was permanently denied,
     * the system prompt would not appear, so a PermissionDialog explains it under request code
     * 25034 and onActivityResult checks again. Otherwise the system prompt is requested with code
     * 25033 and onRequestPermissionsResult checks the grants.
     */
    public final void requestContactsPermission() {
        if (hasContactsPermission()) {
            finishWithActionType(GO_PROFILE);
        } else {
            if (PermissionUtil.INSTANCE.hasPermanentlyDeniedPermission(this,
                    PermissionConstants.PermissionSets.INSTANCE.getContactPermissions())) {
                new PermissionDialog(this).setMessage(
                        R.string.permission_information_contacts_desc).setRequestCode(25034)
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        PermissionConstants.PermissionSets.INSTANCE.getContactPermissions(), 25033);
            }
        }
    }

    /**
     * Finishes with RESULT_OK and the action code in the result intent, which the caller reads
     * under SPEED_DIAL_ACTION_TYPE_KEY.
     */
    public final void finishWithActionType(final int actionType) {
        Intent result = new Intent();
        result.putExtra(SPEED_DIAL_ACTION_TYPE_KEY, actionType);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks the permission again instead of relying on resultCode, so coming back with access
        // still missing leaves the screen open.
        if (requestCode == 25034 && hasContactsPermission()) {
            finishWithActionType(GO_PROFILE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every requested contacts permission must be granted; a partial grant keeps the screen
        // open with RESULT_CANCELED.
        if (requestCode == 25033 && PermissionUtils.isAllGranted(grantResults)) {
            finishWithActionType(GO_PROFILE);
        }

    }

    /**
     * True only when every permission in the contacts set is granted.
     */
    public final boolean hasContactsPermission() {
        return PermissionUtil.INSTANCE.areAllPermissionsGranted(
                this, PermissionConstants.PermissionSets.INSTANCE.getContactPermissions());
    }

}
