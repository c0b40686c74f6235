package com.sysabex.sesplus.activities.callwithpicture.callwithpicture;

import java.io.File;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.Contact;
import unnamed.NotNull;

/**
 * Pairs the picture-call view with its presenter. The presenter is attached to a
 * CallWithPictureView.
 */
public interface CallWithPictureContract {
	interface CallWithPictureView extends BaseView {
		void finishScreen();
		void showContact(@NotNull Contact contact);
		void showPreview();
		void hideLoading();
	}

	interface CallWithPicturePresenter extends BasePresenter<CallWithPictureView> {
		void setContactName(@NotNull String name);
		void setPicture(@NotNull File file);
		void setActionEnabled(boolean isEnabled);
		void setLoading(boolean isLoading);
		void setMessage(@NotNull String message);
		/**
		 * Declared non-null, so callers need no null check on the returned file.
		 */
		@NotNull File getPictureFile();
	}
}
