/*
 * Runs the first-start screen where the user sets a nickname and a profile photo. On create it
 * fetches the server profile, stores the nick in default SharedPreferences and shows it, and
 * AvatarDownloadTask downloads the photo, copies it to the profile image and stores its path.
 * Photos come through AvatarChooser after gallery permission and return via onActivityResult into
 * selectedFile. Continue requires a trimmed nickname of 3 to 20 characters; if the nick, a picked
 * photo or a removal changed, it posts a multipart setProfile request, and on success it updates
 * the "nickname" and "profile_photo" preferences and finishes with RESULT_OK. The fields
 * selectedFile and photoRemoved carry the photo edits between chooser callbacks and saveProfile.
 */
package com.sysabex.sesplus.ui.firststart;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.request.ProfileSetRequestBean;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.imos.response.GetProfileResponseBean;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AppStorage;
import unnamed.AvatarChooser;
import unnamed.AvatarPickerHelper;
import unnamed.CircleCropTransform;
import unnamed.DiskCachePolicy;
import unnamed.ImageHelper;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import com.squareup.picasso.NetworkPolicy;
import unnamed.PermissionConstants;
import unnamed.PermissionDialog;
import unnamed.PermissionRequester;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.ProgressDialog2;
import unnamed.SavedImageFile;
import unnamed.SesPlusUtils;

public class AvatarProfileNameActivity extends FragmentActivity implements View.OnClickListener{
	public SesplusTextView continueButton;
	public SesplusEditText nameInput;
	public static final String TAG = "AvatarProfileNameActivi";
	public ImageView avatarView;
	public ImageView editIconView;
	/**
	 * Photo picked in this session. It is null until onAvatarSelected sets it and is reset to null
	 * on delete. When non-null, saveProfile uploads it and isNicknameChanged reports a change.
	 */
	public SavedImageFile selectedFile = null;
	/**
	 * Set by a delete in the chooser and cleared when a new photo is picked. Together with
	 * selectedFile it forms the photo flag sent to the server, and after a successful save it
	 * makes the stored path empty.
	 */
	public boolean photoRemoved = false;
	/**
	 * Created lazily on the first permitted showPhotoChooser and reused afterwards.
	 */
	public AvatarChooser photoChooser;
	/**
	 * After each hide, toggleGenericProgress replaces this with a fresh instance.
	 */
	public ProgressDialog2 progressDialog;
	public Logger logger;

	@Override
	public void onClick(View view) {
		// All four photo-related views open the same chooser.
		switch (view.getId()) {
		case R.id.activity_avatar_profile_name_photo_icon:
		case R.id.activity_avatar_profile_name_photo_icon_area:
		case R.id.activity_avatar_profile_name_avatar:
		case R.id.activity_avatar_profile_name_profile_edit_icon:
			showPhotoChooser();
			break;
		case R.id.activity_avatar_profile_name_continue_btn:
			if(!isNicknameLengthValid())//is name is cannot be <3 or >20 characters
			{
				showNicknameLengthDialog();
				return;
			}
			if(isNicknameChanged())  //if nothing changed no need to make profile post request
				saveProfile();
			else
				finishWithResult();
			break;

		case R.id.activity_avatar_profile_name_name:
			// The cursor is made visible only once the field is tapped.
			nameInput.setCursorVisible(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar_profile_name);
		AnalyticsTracker.logScreenView(this,"Profile_Info_Page");
		logger = Logger.getLogger(TAG);
		nameInput = (SesplusEditText) findViewById(R.id.activity_avatar_profile_name_name);
		avatarView = (ImageView) findViewById(R.id.activity_avatar_profile_name_avatar);
		editIconView = (ImageView) findViewById(R.id.activity_avatar_profile_name_profile_edit_icon);
		continueButton = (SesplusTextView) findViewById(R.id.activity_avatar_profile_name_continue_btn);
		findViewById(R.id.activity_avatar_profile_name_photo_icon).setOnClickListener(this);
		findViewById(R.id.activity_avatar_profile_name_photo_icon_area).setOnClickListener(this);
		nameInput.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		editIconView.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		nameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
			}

			@Override
			public void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
			}

			@Override
			public void afterTextChanged(final Editable editable) {

				// Recolours the button after every edit, for example "ab" gives gray and "abc"
				// gives turquoise. The button stays clickable either way, because onClick
				// re-checks the length.
				if (isNicknameLengthValid()) {
					setContinueButtonTurquoise();
				} else {
					setContinueButtonGray();
				}
			}
		});

		// Called after all views are wired, because its callbacks write into nameInput and
		// avatarView.
		fetchUserProfile();
	}

	public final void showDefaultAvatar() {
		avatarView.setImageDrawable(getDefaultAvatarDrawable());
	}

	/**
	 * Downloads to a fixed file name and passes the result path from the background thread to
	 * onPostExecute through downloadedPath. An empty string there means the download returned no
	 * file.
	 */
	public class AvatarDownloadTask extends AsyncTask<String, Void, Void> {

		public String downloadedPath = "";

		@Override
		public Void doInBackground(String... url) {
			// Only the first URL argument is used.
			File file = SesPlusUtils.downloadFile(url[0], "upcall_user_profile_img.png", Logger.getLogger(AvatarProfileNameActivity.class));
			if (file != null) {
				downloadedPath = file.getAbsolutePath();
			}
			return null;

		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			// On failure nothing is stored. The progress dialog opened by fetchUserProfile is
			// hidden in both cases.
			if (!downloadedPath.isEmpty()) {
				String copiedPath = SesPlusUtils.copyToProfileImage(new File(downloadedPath));
				savePhotoPath(copiedPath);
				showAvatarPreview(copiedPath);
				loadSavedAvatar();
				Log.i(TAG, "Downloaded Profile Image Finish");
			}
			toggleGenericProgress(false);
		}

	}

	/**
	 * Without gallery permissions it requests them with code 25041 and returns.
	 * onRequestPermissionsResult calls back here once they are granted.
	 */
	public void showPhotoChooser() {
		if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getGalleryPermissions())) {
			PermissionRequester.requestPermissions(this, PermissionConstants.PermissionSets.INSTANCE.getGalleryPermissions(), 25041);
			return;
		}

		if (photoChooser == null) {
			// The delete handler resets the photo state and shows the default avatar. recordVideo
			// proceeds only with camera permissions, and otherwise requests them with code 25039.
			photoChooser = new AvatarChooser(this) {
				@Override
				public void onPhotoDeleted() {
					selectedFile = null;
					photoRemoved = true;
					showDefaultAvatar();
				}

				@Override
				public void recordVideo() {
					if (PermissionUtil.INSTANCE.areAllPermissionsGranted(AvatarProfileNameActivity.this, PermissionConstants.PermissionSets.INSTANCE.getCameraPermissions())) {
						super.recordVideo();
					}else{
						PermissionRequester.requestPermissions(AvatarProfileNameActivity.this, PermissionConstants.PermissionSets.INSTANCE.getCameraPermissions(), 25039);
					}
				}
			};
		}
		// Tells the chooser whether avatarView currently holds a drawable, as judged by
		// hasAvatarBitmap.
		photoChooser.show2(hasAvatarBitmap(avatarView));

	}

	/**
	 * Loads the file at path, skipping memory and disk caches, resized to avatarSize + 20 on each
	 * side and circle-cropped, into a newly created ImageView rather than avatarView. A null path
	 * does nothing.
	 */
	public final void showAvatarPreview(String path) {
		if (path != null) {
		    ImageLoader.with(this)
                    .load("file://" + path)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .diskCachePolicy(DiskCachePolicy.NO_CACHE)
                    .resize(ImageHelper.avatarSize + 20, ImageHelper.avatarSize + 20)
                    .transform(new CircleCropTransform())
                    .into(new ImageView(this));
		}
	}

	public final Drawable getDefaultAvatarDrawable() {
		Drawable d = getResources().getDrawable(R.drawable.b2_image_blankpp);
		// The drawable is tinted with the gray colour using MULTIPLY before it is returned.
		d.setColorFilter(getResources().getColor(R.color.upcall20_gray), PorterDuff.Mode.MULTIPLY);
		return d;
	}

	/**
	 * Returns the stored path even when the file is missing; a missing file is only reported and
	 * logged. Returns an empty string when no path is stored.
	 */
	public final String getSavedPhotoPath() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String path = prefs.getString("profile_photo", "");
		if (!path.isEmpty() && !AppStorage.fileExists("file://" + path)) {
			SesPlusUtils.reportCrash(this, new Exception("File does not exist @ path"));

			logger.error("AvatarProfileNameActivity File does not exist @ path file://" + path);
		}
		return path;
	}

	public final boolean hasAvatarBitmap(@NonNull ImageView iv) {
		Drawable d = iv.getDrawable();
		// Returns false for a null drawable, true for any non-Bitmap drawable, and true for a
		// BitmapDrawable only if its bitmap is non-null.
		return d != null && ((d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) || !(d instanceof BitmapDrawable));
	}

	public final boolean isNicknameChanged() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String savedNickname = prefs.getString("nickname", "");
		// Names are compared after trimming, so a stored "Ann" and a typed "Ann " count as
		// unchanged. A picked or removed photo counts as a change whatever the name.
		return selectedFile != null || photoRemoved || !savedNickname.trim().equals(nameInput.getText().toString().trim());
	}

	public final void saveProfile() {
		// Connectivity is checked before length validation. When offline it only shows a toast and
		// returns.
		if (!NetworkChangeReceiver.isConnected(this)) {
			logger.warn("no internet save profile");
			Toast.makeText(AvatarProfileNameActivity.this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
			return;
		}

		if (isNicknameLengthValid()) {
			toggleGenericProgress(true);
			// Stays null when no new photo was picked, so the request carries no file part.
			MultipartBody.Part body = null;
			if (selectedFile != null) {
				File photoFile = new File(selectedFile.getPath());
				RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
				body = MultipartBody.Part.createFormData("file", photoFile.getName(), requestFile);
			}
			// The second argument is true when a photo was picked or removed.
			final ProfileSetRequestBean requestBean = new ProfileSetRequestBean(nameInput.getText().toString().trim(), selectedFile != null || photoRemoved);

			Call<BaseResponse> call = ImosHelper.getNonPublicApiService(AvatarProfileNameActivity.this).setProfile(requestBean.getPartMap(), body);
			call.enqueue(new Callback<BaseResponse>() {

				@Override
				public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
					// Success needs both an HTTP success and error code 0. The next branch handles
					// HTTP success with a nonzero code and shows the server's description; the
					// last handles HTTP failure.
					if (response.isSuccessful() && response.body().getError().getErrorCode() == 0) {
						BaseResponse responseBean = response.body();
						logger.debug("setProfile responseBean: " + responseBean + " txnId: " + responseBean.getTxnid());

						// Both flags cannot be set at once, because picking clears photoRemoved
						// and deleting clears selectedFile.
						if (photoRemoved) {
							savePhotoPath("");
						} else if (selectedFile != null) {
							String tempPath = selectedFile.getPath();
							String copiedPath = SesPlusUtils.copyToProfileImage(new File(tempPath));
							savePhotoPath(copiedPath);
							showAvatarPreview(copiedPath);
						}
						// Stores the trimmed nick held in requestBean, not the raw field text.
						saveNicknameToPrefs(requestBean.getNick());
						finishWithResult();
					} else if (response.isSuccessful()) {
						logger.error("setProfile Failure code:" + response.message() + " Error:" + response.body().getError());
						Toast.makeText(AvatarProfileNameActivity.this, response.body().getError().getErrDescDetail(), Toast.LENGTH_SHORT).show();
					} else {
						logger.error("setProfile Failure" + response.message());
						Toast.makeText(AvatarProfileNameActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
					}
					toggleGenericProgress(false);
				}

				@Override
				public void onFailure(Call<BaseResponse> call, Throwable t) {
					toggleGenericProgress(false);
					logger.error("setProfile Failure", t);
					Toast.makeText(AvatarProfileNameActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			showNicknameLengthDialog();
		}
	}

	@SuppressLint("ApplySharedPref")
	public final void savePhotoPath(String imagePath) {
		SharedPreferences.Editor tempUrl = PreferenceManager.getDefaultSharedPreferences(AvatarProfileNameActivity.this).edit();
		if (imagePath != null) {
			logger.warn("AvatarProfileNameActivity Path is " + imagePath);
			// The stored value is imagePath itself. A
			// null path leaves the key unchanged but still commits.
			tempUrl.putString("profile_photo", imagePath);
		} else {
			logger.warn("AvatarProfileNameActivity Path is null");
		}
		tempUrl.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 25040 and 25042 are the request codes given to PermissionDialog after a denial. On
		// return the permissions are checked again, and the camera or chooser action is retried
		// only if they are now granted.
		switch (requestCode) {
		case 25040:
			if (PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getCameraPermissions()) && photoChooser != null) {
				photoChooser.recordVideo();
			}
			break;
		case 25042:
			if (PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getGalleryPermissions())) {
				showPhotoChooser();
			}
			break;
		default:
			break;
		}

		// Runs regardless of the switch above. Only RESULT_OK with request codes 2, 3 or 9 is
		// handed to AvatarPickerHelper.
		if (resultCode == RESULT_OK && (requestCode == 2 || requestCode == 3 || requestCode == 9)) {
			AvatarPickerHelper.handleResult(this, new AvatarPickerHelper.AvatarCallback() {

				@Override
				public void onAvatarSelected(final SavedImageFile paths) {
					// A picked photo clears photoRemoved. The edit icon is hidden when the image
					// loads and shown if loading fails.
					if (paths != null) {
						selectedFile = paths;
						photoRemoved = false;
						ImageLoader.with(AvatarProfileNameActivity.this)
                                .load("file://" + paths.getPath())
                                .transform(new CircleCropTransform())
                                .into(avatarView, new ImageLoadCallback() {
									@Override
									public void onError() {
										editIconView.setVisibility(View.VISIBLE);
									}

									@Override
									public void onSuccess() {
										editIconView.setVisibility(View.GONE);
									}
								});
					}
				}
			}, requestCode, data);
		}
	}

	@SuppressLint("ApplySharedPref")
	public final void saveNicknameToPrefs(String userName) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString("nickname", userName);
		editor.commit();
	}

	/**
	 * Clears the cancelled flag with a synchronous commit, then finishes with RESULT_OK.
	 */
	public final void finishWithResult() {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putBoolean("registeration_profile_cancelled", false);
			editor.commit();
			setResult(RESULT_OK);
			finish();
	}

	public final void loadSavedAvatar() {
	    String path = getSavedPhotoPath();
	    // An empty stored path shows the default avatar; otherwise the file is loaded into
	    // avatarView and toggles the edit icon like onAvatarSelected.
	    if (!TextUtils.isEmpty(path)) {
	        ImageLoader.with(AvatarProfileNameActivity.this)
                    .load("file://" + path)
                    .transform(new CircleCropTransform())
                    .into(avatarView, new ImageLoadCallback() {
                        @Override
                        public void onError() {
                            editIconView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess() {
                            editIconView.setVisibility(View.GONE);
                        }
                    });
	    } else {
           showDefaultAvatar();
        }
	}

	public final void loadSavedNickname() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String savedNickname = prefs.getString("nickname", "").trim();
		//nickname can not be more than 20 character lenght
		if (savedNickname.length()>20)
			savedNickname = savedNickname.substring(0,20);
		nameInput.setText(savedNickname);
		nameInput.setSelection(savedNickname.length());
	}

	/**
	 * Shows the progress dialog, and every outcome hides it again: a null profile, an empty photo
	 * URL, an error code or a failure. When there is a photo URL, AvatarDownloadTask hides it
	 * instead.
	 */
	public void fetchUserProfile() {
		toggleGenericProgress(true);
		final BaseRequestBean requestBean = new BaseRequestBean();
		// The first argument is passed as an empty string; the other values come from a fresh
		// BaseRequestBean.
		Call<GetProfileResponseBean> call = ImosHelper.getNonPublicApiService(this).getUserProfile("", requestBean.getTxnId(), requestBean.getVersion(), requestBean.getLang());
		call.enqueue(new Callback<GetProfileResponseBean>() {

			@Override
			public void onResponse(Call<GetProfileResponseBean> call, Response<GetProfileResponseBean> response) {
				logger.debug("getUserProfile responseBean: " + response.message());
				if (response.isSuccessful() && response.body().getError().getErrorCode() == 0) {
					GetProfileResponseBean responseBean = response.body();
					if (responseBean.getProfile() == null) {
						toggleGenericProgress(false);
						return;
					}
					// The server nick overwrites the stored one before it is shown, so edits saved
					// earlier on this device are replaced.
					saveNicknameToPrefs(responseBean.getProfile().getNick());
					loadSavedNickname();
					String photoUrl = responseBean.getProfile().getPhotoUrl();

					if (photoUrl != null && !photoUrl.isEmpty()) {
						new AvatarDownloadTask().execute(photoUrl);
					} else {
						toggleGenericProgress(false);
					}
				} else {
					logger.error("getUserProfile Failure code:" + response.message());
					toggleGenericProgress(false);
				}
			}

			@Override
			public void onFailure(Call<GetProfileResponseBean> call, Throwable t) {
				toggleGenericProgress(false);
				logger.error("getUserProfile Failure", t);

			}
		});

	}

	/**
	 * Showing reuses the existing dialog and makes it non-cancelable. Hiding dismisses it and
	 * creates a new instance, so the next show uses a fresh dialog.
	 */
	public void toggleGenericProgress(boolean shouldShow) {
		if (shouldShow) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog2(this);
			}
			progressDialog.setCancelable(false).show();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog2(this);
		}
	}

	public final void showNicknameLengthDialog() {
		final AlertDialogBuilder builder = new AlertDialogBuilder(this);
		String msg = getResources().getString(R.string.max_nickname_lenght);
		// The minimum message applies when the trimmed length is below 3, for example "ab".
		// Otherwise, for example with 21 characters, the maximum message is used.
		if(nameInput.getText().toString().trim().length()<3)
			msg = getResources().getString(R.string.min_nickname_lenght);
		// The title uses the internet_info string resource. Both OK and cancel just dismiss the
		// dialog.
		builder.setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						builder.dismiss();
					}
				}).setTitle(getResources().getString(R.string.internet_info))
				.setMessage(msg)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(final DialogInterface dialogInterface) {
						builder.dismiss();
					}
				}).setCancelable(true).create().show();
	}

	/**
	 * check if nick length between 3 to 20 character
	 */
	public final boolean isNicknameLengthValid() {
		// For example, "  abc  " trims to 3 characters and is valid, while 21 characters is
		// invalid.
		int nickLenght = nameInput.getText().toString().trim().length();
		if (nickLenght > 20 || nickLenght<3) {
			return false;
		}
		return true;
	}

	public final void setContinueButtonGray() {
		continueButton.setBackground(getResources().getDrawable(R.drawable.upcall20_new_buttons_new_gray));
	}

	public final void setContinueButtonTurquoise() {
		continueButton.setBackground(getResources().getDrawable(R.drawable.upcall_20_new_buttons_turkuaz));
	}

	@Override
	public void onBackPressed() {
		// Back finishes this activity together with the activities below it in the task, instead
		// of returning to the previous screen.
		finishAffinity();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 25039 is the camera request and 25041 the gallery request. On grant the blocked action
		// is retried. On denial, a PermissionDialog is shown only when shouldShowRationale is
		// false, and it carries the follow-up codes handled in onActivityResult.
		switch (requestCode) {
			case 25039:
				if (PermissionUtils.areAllResultsGranted(grantResults)) {
					if (photoChooser != null) {
						photoChooser.recordVideo();
					}
				} else {
					if (!PermissionUtil.INSTANCE.shouldShowRationale(this, PermissionConstants.PermissionSets.INSTANCE.getCameraPermissions())) {
						new PermissionDialog(this).setMessage(R.string.permission_dialog_profile_camera_desc)
							.setRequestCode(25040).show();
					}

				}
				break;
			case 25041:
				if (PermissionUtils.areAllResultsGranted(grantResults)) {
					showPhotoChooser();
				} else {
					if (!PermissionUtil.INSTANCE.shouldShowRationale(this, PermissionConstants.PermissionSets.INSTANCE.getGalleryPermissions())) {
						new PermissionDialog(this).setMessage(R.string.permission_dialog_profile_gallery_desc)
							.setRequestCode(25042).show();
					}

				}
				break;
			default:
				break;
		}
	}
}
