/*
 * Shows one voice mail. It reads the contact, audio URL and receive time from the launching
 * intent, fills in the caller's name, number and photo, and plays the audio through a player
 * obtained from MediaPlayerManager. Tapping the audio icon toggles between play and pause using
 * the flag field. The player listener's callbacks drive the spectrum GIF, the icon image and the
 * time text. onResume refreshes the name and photo from contacts when permission is granted,
 * onPause pauses playback and onDestroy calls releaseAll on the manager.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.AudioPlayer;
import unnamed.DateFormatter;
import unnamed.ContactSyncHelper;
import unnamed.MediaPlayerManager;
import unnamed.PermissionUtils2;
import unnamed.PhotoSetter;
import unnamed.SesPlusUtils;

public class VoiceMailActivity extends BaseFragmentActivity implements PhotoSetter.PhotoViewProvider {

    /**
     * Keys under which callers put the extras that loadIntentExtras reads; the call log row uses
     * all three.
     */
    public interface IntentExtraKeys {

        String KEY_VOICE_MAIL = "voiceMail";

        String KEY_CONTACT_AND_SELECTED_NUMBER = "ContactAndSelectedNumber";

        String KEY_RECEIVE_TIME = "receiveTime";
    }

    public TextView audioTimeView;

    public ImageView audioIconView;

    public GifImageView spectrumView;

    public View maskView;

    public TextView photoLetterView;

    public ImageView avatarView;

    public String voiceMailUrl;

    public Long receiveTime;

    public ContactAndSelectedNumber contactAndSelectedNumber;

    public AudioPlayer player;

    public TextView nameText;

    /**
     * True means the next icon tap calls play, false means it calls pause; the pause and
     * completion callbacks set it back to true so the icon and the next tap agree.
     */
    private boolean flag = true;

    /**
     * Callers must supply the contact extra, because setContactPhoto dereferences it here and
     * onCreate uses contactAndSelectedNumber straight after this call.
     */
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            contactAndSelectedNumber = intent.getParcelableExtra(IntentExtraKeys.KEY_CONTACT_AND_SELECTED_NUMBER);
            new PhotoSetter(this, this).setContactPhoto(contactAndSelectedNumber.getContact());
            // A missing URL becomes an empty string, so onCreate creates no player. A missing time
            // becomes 0, which keeps the received line hidden.
            voiceMailUrl = intent.getExtras().getString(IntentExtraKeys.KEY_VOICE_MAIL, "");
            receiveTime = intent.getExtras().getLong(IntentExtraKeys.KEY_RECEIVE_TIME, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_voice_mail);

        audioTimeView = (TextView) findViewById(R.id.chat_item_audio_time);
        audioIconView = (ImageView) findViewById(R.id.chat_item_audio_icon);

        photoLetterView = ((TextView) findViewById(R.id.activity_call_ivPhotoLetters));
        avatarView = ((ImageView) findViewById(R.id.activity_call_callActionProfileAvatar));

        final TextView receivedText = (TextView) findViewById(R.id.txtShowtext);
        spectrumView = (GifImageView) findViewById(R.id.gifSpectrum);
        maskView = findViewById(R.id.viewMask);
        ((GifDrawable) spectrumView.getDrawable()).stop();

        // This runs after avatarView and photoLetterView are bound, because PhotoSetter reaches
        // them through getPhotoImageView and getPhotoLetterView.
        loadIntentExtras();

        nameText = ((TextView) findViewById(R.id.callActionProfileName));
        TextView numberText = (TextView) findViewById(R.id.callActionProfileNumber);
        nameText.setSelected(true);

        // formatNumber may return null, in which case the raw selected number is shown instead.
        String formattedNumber = SesPlusUtils.formatNumber(contactAndSelectedNumber.getSelectedNumber());

        // A named contact shows name and number. Otherwise the name view is made INVISIBLE,
        // keeping its space, and the number view shows either the private-number label for an
        // invalid number or the number itself.
        if (!contactAndSelectedNumber.getContact().getName().isEmpty()) {
            nameText.setText(contactAndSelectedNumber.getContact().getName());
            if (formattedNumber == null) {
                numberText.setText(contactAndSelectedNumber.getSelectedNumber());
            } else {
                numberText.setText(formattedNumber);
            }
        } else {
            if(ContactSyncHelper.isInvalidNumber(contactAndSelectedNumber.getSelectedNumber())) {
                numberText.setText(getString(R.string.feed_private_number));
            } else {
                if (formattedNumber == null) {
                    numberText.setText(contactAndSelectedNumber.getSelectedNumber());
                } else {
                    numberText.setText(formattedNumber);
                }
            }
            nameText.setVisibility(View.INVISIBLE);
        }

        receivedText.setVisibility(View.GONE);
        // The mask stays over the player until onPrepared hides it, so without a URL it never goes
        // away.
        maskView.setVisibility(View.VISIBLE);

        if (null != voiceMailUrl && !voiceMailUrl.isEmpty()) {
            // playerListener is an instance field initializer, so it already exists when onCreate
            // passes it here.
            player = MediaPlayerManager.getInstance().createPlayer(voiceMailUrl, playerListener);

            // The default receive time of 0 keeps the line hidden; the call log row always passes
            // 0L.
            if (0 < receiveTime) {
                receivedText.setVisibility(View.VISIBLE);
                String text = getString(R.string.voice_mail_desc_received, DateFormatter.formatDateTime(receiveTime));
                receivedText.setText(text);
            }
        }

        audioIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the local flag decides play versus pause; with no player the flag still
                // flips, but nothing plays.
                if (flag) {
                    if (null != player) {
                        player.play();
                    }
                    flag = false;
                } else {
                    if (null != player) {
                        player.pause();
                    }
                    flag = true;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager's releaseAll is called when the screen is destroyed, after super.onDestroy.
        MediaPlayerManager.getInstance().releaseAll();
    }

    public AudioPlayer.AudioPlayerListener playerListener = new AudioPlayer.AudioPlayerListener() {

        @Override
        public void onPrepared() {
            // Unlike the other callbacks, this one updates views directly rather than through
            // runOnUiThread, and it shows the full length once the audio is ready.
            maskView.setVisibility(View.GONE);
            audioTimeView.setText(formatDuration(player.getDuration()));
        }

        @Override
        public void onProgress(final int currentDuration, final int totalDuration) {
            // Progress values are posted to the UI thread before any views are touched.
            runOnUiThread(() -> updateProgress(totalDuration, currentDuration));
        }

        @Override
        public void onCompleted() {
            runOnUiThread(this::stopPlayback);
        }

        @Override
        public void onStarted() {
            runOnUiThread(this::startPlayback);
        }

        @Override
        public void onPaused() {
            runOnUiThread(this::pausePlayback);
        }

        private void pausePlayback() {
            ((GifDrawable) spectrumView.getDrawable()).pause();
            audioIconView.setImageResource(R.drawable.ic_upcall_voicemail_play);
            // Resetting the flag here keeps a pause coming from the player in step with the next
            // icon tap.
            flag = true;
        }

        private void updateProgress(int totalDuration, int currentDuration) {
            // Remaining time is clamped at 0. For example, total 30000 and current 12000 give
            // 18000, shown as 00:18 / 00:30, with the right-hand value taken from
            // player.getDuration().
            int remaining = totalDuration - currentDuration;
            if (remaining <= 0) remaining = 0;
            // At position 0 only the total length is shown, just as after onPrepared.
            if (currentDuration == 0) {
                audioTimeView.setText(formatDuration(player.getDuration()));
            } else {
                audioTimeView.setText(formatRemainingAndDuration(remaining, player.getDuration()));
            }
        }

        private void stopPlayback() {
            ((GifDrawable) spectrumView.getDrawable()).stop();

            audioIconView.setImageResource(R.drawable.ic_upcall_voicemail_play);
            // Completion re-arms the icon for play and restores the full-length text.
            flag = true;
            audioTimeView.setText(formatDuration(player.getDuration()));
        }

        private void startPlayback() {
            ((GifDrawable) spectrumView.getDrawable()).start();

            audioIconView.setImageResource(R.drawable.ic_upcall_voicemail_pause);
        }
    };

    public static String formatDuration(Integer duration) {
        return formatMinutesSeconds(duration);
    }

    public static String formatRemainingAndDuration(Integer duration, Integer maxDuration) {
        return formatMinutesSeconds(duration)
                + " / " + formatMinutesSeconds(maxDuration);
    }

    /**
     * The milliseconds are treated as an epoch offset and formatted in UTC as mm:ss, so 75000
     * becomes 01:15. Hours are not shown, so 3725000 formats as 02:05.
     */
    private static String formatMinutesSeconds(Integer millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses audio. The pause callback then resets the icon and the flag.
        if (player != null)
            player.pause();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. It looks the number up again so that a contact saved
        // elsewhere appears when the user returns.
        if (PermissionUtils2.isPermissionGranted()) {
            Contact contact =
                    ContactSyncHelper.getAnyContact(this,
                            contactAndSelectedNumber.getSelectedNumber());

            // An empty name leaves the name view as onCreate set it, which may still be INVISIBLE.
            if (!contact.getName().isEmpty()) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(contact.getName());
            }

            new PhotoSetter(this, this).setContactPhoto(contact);
        }

        super.onResume();
    }

    @Override
    public ImageView getPhotoImageView() {
        return avatarView;
    }

    @Override
    public TextView getPhotoLetterView() {
        return photoLetterView;
    }

    /**
     * Takes a View so it can act as a click handler; it only finishes the activity.
     */
    public void onClose(View view) {
        finish();
    }
}
