/*
 * Builds the upload request for a file or an avatar. Each constructor stamps a new transaction ID.
 * The two constructors that take a user or group name derive avatarOwner as the MD5 hex of the
 * lowercased bare alias plus a fixed suffix. The static md5 and getBareAlias helpers supply that
 * derivation, and toString renders every field.
 */
package com.sysabex.sesplus.fts.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import unnamed.DeviceInfoProvider;

public class UploadRequestBean {

	private String txnid;
	private String avatarOwner;
	private boolean isGroup;
	private boolean isAvatar;
	private String fileType;
	private String receiver;
	private String previousAvatar;

	/**
	 * One-letter codes passed as fileType; CAPS carries the same code as PHOTO.
	 */
	public static class UploadFileType {
		public static String TEXT = "T";
		public static String AUDIO = "A";
		public static String PHOTO = "P";
		public static String VIDEO = "V";
		public static String CAPS = "P";
	}

	public UploadRequestBean(String usernameOrGroupName, String receiver, boolean isGroup, boolean isAvatar, String fileType) {
		this.txnid = DeviceInfoProvider.getInstance().generateTxnId();
		if (usernameOrGroupName != null) {
			this.avatarOwner = md5(getBareAlias(usernameOrGroupName) + "AVATAR_OWNER_SALT_PLACEHOLDER");
		}
		this.isGroup = isGroup;
		this.isAvatar = isAvatar;
		this.fileType = fileType;
		this.receiver = receiver;
	}

	/**
	 * Hashes the platform-default bytes of s and writes each digest byte as two lowercase hex
	 * digits, 32 characters in all. 0xFF & turns byte -1 into 255, which prints "ff". Byte 10
	 * prints "a", which is padded to "0a". Returns an empty string if MD5 is unavailable.
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				String h = Integer.toHexString(0xFF & aMessageDigest);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Keeps the text before the first '@' and lowercases it with Locale.ROOT, so "Alice@host"
	 * becomes "alice"; null is returned unchanged.
	 */
	public String getBareAlias(String jid) {
		if (jid == null) {
			return jid;
		}
		String[] parts = jid.split("\\@");
		jid = parts[0].toLowerCase(Locale.ROOT);
		return jid;
	}

	public UploadRequestBean(boolean isGroup, boolean isAvatar, String fileType) {
		this.txnid = DeviceInfoProvider.getInstance().generateTxnId();
		this.avatarOwner = "";
		this.isGroup = isGroup;
		this.isAvatar = isAvatar;
		this.fileType = fileType;
		this.receiver = "";
	}

	/**
	 * Avatar upload for jid: always a non-group PHOTO, and avatarOwner stays null when jid is
	 * null.
	 */
	public UploadRequestBean(String jid, String previousAvatar) {
		this.txnid = DeviceInfoProvider.getInstance().generateTxnId();
		if (jid != null) {
			this.avatarOwner = md5(getBareAlias(jid) + "AVATAR_OWNER_SALT_PLACEHOLDER");
		}
		this.isGroup = false;
		this.isAvatar = true;
		this.fileType = UploadFileType.PHOTO;
		this.receiver = jid;
		this.previousAvatar = previousAvatar;
	}

	@Override
	public String toString() {
		return "UploadRequestBean{" + "txnid='" + txnid + '\'' + ", avatarOwner='" + avatarOwner + '\'' + ", isGroup=" + isGroup + ", isAvatar=" + isAvatar + ", fileType='" + fileType + '\'' + ", receiver='"
				+ receiver + '\'' + ", previousAvatar='" + previousAvatar + '\'' + '}';
	}
}
