/*
 * Turns navigation requests into Intents on one wrapped Activity. Finish methods close it, most
 * after setting a result code and sometimes a contact extra. Other methods start screens or system
 * actions, directly or through helpers, and those taking a requestCode use startActivityForResult
 * so the answer returns to that activity's onActivityResult. Extras travel under literal string
 * keys that each receiving screen must read by the same name. The activity is the only state, so
 * methods can be called in any order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.annotation.StringRes;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureActivity;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.ImageSourceType;
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectPeopleListActivity;
import com.sysabex.sesplus.activities.groupcalldetail.GroupCallDetailActivity;
import com.sysabex.sesplus.activities.groupprofile.GroupProfileActivity;
import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.activities.NonSysabexActivity;
import com.sysabex.sesplus.sesplus.activities.PremiumServicesOrientationActivity;
import com.sysabex.sesplus.sesplus.activities.RecommendBiPActivity;
import com.sysabex.sesplus.sesplus.activities.VoiceMailActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.groupcall.AddPeopleToMyGroup;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.ui.avatar.AvatarImageCrooperActivity;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.util.List;

public class ActivityNavigator {
    /**
     * openGroupCall casts this to BaseFragmentActivity, so any other Activity type fails there
     * with ClassCastException.
     */
    public final Activity activity;

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports RESULT_OK with the contact key present but null, unlike finishCanceled, which sends
     * RESULT_CANCELED and no data Intent.
     */
    public void finishWithNullContact() {
        Intent intent = new Intent();
        // The Parcelable cast selects one putExtra overload; a bare null would be ambiguous and
        // not compile.
        intent.putExtra("INTENT_DATA_KEY_CONTACT", (Parcelable) null);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Uses the same key as openMainWithContact, so one reader of INTENT_DATA_KEY_CONTACT serves
     * both.
     */
    public void finishWithContact(ContactInfo contact) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_DATA_KEY_CONTACT", contact);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void finishCanceled() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    public void finishWithResultOk() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void openPremiumServices(PremiumServiceItem premiumServiceModel, int requestCode) {
        Intent intent = new Intent(activity, PremiumServicesOrientationActivity.class);
        intent.putExtra("VOICE_FEATURE_ITEM", premiumServiceModel);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openAppSettings(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package Uri points the settings action at this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public void dialNumber(String phoneNumber) {
        // ACTION_CALL dials at once without showing the dialer, so the CALL_PHONE permission must
        // already be granted or startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    public void shareContent(String phoneNumber) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.setType("text/plain");
        String shareBody = activity.getString(R.string.settings_share_content);
        String subject = activity.getString(com.obsalio.R.string.app_name);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
        // The chooser shows a picker titled by settings_share_title each time instead of a
        // remembered default target.
        Intent intent = Intent.createChooser(sharingIntent, activity.getString(R.string.settings_share_title));
        activity.startActivity(intent);
    }

    /**
     * The picked image's Uri comes back as the result data under requestCode.
     */
    public void pickImage(int requestCode) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        activity.startActivityForResult(pickPhoto, requestCode);

    }

    public void openCallWithPicture(String name, String number, String path,
            ImageSourceType imageSourceType, int requestCode) {

        Intent intent = new Intent(activity, CallWithPictureActivity.class);
        // The four values travel as one CallWithPictureDataModel under
        // call_with_picture_data_model.
        intent.putExtra("call_with_picture_data_model",
                new CallWithPictureDataModel(name, number, path, imageSourceType));
        activity.startActivityForResult(intent, requestCode);

    }

    public void openContactSelect(@StringRes int contactSelectorTitle, int requestCode) {
        Intent intent = new Intent(activity, ContactSelectPeopleListActivity.class);
        // The title goes over as a @StringRes int id, not as resolved text.
        intent.putExtra("INTENT_DATA_TITLE_KEY", contactSelectorTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openRecommendToFriend(String numberToRecommend) {
        Intent intent = new Intent(activity, RecommendBiPActivity.class);
        intent.putExtra("friendMsisdn", numberToRecommend);
        activity.startActivity(intent);
    }

    public void openGroupCall(List<String> groupParticipantsNumbers, GroupInfo group) {
        // No Intent is started here; the work is the GroupCallParticipants constructor, given the
        // label PROFILE and the group's name, id and avatar.
        new GroupCallParticipants((BaseFragmentActivity) activity, "PROFILE", group.getName(), group.getId(), group.getAvatar(), groupParticipantsNumbers);
    }

    public void openAddPeopleForSave() {
        Intent i = new Intent(activity, AddPeopleToMyGroup.class);
        // openAddPeopleForSave and openAddPeopleForCall differ only in this TYPE_UI_KEY value;
        // both send AddGroupState ADD.
        i.putExtra("TYPE_UI_KEY", "TYPE_UI_VALUE_SAVE");
        i.putExtra("AddGroupState", "ADD");
        activity.startActivity(i);
    }

    public void openAddPeopleForCall() {
        Intent i = new Intent(activity, AddPeopleToMyGroup.class);
        i.putExtra("TYPE_UI_KEY", "TYPE_UI_VALUE_CALL");
        i.putExtra("AddGroupState", "ADD");
        activity.startActivity(i);
    }

    public void openGroupCallDetail(int callId) {
        Intent intent = new Intent(activity, GroupCallDetailActivity.class);
        // The call log id goes as an int extra.
        intent.putExtra("post_group_call_log_id", callId);
        activity.startActivity(intent);
    }

    public void openGroupProfile(GroupInfo group, Bundle bundle) {
        Intent i = new Intent(activity, GroupProfileActivity.class);
        i.putExtra("groupName", group.getName());
        i.putExtra("groupId", group.getId());
        i.putExtra("groupAvatar", group.getAvatar());

        // Caller extras are merged last, so a bundle carrying groupName, groupId or groupAvatar
        // overrides those fields; null skips the merge.
        if (bundle != null)
            i.putExtras(bundle);

        activity.startActivity(i);
    }

    public void openAvatarCropper(String photoPath, int requestCode){
        Intent intent = new Intent(activity, AvatarImageCrooperActivity.class);
        intent.putExtra("EXTRA_PHOTO_PATH", photoPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("MissingPermission")
    public void openAvatarCropperFromUri(Uri photoPath, int requestCode){
        Intent intent = new Intent(activity, AvatarImageCrooperActivity.class);
        // The Uri becomes a path string through ImageHelper.getRealPathFromUri, matching the path
        // that openAvatarCropper sends under the same key.
        intent.putExtra("EXTRA_PHOTO_PATH", ImageHelper.getRealPathFromUri(photoPath, activity));
        activity.startActivityForResult(intent, requestCode);
    }



    public void openMainWithContact(ContactInfo contact) {
        Intent intent = new Intent(activity, NewMainActivity.class);
        intent.putExtra("INTENT_DATA_KEY_CONTACT", contact);
        intent.putExtra("redirectID", 0);
        // REORDER_TO_FRONT brings an existing NewMainActivity forward instead of stacking a new
        // one, so that instance gets this contact through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    public void openNonOperatorActivity() {
        Intent intent = new Intent(activity, NonSysabexActivity.class);
        activity.startActivity(intent);
    }

    public void openVoiceMail(ContactAndSelectedNumber contact, String voiceMailURL, Long receiveTime) {
        Intent intent = new Intent(activity, VoiceMailActivity.class);
        intent.putExtra("ContactAndSelectedNumber", contact);
        intent.putExtra("voiceMail", voiceMailURL);
        // A boxed Long matches the Serializable putExtra overload without unboxing, so a null
        // receiveTime is stored rather than throwing.
        intent.putExtra("receiveTime", receiveTime);
        activity.startActivity(intent);
    }

    public void finishActivity() {
        // Closes without setting a result, so any result set earlier, or the default
        // RESULT_CANCELED, is returned.
        activity.finish();
    }

    public void openDefaultContact() {
        // Insertion goes through ContactSyncHelper with a new Contact(1, -1) rather than an Intent
        // built here.
        ContactSyncHelper.openInsertContactIntent(activity, new Contact(1, -1));
    }

    public void openContact(Contact contact) {
        SesPlusUtils.openProfile(activity, contact);
    }

}
