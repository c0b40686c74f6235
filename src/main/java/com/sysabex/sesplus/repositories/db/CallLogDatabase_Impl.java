/*
 * Concrete Room database behind CallLogDatabase. It builds the SQLite open helper, whose delegate
 * creates the five tables and the union view in a new file, checks each table and the view against
 * the expected definitions on open, and drops everything on destructive migration. Lifecycle
 * events are passed on to the callbacks registered through mCallbacks. The invalidation tracker
 * links call_log_union_view to the three tables it reads, so observers of the view are notified
 * when those tables change. clearAllTables empties every table in one transaction, and a single
 * DAO is created lazily and shared.
 */
package com.sysabex.sesplus.repositories.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.CallLogDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDatabase_Impl extends CallLogDatabase
{
	// Read without a lock in getCallLogDao. Declaring it volatile makes a DAO that was assigned
	// under the lock visible to other threads.
	public volatile CallLogDao _callLogDao;

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config)
	{
		// The 3 must equal the version in the @Database annotation. The first hash passed after
		// the delegate is the same value that createAllTables writes into room_master_table, and
		// Room compares the two on open to detect a changed schema.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3)
		{
			// Runs only when the file has no schema yet, or after dropAllTables. The view is
			// created after the three tables it selects from.
			@Override
			public void createAllTables(final SupportSQLiteDatabase _db)
			{
				_db.execSQL("CREATE TABLE IF NOT EXISTS `call_service_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `number` TEXT NOT NULL, `duration` TEXT, `time` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL)");
				// A remote_id may repeat across source types, but each (remote_id, source_type)
				// pair can appear only once. A second row with the same pair violates this index.
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_call_service_logs_remote_id_source_type` ON `call_service_logs` (`remote_id`, `source_type`)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `name_number` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_spam` INTEGER NOT NULL, `call_insert_date` INTEGER)");
				// Each number has at most one row, so the view's LEFT JOIN matches at most one
				// name per call and never duplicates a call row.
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_name_number_number` ON `name_number` (`number`)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `voice_mail_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `txnId` TEXT, `number` TEXT NOT NULL, `time` INTEGER NOT NULL, `vm_duration` REAL, `last_valid_time` INTEGER, `url` TEXT, `is_active` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL)");
				// txnId is nullable. SQLite unique indexes treat NULLs as distinct, so many rows
				// without a txnId can coexist.
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_voice_mail_logs_txnId` ON `voice_mail_logs` (`txnId`)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `post_group_call_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `txnId` TEXT, `group_id` INTEGER, `time` INTEGER NOT NULL, `client_ref_id` TEXT NOT NULL, `call_connected` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL)");
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_group_call_logs_txnId` ON `post_group_call_logs` (`txnId`)");
				// No foreign key ties group_call_id to post_group_call_logs, so deleting a group
				// call leaves its participant rows in place unless other code removes them.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `post_group_call_participants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_call_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `status` INTEGER, `duration` TEXT NOT NULL)");
				// Each number can appear once per group call.
				_db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_group_call_participants_group_call_id_number` ON `post_group_call_participants` (`group_call_id`, `number`)");
				// Merges active service-call rows with active voicemails. Voicemails get the
				// constant type 14, and the ORDER BY sorts the whole union newest first. A number
				// missing from name_number yields NULL name, resolveType and isSpam. Group-call
				// tables are not part of this view. This SQL must stay identical to the text
				// compared in onValidateSchema.
				_db.execSQL("CREATE VIEW `call_log_union_view` AS SELECT call_service_logs.id AS id, sub_type AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, call_service_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM call_service_logs LEFT JOIN name_number ON call_service_logs.number = name_number.number WHERE is_active == 1 UNION ALL SELECT voice_mail_logs.id AS id, 14 AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, voice_mail_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM voice_mail_logs LEFT JOIN name_number ON voice_mail_logs.number = name_number.number WHERE is_active == 1 ORDER BY time DESC");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// Room reads the hash stored in row 42 on every open and compares it with the hash
				// it expects for this schema.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da3a6891cc85e379c61e2abc6085b296')");
			}

			// Used for destructive migration. After the drops, each registered callback is told
			// about the destruction.
			@Override
			public void dropAllTables(final SupportSQLiteDatabase _db)
			{
				_db.execSQL("DROP TABLE IF EXISTS `call_service_logs`");
				_db.execSQL("DROP TABLE IF EXISTS `name_number`");
				_db.execSQL("DROP TABLE IF EXISTS `voice_mail_logs`");
				_db.execSQL("DROP TABLE IF EXISTS `post_group_call_logs`");
				_db.execSQL("DROP TABLE IF EXISTS `post_group_call_participants`");
				_db.execSQL("DROP VIEW IF EXISTS `call_log_union_view`");
				// mCallbacks is null when no callbacks were added to the database builder.
				if (mCallbacks != null) {
					for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			// Runs after createAllTables, so callbacks already see the full schema.
			@Override
			public void onCreate(final SupportSQLiteDatabase _db)
			{
				if (mCallbacks != null) {
					for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(final SupportSQLiteDatabase _db)
			{
				// The database is stored and the invalidation tracker set up before user callbacks
				// run, so callbacks that query or observe data find both ready.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			public void onPreMigrate(final SupportSQLiteDatabase _db)
			{
				// Removes Room's full-text sync triggers before migrating. This schema declares no
				// full-text tables.
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			public void onPostMigrate(final SupportSQLiteDatabase _db)
			{
			}

			// For each table, builds the expected column, foreign-key and index sets, reads the
			// actual ones from the file and compares them. The first mismatch is returned with
			// both descriptions and makes the open fail. If every table and the view match,
			// validation succeeds.
			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db)
			{
				final HashMap<String, TableInfo.Column> _columnsCallServiceLogs = new HashMap<String, TableInfo.Column>(9);
				// Arguments are column name, type affinity, not-null, primary-key position (1 for
				// id, 0 for the rest) and default value (none).
				_columnsCallServiceLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsCallServiceLogs.put("remote_id", new TableInfo.Column("remote_id", "TEXT", true, 0, null, 1));
				_columnsCallServiceLogs.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
				// duration is the only nullable column here, matching the CREATE TABLE statement.
				_columnsCallServiceLogs.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
				_columnsCallServiceLogs.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("sub_type", new TableInfo.Column("sub_type", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("is_seen", new TableInfo.Column("is_seen", "INTEGER", true, 0, null, 1));
				// The expected foreign-key set is empty, so a foreign key added to the real table
				// alone would fail validation.
				final HashSet<TableInfo.ForeignKey> _foreignKeysCallServiceLogs = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesCallServiceLogs = new HashSet<TableInfo.Index>(1);
				// Name, uniqueness, column order and sort order all must match the existing index.
				_indicesCallServiceLogs.add(new TableInfo.Index("index_call_service_logs_remote_id_source_type", true, Arrays.asList("remote_id", "source_type"), Arrays.asList("ASC", "ASC")));
				final TableInfo _infoCallServiceLogs = new TableInfo("call_service_logs", _columnsCallServiceLogs, _foreignKeysCallServiceLogs, _indicesCallServiceLogs);
				// A missing table reads back with no columns, so the comparison fails instead of
				// throwing.
				final TableInfo _existingCallServiceLogs = TableInfo.read(_db, "call_service_logs");
				if (! _infoCallServiceLogs.equals(_existingCallServiceLogs)) {
					// The message names the entity class so a schema failure can be traced to its
					// Java type.
					return new RoomOpenHelper.ValidationResult(false, "call_service_logs(com.sysabex.sesplus.repositories.db.entities.CallServiceLogEntity).\n"
							+ " Expected:\n" + _infoCallServiceLogs + "\n"
							+ " Found:\n" + _existingCallServiceLogs);
				}
				// Same steps for name_number: six columns, with name and call_insert_date
				// nullable, and a unique index on number.
				final HashMap<String, TableInfo.Column> _columnsNameNumber = new HashMap<String, TableInfo.Column>(6);
				_columnsNameNumber.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsNameNumber.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
				_columnsNameNumber.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
				_columnsNameNumber.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
				_columnsNameNumber.put("is_spam", new TableInfo.Column("is_spam", "INTEGER", true, 0, null, 1));
				_columnsNameNumber.put("call_insert_date", new TableInfo.Column("call_insert_date", "INTEGER", false, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysNameNumber = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesNameNumber = new HashSet<TableInfo.Index>(1);
				_indicesNameNumber.add(new TableInfo.Index("index_name_number_number", true, Arrays.asList("number"), Arrays.asList("ASC")));
				final TableInfo _infoNameNumber = new TableInfo("name_number", _columnsNameNumber, _foreignKeysNameNumber, _indicesNameNumber);
				final TableInfo _existingNameNumber = TableInfo.read(_db, "name_number");
				if (! _infoNameNumber.equals(_existingNameNumber)) {
					return new RoomOpenHelper.ValidationResult(false, "name_number(com.sysabex.sesplus.repositories.db.entities.NameNumberEntity).\n"
							+ " Expected:\n" + _infoNameNumber + "\n"
							+ " Found:\n" + _existingNameNumber);
				}
				// Same steps for voice_mail_logs, where vm_duration is REAL and txnId,
				// vm_duration, last_valid_time and url may be NULL.
				final HashMap<String, TableInfo.Column> _columnsVoiceMailLogs = new HashMap<String, TableInfo.Column>(9);
				_columnsVoiceMailLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsVoiceMailLogs.put("txnId", new TableInfo.Column("txnId", "TEXT", false, 0, null, 1));
				_columnsVoiceMailLogs.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
				_columnsVoiceMailLogs.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
				_columnsVoiceMailLogs.put("vm_duration", new TableInfo.Column("vm_duration", "REAL", false, 0, null, 1));
				_columnsVoiceMailLogs.put("last_valid_time", new TableInfo.Column("last_valid_time", "INTEGER", false, 0, null, 1));
				_columnsVoiceMailLogs.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
				_columnsVoiceMailLogs.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
				_columnsVoiceMailLogs.put("is_seen", new TableInfo.Column("is_seen", "INTEGER", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceMailLogs = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesVoiceMailLogs = new HashSet<TableInfo.Index>(1);
				_indicesVoiceMailLogs.add(new TableInfo.Index("index_voice_mail_logs_txnId", true, Arrays.asList("txnId"), Arrays.asList("ASC")));
				final TableInfo _infoVoiceMailLogs = new TableInfo("voice_mail_logs", _columnsVoiceMailLogs, _foreignKeysVoiceMailLogs, _indicesVoiceMailLogs);
				final TableInfo _existingVoiceMailLogs = TableInfo.read(_db, "voice_mail_logs");
				if (! _infoVoiceMailLogs.equals(_existingVoiceMailLogs)) {
					return new RoomOpenHelper.ValidationResult(false, "voice_mail_logs(com.sysabex.sesplus.repositories.db.entities.VoiceMailLogEntity).\n"
							+ " Expected:\n" + _infoVoiceMailLogs + "\n"
							+ " Found:\n" + _existingVoiceMailLogs);
				}
				// Same steps for post_group_call_logs, where txnId and group_id may be NULL.
				final HashMap<String, TableInfo.Column> _columnsPostGroupCallLogs = new HashMap<String, TableInfo.Column>(9);
				_columnsPostGroupCallLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsPostGroupCallLogs.put("txnId", new TableInfo.Column("txnId", "TEXT", false, 0, null, 1));
				_columnsPostGroupCallLogs.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, 1));
				_columnsPostGroupCallLogs.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("client_ref_id", new TableInfo.Column("client_ref_id", "TEXT", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("call_connected", new TableInfo.Column("call_connected", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("sub_type", new TableInfo.Column("sub_type", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("is_seen", new TableInfo.Column("is_seen", "INTEGER", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysPostGroupCallLogs = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesPostGroupCallLogs = new HashSet<TableInfo.Index>(1);
				_indicesPostGroupCallLogs.add(new TableInfo.Index("index_post_group_call_logs_txnId", true, Arrays.asList("txnId"), Arrays.asList("ASC")));
				final TableInfo _infoPostGroupCallLogs = new TableInfo("post_group_call_logs", _columnsPostGroupCallLogs, _foreignKeysPostGroupCallLogs, _indicesPostGroupCallLogs);
				final TableInfo _existingPostGroupCallLogs = TableInfo.read(_db, "post_group_call_logs");
				if (! _infoPostGroupCallLogs.equals(_existingPostGroupCallLogs)) {
					return new RoomOpenHelper.ValidationResult(false, "post_group_call_logs(com.sysabex.sesplus.repositories.db.entities.PostGroupCallLogEntity).\n"
							+ " Expected:\n" + _infoPostGroupCallLogs + "\n"
							+ " Found:\n" + _existingPostGroupCallLogs);
				}
				// Same steps for post_group_call_participants, where status alone may be NULL.
				final HashMap<String, TableInfo.Column> _columnsPostGroupCallParticipants = new HashMap<String, TableInfo.Column>(5);
				_columnsPostGroupCallParticipants.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsPostGroupCallParticipants.put("group_call_id", new TableInfo.Column("group_call_id", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallParticipants.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
				_columnsPostGroupCallParticipants.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
				_columnsPostGroupCallParticipants.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysPostGroupCallParticipants = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesPostGroupCallParticipants = new HashSet<TableInfo.Index>(1);
				_indicesPostGroupCallParticipants.add(new TableInfo.Index("index_post_group_call_participants_group_call_id_number", true, Arrays.asList("group_call_id", "number"), Arrays.asList("ASC", "ASC")));
				final TableInfo _infoPostGroupCallParticipants = new TableInfo("post_group_call_participants", _columnsPostGroupCallParticipants, _foreignKeysPostGroupCallParticipants, _indicesPostGroupCallParticipants);
				final TableInfo _existingPostGroupCallParticipants = TableInfo.read(_db, "post_group_call_participants");
				if (! _infoPostGroupCallParticipants.equals(_existingPostGroupCallParticipants)) {
					return new RoomOpenHelper.ValidationResult(false, "post_group_call_participants(com.sysabex.sesplus.repositories.db.entities.PostGroupCallParticipantEntity).\n"
							+ " Expected:\n" + _infoPostGroupCallParticipants + "\n"
							+ " Found:\n" + _existingPostGroupCallParticipants);
				}
				// Views are checked by their SQL text, so any edit to the view must be copied
				// character for character here and into createAllTables.
				final ViewInfo _infoCallLogUnionView = new ViewInfo("call_log_union_view", "CREATE VIEW `call_log_union_view` AS SELECT call_service_logs.id AS id, sub_type AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, call_service_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM call_service_logs LEFT JOIN name_number ON call_service_logs.number = name_number.number WHERE is_active == 1 UNION ALL SELECT voice_mail_logs.id AS id, 14 AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, voice_mail_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM voice_mail_logs LEFT JOIN name_number ON voice_mail_logs.number = name_number.number WHERE is_active == 1 ORDER BY time DESC");
				final ViewInfo _existingCallLogUnionView = ViewInfo.read(_db, "call_log_union_view");
				if (! _infoCallLogUnionView.equals(_existingCallLogUnionView)) {
					return new RoomOpenHelper.ValidationResult(false, "call_log_union_view(com.sysabex.sesplus.repositories.db.views.CallLogUnionView).\n"
							+ " Expected:\n" + _infoCallLogUnionView + "\n"
							+ " Found:\n" + _existingCallLogUnionView);
				}
				// Reached only when every table and the view matched.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "da3a6891cc85e379c61e2abc6085b296", "1e86dec68d2951b8d00bdac17aa2ba20");
		// The callback built above is what drives createAllTables, onCreate, onOpen and validation
		// when the helper opens the file named in config.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
		final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	// The view depends on three tables, so a write to any of them invalidates observers of the
	// view. For example, inserting into voice_mail_logs refreshes queries on call_log_union_view,
	// while writes to post_group_call_logs do not.
	@Override
	public InvalidationTracker createInvalidationTracker()
	{
		// Empty because no tables shadow a full-text index.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
		final HashSet<String> set = new HashSet<>(3);
		set.add("call_service_logs");
		set.add("name_number");
		set.add("voice_mail_logs");
		_viewTables.put("call_log_union_view", set);
		// All five tables are tracked, including the two group-call tables that no view reads.
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] {"call_service_logs", "name_number",
				"voice_mail_logs", "post_group_call_logs", "post_group_call_participants"});
	}

	@Override
	public void clearAllTables()
	{
		// Throws on the main thread unless the builder allows main-thread queries.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// All deletes run in one transaction, so either every table is emptied or none is. The
			// view needs no step of its own because it derives its rows from the tables.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `call_service_logs`");
			_db.execSQL("DELETE FROM `name_number`");
			_db.execSQL("DELETE FROM `voice_mail_logs`");
			_db.execSQL("DELETE FROM `post_group_call_logs`");
			_db.execSQL("DELETE FROM `post_group_call_participants`");
			super.setTransactionSuccessful();
		} finally {
			// The transaction is ended before the checkpoint and VACUUM, because both need it
			// closed.
			super.endTransaction();
			// Forces the write-ahead log into the main file. The cursor is closed at once because
			// only the side effect is wanted.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// VACUUM cannot run inside a transaction, so it is skipped when this call was made
			// within an enclosing one.
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	// Room uses this map at build time to check that the converter classes a DAO needs have been
	// supplied. Here the list for CallLogDao comes from its getMigrationList method.
	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
	{
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		_typeConvertersMap.put(CallLogDao.class, CallLogDao.getMigrationList());
		return _typeConvertersMap;
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
	{
		// No auto-migration specs are needed, so the returned set is empty.
		final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
		return _autoMigrationSpecsSet;
	}

	@Override
	public List<Migration> getAutoMigrations(
			@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap)
	{
		// No auto-migrations exist, so upgrades from older versions depend on migrations or
		// fallback behaviour set on the builder.
		final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
		return _autoMigrations;
	}

	@Override
	public CallLogDao getCallLogDao()
	{
		// Fast path with no lock once the DAO exists.
		if (this._callLogDao != null) {
			return this._callLogDao;
		}
		else {
			synchronized(this) {
				// Checked again under the lock so that two threads racing past the first check
				// still create only one DAO.
				if(this._callLogDao == null) {
					this._callLogDao = new CallLogDao(this);
				}
				return this._callLogDao;
			}
		}
	}
}
