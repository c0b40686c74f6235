package com.sysabex.sesplus.activities.main.specialfeatures;

import com.sysabex.sesplus.imos.response.PremiumServiceItem;

import java.util.ArrayList;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.NonNull;
import unnamed.NotNullArgument;
import unnamed.PictureCategory;
import unnamed.PictureItem;
import unnamed.SpecialOffer;

/**
 * Pairs the special features view with its presenter. Each side sees only the other's interface.
 */
public interface SpecialFeaturesContract {
    interface ContractView extends BaseView<Presenter> {
        void showLoading();

        void setPicturesVisible(boolean value);

        void showEmptyState();

        void setOffersVisible(boolean value);

        /**
         * The list must not be null.
         */
        void showPictures(@NonNull ArrayList<PictureItem> list);

        void showSpecialOffers(@NonNull ArrayList<PremiumServiceItem> premiumServices);

        /**
         * The message must not be null.
         */
        void showMessage(@NotNullArgument String message);
    }

    interface Presenter extends BasePresenter {
        void loadSpecialOffers();

        void openLink(@NonNull String url);

        void onPictureClick();

        void onOfferClick();

        void onContactSelect();

        void onRefresh();

        void onDelete();

        void onSpecialOfferSelected(@NonNull SpecialOffer specialOffer);

        void onSlidePanelToggle();

        void onPictureSelected(@NonNull PictureCategory category);
    }
}
