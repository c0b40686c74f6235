/*
 * Declares the view and presenter interfaces for the call-with-picture screen. The view shows a
 * picture, a message editor and a loading state, and returns the picture file. The presenter
 * finishes the screen, shows a contact and a preview, and hides loading.
 */
package com.sysabex.sesplus.activities.callwithpicture.callwithpicture;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityResult;
import unnamed.BasePresenter;
import unnamed.BaseView;

public interface CallWithPictureContract {
	interface CallWithPictureView extends BaseView<CallWithPicturePresenter> {
		void setPicturePath(@NotNull String path);
		void setPicture(@NotNull File file);
		void setMessageEditorVisible(boolean visible);
		void setLoading(boolean isLoading);
		void setMessage(@NotNull String message);
		@NotNull File getPictureFile();
	}

	interface CallWithPicturePresenter extends BasePresenter {
		void finishScreen();
		void showContact(@NotNull ActivityResult result);
		void showPreview();
		void hideLoading();
	}
}
