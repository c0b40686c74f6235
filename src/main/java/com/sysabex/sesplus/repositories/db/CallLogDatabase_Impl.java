package com.sysabex.sesplus.repositories.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.cb1;
import unnamed.cp;
import unnamed.in7;
import unnamed.jn7;
import unnamed.CallLogDao;
import unnamed.CallLogDaoImpl;
import unnamed.rn8;
import unnamed.sl6;
import unnamed.td1;
import unnamed.ty4;
import unnamed.wq7;
import unnamed.yj3;
import unnamed.zm4;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDatabase_Impl extends CallLogDatabase
{
	// Volatile so a thread taking the unlocked fast path in getCallLogDao sees a fully constructed
	// instance, not a half-published one.
	public volatile CallLogDao _callLogDao;

	@Override
	public jn7 createOpenHelper(final td1 config)
	{
		// This version number must stay equal to the version declared on CallLogDatabase.
		final sl6 _openCallback = new sl6(config, new sl6.b(3)
		{
			@Override
			public void createAllTables(final in7 _db)
			{
				_db.y("CREATE TABLE IF NOT EXISTS `call_service_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `number` TEXT NOT NULL, `duration` TEXT, `time` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL)");
				// A log is unique per remote_id and source_type pair, so the same remote_id may
				// appear once under each source type.
				_db.y("CREATE UNIQUE INDEX IF NOT EXISTS `index_call_service_logs_remote_id_source_type` ON `call_service_logs` (`remote_id`, `source_type`)");
				_db.y("CREATE TABLE IF NOT EXISTS `name_number` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_spam` INTEGER NOT NULL, `call_insert_date` INTEGER)");
				// Number is unique here, so each LEFT JOIN in the view matches at most one name
				// row and never duplicates a log entry.
				_db.y("CREATE UNIQUE INDEX IF NOT EXISTS `index_name_number_number` ON `name_number` (`number`)");
				_db.y("CREATE TABLE IF NOT EXISTS `voice_mail_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `txnId` TEXT, `number` TEXT NOT NULL, `time` INTEGER NOT NULL, `vm_duration` REAL, `last_valid_time` INTEGER, `url` TEXT, `is_active` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL)");
				// txnId is nullable. SQLite treats NULLs as distinct in a unique index, so any
				// number of rows may have no txnId.
				_db.y("CREATE UNIQUE INDEX IF NOT EXISTS `index_voice_mail_logs_txnId` ON `voice_mail_logs` (`txnId`)");
				_db.y("CREATE TABLE IF NOT EXISTS `post_group_call_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `txnId` TEXT, `group_id` INTEGER, `time` INTEGER NOT NULL, `client_ref_id` TEXT NOT NULL, `call_connected` INTEGER NOT NULL, `sub_type` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL)");
				_db.y("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_group_call_logs_txnId` ON `post_group_call_logs` (`txnId`)");
				_db.y("CREATE TABLE IF NOT EXISTS `post_group_call_participants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_call_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `status` INTEGER, `duration` TEXT NOT NULL)");
				// A number appears at most once per group call.
				_db.y("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_group_call_participants_group_call_id_number` ON `post_group_call_participants` (`group_call_id`, `number`)");
				// This SQL must match the view text checked in onValidateSchema character for
				// character. Only rows with is_active 1 are shown. Logs without a name_number row
				// still appear, with null name, resolveType and isSpam. Voice mails carry the
				// constant 14 as type. The ORDER BY sorts the whole UNION ALL, newest first. The
				// post group call tables are not read.
				_db.y("CREATE VIEW `call_log_union_view` AS SELECT call_service_logs.id AS id, sub_type AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, call_service_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM call_service_logs LEFT JOIN name_number ON call_service_logs.number = name_number.number WHERE is_active == 1 UNION ALL SELECT voice_mail_logs.id AS id, 14 AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, voice_mail_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM voice_mail_logs LEFT JOIN name_number ON voice_mail_logs.number = name_number.number WHERE is_active == 1 ORDER BY time DESC");
				_db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// This hash must equal the first string passed to the callback at the end of
				// createOpenHelper.
				_db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da3a6891cc85e379c61e2abc6085b296')");
			}

			@Override
			public void dropAllTables(final in7 _db)
			{
				_db.y("DROP TABLE IF EXISTS `call_service_logs`");
				_db.y("DROP TABLE IF EXISTS `name_number`");
				_db.y("DROP TABLE IF EXISTS `voice_mail_logs`");
				_db.y("DROP TABLE IF EXISTS `post_group_call_logs`");
				_db.y("DROP TABLE IF EXISTS `post_group_call_participants`");
				// The view is dropped too, so a rebuild through createAllTables does not fail on
				// CREATE VIEW, which has no IF NOT EXISTS.
				_db.y("DROP VIEW IF EXISTS `call_log_union_view`");
				// Callbacks run only after every table and the view are gone. A null list simply
				// skips them.
				if (mCallbacks != null) {
					for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).b(_db);
					}
				}
			}

			@Override
			public void onCreate(final in7 _db)
			{
				if (mCallbacks != null) {
					for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).a(_db);
					}
				}
			}

			@Override
			public void onOpen(final in7 _db)
			{
				// The handle is stored before tracker setup and callbacks, so both run against the
				// opened database.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).c(_db);
					}
				}
			}

			@Override
			public void onPreMigrate(final in7 _db)
			{
				cb1.b(_db);
			}

			@Override
			public void onPostMigrate(final in7 _db)
			{
			}

			// Tables are checked in a fixed order and the first mismatch is returned with both
			// expected and found descriptions. Map capacities equal each table's column count, for
			// example 9 for call_service_logs.
			@Override
			public sl6.c onValidateSchema(final in7 _db)
			{
				final HashMap<String, wq7.a_2> _columnsCallServiceLogs = new HashMap<String, wq7.a_2>(9);
				// The boolean follows NOT NULL in the CREATE TABLE above; duration, for example,
				// is nullable and gets false. The 1 in fourth place appears only on id, the
				// primary key. Keep these in step with the DDL.
				_columnsCallServiceLogs.put("id", new wq7.a_2("id", "INTEGER", true, 1, null, 1));
				_columnsCallServiceLogs.put("remote_id", new wq7.a_2("remote_id", "TEXT", true, 0, null, 1));
				_columnsCallServiceLogs.put("source_type", new wq7.a_2("source_type", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("number", new wq7.a_2("number", "TEXT", true, 0, null, 1));
				_columnsCallServiceLogs.put("duration", new wq7.a_2("duration", "TEXT", false, 0, null, 1));
				_columnsCallServiceLogs.put("time", new wq7.a_2("time", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("sub_type", new wq7.a_2("sub_type", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("is_active", new wq7.a_2("is_active", "INTEGER", true, 0, null, 1));
				_columnsCallServiceLogs.put("is_seen", new wq7.a_2("is_seen", "INTEGER", true, 0, null, 1));
				final HashSet<wq7.d> _foreignKeysCallServiceLogs = new HashSet<wq7.d>(0);
				final HashSet<wq7.f> _indicesCallServiceLogs = new HashSet<wq7.f>(1);
				_indicesCallServiceLogs.add(new wq7.f("index_call_service_logs_remote_id_source_type", true, Arrays.asList("remote_id", "source_type"), Arrays.asList("ASC", "ASC")));
				final wq7 _infoCallServiceLogs = new wq7("call_service_logs", _columnsCallServiceLogs, _foreignKeysCallServiceLogs, _indicesCallServiceLogs);
				final wq7 _existingCallServiceLogs = wq7.a(_db, "call_service_logs");
				// Any difference in columns, types, nullability or indices fails validation.
				if (! _infoCallServiceLogs.equals(_existingCallServiceLogs)) {
					return new sl6.c(false, "call_service_logs(com.sysabex.sesplus.repositories.db.entities.CallServiceLogEntity).\n"
							+ " Expected:\n" + _infoCallServiceLogs + "\n"
							+ " Found:\n" + _existingCallServiceLogs);
				}
				final HashMap<String, wq7.a_2> _columnsNameNumber = new HashMap<String, wq7.a_2>(6);
				_columnsNameNumber.put("id", new wq7.a_2("id", "INTEGER", true, 1, null, 1));
				_columnsNameNumber.put("name", new wq7.a_2("name", "TEXT", false, 0, null, 1));
				_columnsNameNumber.put("number", new wq7.a_2("number", "TEXT", true, 0, null, 1));
				_columnsNameNumber.put("type", new wq7.a_2("type", "INTEGER", true, 0, null, 1));
				_columnsNameNumber.put("is_spam", new wq7.a_2("is_spam", "INTEGER", true, 0, null, 1));
				_columnsNameNumber.put("call_insert_date", new wq7.a_2("call_insert_date", "INTEGER", false, 0, null, 1));
				final HashSet<wq7.d> _foreignKeysNameNumber = new HashSet<wq7.d>(0);
				final HashSet<wq7.f> _indicesNameNumber = new HashSet<wq7.f>(1);
				_indicesNameNumber.add(new wq7.f("index_name_number_number", true, Arrays.asList("number"), Arrays.asList("ASC")));
				final wq7 _infoNameNumber = new wq7("name_number", _columnsNameNumber, _foreignKeysNameNumber, _indicesNameNumber);
				final wq7 _existingNameNumber = wq7.a(_db, "name_number");
				if (! _infoNameNumber.equals(_existingNameNumber)) {
					return new sl6.c(false, "name_number(com.sysabex.sesplus.repositories.db.entities.NameNumberEntity).\n"
							+ " Expected:\n" + _infoNameNumber + "\n"
							+ " Found:\n" + _existingNameNumber);
				}
				final HashMap<String, wq7.a_2> _columnsVoiceMailLogs = new HashMap<String, wq7.a_2>(9);
				_columnsVoiceMailLogs.put("id", new wq7.a_2("id", "INTEGER", true, 1, null, 1));
				_columnsVoiceMailLogs.put("txnId", new wq7.a_2("txnId", "TEXT", false, 0, null, 1));
				_columnsVoiceMailLogs.put("number", new wq7.a_2("number", "TEXT", true, 0, null, 1));
				_columnsVoiceMailLogs.put("time", new wq7.a_2("time", "INTEGER", true, 0, null, 1));
				_columnsVoiceMailLogs.put("vm_duration", new wq7.a_2("vm_duration", "REAL", false, 0, null, 1));
				_columnsVoiceMailLogs.put("last_valid_time", new wq7.a_2("last_valid_time", "INTEGER", false, 0, null, 1));
				_columnsVoiceMailLogs.put("url", new wq7.a_2("url", "TEXT", false, 0, null, 1));
				_columnsVoiceMailLogs.put("is_active", new wq7.a_2("is_active", "INTEGER", true, 0, null, 1));
				_columnsVoiceMailLogs.put("is_seen", new wq7.a_2("is_seen", "INTEGER", true, 0, null, 1));
				final HashSet<wq7.d> _foreignKeysVoiceMailLogs = new HashSet<wq7.d>(0);
				final HashSet<wq7.f> _indicesVoiceMailLogs = new HashSet<wq7.f>(1);
				_indicesVoiceMailLogs.add(new wq7.f("index_voice_mail_logs_txnId", true, Arrays.asList("txnId"), Arrays.asList("ASC")));
				final wq7 _infoVoiceMailLogs = new wq7("voice_mail_logs", _columnsVoiceMailLogs, _foreignKeysVoiceMailLogs, _indicesVoiceMailLogs);
				final wq7 _existingVoiceMailLogs = wq7.a(_db, "voice_mail_logs");
				if (! _infoVoiceMailLogs.equals(_existingVoiceMailLogs)) {
					return new sl6.c(false, "voice_mail_logs(com.sysabex.sesplus.repositories.db.entities.VoiceMailLogEntity).\n"
							+ " Expected:\n" + _infoVoiceMailLogs + "\n"
							+ " Found:\n" + _existingVoiceMailLogs);
				}
				final HashMap<String, wq7.a_2> _columnsPostGroupCallLogs = new HashMap<String, wq7.a_2>(9);
				_columnsPostGroupCallLogs.put("id", new wq7.a_2("id", "INTEGER", true, 1, null, 1));
				_columnsPostGroupCallLogs.put("txnId", new wq7.a_2("txnId", "TEXT", false, 0, null, 1));
				_columnsPostGroupCallLogs.put("group_id", new wq7.a_2("group_id", "INTEGER", false, 0, null, 1));
				_columnsPostGroupCallLogs.put("time", new wq7.a_2("time", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("client_ref_id", new wq7.a_2("client_ref_id", "TEXT", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("call_connected", new wq7.a_2("call_connected", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("sub_type", new wq7.a_2("sub_type", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("is_active", new wq7.a_2("is_active", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallLogs.put("is_seen", new wq7.a_2("is_seen", "INTEGER", true, 0, null, 1));
				final HashSet<wq7.d> _foreignKeysPostGroupCallLogs = new HashSet<wq7.d>(0);
				final HashSet<wq7.f> _indicesPostGroupCallLogs = new HashSet<wq7.f>(1);
				_indicesPostGroupCallLogs.add(new wq7.f("index_post_group_call_logs_txnId", true, Arrays.asList("txnId"), Arrays.asList("ASC")));
				final wq7 _infoPostGroupCallLogs = new wq7("post_group_call_logs", _columnsPostGroupCallLogs, _foreignKeysPostGroupCallLogs, _indicesPostGroupCallLogs);
				final wq7 _existingPostGroupCallLogs = wq7.a(_db, "post_group_call_logs");
				if (! _infoPostGroupCallLogs.equals(_existingPostGroupCallLogs)) {
					return new sl6.c(false, "post_group_call_logs(com.sysabex.sesplus.repositories.db.entities.PostGroupCallLogEntity).\n"
							+ " Expected:\n" + _infoPostGroupCallLogs + "\n"
							+ " Found:\n" + _existingPostGroupCallLogs);
				}
				final HashMap<String, wq7.a_2> _columnsPostGroupCallParticipants = new HashMap<String, wq7.a_2>(5);
				_columnsPostGroupCallParticipants.put("id", new wq7.a_2("id", "INTEGER", true, 1, null, 1));
				_columnsPostGroupCallParticipants.put("group_call_id", new wq7.a_2("group_call_id", "INTEGER", true, 0, null, 1));
				_columnsPostGroupCallParticipants.put("number", new wq7.a_2("number", "TEXT", true, 0, null, 1));
				_columnsPostGroupCallParticipants.put("status", new wq7.a_2("status", "INTEGER", false, 0, null, 1));
				_columnsPostGroupCallParticipants.put("duration", new wq7.a_2("duration", "TEXT", true, 0, null, 1));
				final HashSet<wq7.d> _foreignKeysPostGroupCallParticipants = new HashSet<wq7.d>(0);
				final HashSet<wq7.f> _indicesPostGroupCallParticipants = new HashSet<wq7.f>(1);
				_indicesPostGroupCallParticipants.add(new wq7.f("index_post_group_call_participants_group_call_id_number", true, Arrays.asList("group_call_id", "number"), Arrays.asList("ASC", "ASC")));
				final wq7 _infoPostGroupCallParticipants = new wq7("post_group_call_participants", _columnsPostGroupCallParticipants, _foreignKeysPostGroupCallParticipants, _indicesPostGroupCallParticipants);
				final wq7 _existingPostGroupCallParticipants = wq7.a(_db, "post_group_call_participants");
				if (! _infoPostGroupCallParticipants.equals(_existingPostGroupCallParticipants)) {
					return new sl6.c(false, "post_group_call_participants(com.sysabex.sesplus.repositories.db.entities.PostGroupCallParticipantEntity).\n"
							+ " Expected:\n" + _infoPostGroupCallParticipants + "\n"
							+ " Found:\n" + _existingPostGroupCallParticipants);
				}
				// A view is compared by its SQL text, so even a whitespace change here or in the
				// CREATE VIEW breaks validation.
				final rn8 _infoCallLogUnionView = new rn8("call_log_union_view", "CREATE VIEW `call_log_union_view` AS SELECT call_service_logs.id AS id, sub_type AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, call_service_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM call_service_logs LEFT JOIN name_number ON call_service_logs.number = name_number.number WHERE is_active == 1 UNION ALL SELECT voice_mail_logs.id AS id, 14 AS type, time, is_seen AS isSeen, is_active AS isActive, name_number.name AS name, voice_mail_logs.number AS number, name_number.type AS resolveType, name_number.is_spam AS isSpam FROM voice_mail_logs LEFT JOIN name_number ON voice_mail_logs.number = name_number.number WHERE is_active == 1 ORDER BY time DESC");
				final rn8 _existingCallLogUnionView = rn8.a(_db, "call_log_union_view");
				if (! _infoCallLogUnionView.equals(_existingCallLogUnionView)) {
					return new sl6.c(false, "call_log_union_view(com.sysabex.sesplus.repositories.db.views.CallLogUnionView).\n"
							+ " Expected:\n" + _infoCallLogUnionView + "\n"
							+ " Found:\n" + _existingCallLogUnionView);
				}
				// Validation succeeds only when all five tables and the view match.
				return new sl6.c(true, null);
			}
		}, "da3a6891cc85e379c61e2abc6085b296", "1e86dec68d2951b8d00bdac17aa2ba20");
		final jn7.b _sqliteConfig = jn7.b.a(config.a).d(config.b).c(_openCallback).b();
		final jn7 _helper = config.c.a(_sqliteConfig);
		return _helper;
	}

	@Override
	public yj3 createInvalidationTracker()
	{
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		// The view reads exactly these three tables, so a write to any of them marks the view
		// changed. A table added to the view query must also be added here.
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
		final HashSet<String> set = new HashSet<>(3);
		set.add("call_service_logs");
		set.add("name_number");
		set.add("voice_mail_logs");
		_viewTables.put("call_log_union_view", set);
		// All five tables are observed, including the two the view does not read.
		return new yj3(this, _shadowTablesMap, _viewTables, new String[] {"call_service_logs", "name_number",
				"voice_mail_logs", "post_group_call_logs", "post_group_call_participants"});
	}

	@Override
	public void clearAllTables()
	{
		// Clearing must not run on the main thread.
		super.assertNotMainThread();
		final in7 _db = super.getOpenHelper().L0();
		try {
			// All five deletes share one transaction, so either every table is emptied or none is.
			// The view empties with its source tables.
			super.beginTransaction();
			_db.y("DELETE FROM `call_service_logs`");
			_db.y("DELETE FROM `name_number`");
			_db.y("DELETE FROM `voice_mail_logs`");
			_db.y("DELETE FROM `post_group_call_logs`");
			_db.y("DELETE FROM `post_group_call_participants`");
			super.setTransactionSuccessful();
		} finally {
			// This sits in finally so the transaction always ends and the checkpoint runs even
			// when a delete throws.
			super.endTransaction();
			// A FULL checkpoint writes the WAL contents back into the main file. The returned
			// cursor is closed straight away.
			_db.M0("PRAGMA wal_checkpoint(FULL)").close();
			// VACUUM cannot run inside a transaction, so it comes after endTransaction. It is
			// skipped when Y0() returns true.
			if (!_db.Y0()) {
				_db.y("VACUUM");
			}
		}
	}

	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
	{
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		// The DAO is the only entry in this map.
		_typeConvertersMap.put(CallLogDao.class, CallLogDaoImpl.getEmptyClassList());
		return _typeConvertersMap;
	}

	@Override
	public Set<Class<? extends cp>> getRequiredAutoMigrationSpecs()
	{
		// No auto-migration specs are declared, so the set is always empty.
		final HashSet<Class<? extends cp>> _autoMigrationSpecsSet = new HashSet<Class<? extends cp>>();
		return _autoMigrationSpecsSet;
	}

	@Override
	public List<zm4> getAutoMigrations(
			@ty4 final Map<Class<? extends cp>, cp> autoMigrationSpecsMap)
	{
		// No automatic migrations are registered for any version step.
		final List<zm4> _autoMigrations = Arrays.asList(new zm4[0]);
		return _autoMigrations;
	}

	@Override
	public CallLogDao getCallLogDao()
	{
		// Double-checked locking: the unlocked read serves the common case. The second check
		// inside the lock ensures only one CallLogDaoImpl is created when two threads race past
		// the first check.
		if (this._callLogDao != null) {
			return this._callLogDao;
		}
		else {
			synchronized(this) {
				if(this._callLogDao == null) {
					this._callLogDao = new CallLogDaoImpl(this);
				}
				return this._callLogDao;
			}
		}
	}
}
