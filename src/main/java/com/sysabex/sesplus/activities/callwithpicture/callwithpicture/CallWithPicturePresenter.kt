/*
 * Drives the picture call: it previews the picture, uploads it, then dials the number and closes
 * the screen. showPreview loads a local file or a remote path, based on the data model's source
 * type. finishScreen logs an analytics event and uploads once call permissions are held. Otherwise
 * it requests them, and the answer comes back through showContact, which uploads or shows a
 * rationale. Upload subscriptions live in compositeDisposable: onStart creates it, hideLoading
 * clears it and onDestroy disposes it.
 */
package com.sysabex.sesplus.activities.callwithpicture.callwithpicture

import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.ImageSourceType
import com.sysabex.sesplus.imos.response.callwithpicture.StartCallWithPictureResponseBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File

import unnamed.ActivityResult
import unnamed.ActivityNavigator
import unnamed.AnalyticsTracker
import unnamed.BaseView
import unnamed.CallWithPictureRepository
import unnamed.Informer
import unnamed.PermissionConstants
import unnamed.PermissionUtilizer
import unnamed.RecentCallRecorder
import unnamed.SesPlusUtils

class CallWithPicturePresenter(private val callWithPictureDataModel: CallWithPictureDataModel,
                               private val callWithPictureRepository: CallWithPictureRepository,
                               private val mInformer: Informer,
                               private val mNavigator: ActivityNavigator,
                               private val mPermissionUtilizer: PermissionUtilizer,
                               private val mLastVisitedTabUtil: RecentCallRecorder,
                               private val mFirebaseAnalyticsHelper: AnalyticsTracker)
    : CallWithPictureContract.CallWithPicturePresenter {

    /**
     * This is set by attachView. Any view call made before that throws, because the property is
     * lateinit.
     */
    private lateinit var mView: CallWithPictureContract.CallWithPictureView

    /**
     * CompositeDisposable for disposing all subscriptions
     */
    private lateinit var compositeDisposable: CompositeDisposable

    override fun showPreview() {
        mView.setMessage(callWithPictureDataModel.getMessage())
        // For a source type that is neither LOCAL nor REMOTE, only the message is shown.
        if (callWithPictureDataModel.getSourceType() == ImageSourceType.LOCAL) {
            mView.setPicture(File(callWithPictureDataModel.getPath()))
        } else if (callWithPictureDataModel.getSourceType() == ImageSourceType.REMOTE) {
            // A remote picture gets no message editor, and its upload sends only the path, so no
            // typed text reaches it.
            mView.setMessageEditorVisible(false)
            mView.setPicturePath(callWithPictureDataModel.getPath())
        }
    }

    fun uploadPicture() {
        mView.setLoading(true)
        // A local picture uploads the bitmap rendered by the view, including any typed message. A
        // remote picture sends its path instead. For any other source type the result is null, so
        // apply is skipped and the loading overlay stays shown.
        val uploadPicture = if (callWithPictureDataModel.getSourceType() == ImageSourceType.LOCAL) callWithPictureRepository.uploadFile(callWithPictureDataModel.getPhoneNumber(),
                mView.getPictureFile()) else if (callWithPictureDataModel.getSourceType() == ImageSourceType.REMOTE)
            callWithPictureRepository.uploadRemote(callWithPictureDataModel.getPhoneNumber(), callWithPictureDataModel.getPath()) else null

        uploadPicture?.apply {
            // Results are moved to the main thread because both callbacks touch views and
            // navigation.
            val disposable = this
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t: StartCallWithPictureResponseBean ->
                        mView.setLoading(false)
                        // A server error only shows a message. The call is still dialled and the
                        // screen closed, just as in the error branch.
                        if (t.hasServerError()) {
                            mInformer.showMessage(R.string.cwpImageCannotUpload)
                        }
                        mLastVisitedTabUtil.setLastTab(RecentCallRecorder.RecentType.RECENTS)
                        mNavigator.dialNumber(SesPlusUtils.normalizeNumber(callWithPictureDataModel.getPhoneNumber()))
                        mNavigator.finishWithNullContact()
                    }, { throwable: Throwable? ->
                        mView.setLoading(false)
                        mInformer.showMessage(R.string.cwpImageCannotUpload)
                        mLastVisitedTabUtil.setLastTab(RecentCallRecorder.RecentType.RECENTS)
                        mNavigator.dialNumber(SesPlusUtils.normalizeNumber(callWithPictureDataModel.getPhoneNumber()))
                        mNavigator.finishWithNullContact()
                    })
            // The subscription is kept here so that hideLoading or onDestroy can cut it off before
            // it reports.
            compositeDisposable.add(disposable)
        }
    }

    override fun showContact(result: ActivityResult) {
        // 25025 is the code finishScreen requests permissions with, and 25026 the code given to
        // the rationale. Any other code is ignored.
        if (result.requestCode == 25026
                || result.requestCode == 25025) {
            // Permissions are checked again here, whatever the result said, so a denial leads to
            // the rationale instead of an upload.
            if (mPermissionUtilizer.hasPermissions(*PermissionConstants.PermissionSets.INSTANCE.callPermissions)) {
                uploadPicture()
            } else {
                val tag = CallWithPictureFragment.TAG
                // Passing 25026 makes the rationale's outcome return to showContact, which checks
                // once more.
                mPermissionUtilizer.showPermissionRationale(R.string.permission_dialog_generic_phone_desc,
                        25026, tag)
            }
        }
    }

    override fun finishScreen() {
        mFirebaseAnalyticsHelper.sendLabeledEvent("Call", "Diamond", "Picture Call")
        if (mPermissionUtilizer.hasPermissions(*PermissionConstants.PermissionSets.INSTANCE.callPermissions)) {
            uploadPicture()
        } else {
            mPermissionUtilizer.requestPermissions(PermissionConstants.PermissionSets.INSTANCE.callPermissions,
                    25025)
        }
    }

    override fun hideLoading() {
        // clear() disposes the current subscriptions but leaves the container usable for the next
        // upload, unlike dispose() in onDestroy.
        compositeDisposable.clear()
    }

    override fun attachView(mvpView: BaseView<*>?) {
        // The cast throws if the view does not implement CallWithPictureContract.CallWithPictureView.
        mView = mvpView as CallWithPictureContract.CallWithPictureView
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun onStart() {
        // This must run before uploadPicture, since compositeDisposable is lateinit. A live one
        // is kept, so that onDestroy still disposes what it holds.
        if (!::compositeDisposable.isInitialized || compositeDisposable.isDisposed) {
            // A new container is made on first start or after onDestroy disposed the old one,
            // since a disposed container disposes anything added to it.
            compositeDisposable = CompositeDisposable()
        }
    }

}
