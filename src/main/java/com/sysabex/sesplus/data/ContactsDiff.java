/*
 * Synchronises the device address book with the app's local users table and a remote contacts
 * service. execute first reads local users and device phone entries into two maps keyed by phone
 * number, then compares them to find new numbers and renamed entries, and finally finds local
 * users whose raw id no longer appears on the device. Each group is sent to the service in batches
 * of at most 500. The asynchronous reply callback writes inserts, alias changes, registration
 * flags and deletions back into the users table.
 */
package com.sysabex.sesplus.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sysabex.sesplus.imos.ILoadContactsService;
import com.sysabex.sesplus.imos.request.ContactElementBean;
import com.sysabex.sesplus.imos.request.LoadContactsRequestBean;
import com.sysabex.sesplus.imos.response.LoadContactsResponseBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

import androidx.annotation.RequiresPermission;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ContactsTask;
import unnamed.PermissionUtils;
import unnamed.SesPhoneUtils;
import unnamed.SesPlusUtils;
import unnamed.SubscriberSession;

public class ContactsDiff implements ContactsTask {
	public final Logger logger;
	/**
	 * Used by countMessagesForGroup, whose count query reads the first column.
	 */
	public final String[] ID_PROJECTION = {BaseColumns._ID};
	public final static String[] DISPLAY_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.DATA1, Phone.CONTACT_ID };

	public static final String LOCAL_PROJECTION[] = new String[] {
			"alias", "phone", "raw_id" };
	public static final String LOCAL_ID_PROJECTION[] = new String[] {
			"alias", "phone", "_id" };

	/**
	 * Keyed by phone number as stored in the users table; a later row with the same phone replaces
	 * an earlier one.
	 */
	public Map<String, ContactElementBean> localContacts;
	/**
	 * Keyed by normalised device number; only the first device entry for a number is kept here.
	 */
	public Map<String, ContactElementBean> deviceContacts;
	/**
	 * Receives device entries whose normalised number was already seen.
	 */
	public Set<ContactElementBean> changedContacts;

	public Context context;
	public ContentResolver contentResolver;
	public ILoadContactsService service;

	public ContactsDiff(Context context, ILoadContactsService service) {
		this.context = context;
		this.service = service;
		contentResolver = context.getContentResolver();
		localContacts = new HashMap<String, ContactElementBean>();
		deviceContacts = new HashMap<String, ContactElementBean>();
		changedContacts = new TreeSet<ContactElementBean>();
		logger = Logger.getLogger(this.getClass());
	}

	@Override
	@SuppressLint("MissingPermission")
	public void execute() {
		// Local users must be loaded before syncing, since syncContacts compares against them.
		// Without contacts permission deviceContacts stays empty, so no additions or renames are
		// sent.
		loadLocalContacts();
		if (PermissionUtils.hasPermission(Manifest.permission.READ_CONTACTS))
			loadDeviceContacts();
		// Network work runs only for a logged-in subscriber. Deletion also reads the device
		// cursor, hence the second permission check.
		if (SubscriberSession.INSTANCE.isLoggedIn()) {
			syncContacts();
			if (PermissionUtils.hasPermission(Manifest.permission.READ_CONTACTS))
				removeDeletedContacts();
		}
	}

	@RequiresPermission(Manifest.permission.READ_CONTACTS)
	public final void removeDeletedContacts() {
		log("deleted contacts..");
		StringBuilder phoneNumbers = new StringBuilder();
		// Collects the CONTACT_ID of every device phone row into a comma-separated list with the
		// trailing comma removed; for example, ids 12 and 40 give "12,40".
		Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, DISPLAY_PROJECTION,
				null, null, null);
		if (phones != null && phones.moveToFirst()) {
			do {
				int columnIndex = phones.getColumnIndex(Phone.CONTACT_ID);
				String phoneNumber = phones.getString(columnIndex);
				if (phoneNumber != null) {
					phoneNumbers.append(phoneNumber).append(",");
				}
			} while (phones.moveToNext());
			if (phoneNumbers.length() > 0) {
				phoneNumbers.deleteCharAt(phoneNumbers.length() - 1);
			}
		}
		if (phones != null)
			phones.close();

		// Local users whose raw_id is not among the device ids are treated as deleted from the
		// device. Their phones are sent for deletion in batches of 500, and any remainder is sent
		// after the loop.
		Cursor c = context.getContentResolver().query(ChatProvider.USERS_URI, LOCAL_ID_PROJECTION,
				"raw_id NOT IN (" + phoneNumbers + ")", null, null);
		Set<String> phoneNums = new TreeSet<String>();
		if (c != null) {
			log("end of deleted contacts:" + c.getCount());
			while (c.moveToNext()) {
				String alias = c.getString(c.getColumnIndex("alias"));
				String phoneNum = c.getString(c.getColumnIndex("phone"));
				if (phoneNum != null)
					phoneNums.add(phoneNum);
				if (phoneNums.size() >= 500) {
					sendContactsRequest(null, phoneNums, null);
					phoneNums = new TreeSet<String>();
				}
				log("deleted name:" + alias + ", phoneNum:" + phoneNum);
			}
			c.close();
		}

		if (phoneNums.size() > 0)
			sendContactsRequest(null, phoneNums, null);
	}

	@RequiresPermission(Manifest.permission.READ_CONTACTS)
	public final void loadDeviceContacts() {
		Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, DISPLAY_PROJECTION, null, null, null);

		String digitsOnly;

		if (phones != null) {
			if (phones.moveToFirst()) {

				do {
					String phoneNumber = phones.getString(phones.getColumnIndex(Phone.DATA1));
					// A null result from normalising with region "TR" skips the row.
					digitsOnly = SesPhoneUtils.normalizeNumber(phoneNumber, "TR");
					if (digitsOnly != null) {
						int columnIndex = phones.getColumnIndex(Phone.CONTACT_ID);
						String name = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
						long androidRawIdentifier = phones.getLong(columnIndex);

						// The alias is built as "name|contactId", for example "Ali|57", the same
						// shape loadLocalContacts builds, so aliases from the two maps compare
						// directly in syncContacts.
						ContactElementBean contact = new ContactElementBean(
								digitsOnly, name + "|" + androidRawIdentifier, androidRawIdentifier);
						// The first entry for a number wins; later entries with the same number go
						// to changedContacts instead of replacing it.
						if (deviceContacts.containsKey(digitsOnly)) {
							changedContacts.add(contact);
						} else {
							deviceContacts.put(digitsOnly, contact);
						}
					}
				} while (phones.moveToNext());
			}
			phones.close();
		}
	}

	public final void loadLocalContacts() {
		// Rows with raw_id -1 are the ghost users written by sendContactsRequest when a deleted
		// contact still has messages, so they are left out of the comparison.
		String selection = "raw_id != ?";
		String[] selectionArgs = { "-1" };
		Cursor c = context.getContentResolver().query(ChatProvider.USERS_URI, LOCAL_PROJECTION, selection,
				selectionArgs, null);
		if (c != null && c.moveToFirst()) {
			do {
				String phoneNum = c.getString(c.getColumnIndex("phone"));
				String name = c.getString(c.getColumnIndex("alias"));
				long androidRawIdentifier = c.getLong(c.getColumnIndex("raw_id"));
				ContactElementBean contact = new ContactElementBean(phoneNum,
						name + "|" + androidRawIdentifier, androidRawIdentifier);
				localContacts.put(phoneNum, contact);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
	}

	public final void syncContacts() {
		List<ContactElementBean> addPhonePhoneNums = new LinkedList<ContactElementBean>();
		Set<ContactElementBean> changedPhoneNums = new TreeSet<ContactElementBean>();

		// Numbers missing locally become additions. Numbers present in both maps with a different
		// alias and the same raw id become renames. Each list is flushed to the service when it
		// reaches 500.
		for (String id : deviceContacts.keySet()) {
			ContactElementBean contact = deviceContacts.get(id);
			if (localContacts.containsKey(id)) {
				ContactElementBean localContact = localContacts.get(id);
				// A null local alias never counts as a rename. The new alias appends the raw id
				// again, so "Ali|57" becomes "Ali|57|57"; readers keep only the text before the
				// first pipe.
				if (localContact.alias != null && !localContact.alias.equals(contact.alias)) {
					if (contact.androidRawId == localContact.androidRawId) {
						ContactElementBean changedContact = new ContactElementBean(id,
								contact.alias + "|" + contact.androidRawId, contact.androidRawId);
						changedPhoneNums.add(changedContact);
					}
				}

				if (changedPhoneNums.size() >= 500) {
					sendContactsRequest(null, null, changedPhoneNums);
					changedPhoneNums = new TreeSet<ContactElementBean>();
				}
			} else {
				addPhonePhoneNums.add(contact);
				if (addPhonePhoneNums.size() >= 500) {
					sendContactsRequest(addPhonePhoneNums, null, null);
					addPhonePhoneNums = new LinkedList<ContactElementBean>();
				}
			}
		}

		// Remainders under 500 are sent after the loop. The list is reset so that the final check
		// does not send it a second time.
		if (addPhonePhoneNums.size() > 0) {
			sendContactsRequest(addPhonePhoneNums, null, null);
			addPhonePhoneNums = new LinkedList<ContactElementBean>();
		}

		if (changedPhoneNums.size() > 0) {
			sendContactsRequest(null, null, changedPhoneNums);
		}

		if (addPhonePhoneNums.size() > 0)
			sendContactsRequest(addPhonePhoneNums, null, null);
	}

	public final void sendContactsRequest(final List<ContactElementBean> createContactList,
			final Set<String> deleteContactList, final Set<ContactElementBean> changedContacts) {

		// Each call carries only one of the three groups, with the others null, and the callback
		// acts on whichever is non-null.
		LoadContactsRequestBean request = new LoadContactsRequestBean(createContactList,
				deleteContactList, changedContacts);
		Call<LoadContactsResponseBean> loadContactsResponseBeanCall =
				service.loadContacts(request);
		loadContactsResponseBeanCall.enqueue(new Callback<LoadContactsResponseBean>() {
			@Override public void onResponse(
					Call<LoadContactsResponseBean> call,
					Response<LoadContactsResponseBean> response) {
				if (response.isSuccessful()) {
					if (deleteContactList != null) {
						for (String phone : deleteContactList) {
							log("delete for : " + phone);
							// The message count decides the fate of a deleted contact. With
							// messages, the row is kept as a ghost with raw_id -1 and its phone as
							// alias; without messages, it is deleted. A count of -1 returns from
							// onResponse, skipping the remaining deletions and the
							// registered-contacts update.
							int messageCountFeedback =
									countMessagesForGroup(phone.concat("@sesplus.sysabex.com.tr"));
							if (messageCountFeedback == -1) {
								return;
							} else if (messageCountFeedback > 0) {
								/* user has conversation; make a ghost out of it */
								ContentValues updateValues = new ContentValues();
								updateValues.put("raw_id", Long.valueOf(-1L));
								updateValues.put("alias", "" + phone);
								contentResolver.update(ChatProvider.USERS_URI, updateValues,
										"phone = ?", new String[] { phone });
								log("Ghost deleted for : " + phone);
							} else {
								/* inactive user has no conversations; delete completely */
								contentResolver.delete(ChatProvider.USERS_URI,
										"phone = ?", new String[] { phone });
								log("Real deleted for : " + phone);
							}
						}
					}
					if (createContactList != null) {
						ContentValues[] contentValuesList =
								new ContentValues[createContactList.size()];
						int i = 0;
						for (ContactElementBean createContact : createContactList) {
							ContentValues values = new ContentValues();
							// Names are converted to keypad digits for the nameNumber column:
							// whitespace is removed, then the name is upper-cased, transliterated
							// and lower-cased. If "Ali Can" comes out as "alican", it maps to
							// "254226"; characters in no group, such as digits, add nothing. The
							// groups are disjoint, so HashMap iteration order does not change the
							// result.
							Map<Character, String> digitMap = new HashMap<Character, String>();
							digitMap.put('2', "abc");
							digitMap.put('3', "def");
							digitMap.put('4', "ghi");
							digitMap.put('5', "jkl");
							digitMap.put('6', "mno");
							digitMap.put('7', "pqrs");
							digitMap.put('8', "tuv");
							digitMap.put('9', "wxyz");
							digitMap.put('0', "+#*");
							String nameStr = createContact.alias.replaceAll("\\s+", "");
							nameStr = nameStr.toUpperCase();
							nameStr = SesPlusUtils.transliterateTurkish(nameStr).toLowerCase(Locale.ENGLISH);
							String nameNumber = "";
							for (int j = 0; j < nameStr.length(); j++) {
								for (Map.Entry<Character, String> entry : digitMap.entrySet()) {
									if (entry.getValue().contains(
											String.valueOf(nameStr.charAt(j)))) {
										nameNumber += entry.getKey();
										break;
									}
								}
							}
							String jid = createContact.msisdn.concat("@sesplus.sysabex.com.tr");
							values.put("phone", createContact.msisdn);
							values.put("nameNumber", nameNumber);
							values.put("jid", jid);
							// Only the name part before the first pipe is stored as the alias.
							values.put("alias", createContact.alias.split("\\|")[0]);
							values.put("raw_id", createContact.androidRawId);
							values.put("is_vcard_not_fetched", 1);
							contentValuesList[i++] = values;
						}
						// All new users are inserted in one bulkInsert call after the loop.
						contentResolver.bulkInsert(ChatProvider.USERS_URI, contentValuesList);
					}
					// Every number the service reports as registered is flagged, whichever group
					// the request carried.
					for (String msisdn : response.body().registeredcontacts) {
						ContentValues values = new ContentValues();
						values.put("is_tims_user", 1);
						contentResolver.update(ChatProvider.USERS_URI, values, "phone = ?",
								new String[] { msisdn });
					}
					if (changedContacts != null) {
						for (ContactElementBean changedContact : changedContacts) {
							String rawId = String.valueOf(changedContact.androidRawId);
							ContentValues values = new ContentValues();
							values.put("alias", changedContact.alias.split("\\|")[0]);
							// The row is matched by raw_id using the contact id value.
							contentResolver.update(ChatProvider.USERS_URI, values, "raw_id = ?",
									new String[] { rawId });
						}
					}

				} else {
					// Replies outside the 2xx range only log the code; nothing is written to the
					// users table.
					logger.error("loadContactsResponseBeanCall RESPONSE is failed code: "
							+ response.code());
				}
			}

			@Override public void onFailure(Call<LoadContactsResponseBean> call, Throwable t) {
				logger.error("onFailure: ", t);
			}
		});
	}

	/**
	 * Checks if the user represented by the given group jid has any pending conversations with us.
	 *
	 * @param phone the group's jid.
	 * @return 0 if no messages were found, a positive number to show message count, -1 on error.
	 */
	private int countMessagesForGroup(String phone) {
		try {
			String selection = "group_jid = ?";
			Cursor messageCursor = contentResolver.query(ChatProvider.MESSAGES_COUNT_URI, ID_PROJECTION, selection,
					new String[] { phone }, null);
			// A null cursor counts as no messages, and a cursor with no rows also yields 0.
			if (messageCursor != null) {
				int messageCount = 0;
				if (messageCursor.moveToFirst()) {
					messageCount = messageCursor.getInt(0);
				}

				messageCursor.close();
				return messageCount;
			}

			return 0;
		} catch (IllegalStateException e) {
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.log(e.getMessage());
			return -1;
		}
	}


	public final void log(String message) {
		logger.info("load contacts task [ContactsDiff] " + message);
	}
}
