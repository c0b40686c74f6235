/*
 * Declares the two sides of the special features screen. The view shows loading, pictures, special
 * offers, an empty state and messages. The presenter loads that data and reacts to link, picture,
 * contact, delete and panel actions. BaseView is typed on this Presenter and Presenter extends
 * BasePresenter, which ties each view to its presenter.
 */
package com.sysabex.sesplus.activities.main.specialfeatures;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.sesplus.activities.main.specialfeatures.picture.model.PictureItem;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;

import java.util.ArrayList;

import unnamed.ActivityResult;
import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.GroupInfo;

public interface SpecialFeaturesContract {
    interface ContractView extends BaseView<Presenter> {
        void showLoading();

        void setPicturesVisible(boolean value);

        void showEmptyState();

        void setOffersVisible(boolean value);

        void showPictures(@NonNull ArrayList<PictureItem> list);

        void showSpecialOffers(@NonNull ArrayList<PremiumServiceItem> premiumServices);

        /**
         * A null message restores the default prompt.
         */
        void showMessage(@Nullable String message);
    }

    interface Presenter extends BasePresenter {
        void loadSpecialOffers();

        void openLink(@NonNull String url);

        void onPictureClick();

        void loadPictures();

        void onContactSelect();

        void clearSelectedContact();

        void onDelete();

        void onSpecialOfferSelected(@NonNull ActivityResult result);

        void onSlidePanelToggle();

        void onPictureSelected(@NonNull GroupInfo group);
    }
}
