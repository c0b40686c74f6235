/*
 * Runs on ContactManager's executor to store the reply to an avatar query in the ChatProvider
 * users row for one JID. If the reply carries a photo, it is decoded from Base64 into a bitmap and
 * saved as an image file. The old avatar file is then deleted, and the row gets the new file URI,
 * nickname and status. If there is no photo, the old file is deleted and the photo column is
 * cleared. In both outcomes the JID is removed from pendingAvatarJids so that later vcard updates
 * can trigger a new fetch.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.sysabex.sesplus.data.ChatProvider;

import java.io.IOException;

import org.jivesoftware.smack.packet.Packet;

public class AvatarSaveTask implements Runnable {
    public final AvatarResponseHandler handler;
    public final Packet packet;

    public AvatarSaveTask(final AvatarResponseHandler handler, final Packet packet) {
        this.handler = handler;
        this.packet = packet;
    }

    @Override
    public void run() {
        handler.logger.info("getContactAvatarAsync(jid)[" + "AsyncPacketSender.getInstance().SendIq(getConnection(), subjectIQ, new TimsIqResponseHandler() {" + "onSuccess(response.getPacketID():" + packet.getPacketID() + ");]");

        // The reply is assumed to be a TimsIq; any other packet type makes this cast throw.
        final TimsIq avatarIQ = ((TimsIq) packet);

        final String avatar = avatarIQ.getPhoto();
        final String status = avatarIQ.getStatus();
        final String nickname = avatarIQ.getNickname();
        // Written as 0 in both branches, so the row's is_vcard_not_fetched flag is cleared whether
        // or not a photo came back.
        Integer vcardNotFetched = 0;

        if (avatar != null && avatar.length() > 0) {
            // Flag 0 is Base64.DEFAULT.
            final byte[] photoData = Base64.decode(avatar.getBytes(), 0);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);

            try {
                final SavedImageFile imageFile = ImageHelper.createAvatarSetFromBitmap(bitmap);
                // The old file is deleted only after the new one has been created, so an
                // IOException from createAvatarSetFromBitmap leaves the previous avatar file and
                // row as they were.
                ContactManager.deleteOldAvatarOf(handler.manager, handler.jid);

                final String path = "file://"+imageFile.getPath();

                final ContentValues values = new ContentValues();
                values.put("profile_photo", path);
                values.put("is_vcard_not_fetched", vcardNotFetched);
                values.put("nickname", nickname);
                values.put("status_message", status);

                handler.manager.getContentResolver().update(ChatProvider.USERS_URI,
                        values,
                        "jid = ?",
                        new String[] { handler.jid });

                // Reached only on success. After an IOException the JID is removed in the catch
                // block, so later vcard updates for it are not skipped.
                handler.manager.pendingAvatarJids.remove(handler.jid);
            } catch (IOException e) {
                handler.logger.error("getContactAvatarAsync(jid)[" + "AsyncPacketSender.getInstance().SendIq(getConnection(), subjectIQ, new TimsIqResponseHandler() {" + "onSuccess(response);]", e);
                e.printStackTrace();
                handler.manager.pendingAvatarJids.remove(handler.jid);
            }
        } else {
            // A null or empty photo: the old file is removed and profile_photo is set to null,
            // while nickname and status_message are left unchanged in this branch.
            ContactManager.deleteOldAvatarOf(handler.manager, handler.jid);

            ContentValues values = new ContentValues();
            values.put("profile_photo", (String) null);
            values.put("is_vcard_not_fetched", vcardNotFetched);
            handler.manager.getContentResolver().update(ChatProvider.USERS_URI,
                    values,
                    "jid = ?",
                    new String[] { handler.jid });

            // Without this removal, handleVcardUpdated would ignore every later update for this
            // JID.
            handler.manager.pendingAvatarJids.remove(handler.jid);
        }
    }
}
