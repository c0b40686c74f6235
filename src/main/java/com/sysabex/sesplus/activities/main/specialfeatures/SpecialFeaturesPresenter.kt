/*
 * Drives a special-features screen: it loads predefined pictures and not-yet-subscribed premium
 * offers into the view through RxJava, and puts the group call, add group, saved group call,
 * contact picker and image chooser actions behind permission checks. Permission results and screen
 * results both come back through onSpecialOfferSelected, which routes them by request code. Two
 * pieces of state link the steps: selectedContact, mirrored from the call-with-picture repository,
 * and pendingUrl, which holds an action that is waiting for a contact to be picked. attachView
 * must run before onStart, and onStart before either load method, because both mView and
 * compositeDisposable are lateinit; onDestroy ends the cycle.
 */
package com.sysabex.sesplus.activities.main.specialfeatures

import android.os.Bundle
import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.ImageSourceType
import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo
import com.sysabex.sesplus.activities.main.specialfeatures.picture.model.PictureItem
import com.sysabex.sesplus.activities.main.specialfeatures.picture.model.PictureType
import com.sysabex.sesplus.imos.response.PremiumServiceItem
import androidx.lifecycle.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import unnamed.ActivityResult
import unnamed.ActivityNavigator
import unnamed.AnalyticsTracker
import unnamed.AppLog
import unnamed.BaseView
import unnamed.CallWithPictureRepository
import unnamed.ContactsRepository
import unnamed.GroupInfo
import unnamed.ImageChooserDialog
import unnamed.NonSysabexPopup
import unnamed.PermissionConstants
import unnamed.PermissionUtilizer
import unnamed.SpecialFeaturesRepository
import unnamed.SubscriberSession.SysabexChecker

internal class SpecialFeaturesPresenter(private val mSpecialFeaturesRepository: SpecialFeaturesRepository,
                                        private val mContactsRepository: ContactsRepository,
                                        private val mCallWithPictureRepository: CallWithPictureRepository,
                                        private val navigationer: ActivityNavigator,
                                        private val mPermissionUtilizer: PermissionUtilizer,
                                        private val nonSysabexPopup: NonSysabexPopup,
                                        private val mImageChooserDialog: ImageChooserDialog,
                                        private val firebaseAnalyticsHelper: AnalyticsTracker)
    : SpecialFeaturesContract.Presenter {

    /**
     * Holds the contact chosen for the call-with-picture flow. While it is null, onContactSelect
     * and openLink put their action off rather than running it.
     */
    private var selectedContact: ContactInfo? = null

    /**
     * observeForever hands over the current LiveData value straight away if one is set, so this
     * can call mView during onStart; the view must already be attached by then.
     */
    private val contactObserver = Observer<ContactInfo?> { contactInfo ->
        if (contactInfo != null) {
            this.selectedContact = contactInfo
            mView.showMessage(contactInfo.name)
        } else {
            this.selectedContact = null
            mView.showMessage(null)
        }
    }

    /**
     * A load method called before onStart fails with UninitializedPropertyAccessException, because
     * this is only assigned there.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Assigned by an unchecked cast in attachView, so a view of another type throws
     * ClassCastException there.
     */
    private lateinit var mView: SpecialFeaturesContract.ContractView

    // Action to resume once a contact is picked: a remote image URL or GALLERY_FLOW
    private var pendingUrl: String = ""
    /**
     * A marker that no URL would match; together with the empty string it gives pendingUrl three
     * states: nothing pending, a gallery flow pending, or a remote URL pending.
     */
    private val GALLERY_FLOW = "GALLERY_FLOW"

    /**
     * Each fetched image becomes an IMAGE item, and on the main thread one VISUAL item is put in
     * front: three images give four items, VISUAL first. On error only the VISUAL item is shown,
     * so the list is never empty.
     */
    override fun loadPictures() {
        mView.setOffersVisible(true)
        val disposable = mSpecialFeaturesRepository.predefinedImages
                .map { images ->
                    val data = ArrayList<PictureItem>()
                    images.forEach { data.add(PictureItem(PictureType.IMAGE, it)) }
                    data
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setOffersVisible(false)
                    val dataList = ArrayList<PictureItem>()
                    dataList.add(PictureItem(PictureType.VISUAL))
                    dataList.addAll(it)
                    mView.showPictures(dataList)
                },
                        {
                            mView.setOffersVisible(false)
                            mView.showPictures(arrayListOf(PictureItem(PictureType.VISUAL)))
                        })
        compositeDisposable.add(disposable)
    }

    /**
     * Opens the contact picker if permission is held; otherwise it asks with 25064, and that
     * result later reaches the 25064/25065 branch of onSpecialOfferSelected.
     */
    override fun onPictureClick() {
        if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
            openContactPicker()
        } else {
            mPermissionUtilizer.requestPermission(PermissionConstants.PermissionSets.INSTANCE.contactPermissions,
                    25064)
        }
    }

    /**
     * With a contact, it sets up the image chooser without cropping and with its own permission
     * checks, then shows it. Without a contact, it shows loading and marks GALLERY_FLOW, so that a
     * successful contact pick calls this method again.
     */
    override fun onContactSelect() {
        selectedContact?.let {contact ->
            mImageChooserDialog.setPhotoCropEnabled(false)

            // The chooser calls this before opening the gallery. Returning false means a
            // permission request was started, and its result comes back as 25052.
            mImageChooserDialog.setGalleryPermissionCheck {
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.galleryPermissions)) {
                    return@setGalleryPermissionCheck true
                } else {
                    mPermissionUtilizer.requestPermission(PermissionConstants.PermissionSets.INSTANCE.galleryPermissions,
                    25052)
                    return@setGalleryPermissionCheck false
                }
            }

            // Camera counterpart of the gallery check; a denied request comes back as 25023.
            mImageChooserDialog.setCameraPermissionCheck {
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.cameraPermissions)) {
                    return@setCameraPermissionCheck true
                } else {
                    mPermissionUtilizer.requestPermission(PermissionConstants.PermissionSets.INSTANCE.cameraPermissions,
                            25023)
                    return@setCameraPermissionCheck false
                }
            }

            mImageChooserDialog.show()
            pendingUrl = ""
        } ?: run {
            mView.showLoading()
            pendingUrl = GALLERY_FLOW
        }
    }

    /**
     * Only offers whose isSubscribed is false are kept. On error the view gets an empty list and
     * the error is logged, so the flag set to true above is always set back to false.
     */
    override fun loadSpecialOffers() {
        mView.setPicturesVisible(true)
        val disposable = mSpecialFeaturesRepository.specialOffers
                .map { specialOffers ->
                    val dataList = ArrayList<PremiumServiceItem>()
                    specialOffers.forEach {
                        if (!it.isSubscribed) {
                            dataList.add(it)
                        }
                    }
                    dataList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppLog.logDebug("loadSpecialOffers")
                    mView.setPicturesVisible(false)
                    mView.showSpecialOffers(it)
                },
                        {
                            mView.setPicturesVisible(false)
                            mView.showSpecialOffers(ArrayList())
                            AppLog.logError("loadSpecialOffers", it)
                        })
        compositeDisposable.add(disposable)
    }

    /**
     * Records the "Call Group" event before the permission check, so it is counted even when
     * permission is missing.
     */
    override fun onDelete() {
        firebaseAnalyticsHelper.sendLabeledEvent("Functions",
                "Click",
                "Call Group")
        if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
            startGroupCall()
        } else {
            mPermissionUtilizer.requestPermission(PermissionConstants.PermissionSets.INSTANCE.contactPermissions,
                    25060)
        }
    }

    /**
     * Only users who pass SysabexChecker go on to choose people; the others get the shared popup.
     */
    private fun startGroupCall() {
        if (SysabexChecker.isSysabexUser()) {
            navigationer.openAddPeopleForCall()
        } else {
            showNonSysabexPopup()
        }
    }

    override fun onSlidePanelToggle() {
        firebaseAnalyticsHelper.sendLabeledEvent("Functions",
                "Click",
                "Add Group")
        if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
            startAddGroup()
        } else {
            mPermissionUtilizer.requestPermission(PermissionConstants.PermissionSets.INSTANCE.contactPermissions,
                    25058)
        }
    }

    private fun startAddGroup() {
        if (SysabexChecker.isSysabexUser()) {
            navigationer.openAddPeopleForSave()
        } else {
            showNonSysabexPopup()
        }
    }

    /**
     * The group is stored first so that startSavedGroupCall can read it from the repository, even
     * after a permission round trip.
     */
    override fun onPictureSelected(group: GroupInfo) {
        firebaseAnalyticsHelper.sendLabeledEvent("Functions",
                "Click",
                "Call Saved Group")
        mSpecialFeaturesRepository.setSelectedGroup(group)
        if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
            startSavedGroupCall()
        } else {
            mPermissionUtilizer.requestPermission(PermissionConstants.PermissionSets.INSTANCE.contactPermissions,
                    25062)
        }
    }

    /**
     * Each feature uses a pair of codes: the first comes from the plain request, the second from
     * the request that shows an explanation. A result with either code that still lacks permission
     * asks again under the second code; for example, a denied 25060 asks again as 25061.
     */
    override fun onSpecialOfferSelected(actionResult: ActivityResult) {
        when (actionResult.requestCode) {

            // 25052 comes from the chooser's gallery check in onContactSelect, and 25053 from the
            // explained retry.
            25053, 25052 -> {
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.galleryPermissions)) {
                    mImageChooserDialog.openGallery()
                } else {
                    mPermissionUtilizer.requestWithInformation(R.string.permission_information_cwp_camera_gallery_desc,
                            25053)
                }
            }

            25024, 25023 -> {
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.cameraPermissions)) {
                    mImageChooserDialog.openCamera()
                } else {
                    mPermissionUtilizer.requestWithInformation(R.string.permission_information_cwp_camera_gallery_desc,
                            25024)
                }
            }

            25061,
            25060->{
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
                    startGroupCall()
                } else {
                    mPermissionUtilizer.requestWithDialog(R.string.permission_dialog_group_call_make_contacts_desc,
                            25061,
                            SpecialFeaturesFragment.TAG)
                }
            }

            25059,
            25058-> {
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
                    startAddGroup()
                } else {
                    mPermissionUtilizer.requestWithDialog(R.string.permission_dialog_group_call_add_contacts_desc,
                            25059,
                            SpecialFeaturesFragment.TAG)
                }
            }

            25063,
            25062-> {
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
                    startSavedGroupCall()
                } else {
                    mPermissionUtilizer.requestWithDialog(R.string.permission_dialog_group_call_make_contacts_desc,
                            25063,
                            SpecialFeaturesFragment.TAG)
                }
            }

            25065,
            25064->{
                if (mPermissionUtilizer.hasPermission(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
                    openContactPicker()
                } else {
                    mPermissionUtilizer.requestWithDialog(R.string.permission_dialog_cwp_contacts_desc,
                            25065,
                            SpecialFeaturesFragment.TAG)
                }
            }

            else -> {

                // The chooser's request codes are read at run time, so they are compared in order
                // here: camera, gallery, the cropper's result, then the contact picker.
                if (actionResult.requestCode == mImageChooserDialog.cameraRequestCode() && actionResult.isSuccessful) {
                    // The camera wrote to the chooser's stored path, while the gallery result is
                    // read from the URI.
                    navigationer.openAvatarCropper(mImageChooserDialog.selectedImagePath(), REQUEST_CODE_PICK_IMAGE)
                } else if (actionResult.requestCode == mImageChooserDialog.galleryRequestCode() && actionResult.isSuccessful) {
                    navigationer.openAvatarCropperFromUri(actionResult.uri, REQUEST_CODE_PICK_IMAGE)
                } else if (actionResult.requestCode == REQUEST_CODE_PICK_IMAGE && actionResult.isSuccessful) {
                    // If no contact is set when the cropped image returns, nothing is opened.
                    selectedContact?.let {contact ->
                        firebaseAnalyticsHelper.sendLabeledEvent("Functions",
                                "Select Photo",
                                "Custom_Image")
                        navigationer.openCallWithPicture(contact.name, contact.number, actionResult.path,
                                ImageSourceType.LOCAL, REQUEST_CODE_CONFIRM_PHOTO)

                    }
                } else if (actionResult.requestCode == REQUEST_CODE_PICK_CONTACT) {
                    // A deferred action is resumed only when the pick succeeded and the observer
                    // has already set a contact. pendingUrl is cleared in every case, so a
                    // cancelled pick drops the waiting action.
                    if (actionResult.isSuccessful && selectedContact != null) {
                        firebaseAnalyticsHelper.sendEvent("Functions", "Select Contact")
                        // At this point onContactSelect finds a contact and shows the chooser; any
                        // other non-empty value is a remote image URL.
                        if (pendingUrl == GALLERY_FLOW) {
                            onContactSelect()
                        } else if (pendingUrl.isNotEmpty()) {
                            openLink(pendingUrl)
                        }
                    }
                    pendingUrl = ""
                }
            }
        }
    }

    override fun onStart() {
        // A new container is made on each start, because a disposed CompositeDisposable would at
        // once dispose anything added to it later.
        compositeDisposable = CompositeDisposable()
        // The observer is the only place selectedContact changes. A null value clears both the
        // field and the shown message.
        // It is added again, so that a newly created view is given the current contact.
        mCallWithPictureRepository.getSelectedContact().removeObserver(contactObserver)
        mCallWithPictureRepository.getSelectedContact().observeForever(contactObserver)
    }

    override fun onDestroy() {
        // Stops running loads so that their callbacks no longer reach the view, and detaches the
        // forever-observer, which would otherwise keep this presenter alive.
        compositeDisposable.dispose()
        mCallWithPictureRepository.getSelectedContact().removeObserver(contactObserver)
    }

    /**
     * Only the repository value is changed here; the field and the message are cleared when the
     * observer receives the resulting null.
     */
    override fun clearSelectedContact() {
        mCallWithPictureRepository.setSelectedContact(null)
    }

    /**
     * With a contact, it opens the confirmation screen for the remote image, using the URL as the
     * analytics label. Without one, it keeps the URL in pendingUrl so that a successful contact
     * pick calls back here.
     */
    override fun openLink(url: String) {
        selectedContact?.let {contact ->
            firebaseAnalyticsHelper.sendLabeledEvent("Functions",
                    "Select Photo",
                    url)
            navigationer.openCallWithPicture(contact.name, contact.number, url,
                    ImageSourceType.REMOTE, REQUEST_CODE_CONFIRM_PHOTO)
            pendingUrl = ""
        } ?: run {
            mView.showLoading()
            pendingUrl = url
        }
    }

    override fun attachView(baseView: BaseView<*>) {
        // Must run before onStart, because the contact observer and both load methods use mView.
        mView = baseView as SpecialFeaturesContract.ContractView
    }

    /**
     * Reads the group stored by onPictureSelected. If the subject holds no group, nothing opens;
     * the bundle tags the source of the action for the profile screen.
     */
    private fun startSavedGroupCall() {
        if (SysabexChecker.isSysabexUser()) {
            (mSpecialFeaturesRepository.selectedGroupSubject.value)?.let {
                val args = Bundle().apply {
                    putString("ActionSource.Key", "ActionSource.Value.Diamond")
                }
                navigationer.openGroupProfile(it, args)
            }
        } else {
            showNonSysabexPopup()
        }
    }

    /**
     * Shared by all three group flows when the user fails SysabexChecker.
     */
    private fun showNonSysabexPopup() {
        nonSysabexPopup
                .setTitle(R.string.special_features_group_call_nonturkcell_popup_title)
                .setDescription(R.string.special_features_group_call_nonturkcell_popup_description)
                .show()
    }

    /**
     * The picked contact reaches selectedContact through the repository observer, and the result
     * itself returns as REQUEST_CODE_PICK_CONTACT.
     */
    private fun openContactPicker() {
        navigationer.openContactSelect(R.string.call_with_picture_title, REQUEST_CODE_PICK_CONTACT)
    }

    companion object {

        /**
         * These codes are kept apart from the 250xx permission codes so that they reach the else
         * branch of onSpecialOfferSelected.
         */
        const val REQUEST_CODE_PICK_IMAGE = 10002
        const val REQUEST_CODE_PICK_CONTACT = 10003
        const val REQUEST_CODE_CONFIRM_PHOTO = 10004
    }
}
