package com.sysabex.sesplus.activities.adblocking

import com.sysabex.sesplus.imos.response.BaseResponse
import unnamed.AdBlockingRepository
import unnamed.BaseView
import unnamed.CompositeDisposable
import unnamed.ae

/**
 * Presenter for the ad-blocking setting. onStart must run before setAdBlock or onDestroy, since
 * both use the lateinit compositeDisposable.
 */
class AdBlockingSettingsPresenter(private val repository: AdBlockingRepository) : AdBlockingSettingsContract.Presenter {
    private lateinit var viewAdBlock: AdBlockingSettingsContract.View
    private lateinit var compositeDisposable: CompositeDisposable

    override fun attachView(view: BaseView<*>?) {
        // Throws if the view is null or does not implement AdBlockingSettingsContract.View.
        viewAdBlock = view as AdBlockingSettingsContract.View
    }

    override fun onStart() {
        compositeDisposable = CompositeDisposable()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun setAdBlock(request: SetAdBlockRequest) {
        viewAdBlock.showLoading()
        compositeDisposable.add(repository.setAdBlock(request)
            .P0(ae.b())
            .subscribe({ response: BaseResponse ->
                viewAdBlock.hideLoading()
                // A reply can arrive on the success path and still carry a server error.
                if (response.hasServerError()) {
                    viewAdBlock.onSetAdBlockFailed(response.errDesc)
                }
                else {
                    viewAdBlock.onAdBlockSet()
                }
            }, {
                viewAdBlock.hideLoading()
                // Uses a fixed fallback text when the throwable has no message.
                viewAdBlock.onSetAdBlockFailed(it.message ?: "service fail")
            })
        )
    }
}
