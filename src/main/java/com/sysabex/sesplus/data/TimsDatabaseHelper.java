/*
 * Creates and migrates the app's SQLite database through SQLiteOpenHelper and offers a few reads
 * and writes on it. onCreate builds every table, index and view this class defines at the current
 * schema. onUpgrade instead runs a fall-through switch from the stored version, so a database at
 * any listed version from 7 to 28 gets each later step in order. The nested table classes hold
 * their own names and SQL and are created from both paths. Marking a number as spam removes it
 * from the unspammed table and the reverse, and message lookups go through a content resolver
 * rather than this helper's own connection.
 */
package com.sysabex.sesplus.data;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import androidx.annotation.RequiresPermission;

import java.util.TreeSet;

import org.apache.log4j.Logger;

import unnamed.AppLog;
import unnamed.BatchOperations;
import unnamed.ContactOperationBuilder;
import unnamed.PermissionUtils;
import unnamed.SesPlusUtils;

public class TimsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Used by onUpgrade to log the version range it migrates.
	 */
	public static Logger LOGGER = Logger.getLogger(TimsDatabaseHelper.class);

	/**
	 * Tag passed to AppLog when deleteTempContacts catches an error.
	 */
	public static final String LOG_TAG = "DatabaseHelper";
	public static final String DATABASE_NAME = "tims.db";

    // Database _VERSION history

    public static final int VERSION_7 = 7;
    /**
     * Each constant names a case in onUpgrade; the old version stored on disk picks the case where
     * migration starts.
     */
    public static final int VERSION_8 = 8;
    public static final int VERSION_9 = 9;
    public static final int VERSION_10 = 10;
    public static final int VERSION_11 = 11;
    public static final int VERSION_12 = 12;
    public static final int VERSION_13 = 13;
    public static final int VERSION_14 = 14;
    public static final int VERSION_15 = 15;
    public static final int VERSION_16 = 16;
    public static final int VERSION_17 = 17;
    public static final int VERSION_18 = 18;
    public static final int VERSION_19 = 19;
    public static final int VERSION_20 = 20;
    public static final int VERSION_21 = 21;
    public static final int VERSION_22 = 22;
    public static final int VERSION_23 = 23;
    public static final int VERSION_24 = 24;
    public static final int VERSION_25 = 25;
    public static final int VERSION_26 = 26;
    public static final int VERSION_27 = 27;
    public static final int VERSION_28 = 28;
    public static final int VERSION_29 = 29;

    /**
     * Passed to the SQLiteOpenHelper constructor; a stored version lower than this triggers
     * onUpgrade. Raising it needs a matching case added to the end of the onUpgrade switch, or
     * existing databases skip the new schema.
     */
    public static final int DATABASE_VERSION = VERSION_29;

    /**
     * Several create methods spell these names literally inside their SQL, so changing a constant
     * alone does not rename the table those methods create.
     */
    public static final String USERS_TABLE = "users";
	public static final String MESSAGES_TABLE = "messages";
	public static final String PUSH_NOTIFICATIONS_TABLE = "table_push_notifications";
	public static final String GROUPS_TABLE = "groups";
	public static final String GROUP_PARTICIPANTS_TABLE = "group_participants";
	public static final String FAVORITES_TABLE = "favorites";
	public static final String VIEW_MESSAGES = "view_messages";

	public static final String TEMP_CONTACTS_TABLE = "temp_contacts";
	public static final String GROUP_CALLS_TABLE = "group_calls";
	public static final String CALL_LOG_TABLE = "call_log";
    public static final String PHOTO_LOAD_FAILED_TABLE = "table_photo_load_failed_list";
    public static final String SPEED_DIAL_TABLE = "table_speed_dial";
    public static final String CAMPAIGN_TABLE = "table_campaign";

    public static final String INCOMING_CALL_INFO_TABLE = "table_incoming_call_info";

	public static final String CALL_SUBJECT_TABLE = "call_subject";


    /**
     * Kept for getFtsPercent, getInfo2 and syncContacts, which need its content resolver and
     * default shared preferences.
     */
    public Context context;

    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed helper.
     */
    public static volatile TimsDatabaseHelper instance;

    /**
     * Double-checked locking: only the first call builds the helper, and its context is the one
     * kept. Contexts passed on later calls are ignored.
     */
    public static TimsDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TimsDatabaseHelper.class) {
                if (instance == null) {
                    instance = new TimsDatabaseHelper(context);
                }
            }
        }

        return instance;
    }

    public TimsDatabaseHelper(Context context) {
		// The null cursor factory makes queries return the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
	}

	/**
	 * One row per number, because NUMBER is the primary key; a second insert of the same number
	 * fails.
	 */
	public static class SpamContactTable {

		public static final String TABLE_NAME = "SPAM_CONTACT";

		public static final String COLUMN_NUMBER = "NUMBER";

		/**
		 * Takes the number as a bound ? argument rather than concatenating it into the SQL.
		 */
		public static final String SELECT_BY_NUMBER_SQL = "SELECT * FROM " + SpamContactTable.TABLE_NAME + " WHERE "
				+ SpamContactTable.COLUMN_NUMBER + "=?";

		public static final String SELECT_ALL_SQL = "SELECT * FROM " + SpamContactTable.TABLE_NAME;

		public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + SpamContactTable.TABLE_NAME + " ( "
				+ SpamContactTable.COLUMN_NUMBER + " TEXT PRIMARY KEY)";

		public static void createTable(SQLiteDatabase db) {
			db.execSQL(SpamContactTable.CREATE_TABLE_SQL);
		}
	}

	/**
	 * The prefix column uses NOCASE collation, so comparisons on it ignore ASCII letter case.
	 */
	public static class SmartDialPrefixTable {

		public static final String TABLE_NAME = "SMARTDIAL_PREFIX";

		public static final String COLUMN_ID = "id";
		public static final String COLUMN_PREFIX = "prefix";
		public static final String COLUMN_CONTACT_ID = "contact_id";

		/**
		 * Unlike the other nested tables this uses a plain CREATE TABLE, so it throws if the table
		 * already exists.
		 */
		public static final String CREATE_TABLE_SQL = "CREATE TABLE SMARTDIAL_PREFIX ("
				+ SmartDialPrefixTable.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + SmartDialPrefixTable.COLUMN_PREFIX + " TEXT COLLATE NOCASE, "
				+ SmartDialPrefixTable.COLUMN_CONTACT_ID + " INTEGER);";

		public static void createTable(SQLiteDatabase db) {
			db.execSQL(SmartDialPrefixTable.CREATE_TABLE_SQL);
		}
	}

	/**
	 * data_id is the autoincrement key, while _id is an ordinary integer column that may repeat
	 * across rows.
	 */
	public static class SmartDialSearchTable {

		public static final String TABLE_NAME = "SMARTDIAL_SEARCH";

		public static final String COLUMN_ID = "_id";
		public static final String COLUMN_DATA_ID = "data_id";
		public static final String COLUMN_NUMBER = "number";
		public static final String COLUMN_DISPLAY_NAME = "display_name";
		public static final String COLUMN_LAST_UPDATE_TIME = "last_smartdial_update_time";

		/**
		 * The LONG type name contains none of the keywords SQLite maps to INTEGER, TEXT or REAL
		 * affinity, so the update-time column gets NUMERIC affinity.
		 */
		public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + SmartDialSearchTable.TABLE_NAME + " ( "
				+ SmartDialSearchTable.COLUMN_DATA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SmartDialSearchTable.COLUMN_ID + " INTEGER,"
				+ SmartDialSearchTable.COLUMN_NUMBER + " TEXT," + SmartDialSearchTable.COLUMN_DISPLAY_NAME + " TEXT, "
				+ SmartDialSearchTable.COLUMN_LAST_UPDATE_TIME + " LONG );";

		/**
		 * Columns are qualified with the table name so this order still works in queries that join
		 * other tables.
		 */
		public static final String SORT_ORDER = "SMARTDIAL_SEARCH.display_name, SMARTDIAL_SEARCH.number ASC";

		public static void createTable(SQLiteDatabase db) {
			db.execSQL(SmartDialSearchTable.CREATE_TABLE_SQL);
		}
	}

	/**
	 * Mirrors SpamContactTable with its own table; markAsSpam and markAsUnspammed each delete the
	 * number from the other table.
	 */
	public static class UnspammedContactTable {

		public static final String TABLE_NAME = "UNSPAMMED_CONTACT";

		public static final String COLUMN_NUMBER = "NUMBER";

		public static final String SELECT_BY_NUMBER_SQL = "SELECT * FROM " + UnspammedContactTable.TABLE_NAME + " WHERE "
				+ UnspammedContactTable.COLUMN_NUMBER + "=?";

		public static final String SELECT_ALL_SQL = "SELECT * FROM " + UnspammedContactTable.TABLE_NAME;

		public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + UnspammedContactTable.TABLE_NAME + " ( "
				+ UnspammedContactTable.COLUMN_NUMBER + " TEXT PRIMARY KEY)";

		public static void createTable(SQLiteDatabase db) {
			db.execSQL(UnspammedContactTable.CREATE_TABLE_SQL);
		}
	}
    
	/**
	 * Besides the table this adds lookup indexes on phone, _id, raw_id and jid, which joins and
	 * searches on those columns can use.
	 */
	public final void createUsersTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT, alias TEXT, status_message TEXT,"
                + " nickname TEXT, nameNumber TEXT, unread_msg_count INTEGER, unread_msg_label_pid TEXT, order_id TEXT, phone TEXT,"
                + " raw_id INTEGER, is_tims_user INTEGER DEFAULT 0, is_vcard_not_fetched INTEGER, profile_photo TEXT,"
                + " is_blocked INTEGER DEFAULT 0, os_type INTEGER, is_favorite INTEGER);");

        db.execSQL("CREATE INDEX idx_users_fmsisdn ON users (phone)");
		db.execSQL("CREATE INDEX idx_users_id ON users (_id)");
        db.execSQL("CREATE INDEX idx_users_android_contact_id ON users (raw_id)");
		db.execSQL("CREATE INDEX idx_users_jid ON users (jid)");
	}

    public final void createMessagesTable(SQLiteDatabase db) {
        // pid is UNIQUE, so inserting a second message with the same pid fails, and getFtsPercent
        // and getInfo2 read their value by pid.
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER,"
                + "direction INTEGER,companion_jid TEXT,message_body TEXT,extra_a TEXT,fts_percent INTEGER,"
                + "extra_b TEXT,status INTEGER,message_type INTEGER,"
                + "group_jid TEXT,context INTEGER,media_ratio FLOAT,is_secret INTEGER,"
                + "secret_countdown_step INTEGER,fts_vid_comp_in_prg INTEGER,"
                + "pid TEXT UNIQUE,command TEXT,otherPartyId TEXT,isFeed TEXT,"
                + "m_text TEXT,info1 TEXT,info2 TEXT,info3 TEXT,info4 TEXT,"
                + "callstatus TEXT,info5 TEXT,info6 TEXT,whois TEXT,c_title TEXT,caller_ID TEXT,"
                + "lookupUri TEXT,job_title TEXT, email TEXT,business_phone TEXT,mvpn TEXT,"
                + "simatel_number TEXT );"
        );
    }

	public final void createPushNotificationsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE table_push_notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "number TEXT," + "notification_id INTEGER," + "notification_count INTEGER" + ");");
		// The unique pair lets one number hold several notification ids, but each number and id
		// pair only once.
		db.execSQL("CREATE UNIQUE INDEX idx_unique_pn_id_number ON table_push_notifications (number, notification_id)");
	}

    public final void createSpeedDialTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SPEED_DIAL_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "type INTEGER," + "group_id INTEGER," + "phone_number TEXT," + "name TEXT,"
                        + "home_order INTEGER," + "photo_url TEXT," + "participants TEXT" + ");");
		// SQLite treats NULLs as distinct in unique indexes, so rows with a null group_id never
		// clash with each other on this index.
		db.execSQL("CREATE UNIQUE INDEX idx_unique_speed_dial_number_name ON " + SPEED_DIAL_TABLE
				+ " (phone_number,group_id)");
	}

	/**
	 * The LEFT OUTER JOIN keeps messages whose companion_jid matches no user; their user columns
	 * come back null.
	 */
	public final void createViewMessagesTable(SQLiteDatabase db) {
        db.execSQL("CREATE VIEW " + VIEW_MESSAGES + " AS SELECT messages.*, jid, alias,"
                + " status_message, phone, raw_id, is_tims_user, profile_photo, is_blocked, is_favorite"
                + " FROM messages LEFT OUTER JOIN users ON"
                + " companion_jid = jid;");
    }

	/**
	 * group_name_upper is part of the base schema here and is added by the VERSION_26 step for
	 * older databases.
	 */
	public final void createGroupsTable(SQLiteDatabase db) {
		db.execSQL(
				"CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_jid TEXT, group_name TEXT, group_name_upper TEXT,"
						+ "avatar TEXT, is_vcard_not_fetched INTEGER, creation_date INTEGER, is_broadcast_list INTEGER, "
						+ "unread_msg_count INTEGER, is_blocked INTEGER DEFAULT 0, " + "unread_msg_label_pid TEXT"
						+ ");");
	}

	public final void createGroupParticipantsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + GROUP_PARTICIPANTS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "group_id INTEGER," + "group_name TEXT," + "selected_msisdn TEXT" + ");");
	}

	/**
	 * This table keeps favorite contacts using Android contact ids.
	 */
	public final void createFavoritesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT,android_contact_id INTEGER);");
	}

	/**
	 * Holds temporary contact info, unique per number.
	 */
	public final void createTempContactsTable(SQLiteDatabase db) {
		// IF NOT EXISTS on the table and both indexes means a later call on an existing database
		// creates only what is missing. The VERSION_27 and VERSION_28 upgrade steps rely on this.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TEMP_CONTACTS_TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "contact_type INTEGER,"
				+ "name TEXT,"
				+ "where_found TEXT,"
				+ "where_name_found_str TEXT,"
				+ "number TEXT,"
				+ "photo_uri TEXT,"
				+ "thumbnail_photo_uri TEXT,"
				+ "email TEXT,"
				+ "title TEXT,"
				+ "company TEXT,"
				+ "business_phone TEXT,"
				+ "mvpn TEXT,"
				+ "simatel_number TEXT,"
				+ "verified_call INTEGER DEFAULT 0,"
				+ "verified_call_img_url TEXT,"
				+ "call_insert_date LONG"
				+ ");");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_temp_contacts_name ON " + TEMP_CONTACTS_TABLE
				+ " (name)");
		// Enforces one row per number; inserting an existing number fails unless the caller uses a
		// conflict strategy.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_unique_temp_contacts_number ON " + TEMP_CONTACTS_TABLE
				+ " (number)");
	}

    public final void createGroupCallsTable(SQLiteDatabase db) {
        // Creation is not guarded, so the VERSION_10 upgrade step drops the table before calling
        // this.
        db.execSQL("CREATE TABLE " + GROUP_CALLS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "GROUP_ID INTEGER," + "group_name TEXT," + "group_ref_id TEXT,"
                + "selected_msisdn TEXT," + "service_number TEXT,"
                + "is_participant_joined INTEGER DEFAULT 0,"
                + "participant_status TEXT," + "participants_duration TEXT,"
                + "group_call_date INTEGER,"
                + "is_any_participant_answered INTEGER,"
                + "group_avatar TEXT," + "group_call_client_page TEXT,"
                + "group_call_state INTEGER DEFAULT 0"
                + ");");
		db.execSQL("CREATE INDEX idx_group_ref_id_ ON " + GROUP_CALLS_TABLE + " ("
				+ "group_ref_id" + ")");
		db.execSQL("CREATE INDEX idx_group_call_date ON " + GROUP_CALLS_TABLE + " ("
				+ "group_call_date" + ")");
		db.execSQL("CREATE INDEX idx_selected_msisdn ON " + GROUP_CALLS_TABLE + " ("
				+ "selected_msisdn" + ")");
	}

	/**
	 * Keeps info of incoming call numbers, unique per calling number.
	 */
	public final void createIncomingCallInfoTable(SQLiteDatabase db) {
		// IF NOT EXISTS lets the VERSION_27 upgrade step call this again on a database that
		// already has the table.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ INCOMING_CALL_INFO_TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "calling_number TEXT,"
				+ "calling_name TEXT,"
				+ "is_spam INTEGER,"
				+ "spam_count TEXT,"
				+ "exchange_company TEXT,"
				+ "exchange_title TEXT,"
				+ "exchange_photo TEXT,"
				+ "date_time TEXT,"
				+ "call_subject TEXT,"
				+ "where_found TEXT,"
				+ "where_found_info_str TEXT,"
				+ "group_call_participant_count TEXT,"
				+ "image_uri TEXT,"
				+ "verified_call INTEGER,"
				+ "verified_call_img_url TEXT"
				+ ");");
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_unique_incoming_call_calling_number ON " + INCOMING_CALL_INFO_TABLE
				+ " (calling_number)");
	}

	public final void createPhotoLoadFailedTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + PHOTO_LOAD_FAILED_TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "number TEXT,"
				+ "photo_uri TEXT"
				+ ");");
		// Plain unique index, so rows with duplicate numbers must be gone before it is built; the
		// VERSION_7 and VERSION_8 upgrade step deletes all rows first.
		db.execSQL("CREATE UNIQUE INDEX idx_unique_photo_load_failure_list ON " + PHOTO_LOAD_FAILED_TABLE
				+ " (number)");
	}

	public final void createCallSubjectTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + CALL_SUBJECT_TABLE + " (_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,subject"
				+ " TEXT" + ");");
	}

    public final void createCampaignTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CAMPAIGN_TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "campaign_id INTEGER,"
                + "end_date INTEGER,"
                + "campaign_url TEXT,"
                + "campaign_update_time INTEGER,"
                + "is_seen INTEGER DEFAULT 0,"
                + "is_dismissed INTEGER DEFAULT 0"
                + ");");
        db.execSQL("CREATE UNIQUE INDEX idx_unique_campaign_id ON " + CAMPAIGN_TABLE
                + " (campaign_id)");
    }
    
    public final void createCallLogTable(SQLiteDatabase db) {
        // native_call_log_id and packet_id default to -1 and CALL_LOG_READ_STATUS to 1 when an
        // insert leaves them out.
        db.execSQL("CREATE TABLE " + CALL_LOG_TABLE + " (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "native_call_log_id INTEGER DEFAULT -1,"
                + "number TEXT," + "call_log_type INTEGER,"
                + "duration INTEGER," + "date INTEGER,"
                + "vm_url TEXT," + "short_text TEXT,"
                + "packet_id INTEGER DEFAULT -1,"
                + "call_subject TEXT," + "group_id"
                + " INTEGER," + "group_ref_id TEXT,"
                + "group_name TEXT," + "group_participants"
                + " TEXT," + "group_participants_count INTEGER,"
                + "group_avatar TEXT,"
                + "contact_name TEXT,"
                + "contact_type INTEGER,"
                + "contact_photo_uri TEXT,"
                + "contact_where_found TEXT,"
                + "CALL_LOG_READ_STATUS INTEGER DEFAULT 1"
                + ");");

		db.execSQL("CREATE INDEX idx_table_call_log_number ON " + CALL_LOG_TABLE
				+ " (number)");
		db.execSQL("CREATE INDEX idx_table_call_log_type ON " + CALL_LOG_TABLE
				+ " (call_log_type)");
		db.execSQL("CREATE INDEX idx_table_call_log_date ON " + CALL_LOG_TABLE
				+ " (date)");
		db.execSQL("CREATE INDEX idx_table_call_log_nat_log_id ON " + CALL_LOG_TABLE
				+ " (native_call_log_id)");
		// The VERSION_23 upgrade step creates this same index for databases that did not get the
		// table from this method.
		db.execSQL("CREATE INDEX idx_table_call_log_group_log_id ON " + CALL_LOG_TABLE
				+ " (group_id)");
	}

    /**
     * Runs once for a new database. The view is created after the users and messages tables it
     * reads from, and every call creates the current schema, so onUpgrade is not run afterwards.
     */
    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        createUsersTable(db);
        createMessagesTable(db);
        createGroupsTable(db);
        createGroupParticipantsTable(db);
		createViewMessagesTable(db);
		SpamContactTable.createTable(db);
		UnspammedContactTable.createTable(db);
		SmartDialSearchTable.createTable(db);
		SmartDialPrefixTable.createTable(db);
        createGroupCallsTable(db);
        createFavoritesTable(db);
		createTempContactsTable(db);
		createPhotoLoadFailedTable(db);
        createCallLogTable(db);
		createCallSubjectTable(db);
		createIncomingCallInfoTable(db);
		createPushNotificationsTable(db);
        createSpeedDialTable(db);
        createCampaignTable(db);
	}

    /**
     * The lint suppression covers the VERSION_22 call to syncContacts, which is annotated as
     * needing contact permissions and is guarded here by a PermissionUtils check.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onUpgrade(SQLiteDatabase db, int _oldVersion, int _newVersion) {
        LOGGER.info("onUpgrade: from " + _oldVersion + " to " + _newVersion);

        // Cases have no break, so execution falls from the stored version's case through every
        // later step. An old version with no case, such as one below 7, runs no step at all.
        switch (_oldVersion) {
            // Versions 7 and 8 share this step, which creates the call log table at its full
            // current schema. Later steps therefore add call log columns only when the old version
            // is above 8.
            case VERSION_7:
			case VERSION_8: {
                createCallLogTable(db);

                // The rows are deleted before the unique index is rebuilt, so existing duplicate
                // numbers cannot make the CREATE UNIQUE INDEX fail.
                db.execSQL("DROP INDEX idx_unique_photo_load_failure_list");
                db.delete(PHOTO_LOAD_FAILED_TABLE, null, null);
                db.execSQL("CREATE UNIQUE INDEX idx_unique_photo_load_failure_list ON "
                        + PHOTO_LOAD_FAILED_TABLE + " ("
                        + "number" + ")");
            }

			// Starting at 9, the call log table exists without call_subject. Starting at 8 or
			// below, the table was just built with that column, so adding it again would fail.
			case VERSION_9: {
                if (_oldVersion > VERSION_8) {
                    db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN call_subject TEXT");
                }

                db.execSQL("ALTER TABLE " + MESSAGES_TABLE + " ADD COLUMN info6 TEXT");
            }

			// Dropping and recreating both group tables gives them their full current columns.
			// Steps below therefore add columns to them only when the old version is above 10. Any
			// rows stored in these tables are lost.
			case VERSION_10: {
				db.execSQL("DROP TABLE " + GROUP_CALLS_TABLE);
				createGroupCallsTable(db);

				db.execSQL("DROP TABLE " + GROUP_PARTICIPANTS_TABLE);
				createGroupParticipantsTable(db);
            }

            // Adds a column with plain ALTER TABLE, which fails if the column already exists; each
            // step runs once per upgrade path.
            case VERSION_11: {
                db.execSQL("ALTER TABLE " + TEMP_CONTACTS_TABLE + " ADD COLUMN email TEXT");
            }

			// This case has no braces but falls through like the others. With an old version of 8
			// the group columns already came from createCallLogTable. With 10 or below, group_id
			// came from the VERSION_10 recreate.
			case VERSION_12:
				if (_oldVersion > VERSION_8) {
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN group_id INTEGER");
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN group_ref_id TEXT");
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN group_name TEXT");
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN group_participants_count INTEGER");
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN group_avatar TEXT");
				}

                if (_oldVersion > VERSION_10) {
                    db.execSQL("ALTER TABLE " + GROUP_PARTICIPANTS_TABLE + " ADD COLUMN group_id INTEGER");
                }

			// Versions 13 to 15 share this step. createCallSubjectTable has no IF NOT EXISTS, so
			// it relies on the table not existing before version 16.
			case VERSION_13:
			case VERSION_14:
			case VERSION_15: {
				if (_oldVersion > VERSION_10) {
				    db.execSQL("ALTER TABLE " + GROUP_CALLS_TABLE + " ADD COLUMN is_any_participant_answered INTEGER");
					db.execSQL("ALTER TABLE " + GROUP_CALLS_TABLE + " ADD COLUMN GROUP_ID INTEGER");
					db.execSQL("ALTER TABLE " + GROUP_CALLS_TABLE + " ADD COLUMN group_avatar TEXT");
				}

				createCallSubjectTable(db);
            }
            // For an old version of 10 or below, participants_duration already came from the
            // recreated group calls table.
            case VERSION_16: {
                if (_oldVersion > VERSION_10) {
                    db.execSQL("ALTER TABLE " + GROUP_CALLS_TABLE + " ADD COLUMN participants_duration TEXT");
                }
            }
            // The new incoming call info table is created with its full current columns, including
            // image_uri and the verified call columns. That is why the steps at 20 and 27 test for
            // versions above 17.
            case VERSION_17: {
				createIncomingCallInfoTable(db);
				db.execSQL("ALTER TABLE " + TEMP_CONTACTS_TABLE + " ADD COLUMN where_found TEXT");
            }
            // New table from version 19 on; its unique index is created with it.
            case VERSION_18: {
                createPushNotificationsTable(db);
            }
			// Same rule as the steps above: a group calls table recreated at VERSION_10 already
			// has this column.
			case VERSION_19: {
				if (_oldVersion > VERSION_10) {
					db.execSQL("ALTER TABLE " + GROUP_CALLS_TABLE + " ADD COLUMN group_call_client_page TEXT");
				}
            }
			case VERSION_20: {
                // A database starting at 17 or below had incoming call info created by the
                // VERSION_17 step with image_uri already in place, so the column is only added for
                // databases starting above 17.
                if (_oldVersion > VERSION_17) {
                    db.execSQL("ALTER TABLE " + INCOMING_CALL_INFO_TABLE + " ADD COLUMN image_uri TEXT");
                }
            }
			// The four contact columns exist already when the call log table was created in the
			// VERSION_7 or VERSION_8 step. The nested tables all use IF NOT EXISTS except the
			// smart dial prefix table.
			case VERSION_21: {
				if (_oldVersion > VERSION_8) {
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN contact_name TEXT");
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN contact_photo_uri TEXT");
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN contact_type INTEGER");
					db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN contact_where_found TEXT");
				}

                SpamContactTable.createTable(db);
                UnspammedContactTable.createTable(db);
                SmartDialSearchTable.createTable(db);
                SmartDialPrefixTable.createTable(db);
			}
			// Runs only when both contact permissions are granted at upgrade time; without them
			// the step is skipped and not retried by later upgrades.
			case VERSION_22: {
				if (PermissionUtils.hasPermissions(READ_CONTACTS, WRITE_CONTACTS)) {
					syncContacts();
				}
            }
		// Databases starting at 8 or below already have this index from createCallLogTable.
		case VERSION_23: {
				if (_oldVersion > VERSION_8) {
					db.execSQL("CREATE INDEX idx_table_call_log_group_log_id ON " + CALL_LOG_TABLE
							+ " (group_id)");
				}
			}
			// The DEFAULT 1 fills the new column with 1 for every existing call log row.
			case VERSION_24:{
					if (_oldVersion > VERSION_8) {
						db.execSQL("ALTER TABLE " + CALL_LOG_TABLE + " ADD COLUMN CALL_LOG_READ_STATUS INTEGER DEFAULT 1");
					}

				}
			// Both tables are new at this version and are created with their unique indexes.
			case VERSION_25:{
				createSpeedDialTable(db);
				createCampaignTable(db);
				}
			// Existing group rows get null in the new column; nothing here fills it from
			// group_name.
			case VERSION_26:{
				db.execSQL("ALTER TABLE " + GROUPS_TABLE + " ADD COLUMN "+
						"group_name_upper"+" TEXT");
				}
			// Incoming call info created at the VERSION_17 step already has the verified columns,
			// hence the check for versions above 17. The two create calls afterwards add only
			// tables or indexes that are still missing.
			case VERSION_27:{
					if (_oldVersion > VERSION_17) {
						db.execSQL("ALTER TABLE " + INCOMING_CALL_INFO_TABLE + " ADD COLUMN verified_call INTEGER DEFAULT 0");
						db.execSQL("ALTER TABLE " + INCOMING_CALL_INFO_TABLE + " ADD COLUMN verified_call_img_url TEXT");
					}
					db.execSQL("ALTER TABLE " + TEMP_CONTACTS_TABLE + " ADD COLUMN verified_call INTEGER DEFAULT 0");
					db.execSQL("ALTER TABLE " + TEMP_CONTACTS_TABLE + " ADD COLUMN verified_call_img_url TEXT");
					createTempContactsTable(db);
					createIncomingCallInfoTable(db);
			}
			// The createTempContactsTable call again adds only the table or indexes that are
			// missing.
			case VERSION_28:{
					db.execSQL("ALTER TABLE " + TEMP_CONTACTS_TABLE + " ADD COLUMN call_insert_date LONG");
					createTempContactsTable(db);
			}

        }
    }

	/**
	 * _args binds to the single number placeholder, so it must hold exactly one element. Errors
	 * are logged and not thrown, so a failed delete reaches the caller as if it had worked.
	 */
	public void deleteTempContacts(String[] _args) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete(TEMP_CONTACTS_TABLE, "number=?", _args);
		} catch (Exception ex) {
			AppLog.error(LOG_TAG, "deleteTempContacts catch", ex);
		}
	}

	/**
	 * Collects every spam number into a sorted set, so iteration order is alphabetical and
	 * duplicates collapse. An empty table yields an empty set, not null.
	 */
	public TreeSet<String> getSpamNumbers() {
		SQLiteDatabase db = getReadableDatabase();
		TreeSet<String> numbers = new TreeSet<>();
		Cursor cursor = db.rawQuery(SpamContactTable.SELECT_ALL_SQL, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(SpamContactTable.COLUMN_NUMBER);
				do {
					numbers.add(cursor.getString(columnIndex));
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return numbers;
	}

	/**
	 * Same pattern as getSpamNumbers over the unspammed table.
	 */
	public TreeSet<String> getUnspammedNumbers() {
		SQLiteDatabase db = getReadableDatabase();
		TreeSet<String> numbers = new TreeSet<>();
		Cursor cursor = db.rawQuery(UnspammedContactTable.SELECT_ALL_SQL, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(UnspammedContactTable.COLUMN_NUMBER);
				do {
					numbers.add(cursor.getString(columnIndex));
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return numbers;
	}

	/**
	 * Reads through ChatProvider rather than this helper's connection. It returns 0 when the
	 * cursor is null or no row matches the packet id, and otherwise the value from the first row.
	 */
	public int getFtsPercent(String mPacketID) {
		ContentResolver cr = context.getContentResolver();
		int progressPercent = 0;
		Cursor cursor = cr.query(ChatProvider.MESSAGES_URI,
				new String[] { "fts_percent" }, "pid=?",
				new String[] { mPacketID }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				progressPercent = cursor
						.getInt(cursor.getColumnIndex("fts_percent"));
			}
			cursor.close();
		}
		return progressPercent;
	}

	/**
	 * Returns an empty string when nothing matches, but a matching row with a null info2 yields
	 * null.
	 */
	public String getInfo2(String mPacketID) {
		ContentResolver cr = context.getContentResolver();
		String info2 = "";
		Cursor cursor = cr.query(ChatProvider.MESSAGES_URI,
				new String[] { "info2" }, "pid=?",
				new String[] { mPacketID }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				info2 = cursor.getString(cursor.getColumnIndex("info2"));
			}
			cursor.close();
		}
		return info2;
	}

	/**
	 * Null and empty numbers are ignored; others are normalized first so the same number in
	 * different formats maps to one row. If the number is already stored, insertOrThrow throws and
	 * the catch swallows it, so the delete and markSpammed calls are skipped.
	 */
	public void markAsSpam(String number) {
        if (number != null && number.length() > 0) {
            number = SesPlusUtils.normalizeNumber(number);
			SQLiteDatabase db = getWritableDatabase();
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put(SpamContactTable.COLUMN_NUMBER, number);
				db.insertOrThrow(SpamContactTable.TABLE_NAME, null, contentValues);
				db.delete(UnspammedContactTable.TABLE_NAME, UnspammedContactTable.COLUMN_NUMBER + "=?",
						new String[]{number});

				SesPlusUtils.markSpammed(number);
			} catch (SQLException e) {
			}
		}
    }

    /**
     * Same flow as markAsSpam with the tables swapped: insert here, delete from the spam table,
     * then notify SesPlusUtils. A duplicate insert skips the rest in the same way.
     */
    public void markAsUnspammed(String number) {
        if (number != null && number.length() > 0) {
            number = SesPlusUtils.normalizeNumber(number);
            SQLiteDatabase db = getWritableDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(UnspammedContactTable.COLUMN_NUMBER, number);
                db.insertOrThrow(UnspammedContactTable.TABLE_NAME, null, contentValues);
                db.delete(SpamContactTable.TABLE_NAME, SpamContactTable.COLUMN_NUMBER + "=?",
                        new String[]{number});

				SesPlusUtils.markUnspammed(number);
            } catch (SQLException e) {
            }
        }
    }

	/**
	 * Copies each raw contact's SYNC1 value into a source id on that raw contact, for the app's
	 * sync account of the stored user.
	 */
	@RequiresPermission(allOf = {READ_CONTACTS, WRITE_CONTACTS})
	public final void syncContacts() {
		// An unset username gives an empty string, which then matches only raw contacts whose
		// account name is empty.
		String username = PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
		// Get all local Tims contacts
		Cursor c = context.getContentResolver().query(
				ContactsContract.RawContacts.CONTENT_URI,
				new String[] {ContactsContract.RawContacts._ID,
						ContactsContract.RawContacts.SYNC1},
				ContactsContract.RawContacts.ACCOUNT_NAME + " = ? AND " +
						ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?",
				new String[] {username, "com.sysabex.sesplus.accountsync"}, null);
		if (c != null) {
			BatchOperations batchOperations = new BatchOperations(context.getContentResolver());
			// Column 0 is the raw contact _ID and column 1 is SYNC1, in the order of the
			// projection above. SYNC1 is read as a long.
			while (c.moveToNext()) {
				long rawId = c.getLong(0);
				long id = c.getLong(1);
				ContactOperationBuilder.forRawContact(context, rawId, false, batchOperations)
						.setSourceId(id, ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId));

				// Flush every 50 operations
				if (batchOperations.size() >= 50) {
					// Executing whenever the batch reaches 50 keeps each submission bounded
					// instead of queuing one operation per contact.
					batchOperations.execute();
				}
			}
			// Runs the last partial batch left after the loop, for example the operations added
			// after the last flush at 50.
			batchOperations.execute();
			c.close();
		}
	}

}
