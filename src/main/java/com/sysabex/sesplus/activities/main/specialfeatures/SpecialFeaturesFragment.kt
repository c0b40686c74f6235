/*
 * Runs a screen with a horizontal picture grid, a horizontal list of special offers, a contact
 * selector and a sliding panel that holds a campaign fragment. onCreate has to run first. It
 * injects the presenter and helpers, attaches this view, and builds the adapters, listeners and
 * popup that onCreateView later wires to the bound views. User actions go to the presenter, which
 * answers through the view methods here to show the popup, data and the chosen contact. Activity
 * and permission results are also passed to the presenter. For a fixed set of request codes, they
 * also start a contact sync once call permissions are held.
 */
package com.sysabex.sesplus.activities.main.specialfeatures

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.main.specialfeatures.picture.model.PictureItem
import com.sysabex.sesplus.imos.dto.PredefinedImageModel
import com.sysabex.sesplus.imos.response.PremiumServiceItem
import com.sysabex.sesplus.sesplus.activities.PremiumServicesOrientationActivity
import com.sysabex.sesplus.sesplus.fragments.CampaignFragment
import com.sysabex.sesplus.ui.main.BaseFragment
import com.sysabex.sesplus.util.SesplusTextView

import java.util.ArrayList

import javax.inject.Inject

import unnamed.ActivityResult
import unnamed.AlertDialogBuilder
import unnamed.AnalyticsTracker
import unnamed.ContextModule
import unnamed.ImageLoader
import unnamed.MainActivityCallbacks
import unnamed.MainComponent
import unnamed.PermissionConstants
import unnamed.PermissionUtilizer
import unnamed.PictureAdapter
import unnamed.SesPlusUtils
import unnamed.SpecialOffersAdapter
import unnamed.SwipeTouchListener

class SpecialFeaturesFragment() : BaseFragment(), SpecialFeaturesContract.ContractView {
    companion object {
        val TAG = SpecialFeaturesFragment::class.java.simpleName
        fun newInstance(): SpecialFeaturesFragment {
            return SpecialFeaturesFragment()
        }
    }

    /**
     * Injected in onCreate and attached to this view before any listener or adapter is built.
     * Every click on the screen is routed to it.
     */
    @Inject
    lateinit var mPresenter: SpecialFeaturesContract.Presenter
    /**
     * Configured once in onCreate with title, message and two buttons, then shown by showLoading.
     * Both buttons dismiss the popup, and the positive one first asks the presenter to start
     * picking a contact.
     */
    @Inject
    lateinit var customRoundedPopupBuilder: AlertDialogBuilder
    /**
     * Supplies the target height of the expanded panel and hides or shows the bottom navigation
     * while the panel moves.
     */
    @Inject
    lateinit var bottomNavigationHandler: MainActivityCallbacks
    /**
     * This field and the views below are bound by ButterKnife in onCreateView, so nothing may use
     * them before the view exists.
     */
    @BindView(R.id.progressBarImages)
    lateinit var progressBarImages: ProgressBar
    @BindView(R.id.progressBarSpecialOffers)
    lateinit var progressBarSpecialOffers: ProgressBar
    @BindView(R.id.recyclerViewPictures)
    lateinit var recyclerViewPictures: RecyclerView
    @BindView(R.id.recyclerViewSpecialOffers)
    lateinit var recyclerViewSpecialOffers: RecyclerView
    @BindView(R.id.txtContact)
    lateinit var txtContact: SesplusTextView
    @BindView(R.id.imgArrow)
    lateinit var imgArrow: ImageView
    @BindView(R.id.imgDelete)
    lateinit var imgDelete: ImageView
    @BindView(R.id.linearLayoutSlidingPart)
    lateinit var linearLayoutSlidingPart: LinearLayout
    @BindView(R.id.fragment_home_pull_up_click_area)
    lateinit var pullUpClickableArea: View
    @BindView(R.id.fragment_home_header_click_area)
    lateinit var pullDownClickableArea: RelativeLayout
    @BindView(R.id.fragment_home_pull_up_rl)
    lateinit var pullUpArea: View
    @BindView(R.id.groupSpecialOffersItems)
    lateinit var groupSpecialOffersItems: Group

    /**
     * Created in onCreate, before any view exists, and attached to the recycler views in
     * onCreateView. The safe calls in showPictures and showSpecialOffers cover the time before
     * onCreate has run.
     */
    var pictureAdapter: PictureAdapter? = null
    var pictureClickListener: PictureClickListener? = null
    var specialOffersAdapter: SpecialOffersAdapter? = null
    var specialOffersClickListener: SpecialOffersClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView and the popup setup, because both use the injected
        // lateinit fields.
        MainComponent.builder().contextModule(ContextModule(this)).build().injectSpecialFeatures(this)
        mPresenter.attachView(this)
        pictureClickListener = object : PictureClickListener {
            override fun onPictureSelected(image: PredefinedImageModel) {
                // The !! throws if the chosen image has no URL.
                mPresenter.openLink(image.url!!)
            }

            override fun onImagesRetry() {
                reloadImages()
            }
        }
        specialOffersClickListener = object : SpecialOffersClickListener {
            override fun onSpecialOfferSelected(offer: PremiumServiceItem) {
                // The screen view is logged with the offer's service name and a fixed source label
                // before the detail screen opens.
                AnalyticsTracker.logScreenViewWithSource(activity, offer.serviceName, "Size Özel Tekliflerimiz")
                val currentActivity = activity
                // activity is null once the fragment is detached, and then nothing is started.
                // Request code 100 comes back through onActivityResult.
                if (currentActivity != null) {
                    startActivityForResult(PremiumServicesOrientationActivity.intentFactory.createIntent(currentActivity, offer), 100)
                }
            }
        }
        // Both listeners were assigned just above, so the !! cannot fail here. The adapters keep
        // them to report taps.
        pictureAdapter = PictureAdapter(LayoutInflater.from(context), ImageLoader.with(context), pictureClickListener!!)
        specialOffersAdapter = SpecialOffersAdapter(LayoutInflater.from(context), specialOffersClickListener!!)
        customRoundedPopupBuilder.setNegativeButton(R.string.cancel) { view -> customRoundedPopupBuilder.dismiss() }
        customRoundedPopupBuilder.setPositiveButton(R.string.special_features_call_with_picture_select_contact_popup_button_select) { view ->
            mPresenter.onPictureClick()
            customRoundedPopupBuilder.dismiss()
        }
        customRoundedPopupBuilder.setMessage(R.string.special_features_call_with_picture_select_contact_popup_text)
        customRoundedPopupBuilder.setTitle(R.string.special_features_call_with_picture_select_contact_popup_title)
        // A restored fragment gets its campaign fragment back from the child fragment manager.
        if (savedInstanceState == null) addCampaignFragment()
    }

    /**
     * Implemented in onCreate and given to the offers adapter, which reports the tapped offer
     * through it.
     */
    public interface SpecialOffersClickListener {
        fun onSpecialOfferSelected(offer: PremiumServiceItem)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is passed on with its data and a flag that is
        // true only for RESULT_OK. The contact sync check follows.
        mPresenter.onSpecialOfferSelected(ActivityResult(requestCode, data, resultCode == Activity.RESULT_OK))
        handleRequestResult(requestCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_special_features, container, false)
        ButterKnife.bind(this, view)
        // Called after binding, so the bound views already exist if the presenter calls back into
        // this view straight away.
        mPresenter.onStart()
        txtContact.setOnClickListener { mPresenter.onPictureClick() }
        imgArrow.setOnClickListener { mPresenter.onPictureClick() }
        imgDelete.setOnClickListener { mPresenter.clearSelectedContact() }
        recyclerViewPictures.adapter = pictureAdapter
        // With HORIZONTAL orientation, the span count of 2 sets the number of rows, so pictures
        // fill two rows that scroll sideways.
        val imageLayoutManager = GridLayoutManager(recyclerViewPictures.context, 2, GridLayoutManager.HORIZONTAL, false)
        recyclerViewPictures.layoutManager = imageLayoutManager
        recyclerViewSpecialOffers.adapter = specialOffersAdapter
        val offersLayoutManager = LinearLayoutManager(recyclerViewSpecialOffers.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewSpecialOffers.layoutManager = offersLayoutManager
        // Tapping the header or swiping up on the root view expands the panel. Tapping the pull-up
        // click area or swiping down on the pull-up area collapses it.
        pullDownClickableArea.setOnClickListener { expandSlidingPart() }
        pullUpClickableArea.setOnClickListener { collapseSlidingPart() }
        view!!.setOnTouchListener(object : SwipeTouchListener(context) {
            override fun onSwipeUp(): Boolean {
                expandSlidingPart()
                return true
            }
        }
        )
        pullUpArea.setOnTouchListener(object : SwipeTouchListener(context) {
            override fun onSwipeDown(): Boolean {
                collapseSlidingPart()
                return true
            }
        }
        )
        return view
    }

    override fun onDestroy() {
        // The presenter is released before the fragment's own teardown.
        mPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onInitialCreation(view: View, savedInstanceState: Bundle?) {
        super.onInitialCreation(view, savedInstanceState)
        // Offers are requested from this hook. Pictures are requested from onViewCreated each time
        // the view is created.
        mPresenter.loadSpecialOffers()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A permission result has no Intent, so the presenter gets null data and a success flag of
        // true. grantResults is not read here. Whether the call permissions are held is checked in
        // handleRequestResult.
        mPresenter.onSpecialOfferSelected(ActivityResult(requestCode, null, true))
        handleRequestResult(requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.loadPictures()
    }

    fun handleRequestResult(requestCode: Int) {
        // For these request codes, sync contacts once the required permissions are granted
        when (requestCode) {
            // Only these eight codes act; any other code does nothing. Permissions are queried
            // again rather than read from the result, so the sync runs only while the fragment is
            // attached and hasPermissions reports the call permission set as held.
            25065, 25064, 25062, 25063, 25059, 25058, 25061, 25060 -> {
                val activityForPermission = activity
                if (activityForPermission != null) {
                    if (PermissionUtilizer(this, activityForPermission).hasPermissions(*PermissionConstants.PermissionSets.INSTANCE.callPermissions)) {
                        SesPlusUtils.syncContactsPermission(activityForPermission)
                    }
                }
            }
        }
    }

    fun addCampaignFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // The campaign fragment goes into the sliding panel's container under the tag
        // CampaignFragment. The transaction is recorded on the child back stack, so it can be
        // popped.
        transaction.add(R.id.linearLayoutSlidingPart, CampaignFragment.getInstance(), "CampaignFragment")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun showLoading() {
        // Builds a dialog from the builder set up in onCreate and shows it.
        customRoundedPopupBuilder.create().show()
    }

    override fun setPicturesVisible(visible: Boolean) {
        progressBarSpecialOffers.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setOffersVisible(visible: Boolean) {
        progressBarImages.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showEmptyState() {
        // Hiding the constraint group removes every special-offer view in it in one step.
        groupSpecialOffersItems.visibility = View.GONE
    }

    override fun showPictures(pictures: ArrayList<PictureItem>) {
        pictureAdapter?.setPictures(pictures)
    }

    override fun showSpecialOffers(specialOffers: ArrayList<PremiumServiceItem>) {
        specialOffersAdapter?.setSpecialOffers(specialOffers)
    }

    override fun showMessage(message: String?) {
        if (message != null) {
            txtContact.text = message
        } else {
            txtContact.setText(R.string.call_with_picture_text_select_contact)
        }
        // A non-null message replaces the prompt and shows the delete icon. Null restores the
        // select-contact prompt and shows the arrow, because passing true shows the arrow.
        setDeleteIconVisible(message == null)
    }

    public interface PictureClickListener {
        fun onPictureSelected(image: PredefinedImageModel)
        fun onImagesRetry()
    }

    /**
     * true shows the arrow and hides the delete icon, and false does the reverse. After each call
     * exactly one of the two is visible.
     */
    fun setDeleteIconVisible(visible: Boolean) {
        if (visible) {
            imgArrow.visibility = View.VISIBLE
            imgDelete.visibility = View.GONE
        } else {
            imgDelete.visibility = View.VISIBLE
            imgArrow.visibility = View.GONE
        }
    }

    fun expandSlidingPart() {
        // Animates the panel from its current measured height to the content height from the
        // navigation handler. For example, 0 to 1200 px over 500 ms. Each frame writes the value
        // into layoutParams so the panel is laid out again.
        val animator = ValueAnimator.ofInt(linearLayoutSlidingPart.measuredHeight, bottomNavigationHandler.getContentHeight())
        animator.addUpdateListener { valueAnimator ->
            val layoutParams = linearLayoutSlidingPart.layoutParams
            layoutParams.height = valueAnimator.animatedValue as Int
            linearLayoutSlidingPart.layoutParams = layoutParams
        }
        animator.duration = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            // At the start, the bottom navigation hides and the campaign fragment is asked to
            // reload. The pull-up area appears only at the end, so its swipe and tap to collapse
            // work only after the panel is fully open.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                bottomNavigationHandler.hideBottomNavigation()
                CampaignFragment.getInstance().requestReload()
            }
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                pullUpArea.visibility = View.VISIBLE
            }
        })
        animator.start()
    }

    fun collapseSlidingPart() {
        // Shrinks to height 0 from the current measured height. The pull-up area hides and the
        // bottom navigation returns when the animation starts, not when it ends.
        val animator = ValueAnimator.ofInt(linearLayoutSlidingPart.measuredHeight, 0)
        animator.addUpdateListener { valueAnimator ->
            val layoutParams = linearLayoutSlidingPart.layoutParams
            layoutParams.height = valueAnimator.animatedValue as Int
            linearLayoutSlidingPart.layoutParams = layoutParams
        }
        animator.duration = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                pullUpArea.visibility = View.GONE
                bottomNavigationHandler.showBottomNavigation()
            }
        })
        animator.start()
    }

    fun reloadImages() {
        // An image retry reuses the presenter's contact-select step rather than asking for
        // pictures again.
        mPresenter.onContactSelect()
    }
}
