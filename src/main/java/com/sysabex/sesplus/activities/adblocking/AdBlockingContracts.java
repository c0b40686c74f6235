package com.sysabex.sesplus.activities.adblocking;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BasePresenter;
import unnamed.BaseView;

/**
 * Contracts for managing the Ad Blocking feature.
 */
public final class AdBlockingContracts {

    /**
     * Contract for the object that handles ad blocking actions for an attached screen.
     */
    public interface AdBlockingView extends BasePresenter {
        /**
         * Attaches the given view.
         *
         * @param mvpView the view to attach.
         */
        @Override
        void attachView(@Nullable BaseView<?> mvpView);

        /**
         * Called after a view has been attached.
         */
        @Override
        void onStart();

        /**
         * Sets the ad blocking state.
         *
         * @param setAdBlockRequest the request containing the ad blocking state.
         */
        void setAdBlock(@NotNull SetAdBlockRequest setAdBlockRequest);
    }

    /**
     * Contract for the screen that shows the ad blocking setting.
     */
    public interface AdBlockingPresenter extends BaseView<AdBlockingView> {
        /**
         * Called when setting the ad blocking state fails.
         *
         * @param errorMessage the error message in case of failure.
         */
        void onSetAdBlockFailed(@NotNull String errorMessage);

        /**
         * Shows a loading indicator.
         */
        void showLoading();

        /**
         * Hides the loading indicator.
         */
        void hideLoading();

        /**
         * Called when the ad blocking state has been set.
         */
        void onAdBlockSet();
    }
}
