/*
 * Sends an ad-blocking setting through the repository and reports the outcome to the attached
 * view, showing loading first and hiding it on either result. attachView and onStart must run
 * before setAdBlock because both fields are lateinit; onDestroy disposes pending requests so their
 * callbacks stop reaching the view.
 */
package com.sysabex.sesplus.activities.adblocking

import com.sysabex.sesplus.imos.response.BaseResponse
import unnamed.AdBlockingRepository
import unnamed.BaseView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class AdBlockingSettingsPresenter(private val repository: AdBlockingRepository) : AdBlockingContracts.AdBlockingView {
    private lateinit var viewAdBlock: AdBlockingContracts.AdBlockingPresenter
    private lateinit var compositeDisposable: CompositeDisposable

    override fun attachView(view: BaseView<*>?) {
        // Throws if the view is null or does not implement AdBlockingContracts.AdBlockingPresenter.
        viewAdBlock = view as AdBlockingContracts.AdBlockingPresenter
    }

    override fun onStart() {
        compositeDisposable = CompositeDisposable()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun setAdBlock(request: SetAdBlockRequest) {
        viewAdBlock.showLoading()
        // Results arrive on the main thread so the view callbacks can update UI, and the
        // subscription is held in compositeDisposable so onDestroy can cancel it.
        compositeDisposable.add(repository.setAdBlock(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse ->
                viewAdBlock.hideLoading()
                if (response.hasServerError()) {
                    viewAdBlock.onSetAdBlockFailed(response.errDesc)
                }
                else {
                    viewAdBlock.onAdBlockSet()
                }
            }, {
                viewAdBlock.hideLoading()
                // A throwable with no message falls back to the literal "service fail".
                viewAdBlock.onSetAdBlockFailed(it.message ?: "service fail")
            })
        )
    }
}
