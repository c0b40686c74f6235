/*
 * Shows one contact's profile, with its name, photo, phone numbers, extra info and per-number call
 * logs, and actions to call, call with picture, make a paid call, text, email, share, edit, mark
 * numbers as spam and clear logs. onCreate binds the layout to a ProfileViewModel, reads the
 * contact from the launching intent's extras and starts a spam check on the first number. That
 * check's result decides between a full refreshContactViews and a spam-only refresh. Async work
 * runs as RxJava subscriptions held in one CompositeDisposable (disposed in onDestroy), as
 * LiveData observed with this activity as lifecycle owner, or as Retrofit callbacks. Calls need
 * the phone permission set: callNumber stores the number in pendingPhone, which is dialed after a
 * grant, either in the permission result or on return from the permission dialog.
 */
package com.sysabex.sesplus.activities.profile;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.tabs.TabLayout;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.RateDialogFragment;
import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo;
import com.sysabex.sesplus.activities.profile.model.IsSpamRequestModel;
import com.sysabex.sesplus.activities.profile.model.IsSpamResponseModel;
import com.sysabex.sesplus.activities.profile.model.SetSpamRequestModel;
import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.imos.request.CallWithPaidCallRequestBean;
import com.sysabex.sesplus.imos.request.IsActiveUserRequestBean;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.imos.response.CallWithPaidCallResponseBean;
import com.sysabex.sesplus.imos.response.IsActiveUserResponseBean;
import com.sysabex.sesplus.imos.response.callwithpicture.CheckCallWithPictureAbilityResponseBean;
import com.sysabex.sesplus.sesplus.activities.TouchInterceptorViewPager;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;
import com.sysabex.sesplus.sesplus.obsalio.OdemeliAra;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import javax.inject.Inject;

import unnamed.Injector;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AppContainer;
import unnamed.AppLog;
import unnamed.ActivityNavigator;
import io.reactivex.schedulers.Schedulers;
import androidx.databinding.DataBindingUtil;
import unnamed.CallLogFragment;
import unnamed.CallLogManager;
import unnamed.CallLogPagerAdapter;
import unnamed.CallLogQueryHandler;
import unnamed.ContactActionListener;
import unnamed.ContactNumberComparator;
import unnamed.ContactSyncHelper;
import unnamed.CwpAbilityChecker;
import androidx.lifecycle.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.DrawableHelper;
import unnamed.NewProfilePageBinding;
import unnamed.PermissionConstants;
import unnamed.PermissionDialog;
import unnamed.PermissionRequester;
import androidx.annotation.RequiresPermission;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.PhoneNumberActionListener;
import unnamed.PhotoSetter;
import unnamed.ProfileViewModel;
import unnamed.RecentCallRecorder;
import unnamed.Resource;
import unnamed.ResultStatus;
import io.reactivex.Observable;
import unnamed.SesPlusUtils;
import unnamed.SpamStatus;
import unnamed.SquareTransformation;
import unnamed.TurkishPhoneNumbers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @description new profile screen
 */
public class ProfileActivity extends BaseFragmentActivity
    implements PhotoSetter.PhotoViewProvider, CallLogQueryHandler.CallLogQueryResults,
    PhoneNumberActionListener, ContactActionListener {

  /**
   * Used as the log tag for the warnings in checkImosUser's callbacks.
   */
  public final String className = getClass().getSimpleName();

  /**
   * Extras of the launching intent, set in onCreate and read again later for "exInfo" and
   * "CheckRating".
   */
  public Bundle extras;
  /**
   * Created in onCreate and recreated in onResume if null; startPaidCall, checkCallAbility and
   * loadCallLogs add their subscriptions here, so disposing it in onDestroy drops their pending
   * results.
   */
  public CompositeDisposable disposables;
  /**
   * Holds the data binding of new_profile_page, not the view model itself; getViewModel() on it
   * returns the ProfileViewModel used for spam and call-log requests.
   */
  public NewProfilePageBinding viewModel;
  @Inject
  public ViewModelProvider.Factory viewModelFactory;

  public static String EXTRA_CONTACT_INFO = "ContactInfo";
  /**
   * Used in onCreate to sort the contact's number list in place, which fixes the order of the
   * number rows and which number counts as first in refreshExtraInfo.
   */
  public static Comparator<ContactNumber> CONTACT_NUMBER_COMPARATOR = new ContactNumberComparator();
  public Contact contact;

  public ImageView shareButton, photoImageView, editButton;
  public TextView nameView, photoLetterView;

  public LinearLayout phoneNumberContainer, extraInfoContainer, parentLayout;
  public PhoneNumberListAdapter phoneNumberAdapter;
  public ExtraInfoListAdapter extraInfoAdapter;
  /**
   * Number whose call logs are shown; loadCallLogs sets it, and clearCallLogs falls back to the
   * contact's first number while it is still null.
   */
  public String selectedNumber;
  /**
   * Read from the "CheckRating" extra; while true, every onResume tries to show the rate dialog,
   * since nothing here resets it.
   */
  public boolean checkRatingPending;
  public LinearLayout callLogLayout;
  public ViewPager callLogViewPager;
  public TabLayout callLogTabLayout;
  public Intent intent;
  public PhotoSetter profileAdapter;

  /**
   * Normalizes the number before both lookups, so only the normalized form is matched. A number on
   * the unspammed list is not special even when it is also on the spam list.
   */
  public static boolean isSpecialNumber(String num) {
    String sanitizedNum = SesPlusUtils.normalizeNumber(num);
    return SesPlusUtils.getSpamNumbers().contains(sanitizedNum)
        && !SesPlusUtils.getUnspammedNumbers().contains(sanitizedNum);
  }

  @Override
  public ImageView getPhotoImageView() {
    return photoImageView;
  }

  @Override
  public TextView getPhotoLetterView() {
    return photoLetterView;
  }

  public void profileBack(View v) {
    finish();
  }

  /**
   * Returns without dismissing the dialog when there is no selected number and the contact or its
   * first number is missing. Otherwise it clears logs for the number in international format, the
   * same format fetchCallLogs queries with, then hides the call-log section.
   */
  private void clearCallLogs(AlertDialogBuilder adb, View v) {
    if (selectedNumber == null) {
      if (contact == null) {
        return;
      } else if (contact.getFirstNumber() == null || contact.getFirstNumber().isEmpty()) {
        return;
      } else {
        // we are deleting the call logs belong to first phone number of the contact.
        selectedNumber = contact.getFirstNumber();
      }
    }
    viewModel.getViewModel().clearCallLogs(TurkishPhoneNumbers.formatNumber2International(selectedNumber));
    // Quantity 2 picks the plural form of the cleared-logs message.
    Toast.makeText(ProfileActivity.this,
        getResources().getQuantityString(R.plurals.call_logs_cleared, 2), Toast.LENGTH_SHORT)
        .show();
    callLogLayout.setVisibility(View.GONE);
    adb.dismiss();
  }

  public static void dismissCallLogDialog(AlertDialogBuilder adb, View v) {
    adb.dismiss();
  }

  /**
   * The confirmation dialog is not cancelable, so it closes only through the positive button
   * (clearCallLogs) or the negative button (dismissCallLogDialog).
   */
  public void deleteCallLog(View V) {
    final AlertDialogBuilder adb = new AlertDialogBuilder(ProfileActivity.this);
    adb
        .setMessage(R.string.Clear_All_logs_meg)
        .setPositiveButton(getString(R.string.commonpopupbuttonpositive), (v) -> clearCallLogs(adb, v))
        .setNegativeButton(getString(R.string.commonpopupbuttonnegative),
            (v) -> dismissCallLogDialog(adb, v))
        .setCancelable(false);
    adb.create().show();
  }

  @Override
  @SuppressLint("StaticFieldLeak")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must run before ViewModelProviders.of below, which reads viewModelFactory.
    Injector.inject(this);
    disposables = new CompositeDisposable();

    viewModel = DataBindingUtil.setContentView(this, R.layout.new_profile_page);
    viewModel.setViewModel(ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class));
    viewModel.setLifecycleOwner(this);
    intent = getIntent();
    contact = null;

    // Without extras the activity finishes and returns before any view is looked up, so the code
    // below can assume the views and extras exist.
    if (intent != null && intent.getExtras() != null) {
      extras = getIntent().getExtras();
      contact = extras.getParcelable(EXTRA_CONTACT_INFO);
      AnalyticsTracker.logScreenView(this, "Contact_Profile");
    } else {
      finish();
      return;
    }
    shareButton = findViewById(R.id.profileShare);
    nameView = findViewById(R.id.profileName);
    photoImageView = findViewById(R.id.profileImage);
    photoLetterView = findViewById(R.id.profileLetters);
    editButton = findViewById(R.id.profileEdit);
    phoneNumberContainer = findViewById(R.id.profilePhoneNumberList);
    extraInfoContainer = findViewById(R.id.profileExtraInfo);
    parentLayout = findViewById(R.id.parent);

    nameView.setText(contact.getName());

    // Native contacts get the share button and an edit icon; other contacts hide sharing and show
    // an add-contact icon.
    if (contact.isNative()) {
      shareButton.setVisibility(View.VISIBLE);
      editButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_white_24dp));
    } else {
      shareButton.setVisibility(View.GONE);
      editButton.setImageDrawable(DrawableHelper.getDrawable(this, R.drawable.add_contact_button));
    }
    callLogLayout = findViewById(R.id.activity_new_profile_call_log_ll);
    callLogViewPager = (TouchInterceptorViewPager) findViewById(R.id.activity_new_profile_call_log_viewpager);
    callLogTabLayout = findViewById(R.id.activity_new_profile_call_log_viewpager_indicator);
    // Converts 70 dp to pixels for the photo size; for example, at density 3.0 this gives 210.0,
    // and the int cast below truncates any fraction.
    float photoDim = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0F,
            getResources().getDisplayMetrics());
    // The spam check starts before profileAdapter and the list adapters exist, which its observer
    // uses. LiveData delivers results only once the owner is at least started, which is after
    // onCreate returns.
    checkSpamStatus(contact.getFirstNumber());
    profileAdapter = new PhotoSetter(this, this);
    profileAdapter.setPhotoSize((int) photoDim);
    profileAdapter.setTransformation(new SquareTransformation());

    phoneNumberAdapter = new PhoneNumberListAdapter(this, this);
    // Sorts the contact's own list in place; every later read of getContactNumberList sees this
    // order.
    Collections.sort(contact.getContactNumberList(), CONTACT_NUMBER_COMPARATOR);
    checkRatingPending = extras.getBoolean("CheckRating", false);
    extraInfoAdapter = new ExtraInfoListAdapter(this, this);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // 25043 is the request code callNumber uses. On a full grant, the stored pendingPhone is
    // dialed. On denial, when no rationale should be shown, a PermissionDialog opens with code
    // 25044, which onActivityResult handles.
    if (requestCode == 25043) {
      if (PermissionUtils.allGranted(grantResults)) {
        startCall(pendingPhone);
      } else {
        if (!PermissionUtil.INSTANCE
            .shouldShowRationale(this, PermissionConstants.PermissionSets
                .PHONE.getPermissions())) {
          new PermissionDialog(this)
              .setDescription(R.string.permission_dialog_generic_phone_desc)
              .setRequestCode(25044)
              .show();
        }
      }
    }
  }

  /**
   * mContext comes from the base class and is cast to FragmentActivity for the fragment manager.
   * The rate event is tracked only when the prompt is actually shown.
   */
  public final void showRateDialog() {
    if (RateDialogFragment.shouldShowRatePrompt(mContext)) {
      trackRateEvent();
      RateDialogFragment rateDialogFragment = new RateDialogFragment();
      rateDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(),
          "rate_location_search");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    if (checkRatingPending) {
      showRateDialog();
    }
  }

  /**
   * Builds one checkbox per contact number. A box starts checked if the number is flagged spam by
   * the service, or if its boolean preference (keyed by the bare number) is true. A preference hit
   * is reset to false right away, so it seeds only this dialog. selectedItems is mutated by the
   * checkbox listener and read when OK is pressed.
   */
  public void spamOptions(View v) {
    if (contact != null && contact.getContactNumberList() != null) {
      final CharSequence[] items = new CharSequence[contact.getContactNumberList().size()];
      boolean[] boolVals = new boolean[contact.getContactNumberList().size()];
      final ArrayList<String> selectedItems = new ArrayList<>();
      ArrayList<String> initialSelections = new ArrayList<>();

      int i = 0;
      for (ContactNumber number : contact.getContactNumberList()) {
        // i is incremented here, so i - 1 below is the index of the number just added.
        items[i++] = number.getPhoneNumber();

        if (number.isSpamFromServiceCall()) {
          selectedItems.add(items[i - 1].toString());
          boolVals[i - 1] = true;
        } else if (PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean(number.getPhoneNumber(), false)) {
          selectedItems.add(items[i - 1].toString());
          boolVals[i - 1] = true;

          PreferenceManager.getDefaultSharedPreferences(this).edit()
              .putBoolean(number.getPhoneNumber(), false).apply();

        } else {
          boolVals[i - 1] = false;
        }
      }

      initialSelections.addAll(selectedItems);

      AlertDialog.Builder builder = new AlertDialog.Builder(
          ProfileActivity.this);
      builder.setTitle(mContext.getResources().getString(R.string.spamAlertDialog))
          .setMultiChoiceItems(items, boolVals, (dialog, indexSelected, isChecked) -> onSpamItemChecked(selectedItems,
              items, dialog, indexSelected, isChecked))
          .setPositiveButton(mContext.getResources().getString(R.string.okButtonText),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  // Sends a spam or unspam request for every listed number, then refreshes the
                  // call-log fragment tagged "NewContactFragment" if one exists.
                  applySpamSelection(items, selectedItems);
                  CallLogFragment dw = null;
                  // If no fragment has that tag, reading dw.filterType throws a
                  // NullPointerException, which is caught and logged; dw stays null, so the
                  // refresh is skipped.
                  try {
                    dw = (CallLogFragment) getSupportFragmentManager()
                        .findFragmentByTag("NewContactFragment");
                    Log.d("ProfileActivity",
                        "Back pressed on recents tab, exiting, log type: " + dw.filterType);
                  } catch (final NullPointerException e) {
                    Log.d("ProfileActivity", "ViewPagerAdapter is null", e);
                  }
                  if (dw != null) {
                    dw.refreshCallLog();
                  }
                  dialog.dismiss();
                }
              }).setNegativeButton(mContext.getResources().getString(R.string.cancel),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  dialog.cancel();
                }
              }).setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          dialog.dismiss();
        }
      }).create().show();
    }
  }

  /**
   * Keeps selectedItems in step with the checkboxes by number text; remove deletes the first equal
   * entry.
   */
  public static void onSpamItemChecked(ArrayList<String> selectedItems,
      final CharSequence[] items, DialogInterface dialog, int indexSelected,
      boolean isChecked) {
    if (isChecked) {
      selectedItems.add(items[indexSelected].toString());
    } else {
      selectedItems.remove(items[indexSelected].toString());
    }
  }

  /**
   * Sends a request for every item, not only changed ones: checked numbers go as SPAM and
   * unchecked ones as UNSPAM. For example, items [A, B] with B selected send UNSPAM for A and SPAM
   * for B.
   */
  public final void applySpamSelection(final CharSequence[] items,
      final ArrayList<String> selectedItems) {
    for (CharSequence item : items) {
      String number = item.toString();
      setSpamStatus(selectedItems.contains(number) ? SpamStatus.SPAM : SpamStatus.UNSPAM, number, items,
          selectedItems);
    }
  }

  /**
   * Contact type 1 opens the editor for the existing contact; any other type opens the add-contact
   * flow.
   */
  public void profileEdit(View v) {
    if (contact.getContactType() == 1) {
      ContactSyncHelper.editContact(ProfileActivity.this, contact);
    } else {
      ContactSyncHelper.addContact(ProfileActivity.this, contact);
    }
  }

  @RequiresPermission("android.permission.READ_CONTACTS")
  public final Uri getVcardUri(Contact contact) {
    Uri lookupUri = null;
    String selection = ContactsContract.Contacts._ID + " = ?";
    String[] args = new String[]{String.valueOf(contact.getAndroidContactId())};
    String[] projection = new String[]{ContactsContract.Contacts.LOOKUP_KEY};
    Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    Cursor cursor = getContentResolver().query(contactsUri, projection, selection, args, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        String key = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
        lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key);
      }
      cursor.close();
    }
    return lookupUri;
  }

  @SuppressLint("MissingPermission")
  public void profileShare(View v) {

      Uri vCardUri = getVcardUri(contact);
      if (vCardUri != null) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/x-vcard");
        intent.putExtra(Intent.EXTRA_STREAM, vCardUri);
        startActivity(Intent.createChooser(intent, getString(R.string.settings_share_title)));
      } else {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onCallLogsQueried(int token, LinkedList<LocalCallLog> localCallList) {
      if (callLogLayout != null && callLogViewPager != null && callLogTabLayout != null) {
        if (token == 157) {
          for (LocalCallLog call : localCallList) {
            CallLogManager.cacheNumber(this, call.getNumber());
            CallLogManager.cacheName(this, call.getName());
            CallLogManager.cacheDate(this, call.getDate());
          }
        }
      }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
      super.onActivityResult(requestCode, resultCode, returnedIntent);

      if (requestCode == 102 && resultCode != 0) {
        shareButton.setVisibility(View.GONE);
        onBackPressed();
      }

      if (requestCode == 25044) {
        if (PermissionUtil.INSTANCE
            .hasPermissions(this, PermissionConstants.PermissionSets
                .PHONE.getPermissions())) {
          startCall(pendingPhone);
        }
      }
    }

    /**
     * A null ability flag is treated as false, so the number is then dialed as a normal call.
     */
    private void handleCallWithPictureAbility(final String selectedNumber, final String name,
        final CheckCallWithPictureAbilityResponseBean response) throws Exception {
      if (response.getAbleToCwp() != null && response.getAbleToCwp()) {
        new ActivityNavigator(this).openMainWithContact(new ContactInfo(name, selectedNumber));
      } else {
        new ActivityNavigator(this).dialNumber(selectedNumber);
      }
    }

    /**
     * Loads call logs for the first number in the sorted list. Adapter contents are replaced only
     * when an "exInfo" list is in the extras; otherwise earlier contents stay. The container is a
     * LinearLayout, so its rows are rebuilt from the adapter by hand.
     */
    public void refreshExtraInfo() {
      if (contact.getContactNumberList().size() > 0) {
        if (contact.getContactNumberList().get(0) != null) {
          String firstNumber = contact.getContactNumberList().get(0).getPhoneNumber();
          loadCallLogs(firstNumber);
        }
      }

      ArrayList exInfos = extras.getParcelableArrayList("exInfo");
      if (exInfos != null) {
        extraInfoAdapter.clear();
        extraInfoAdapter.addAll(exInfos);
      }
      extraInfoContainer.removeAllViews();
      for (int i = 0; i < extraInfoAdapter.getCount(); i++) {
        // A null convertView makes the adapter build a new row view on each pass.
        extraInfoContainer.addView(extraInfoAdapter.getView(i, null, parentLayout));
      }
    }

    /**
     * Binds the photo, refills the number rows and starts one active-user request per number; each
     * response rebuilds the rows again through refreshPhoneNumbers. It ends with refreshExtraInfo,
     * which also loads the first number's call logs.
     */
    public final void refreshContactViews() {
      profileAdapter.bindContact(contact);
      phoneNumberAdapter.clear();
      phoneNumberAdapter.addAll(contact.getContactNumberList());
      for (ContactNumber num : contact.getContactNumberList()) {
        checkImosUser(num.getPhoneNumber());
      }
      phoneNumberContainer.removeAllViews();
      for (int i = 0; i < phoneNumberAdapter.getCount(); i++) {
        phoneNumberContainer.addView(phoneNumberAdapter.getView(i, null, parentLayout));
      }
      refreshExtraInfo();
    }

    /**
     * Any error from the call-with-picture ability check falls back to a normal dial of the same
     * number.
     */
    private void onCallLogError(final String number, final Throwable throwable) throws Exception {
      new ActivityNavigator(this).dialNumber(number);
    }

    @Override
    public void sendSms(@NonNull String number) {
      // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number.
      Uri uri = Uri.parse("smsto:" + number);
      Intent i = new Intent(Intent.ACTION_SENDTO, uri);
      startActivity(i);
    }

    @Override
    public void sendEmail(@NonNull String email) {
      Intent i = new Intent(Intent.ACTION_SEND);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      i.setType("vnd.android.cursor.item/email");
      i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
      startActivity(i);
    }

    /**
     * Last number passed to callNumber; dialed later when the permission grant arrives through
     * onRequestPermissionsResult or onActivityResult.
     */
    public String pendingPhone;

    @Override
    public void callNumber(@NonNull String phone) {
      pendingPhone = phone;
      PermissionUtil stateController = PermissionUtil.INSTANCE;
      ProfileActivity context = this;
      PermissionConstants.PermissionSets permissionSet = PermissionConstants.PermissionSets.PHONE;
      // Else we should request permission and in onRequestPermissionsResult we should call the
      // method
      if (!stateController.hasPermissions(context, permissionSet.getPermissions())) {
        PermissionRequester.requestPermissions(this,
            permissionSet.getPermissions(), 25043);
      } else {
        startCall(pendingPhone);
      }
    }

    public void trackRateEvent() {
      AdjustEvent rateEvent = new AdjustEvent("zfcxk8");
      Adjust.trackEvent(rateEvent);
    }

  /**
   * Reports a paid-call start to two analytics sinks; it is called from startPaidCall before the
   * request is sent.
   */
  public final void trackPaidCallEvent() {
    Obsalio.sendEvent(new OdemeliAra());
    AnalyticsTracker.logCategoryEvent(this, "Call", "\u0413\u2013demeli Ara", "CONTACT");
  }

    public void trackCallEvent() {
      AdjustEvent callEvent = new AdjustEvent("nbqe5p");
      Adjust.trackEvent(callEvent);
    }

    /**
     * Records a RECENTS entry in preferences and logs the call to analytics before handing the
     * number to the dialer.
     */
    public final void startCall(String number) {
      new RecentCallRecorder(AppContainer.getInstance().getPreferences())
          .record(RecentCallRecorder.RecentType.RECENTS);
      AnalyticsTracker.logCategoryEvent(this, "Call", "PROFILE", "CONTACT");
      trackCallEvent();
      new ActivityNavigator(this).dialNumber(number);
    }

    @Override
    public void callWithPicture(@NonNull String number) {
      String name = contact.getName();
      if (name == null || name.isEmpty()) {
        name = number;
      }
      checkCallAbility(TurkishPhoneNumbers.toDigitsOnly(number), name);
    }

    /**
     * Sends the paid-call request on the IO scheduler and handles the result on the main thread;
     * both outcomes show a toast through showPaidCallResult or onPaidCallError.
     */
    public final void startPaidCall(String number) {
      trackPaidCallEvent();
      CallWithPaidCallRequestBean bean = new CallWithPaidCallRequestBean(number);
      Disposable disposable =
          getImosService().startPaidCall(bean)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::showPaidCallResult, this::onPaidCallError);

      disposables.add(disposable);
    }

    private void showPaidCallResult(CallWithPaidCallResponseBean response) throws Exception {
      // Three outcomes: the success message, the server's error description when it is non-empty,
      // or a generic error message; each is shown through showErrorToast.
      if (response.getResult() == Boolean.TRUE) {
        SesPlusUtils.showErrorToast(this, null, getResources().getString(
            R.string.popup_profile_paid_call_desc_success));

      } else if (response.getErrDesc() != null && !response.getErrDesc().isEmpty()) {
        SesPlusUtils.showErrorToast(this, null, response.getErrDesc());
      } else {
        SesPlusUtils.showErrorToast(this, null, getResources().getString(R.string.nonSysabex500));
      }
    }

    private void onPaidCallError(Throwable throwable) throws Exception {
      SesPlusUtils.showErrorToast(this, null, getResources().getString(R.string.nonSysabex500));
    }

    /**
     * On a successful check, handleCallWithPictureAbility opens the main screen with the contact
     * or dials. On an error, onCallLogError dials. The subscription is tracked so onDestroy
     * cancels it.
     */
    public void checkCallAbility(final String selectedNumber, final String name) {
      Disposable disposable = new CwpAbilityChecker(this, this).check(selectedNumber)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> handleCallWithPictureAbility(selectedNumber, name, response),
              throwable -> onCallLogError(selectedNumber, throwable));
      disposables.add(disposable);
    }

    /**
     * Asks the service whether the number's owner is an active user. The answer is stored in
     * preferences under keys built from the number plus the suffixes "isios", "cwp" and
     * "isSesplusUser". The spam marker is the first "|"-separated field of getIsactiveuser; for
     * example, "MARK_AS_SPAM|x" yields "MARK_AS_SPAM", and a value without "|" is used whole.
     */
    public final void checkImosUser(final String number) {
      String sourceMsisdn = TurkishPhoneNumbers.toDigitsOnly(number);
      IsActiveUserRequestBean isActiveUserRequestBean = new IsActiveUserRequestBean(sourceMsisdn);
      getImosService().isActiveUser(isActiveUserRequestBean)
          .enqueue(new Callback<IsActiveUserResponseBean>() {

            @Override
            public void onResponse(Call<IsActiveUserResponseBean> call,
                Response<IsActiveUserResponseBean> response) {
              if (response.isSuccessful()) {
                if (response.body() != null && !response.body().hasServerError()) {
                  AppLog.info("checkNumber -> call IsActiveUser");
                  String os = response.body().getOsType();
                  // The "isios" and "cwp" flags are written only when an OS type is returned, and
                  // "cwp" also needs a version; otherwise earlier stored values remain.
                  if (os != null) {
                    AppContainer.getInstance().getPreferences()
                        .edit()
                        .putBoolean(number + "isios",
                            "I".equalsIgnoreCase(os))
                        .apply();
                    String version = response.body().getAppVersion();
                    if (version != null) {
                      boolean isOsCWPEnabled = isCallWithPictureSupported(os, version);
                      AppContainer.getInstance().getPreferences()
                          .edit()
                          .putBoolean(number + "cwp",
                              isOsCWPEnabled)
                          .apply();
                    }
                  }
                  AppContainer.getInstance().getPreferences()
                      .edit()
                      .putBoolean(number + "isSesplusUser",
                          response.body().isActive())
                      .apply();

                  String spamInfo = response.body().getIsactiveuser().split("\\|")[0];
                  updateSpamPreference(number, spamInfo);
                  refreshPhoneNumbers();
                } else {
                  // On a server error the failing code is logged; when the body is null, "empty
                  // body" is logged instead.
                  AppLog.warn(className,
                      "checkNumber -> call IsActiveUser"
                          + " Failed Code : " + (response.body() != null
                          ? response.body().getError().getErrorCode() : "empty body"));
                }
              } else {
                AppLog.warn(className, "response.isSuccessful() is false");
              }
            }

            @Override
            public void onFailure(Call<IsActiveUserResponseBean> call, Throwable t) {
              AppLog.warn(className, "checkNumber -> call IsActiveUser" + " onFailure");
            }
          });
    }

    private static final String SPAM_TXT_MARK_AS_SPAM = "MARK_AS_SPAM";
    private static final String SPAM_TXT_MARK_AS_UNSPAM = "MARK_AS_UNSPAM";

    /**
     * Writes a boolean under the bare number key: MARK_AS_SPAM writes false and MARK_AS_UNSPAM
     * writes true. A null or any other value leaves the preference unchanged.
     */
    public final void updateSpamPreference(String number, String spamTxt) {
      if (spamTxt != null && spamTxt.equals(SPAM_TXT_MARK_AS_SPAM)) {
        AppContainer.getInstance().getPreferences().edit().putBoolean(number, false).apply();
      } else if (spamTxt != null && spamTxt.equals(SPAM_TXT_MARK_AS_UNSPAM)) {
        AppContainer.getInstance().getPreferences().edit().putBoolean(number, true).apply();
      }
    }

    /**
     * A first version segment longer than one character counts as supported; otherwise the whole
     * version string is compared to the minimum as text. For example, iOS "1.2.0" passes because
     * "1.1.1" sorts before it, iOS "1.0.5" fails, Android "3.31" fails against "3.32", and "10.0"
     * passes on the length rule. Any other OS returns false.
     */
    public final boolean isCallWithPictureSupported(String os, String version) {
      String[] versionsSplitted = version.split("\\.");
      if ("I".equalsIgnoreCase(os)) {
        // minimum version 1.1.1
        if (versionsSplitted[0] == null) {
          return false;
        } else if (versionsSplitted[0].length() > 1) {
          return true;
        } else if ("1.1.1".compareTo(version) > 0) {
          return false;
        } else {
          return true;
        }
      } else if ("A".equalsIgnoreCase(os)) {
        // minimum version 3.32
        if (versionsSplitted[0] == null) {
          return false;
        } else if (versionsSplitted[0].length() > 1) {
          return true;
        } else if ("3.32".compareTo(version) > 0) {
          return false;
        } else {
          return true;
        }
      }
      return false;
    }

    /**
     * Ignores null or empty numbers. Otherwise it records the number as selected, queries its logs
     * on the IO scheduler, and shows them on the main thread.
     */
    public final void loadCallLogs(String number) {
      if (number == null || "".equalsIgnoreCase(number)) {
        return;
      }
      selectedNumber = number;
      String finalNumber = number;
      Disposable disposable = Observable.just(number)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .map(s -> fetchCallLogs(finalNumber, s))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(res -> showCallLogs(res));
      disposables.add(disposable);
    }

    /**
     * An empty result hides the call-log section. Otherwise a new pager adapter gets a copy of the
     * list, the pager is reset to its first page, and the tabs are linked to it.
     */
    private void showCallLogs(final ArrayList callLogs)
        throws Exception {
      if (callLogs.isEmpty()) {
        callLogLayout.setVisibility(View.GONE);
      } else {
        callLogLayout.setVisibility(View.VISIBLE);
        CallLogPagerAdapter adapter = new CallLogPagerAdapter(this,
            new ArrayList<>(callLogs), callLogViewPager.getId());
        callLogViewPager.setAdapter(adapter);
        callLogViewPager.setCurrentItem(0);
        callLogTabLayout.setupWithViewPager(callLogViewPager);
        adapter.refresh();
      }
    }

    private ArrayList fetchCallLogs(String number, String s)
        throws Exception {
      number = TurkishPhoneNumbers.formatNumber2International(number);

      return viewModel.getViewModel().getCallLogs(number);
    }

    /**
     * Rebuilds the number rows from the adapter's current contents; setNumberSpam only refills the
     * adapter, so it needs this call to show changes.
     */
    public final void refreshPhoneNumbers() {
      phoneNumberContainer.removeAllViews();
      for (int i = 0; i < phoneNumberAdapter.getCount(); i++) {
        phoneNumberContainer.addView(phoneNumberAdapter.getView(i, null, parentLayout));
      }
      phoneNumberAdapter.notifyDataSetChanged();
      phoneNumberContainer.invalidate();
    }

    /**
     * Matches numbers by exact string equality and sets the service spam flag on every match, then
     * refills the adapter without rebuilding the row views.
     */
    public final void setNumberSpam(String num, boolean spam) {
      for (int i = 0; i < contact.getContactNumberList().size(); i++) {
        if (contact.getContactNumberList().get(i).getPhoneNumber().equals(num)) {
          contact.getContactNumberList().get(i).setSpamFromServiceCall(spam);
        }
      }
      phoneNumberAdapter.clear();
      phoneNumberAdapter.addAll(contact.getContactNumberList());
    }

    /**
     * Each call observes a new LiveData from setSpam, and only a SUCCESS status is acted on. On
     * success it updates the local spam database, shows the rate dialog for SPAM, and writes
     * preferences for all dialog items, not just msisdn. It then refreshes the flags, rows and
     * photo.
     */
    public void setSpamStatus(final SpamStatus status, final String msisdn, final CharSequence[] items,
        final ArrayList<String> selectedItems) {
      viewModel.getViewModel()
          .setSpam(new SetSpamRequestModel(status == SpamStatus.SPAM, msisdn))
          .observe(ProfileActivity.this, new Observer<Resource<BaseResponse>>() {
            @Override
            public void onChanged(Resource<BaseResponse> baseResponseResource) {

              if (baseResponseResource.getStatus() == ResultStatus.SUCCESS) {

                if (status == SpamStatus.SPAM) {
                  ProfileActivity.this.showRateDialog();
                  TimsDatabaseHelper.getInstance(ProfileActivity.this)
                      .markAsSpam(msisdn);
                } else {
                  TimsDatabaseHelper.getInstance(ProfileActivity.this)
                      .markAsUnspammed(msisdn);
                }

                SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(ProfileActivity.this).edit();

                for (CharSequence item : items) {
                  String number = item.toString();
                  editor.putBoolean(number, selectedItems.contains(number));
                }
                editor.apply();
                ProfileActivity.this
                    .setNumberSpam(msisdn, status == SpamStatus.SPAM);
                ProfileActivity.this.refreshPhoneNumbers();
                profileAdapter.bindContact(contact);
              }
            }
          });

    }

    @Override
    public void paidCall(@NonNull String number) {
      startPaidCall(number);
    }

    @Override
    public void selectNumber(@NonNull String number) {

      String numberInternational = TurkishPhoneNumbers.formatNumber2International(number);

      loadCallLogs(numberInternational);
    }

    /**
     * A successful check that reports spam flags the number, clears the photo and refreshes the
     * numbers and extra info, skipping refreshContactViews and its active-user requests. A
     * not-spam answer or any other status runs the full refreshContactViews each time the observer
     * fires.
     */
    public void checkSpamStatus(String a) {
      viewModel.getViewModel().checkSpam(new IsSpamRequestModel(a))
          .observe(this, new Observer<Resource<IsSpamResponseModel>>() {
            @Override
            public void onChanged(Resource<IsSpamResponseModel> isSpamResponseModelResource) {
              AppLog.warn("Service Status: ",
                  isSpamResponseModelResource.getStatus().toString());
              if (isSpamResponseModelResource.getStatus() == ResultStatus.SUCCESS) {
                if (isSpamResponseModelResource.getData() != null
                    && isSpamResponseModelResource.getData().isSpam) {
                  AppLog.debug("Number from service is spam");
                  setNumberSpam(a, true);
                  refreshPhoneNumbers();
                  profileAdapter.setPhoto(null);
                  refreshExtraInfo();
                } else {
                  AppLog.debug("Number from service is NOT spam");
                  refreshContactViews();
                }
              } else {
                refreshContactViews();
              }
            }
          });
    }
  }
