package com.sysabex.sesplus.activities.recents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.sysabex.sesplus.R
import com.sysabex.sesplus.components.PermissionInformation
import javax.inject.Inject
import unnamed.AppPermissions
import com.sysabex.sesplus.ui.main.BaseFragment
import unnamed.ContextModule
import unnamed.ContentStateListener
import unnamed.MainComponent
import unnamed.FlagsViewModel
import unnamed.FragmentRecentsRootBinding
import unnamed.PagerItemFeeder
import unnamed.PermissionUtil
import unnamed.SelectionModeHost
import unnamed.SharedPrefs
import unnamed.StatusProvider

class RecentsFragment : BaseFragment(), RecentsContract.RecentsView, PermissionInformation.PermissionButtonListener, StatusProvider, ContentStateListener, SelectionModeHost  {

	@BindView(R.id.appBar)
	lateinit var appBar: AppBarLayout
	
	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	@Inject
	lateinit var presenter: RecentsContract.RecentsPresenter
	
	@Inject
	lateinit var pagerItemFeeder: PagerItemFeeder

	private lateinit var fragments: Array<Fragment> // Fragments of tabs

	private var pagerAdapter: FragmentPagerAdapter? = null

	private lateinit var binding: FragmentRecentsRootBinding

	// Banner view
	private lateinit var adView: AdView

	// Banner Container
	private lateinit var adViewContainer: FrameLayout

	@BindView(R.id.permission_info)
	lateinit var permissionInformation: PermissionInformation
	
	@BindView(R.id.tabLayout)
	lateinit var tabLayout: TabLayout

	@BindView(R.id.viewPager)
	lateinit var viewPager: ViewPager

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		// Injection has to run before the next two lines, because reading the lateinit fields
		// pagerItemFeeder and presenter before they are set throws.
		MainComponent.builder()
			.contextModule(ContextModule(this))
			.build()
			.injectRecents(this)

		// The tab fragments are created once per fragment instance. The adapter hands out these
		// same instances, and its page count is the array size.
		fragments = pagerItemFeeder.createFragments()
		presenter.attachView(this)

	}

	fun onAdsInitialized(it: InitializationStatus) {
	}

	override fun onCreateView( // Inflate views
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View? {
		val rootView = inflater.inflate(R.layout.fragment_recents_root, container, false)

		ButterKnife.bind(this, rootView) // Bindings

		val fragmentRecentsRootBinding = FragmentRecentsRootBinding.bind(rootView) // Bindings
		fragmentRecentsRootBinding.flagsViewModel =
			ViewModelProvider(this, viewModelFactory).get(FlagsViewModel::class.java)
		// Using the view lifecycle keeps bound LiveData updates from reaching a destroyed view
		// after onDestroyView.
		fragmentRecentsRootBinding.lifecycleOwner = viewLifecycleOwner
		// This resets the permission dialog flag on every view creation. showPermissionDialog
		// later sets it to true.
		fragmentRecentsRootBinding.flagsViewModel?.secondFlag?.value = false
		binding = fragmentRecentsRootBinding

		pagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
			override fun getPageTitle(position: Int): CharSequence? =
				when (position) {
					0 -> getString(R.string.recents_filter_all)
					1 -> getString(R.string.recents_filter_missed)
					2 -> getString(R.string.recents_filter_voice)
					else -> null
				}

			override fun getCount(): Int =
				fragments.size

			override fun getItem(position: Int): Fragment =
				fragments[position]
		}
		// With three tabs, a limit of 2 keeps every tab fragment alive whichever page is shown.
		viewPager.offscreenPageLimit = 2
		tabLayout.setupWithViewPager(viewPager)
		presenter.onStart()
		adViewContainer = rootView.findViewById<FrameLayout>(R.id.ad_view_container)!!

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(requireContext()) {
			onAdsInitialized(it)
		}

		// Create a new ad view.
		adView = AdView(requireContext())
		adView.setAdUnitId("YOUR_AD_UNIT_ID")

		adView.setAdListener(object : AdListener() {
			override fun onAdClicked() {
				// Code to be executed when the user clicks on an ad.
				println("onAdClicked() called.")
			}

			override fun onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
				println("onAdClosed() called.")
			}

			override fun onAdFailedToLoad(error: LoadAdError) {
				// Code to be executed when an ad request fails.
				println("onAdFailedToLoad() called. ${error.getMessage()}")
			}

			override fun onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				println("onAdLoaded() called.")
			}

			override fun onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
				println("onAdOpened() called.")
			}
		})


		adViewContainer.addView(adView)

		// When this stored flag is true the banner container is hidden. The ad below is still
		// requested.
		adViewContainer.visibility = if (SharedPrefs.get(activity)
				.getBoolean("APP_AWAKE_UPCALL_DOLU_DOLU")
		)
			View.GONE
		else
			View.VISIBLE

		// At this point the container has not been laid out, so its width is 0 and adaptiveAdSize
		// falls back to the screen width.
		loadAdBanner()


		// This listener replaces the one set above, so only this one receives ad callbacks.
		adView.setAdListener(object : AdListener() {
			override fun onAdClicked() {
				// Code to be executed when the user clicks on an ad.
				println("onAdClicked() called.")
			}

			override fun onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
				println("onAdClosed() called.")
			}

			override fun onAdFailedToLoad(error: LoadAdError) {
				// Code to be executed when an ad request fails.
				println("onAdFailedToLoad() called. ${error.getMessage()}")
			}

			override fun onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				println("onAdLoaded() called.")
			}

			override fun onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
				println("onAdOpened() called.")
			}
		})




		// Return result
		return rootView
	}

	override fun onResume() {
		super.onResume()

		// Call the BaseAdView's resume() method.
		adView.resume()

		// Every resume requests a fresh banner; its size is set once, on the first load.
		loadAdBanner()

	}

	override fun onPause() {


		// Call the BaseAdView's pause() method.
		adView.pause()

		// The ad pauses before the fragment does, mirroring onResume, where it resumes after
		// super.
		super.onPause()
	}

	override fun onDestroyView() {
		// Release the banner created for this view.
		adView.destroy()
		super.onDestroyView()
	}

	override fun onDestroy() {
		// Clean up the Presenter
		super.onDestroy()
		presenter.onDestroy()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Forward the request code to the presenter
		presenter.onSettingsResult(requestCode)
	}

	override fun onPermissionButtonClick(requestType: PermissionInformation.RequestType) {
		when (requestType) {
			PermissionInformation.RequestType.PROMPT -> {
				// This request code must match the check in onRequestPermissionsResult, or the
				// result never reaches the presenter.
				requestPermissions(AppPermissions.CallPermissions.requiredPermissions(), 25016)
			}
			PermissionInformation.RequestType.SETTINGS -> {
				presenter.openSettings()
			}
			else -> {}
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		// Forward results
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == 25016) {
			presenter.onRequestPermissionsResult(grantResults)
		}
	}

	override fun onPermissionDenied(isDefaultDialer: Boolean) {
		// Show the permission information panel
		permissionInformation.setPermissionInformationListener(this) // Set listener
		permissionInformation.setVisibility(View.VISIBLE) // Show Info
		PermissionUtil.fillPermissionInformation(activity as Activity, permissionInformation, isDefaultDialer) // Fill info
	}

	/** While a page deletes, its rows are picked in place: the tabs hide so the page stays put. */
	override fun onSelectionModeStarted() {
		tabLayout.visibility = View.GONE
	}

	override fun onSelectionModeEnded() {
		tabLayout.visibility = View.VISIBLE
	}

	override fun onPermissionGranted() {
		permissionInformation.setVisibility(View.GONE)
		// The pager gets its adapter only here, so no tabs show until permissions allow recents.
		viewPager.adapter = pagerAdapter
	}

	fun loadAdBanner() {
		// Any exception while sizing or loading is dropped, and the banner simply stays empty.
		try {
			if (adView.adSize == null) adView.setAdSize(adaptiveAdSize)
			var adRequest: AdRequest = AdRequest.Builder().build()

			adView.loadAd(adRequest)

		} catch (ex: Exception) {

		}
	}


	override fun showPermissionDialog() {
		binding.flagsViewModel?.secondFlag?.value = true
	}

	override fun enableFirstFlag() {
		binding.flagsViewModel?.firstFlag?.value = true
	}

	override fun disableFirstFlag() {
		binding.flagsViewModel?.firstFlag?.value = false
	}

	/**
	 * Readiness comes from the currently shown tab. It is false when that tab is not a
	 * StatusProvider or the lookup throws.
	 */
	override fun isReady(): Boolean {

		try {
			if (fragments[viewPager.currentItem] is StatusProvider)
				return (fragments[viewPager.currentItem] as StatusProvider).isReady()
		} catch (ex: java.lang.Exception) {

		}


		return false
	}

	/**
	 * Adaptive banners take width in dp. For example, a 1080 px wide container at density 2.625
	 * gives 411 dp.
	 */
	private val adaptiveAdSize: AdSize
		get() {
			val display = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
			val outMetrics = DisplayMetrics()
			display.getMetrics(outMetrics)
			val density = outMetrics.density
			var adWidthPixels = adViewContainer.getWidth().toFloat()

			// If the ad hasn't been laid out, default to the full screen width.
			if (adWidthPixels == 0.0f) {
				adWidthPixels = outMetrics.widthPixels.toFloat()
			}
			val adWidth = (adWidthPixels / density).toInt()
			return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
		}

	companion object {
		
		val TAG: String = RecentsFragment::class.java.name

		fun newInstance(): RecentsFragment {
			return RecentsFragment()
		}
	}
	
	

}
