/*
 * Shows a contact's avatar in a paired image view and letter view: initials or a placeholder
 * appear at once, and a loaded picture replaces them if it arrives. setContactPhotoWithCallback
 * chooses the path. Spam numbers get a banned icon, contact type 4 gets an emergency icon, and
 * every other contact goes through fetchProfilePhoto, which checks a per-number URL cache, asks
 * the profile service for a URL and then calls applyPhoto. Static members keep a process-wide set
 * of numbers whose background photo refresh failed, mirrored into a content-provider table.
 * Numbers in that set are reloaded with network and disk caching turned off.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.response.GetProfileResponseBean;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoSetter {

   

	/**
	 * Maps a digits-only number to the last known photo URL, shared by all instances.
	 * fetchProfilePhoto stores the contact's own URI (possibly "") before the profile request is
	 * sent, so a second lookup for the same number applies that URI instead of sending another
	 * request. The whole map is dropped once it exceeds 1000 entries.
	 */
	public static HashMap<String, String> photoUrlCache = new HashMap<String, String>();
    public static final String TAG = PhotoSetter.class.getSimpleName();

	/**
	 * Numbers whose last background refresh failed. A failed refresh adds the number and a
	 * successful load removes it. While a number is in the set, applyPhoto and setEmergencyPhoto
	 * load its picture through loadTransformedPhoto, skipping caches.
	 */
	public static final HashSet<String> photoLoadFailures = new HashSet<>();

	public Logger logger = Logger.getLogger(TAG);
	public final TextView photoLetterView;
	public final ImageView photoImageView;

	public final Context context;
	/**
	 * Holds the view provider passed in. Most loading paths do nothing when it is null.
	 */
	public final PhotoViewProvider photoSetter;
	/**
	 * Edge length in pixels of loaded images. It starts at 50dp and only affects loads started
	 * after setPhotoSize.
	 */
	public int photoSize;
	/**
	 * Static and rewritten by every constructor call and every loadPhotoAsync call, so it always
	 * holds the 50dp value for the latest context.
	 */
	public static int defaultPhotoSize;
	/**
	 * Shape applied to loaded images, a circle by default. applyPhoto also picks the view
	 * background from its runtime type.
	 */
	public ImageTransformation transformation;

	/**
	 * Photo request data. The number is converted to international form here, so failure-set
	 * lookups made through PhotoInfo use that form rather than the raw contact number.
	 */
	public class PhotoInfo {
		public final String letters;
		public final String number;
		public final String photoUri;

		public PhotoInfo(final String letters, final String photoUri, String number) {
			this.letters = letters;
			this.photoUri = photoUri;
			this.number = TurkishPhoneNumbers.formatNumber2International(number);
		}

        public String getLetters() {
            return letters;
        }

		public String getNumber() {
			return number;
		}

        public String getPhotoUri() {
            return photoUri;
        }
    }

    /**
     * Supplies both target views. They are read once in the constructor, so views swapped in later
     * are never used.
     */
    public interface PhotoViewProvider {
        ImageView getPhotoImageView();

        TextView getPhotoLetterView();
    }

    public PhotoSetter(final Context context, final PhotoViewProvider photoViewProvider) {
        this.photoSetter = photoViewProvider;
        this.context = context;
        this.photoImageView = photoViewProvider.getPhotoImageView();
        this.photoLetterView = photoViewProvider.getPhotoLetterView();
        // dpToPx converts for the current screen density; for example, 50dp at a density factor of
        // 3 gives 150 px.
        this.photoSize = (int) SesPlusUtils.dpToPx(50.0F, context);
        defaultPhotoSize = (int) SesPlusUtils.dpToPx(50.0F, context);
        this.transformation = new CircleTransformation();
    }

    /**
     * The callback fires only if the image view already has a drawable; with none, the views
     * switch but the callback is not called.
     */
    public static void showImage(final ImageView ivPhotoImage, final TextView ivPhotoLetters, final PhotoLoadCallback photoSetterCallback) {
        ivPhotoLetters.setVisibility(View.GONE);
        ivPhotoImage.setVisibility(View.VISIBLE);

        if (photoSetterCallback != null && ivPhotoImage.getDrawable() != null) {
            photoSetterCallback.onPhotoLoaded(ivPhotoImage.getDrawable());
        }
    }

    public static void showLetters(final ImageView ivPhotoImage, final TextView ivPhotoLetters, final String letters) {
        ivPhotoLetters.setVisibility(View.VISIBLE);
        ivPhotoImage.setVisibility(View.GONE);
        ivPhotoLetters.setText(letters);
    }


    /**
     * An empty table also clears the in-memory set. Otherwise each table row whose number is
     * absent from the set is deleted. For example, table {A, B} with set {A} deletes B and keeps
     * A. Rows are only removed, never added, here.
     */
    public static void removeStaleNumbers(final ContentResolver resolver) {
        Cursor cursor = resolver.query(ChatProvider.PHOTO_LOAD_FAILED_URI, new String[]{"number"}, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() < 1) {
                cursor.close();
                photoLoadFailures.clear();
            } else {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex("number"));
                    if (!photoLoadFailures.contains(number)) {
                        deleteNumber(resolver, number);
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Records a failed refresh as a number/URI row in the failure table.
     */
    public static void insertPhotoUri(final ContentResolver resolver, final String number, final String photoUri) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("photo_uri", photoUri);
        resolver.insert(ChatProvider.PHOTO_LOAD_FAILED_URI, values);
    }

    /**
     * Returns the first character, upper-cased, for example "ali" gives "A"; null or
     * whitespace-only names give "".
     */
    public static String getInitial(String name) {
        if (name != null && !name.trim().equals("")) {
            return name.substring(0, 1).toUpperCase();
        } else {
            return "";
        }
    }

		public interface PhotoLoadCallback {
			void onPhotoLoaded(Drawable drawable);
		}

		/**
		 * Background refresh: with no target views, a failure is written to the table and the set.
		 */
		public static void loadPhoto(final Context context, final String uriStr, String number) {
			loadPhotoAsync(context, uriStr, number, null, null, null);
		}

		/**
		 * Both targets null means a refresh into throwaway views with isRefresh true. If either
		 * target is given, the caller's views are used and failures are not recorded. The request
		 * is posted to the main looper, so this may be called from any thread.
		 */
		public static void loadPhotoAsync(final Context context, final String uriStr, String number,
		                                  ImageView targetImage, final TextView targetLetters,
		                                  final PhotoLoadCallback photoSetterCallback) {

			final ImageView ivPhotoImage;
			final TextView ivPhotoLetters;
			final boolean isRefresh;
			// without target views this is a background refresh whose failures are recorded
			if (targetImage == null && targetLetters == null) {
				ivPhotoImage = new ImageView(context);
				ivPhotoLetters = new TextView(context);
				isRefresh = true;
			} else {
				ivPhotoImage = targetImage;
				ivPhotoLetters = targetLetters;
				isRefresh = false;
			}

			defaultPhotoSize = (int) SesPlusUtils.dpToPx(50.0F, context);

			// Android view work must run on the main thread, so the load is posted there rather
			// than started on the calling thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ImageLoader.with(context).load(uriStr)
							.apply(RequestOptions.DEFAULT)
							.networkPolicy(NetworkPolicy.NO_CACHE)
							.diskCachePolicy(DiskCachePolicy.NO_CACHE)
							.resize(defaultPhotoSize, defaultPhotoSize)
							.transform(new CircleTransformation())
							.centerCrop()
							.noFade()
							.into(ivPhotoImage, new ImageLoadCallback() {
								@Override
								public void onError() {
									// Only refreshes record a failure; a failed visible load only
									// hands the callback the dummy face.
									if (isRefresh) {
										ContentResolver resolver = context.getContentResolver();
										insertPhotoUri(resolver, number, uriStr);
										addLoadFailure(number);
									}
									if (null != photoSetterCallback) {
										photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
									}
								}

								@Override
								public void onSuccess() {
									// Success on any path, refresh or not, takes the number out of
									// the failure set.
									removeLoadFailure(number);
									showImage(ivPhotoImage, ivPhotoLetters, photoSetterCallback);
								}
							});
				}
			});
		}

		/**
		 * Same flow as loadPhotoAsync, but the caller picks the transformation and pixel size, and
		 * defaultPhotoSize is left unchanged.
		 */
		public static void loadTransformedPhoto(final Context context, final String uriStr, final String number,
		                                        ImageView targetImage,
		                                        final TextView targetLetters,
		                                        final PhotoLoadCallback photoSetterCallback, final ImageTransformation transformation,
		                                        final int size) {

			final ImageView ivPhotoImage;
			final TextView ivPhotoLetters;
			final boolean isRefresh;
			if (targetImage == null && targetLetters == null) {
				ivPhotoImage = new ImageView(context);
				ivPhotoLetters = new TextView(context);
				isRefresh = true;
			} else {
				ivPhotoImage = targetImage;
				ivPhotoLetters = targetLetters;
				isRefresh = false;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ImageLoader.with(context).load(uriStr)
							.apply(RequestOptions.DEFAULT)
							.networkPolicy(NetworkPolicy.NO_CACHE)
							.diskCachePolicy(DiskCachePolicy.NO_CACHE)
							.resize(size, size)
							.transform(transformation)
							.centerCrop()
							.noFade()
							.into(ivPhotoImage, new ImageLoadCallback() {
								@Override
								public void onError() {
									if (isRefresh) {
										ContentResolver resolver = context.getContentResolver();
										insertPhotoUri(resolver, number, uriStr);
										addLoadFailure(number);
									}
									if (null != photoSetterCallback) {
										photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
									}
								}

								@Override
								public void onSuccess() {
									removeLoadFailure(number);
									showImage(ivPhotoImage, ivPhotoLetters, photoSetterCallback);
								}
							});
				}
			});

		}

		/**
		 * Adds every stored number to the in-memory set without clearing it first, so entries
		 * already present are kept.
		 */
		public static void loadKnownNumbers(final ContentResolver resolver) {
			final Cursor cursor = resolver.query(ChatProvider.PHOTO_LOAD_FAILED_URI, new String[]{"number"}, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					photoLoadFailures.add(cursor.getString(cursor.getColumnIndex("number")));
				}
				cursor.close();
			}
		}

		public static void deleteNumber(ContentResolver resolver, String number) {
			// The number is bound as a selection argument rather than joined into the clause.
			resolver.delete(ChatProvider.PHOTO_LOAD_FAILED_URI, "number = ?", new String[]{number});
		}

		public static void removeLoadFailure(String number) {
			photoLoadFailures.remove(number);
		}

		public static void addLoadFailure(String number) {
			photoLoadFailures.add(number);
		}

		public static boolean isLoadFailure(String number) {
			return photoLoadFailures.contains(number);
		}

		/**
		 * emergencyIconRes maps the number to a color value, which selects the icon URI. Nothing
		 * happens when the provider is null.
		 */
		public final void setColoredPhoto(String number, String letters,  PhotoLoadCallback photoSetterCallback) {
			int color = SesPlusUtils.emergencyIconRes(number);
			if(photoSetter != null){
				setEmergencyPhoto(new PhotoInfo(letters, SesPlusUtils.getEmergencyIconUri(context, color), number), photoSetterCallback);
			}
		}

		public void setContactPhoto(Contact contact) {
			setContactPhotoWithCallback(contact, null);
		}

		/**
		 * Shows the contact's photo, as setContactPhoto does.
		 */
		public void bindContact(Contact contact) {
			setContactPhoto(contact);
		}

		/**
		 * Puts the drawable into the photo view; null clears it.
		 */
		public void setPhoto(Drawable drawable) {
			if (photoImageView != null) {
				photoImageView.setImageDrawable(drawable);
			}
		}

		/**
		 * Letters stay empty when the name equals either placeholder string, ignoring case. The
		 * spam check runs before the type check, so a spam number of type 4 still gets the banned
		 * icon.
		 */
		public void setContactPhotoWithCallback(Contact contact, final PhotoLoadCallback photoSetterCallback) {
			String letters = "";
			if (!context.getString(R.string.noNameFound).equalsIgnoreCase(contact.getName())
					&& !context.getString(R.string.noNameFoundSpamCall).equalsIgnoreCase(contact.getName())) {
				letters = getInitial(contact.getName());
			}
			if(SesPlusUtils.isSpam(contact.getFirstNumber())){
				setBannedPhoto(photoSetterCallback);
			}
			else if (contact.getContactType() == 4) {
				//then it is an emergency contact
				setColoredPhoto(contact.getFirstNumber(),letters,photoSetterCallback);
			}
			else {
				fetchProfilePhoto(contact, letters, photoSetterCallback);
			}
		}

		public void setBannedPhoto(final PhotoLoadCallback photoSetterCallback){
			if (photoImageView != null && photoLetterView != null) {
				if(photoSetter != null) {
					ImageLoader.with(context).fromResource(R.drawable.icon_pp_banned)
							.apply(RequestOptions.DEFAULT)
							.resize(photoSize, photoSize)
							.transform(transformation)
							.centerCrop()
							.noFade()
							.into(photoImageView);
					// Runs right after the load is started, not on its completion, so the callback
					// gets whatever drawable the view holds at that moment.
					showImage(photoImageView, photoLetterView, photoSetterCallback);
				}
			}
		}

		/**
		 * Works in two phases. First an immediate placeholder: the dummy face when letters are
		 * empty, otherwise the initials. Then, if the URI is non-empty and the provider is set,
		 * the real picture loads. Success switches to the image view, while errors leave the
		 * placeholder and give the callback the dummy face. With letters present, the callback can
		 * fire twice: once with the dummy face, and again on success.
		 */
		public final void applyPhoto(final PhotoInfo photo, final PhotoLoadCallback photoSetterCallback) {

			if (photoImageView == null || photoLetterView == null) {
				return;
			}
			if(transformation instanceof SquareTransformation){
				photoImageView.setBackgroundResource(R.drawable.recents_square);
			}
			else if(transformation instanceof CircleTransformation){
				photoImageView.setBackgroundResource(R.drawable.recents_circle);
			}
			if (photo.getLetters().isEmpty()) {
				if (photoSetter != null) {
					ImageLoader.with(context).fromResource(R.drawable.dummy_face)
							.apply(RequestOptions.DEFAULT)
							.resize(photoSize, photoSize)
							.centerCrop()
							.placeholder(R.drawable.dummy_face)
							.into(photoImageView);
					showImage(photoImageView, photoLetterView, photoSetterCallback);
					// Set after the shape-based background, so the empty-letters case always ends
					// with the emergency circle background.
					photoImageView.setBackgroundResource(R.drawable.emergency_circle);
				}

			} else {
				showLetters(photoImageView, photoLetterView, photo.getLetters());
				if (photoSetterCallback != null && photoSetter != null)
					photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
			}

			// An empty URI ends the call with the placeholder showing; nothing is fetched.
			if (photo.getPhotoUri().isEmpty()) {
                return;
            }
			if(photoSetter != null){
				if (SesPlusUtils.isNetworkConnected(context)) {
					if (isLoadFailure(photo.getNumber())) {
						logger.debug("number: " + photo.getNumber() + " is in photo load failure list uri: " + photo.getPhotoUri());
						// The caller's views are passed in, so isRefresh is false there and a
						// repeated failure is not recorded again.
						loadTransformedPhoto(context, photo.getPhotoUri(), photo.number, photoImageView, photoLetterView, photoSetterCallback, this.transformation, photoSize);
					} else {
						ImageLoader.with(context).load(photo.getPhotoUri())
								.apply(RequestOptions.DEFAULT)
								.resize(photoSize, photoSize)
								.transform(transformation)
								.centerCrop()
								.placeholder(R.drawable.dummy_face)
								.into(photoImageView, new ImageLoadCallback() {
									@Override
									public void onError() {
										if (null != photoSetterCallback) {
											photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
										}
									}

									@Override
									public void onSuccess() {
										showImage(photoImageView, photoLetterView, photoSetterCallback);
									}
								});
					}
				}
				else{
					// NetworkPolicy.OFFLINE lets the request use only locally cached data, so an
					// uncached picture fails and goes to onError.
					logger.debug("No internet connection for number: " + photo.getNumber() + " uri: " + photo.getPhotoUri());
					ImageLoader.with(context).load(photo.getPhotoUri())
							.apply(RequestOptions.DEFAULT)
							.networkPolicy(NetworkPolicy.OFFLINE)
							.resize(photoSize, photoSize)
							.transform(transformation)
							.centerCrop()
							.placeholder(R.drawable.dummy_face)
							.into(photoImageView, new ImageLoadCallback() {
								@Override
								public void onError() {
									if (null != photoSetterCallback) {
										photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
									}
								}

								@Override
								public void onSuccess() {
									showImage(photoImageView, photoLetterView, photoSetterCallback);
								}
							});
				}
			}
		}

	/**
	 * Contact type 5 uses its stored URI directly, with no service call. Other types use the
	 * digits-only number both as the cache key and as the service argument. A cache hit applies
	 * the cached URL, or the contact's URI when the cached value is empty, and returns. A miss
	 * sends the profile request, and applyPhoto runs from its callback.
	 */
	public final void fetchProfilePhoto(final Contact contact, final String letters, final PhotoLoadCallback photoSetterCallback) {
		final String defaultPhotoUri = (contact.getPhotoUri() != null) ? contact.getPhotoUri() : "";
		if (contact.getContactType() == 5) {
			final PhotoInfo photo = new PhotoInfo(letters, defaultPhotoUri, contact.getFirstNumber());
			applyPhoto(photo, photoSetterCallback);
		} else {
			final String photoUri = defaultPhotoUri;
			final BaseRequestBean baseRequestBean = new BaseRequestBean();
			final IImosService service = ImosHelper.getNonPublicApiService(this.context);
			final String number = TurkishPhoneNumbers.toDigitsOnly(contact.getFirstNumber());

			// A null map is replaced and the code falls through to the request, because a fresh
			// map cannot hold the number.
			if (photoUrlCache == null) {
				photoUrlCache = new HashMap<>();
			} else if (photoUrlCache.containsKey(number)) {
				String url = photoUrlCache.get(number);
				if (url == null || url.isEmpty()) {
					final PhotoInfo photo = new PhotoInfo(letters, photoUri, contact.getFirstNumber());
					applyPhoto(photo, photoSetterCallback);
				} else {
					final PhotoInfo photo = new PhotoInfo(letters, url, contact.getFirstNumber());
					applyPhoto(photo, photoSetterCallback);
				}
				return;
			}
			// keep the cache from growing without bound
			if (photoUrlCache != null && photoUrlCache.size() > 1000) {
				photoUrlCache.clear();
			}

			final Call<GetProfileResponseBean> apiCall = service.getUserProfile(number, baseRequestBean.getTxnId(),
					baseRequestBean.getVersion(), baseRequestBean.getLang());

			// Stores the fallback URI before the response arrives, so repeat calls meanwhile take
			// the cache-hit path and send no duplicate request.
			if (photoUrlCache != null && !photoUrlCache.containsKey(number)) {
				photoUrlCache.put(number, photoUri);
			}

			// On Android, Retrofit delivers these callbacks on the main thread, which lets
			// applyPhoto touch the views directly.
			apiCall.enqueue(new Callback<GetProfileResponseBean>() {

				@Override
				public void onFailure(Call<GetProfileResponseBean> call, Throwable t) {
					logger.error("getUserProfile Failure", t);
					final PhotoInfo photo = new PhotoInfo(letters, photoUri, contact.getFirstNumber());
					applyPhoto(photo, photoSetterCallback);
				}

				@Override
				public void onResponse(Call<GetProfileResponseBean> call, Response<GetProfileResponseBean> response) {
					logger.debug("getUserProfile responseBean: " + response.body());
					// Only an HTTP success carrying error code 0 counts. Any other response falls
					// back to the contact's own URI and leaves the cached fallback entry in place.
					if (response.isSuccessful() && response.body().getError().getErrorCode() == 0) {
						GetProfileResponseBean b = response.body();
						if (b.getProfile() == null) {
							//show the current photo
							final PhotoInfo photo = new PhotoInfo(letters, photoUri, contact.getFirstNumber());
							applyPhoto(photo, photoSetterCallback);
							return;
						}
						final String url = b.getProfile().getPhotoUrl();
						if (url == null || url.isEmpty()) {
							//show the current photo
							final PhotoInfo photo = new PhotoInfo(letters, photoUri, contact.getFirstNumber());
							applyPhoto(photo, photoSetterCallback);
						} else {
							// remember the iMOS profile picture url
							if (photoUrlCache != null) {
								// Overwrites the fallback entry, so later lookups for this number
								// skip the request and use this URL.
								photoUrlCache.put(number, url);
							}
							final PhotoInfo photo = new PhotoInfo(letters, url, contact.getFirstNumber());
							applyPhoto(photo, photoSetterCallback);
						}
					} else {
						logger.error("getUserProfile Failure code:" + response.code());
						final PhotoInfo photo = new PhotoInfo(letters, photoUri, contact.getFirstNumber());
						applyPhoto(photo, photoSetterCallback);
					}
				}
			});
		}
	}

    /**
     * Follows applyPhoto, except that the background is always the emergency circle and the
     * initials are shown only when the provider is set.
     */
    public final void setEmergencyPhoto(final PhotoInfo photo, final PhotoLoadCallback photoSetterCallback) {
        if (photoImageView == null || photoLetterView == null) {
            return;
        }
	    photoImageView.setBackgroundResource(R.drawable.emergency_circle);

        if (photo.getLetters().isEmpty()) {
            if(photoSetter != null){
                ImageLoader.with(context).fromResource(R.drawable.dummy_face)
                        .apply(RequestOptions.DEFAULT)
			            .resize(photoSize,photoSize)
                        .centerCrop()
                        .placeholder(R.drawable.dummy_face)
                        .into(photoImageView);
                showImage(photoImageView, photoLetterView, photoSetterCallback);
            }
        }
        else {
            if(photoSetter != null)
         	   showLetters(photoImageView, photoLetterView, photo.getLetters());
            if (photoSetterCallback != null && photoSetter != null)
                photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
        }
        // An empty icon URI leaves only the placeholder or initials.
        if (photo.getPhotoUri().isEmpty()) {
            return;
        }
	    if(photoSetter != null){
	        if (SesPlusUtils.isNetworkConnected(context)) {
	            if (isLoadFailure(photo.getNumber())) {
	                logger.debug("number: " + photo.getNumber() + " is in photo load failure list uri: " + photo.getPhotoUri());
	                loadTransformedPhoto(context, photo.getPhotoUri(), photo.number, photoImageView, photoLetterView, photoSetterCallback, this.transformation, photoSize);
	            } else {
	                ImageLoader.with(context).load(photo.getPhotoUri())
	                        .apply(RequestOptions.DEFAULT)
	                        .resize(photoSize, photoSize)
	                        .transform(transformation)
	                        .centerCrop()
	                        .placeholder(R.drawable.dummy_face)
	                        .into(photoImageView, new ImageLoadCallback() {
	                            @Override
	                            public void onError() {
	                                if (null != photoSetterCallback) {
	                                    photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
	                                }
	                            }

	                            @Override
	                            public void onSuccess() {
	                                showImage(photoImageView, photoLetterView, photoSetterCallback);
	                            }
	                        });
	            }
	        }
	        else{
	            logger.debug("No internet connection for number: " + photo.getNumber() + " uri: " + photo.getPhotoUri());
	            ImageLoader.with(context).load(photo.getPhotoUri())
	                    .apply(RequestOptions.DEFAULT)
	                    .networkPolicy(NetworkPolicy.OFFLINE)
	                    .resize(photoSize, photoSize)
	                    .transform(transformation)
	                    .centerCrop()
	                    .placeholder(R.drawable.dummy_face)
	                    .into(photoImageView, new ImageLoadCallback() {
	                        @Override
	                        public void onError() {
	                            if (null != photoSetterCallback) {
	                                photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
	                            }
	                        }

	                        @Override
	                        public void onSuccess() {
	                            showImage(photoImageView, photoLetterView, photoSetterCallback);
	                        }
	                    });
	        }
	    }
    }

    /**
     * Initials are shown first and stay if decoding yields nothing. The contact's photo URI string
     * is decoded straight into a bitmap, scaled to photoSize and cut to a circle. A null bitmap
     * returns without calling the callback, and any thrown error gives the callback the dummy
     * face.
     */
    public final void setBase64Photo(final Contact contact, final String letters, final PhotoLoadCallback photoSetterCallback) {
        showLetters(photoImageView, photoLetterView, letters);
        if (contact.getPhotoUri() == null || contact.getPhotoUri().isEmpty()) {
            return;
        }
        try {
            Bitmap bitmap = BitmapUtils.decodeBitmap(contact.getPhotoUri());
            if (bitmap == null) {
                return;
            }
	        if(photoSetter != null){
	       	   Bitmap photoBitmap = SesPlusUtils.toCircleBitmapScaled(bitmap, photoSize, context);
               photoImageView.setImageBitmap(photoBitmap);
               showImage(photoImageView, photoLetterView, photoSetterCallback);
            }
        } catch (Throwable e1) {
            logger.error("setBase64Photo has failed. ", e1);
            if (null != photoSetterCallback && photoSetter != null) {
                photoSetterCallback.onPhotoLoaded(context.getResources().getDrawable(R.drawable.dummy_face));
            }
        }
    }

    /**
     * Affects only loads started after this call; images already shown keep their size.
     */
    public void setPhotoSize(int photoSize) {
        this.photoSize = photoSize;
    }

    /**
     * Also changes which background applyPhoto picks for later calls.
     */
    public void setTransformation(ImageTransformation transformation) {
        this.transformation = transformation;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public ImageTransformation getTransformation() {
        return transformation;
    }


}
