/*
 * Maps five call-log tables and one union view to Java objects through the Room library's SQLite
 * helpers, with one method per query or write. The constructor builds insertion adapters and
 * shared prepared statements once, and the write methods reuse them inside a short transaction.
 * The read methods acquire a pooled RoomSQLiteQuery, walk a Cursor and copy each column into an
 * entity. Four converter fields translate typed values to and from the integers stored in the
 * tables. Statements whose IN lists change length are compiled anew on each call. One method
 * returns LiveData that re-runs its query whenever call_service_logs changes.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements CallLogQueries against a single RoomDatabase. Every field is final and is filled
 * once, either by a field initializer or by the constructor. Each method works only through those
 * fields and its own arguments, so an instance holds no per-call state between calls.
 */
public final class CallLogDao implements CallLogQueries {

    /**
     * Takes the database up front because every adapter and shared statement below is tied to it.
     * Each one only supplies its SQL through createQuery, which Room compiles when the statement
     * is first acquired, so building them here does not yet run any SQL.
     */
    public CallLogDao(RoomDatabase __db) {
        // The four converter fields are set by their initializers before this body runs, so the
        // bind methods of the anonymous adapters below can use them safely.
        this.__db = __db;

        // Entity: ContactEntity -> table: name_number
        this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter<ContactEntity>(__db) {
            // Used by insertNameNumber.
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with a unique or primary-key constraint is
                // deleted and the new row stored in its place, so inserting a known contact
                // overwrites it instead of throwing. nullif(?, 0) sends an id of 0 as NULL, which
                // lets SQLite choose the row id for an integer primary key. Any other id is
                // written as given and, with OR REPLACE, takes over the row holding that id.
                return "INSERT OR REPLACE INTO `name_number` (`id`,`name`,`number`,`type`,`is_spam`,`call_insert_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Fills the six placeholders in the column order of the query above, from id at index
            // 1 to call_insert_date at index 6. The column list and these bind indexes must change
            // together, or values land in the wrong columns without any error.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ContactEntity value) {
                // Bound as a plain long even when it is 0. The nullif in the SQL, not this code,
                // decides whether a new id is generated.
                stmt.bindLong(1, value.getId());
                // Null name and number are stored as SQL NULL, not as empty strings, so lookups
                // with number == ? cannot later find a row whose number is NULL.
                if (value.getName() == null) stmt.bindNull(2); else stmt.bindString(2, value.getName());
                if (value.getNumber() == null) stmt.bindNull(3); else stmt.bindString(3, value.getNumber());
                // The number-type converter turns the typed value into an Integer. A null result
                // is written as NULL on the next line rather than as 0.
                Integer type = __numberTypeConverter.toDbValue(value.getType());
                if (type == null) stmt.bindNull(4); else stmt.bindLong(4, type);
                // Booleans are stored as 1 or 0, and every reader in this class treats any nonzero
                // value as true.
                stmt.bindLong(5, value.isSpam() ? 1L : 0L);
                // call_insert_date stays NULL when the entity has none. getExpiredNameNumbers
                // returns such rows along with old ones whenever their type is 2.
                if (value.getCallInsertDate() == null) stmt.bindNull(6); else stmt.bindLong(6, value.getCallInsertDate());
            }
        };

        // Entity: CallServiceLogEntity -> table: call_service_logs
        this.__insertionAdapterOfCallServiceLogEntity = new EntityInsertionAdapter<CallServiceLogEntity>(__db) {
            // Used by insertCallServiceLog.
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw out of insertAndReturnId.
                // setTransactionSuccessful is then skipped, so insertCallServiceLog rolls back and
                // the exception reaches the caller. The id placeholder follows the same nullif
                // rule as name_number, so an id of 0 asks SQLite for a fresh one.
                return "INSERT OR ABORT INTO `call_service_logs` (`id`,`remote_id`,`source_type`,`number`,`duration`,`time`,`sub_type`,`is_active`,`is_seen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            // Getter names differ from the column names: getRemoteKey feeds remote_id,
            // getSourceKind feeds source_type and getSubKind feeds sub_type. Only the bind index
            // ties each value to its column.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CallServiceLogEntity value) {
                // getRowId supplies the id. A value of 0 becomes NULL through the SQL and a new id
                // is assigned.
                stmt.bindLong(1, value.getRowId());
                if (value.getRemoteKey() == null) stmt.bindNull(2); else stmt.bindString(2, value.getRemoteKey());
                // source_type has its own converter, separate from the call-type converter used
                // for sub_type. The readers decode each column with the matching one.
                Integer sourceType = __sourceTypeConverter.toDbValue(value.getSourceKind());
                if (sourceType == null) stmt.bindNull(3); else stmt.bindLong(3, sourceType);
                if (value.getPhoneNumber() == null) stmt.bindNull(4); else stmt.bindString(4, value.getPhoneNumber());
                // duration is bound as text, not as a number, and the readers get it back with
                // getString.
                if (value.getDurationValue() == null) stmt.bindNull(5); else stmt.bindString(5, value.getDurationValue());
                // time is a primitive long, so it is always bound and never NULL.
                stmt.bindLong(6, value.getTimestamp());
                // sub_type shares the call-type converter with post_group_call_logs and with the
                // union view filters. All three therefore use one mapping between typed values and
                // integers.
                Integer subType = __callTypeConverter.toDbValue(value.getSubKind());
                if (subType == null) stmt.bindNull(7); else stmt.bindLong(7, subType);
                // Both flags start from the entity. deactivateCallServiceLogs and
                // markCallServiceLogsSeen later change them in bulk without rewriting the rest of
                // the row.
                stmt.bindLong(8, value.isActiveState() ? 1L : 0L);
                stmt.bindLong(9, value.isSeenState() ? 1L : 0L);
            }
        };

        // Entity: VoiceMailLogEntity -> table: voice_mail_logs
        this.__insertionAdapterOfVoiceMailLogEntity = new EntityInsertionAdapter<VoiceMailLogEntity>(__db) {
            // Used by insertVoiceMailLog.
            @Override
            public String createQuery() {
                // Follows the same OR ABORT and nullif(?, 0) rules as call_service_logs: a
                // constraint clash throws and rolls the insert back, and an id of 0 yields a new
                // row id.
                return "INSERT OR ABORT INTO `voice_mail_logs` (`id`,`txnId`,`number`,`time`,`vm_duration`,`last_valid_time`,`url`,`is_active`,`is_seen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, VoiceMailLogEntity value) {
                // getRecordId fills id. The remaining getters map, by bind index, to txnId,
                // number, time, vm_duration, last_valid_time, url and the two flags.
                stmt.bindLong(1, value.getRecordId());
                if (value.getTransactionId() == null) stmt.bindNull(2); else stmt.bindString(2, value.getTransactionId());
                if (value.getPhoneNumber() == null) stmt.bindNull(3); else stmt.bindString(3, value.getPhoneNumber());
                stmt.bindLong(4, value.getTimestamp());
                // vm_duration is the only value in these adapters bound as a double.
                // getVoiceMailLogById reads it back with getDouble, so fractional durations
                // survive the round trip.
                if (value.getVoiceMailDuration() == null) stmt.bindNull(5); else stmt.bindDouble(5, value.getVoiceMailDuration());
                // last_valid_time is an optional long and is stored as NULL when the entity has
                // none.
                if (value.getLastValidTimeLong() == null) stmt.bindNull(6); else stmt.bindLong(6, value.getLastValidTimeLong());
                if (value.getMediaUrl() == null) stmt.bindNull(7); else stmt.bindString(7, value.getMediaUrl());
                stmt.bindLong(8, value.isActiveState() ? 1L : 0L);
                // is_seen is stored as 1 or 0. markVoiceMailLogsSeen later sets every 0 to 1.
                stmt.bindLong(9, value.isSeenState() ? 1L : 0L);
            }
        };

        // Entity: PostGroupCallLogEntity -> table: post_group_call_logs
        this.__insertionAdapterOfPostGroupCallLogEntity = new EntityInsertionAdapter<PostGroupCallLogEntity>(__db) {
            // Used by insertPostGroupCallLog.
            @Override
            public String createQuery() {
                // Follows the same OR ABORT and nullif(?, 0) rules: a clash throws and rolls back,
                // and an id of 0 produces a fresh row id. The insert also covers group_id and
                // client_ref_id, which the later update and lookup methods filter on.
                return "INSERT OR ABORT INTO `post_group_call_logs` (`id`,`txnId`,`group_id`,`time`,`client_ref_id`,`call_connected`,`sub_type`,`is_active`,`is_seen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PostGroupCallLogEntity value) {
                // getIdValue fills id. A value of 0 is turned into NULL by the SQL.
                stmt.bindLong(1, value.getIdValue());
                if (value.getTxnIdValue() == null) stmt.bindNull(2); else stmt.bindString(2, value.getTxnIdValue());
                // group_id is a nullable Integer widened to long. A NULL group_id is never matched
                // by updateGroupId, because comparing NULL with == yields NULL rather than true.
                if (value.getGroup() == null) stmt.bindNull(3); else stmt.bindLong(3, value.getGroup());
                stmt.bindLong(4, value.getTimeValue());
                // client_ref_id is the key that getPostGroupCallLogByClientRefId looks up. A row
                // stored with a null value cannot be found by that lookup, for the same NULL
                // comparison reason.
                if (value.getRefId() == null) stmt.bindNull(5); else stmt.bindString(5, value.getRefId());
                // call_connected is stored as 1 or 0. updatePostGroupCallLogFields can overwrite
                // it later.
                stmt.bindLong(6, value.isCallConnected() ? 1L : 0L);
                // A null subType, or one the converter maps to null, is stored as NULL on the next
                // line.
                Integer subType = __callTypeConverter.toDbValue(value.getSubTypeValue());
                if (subType == null) stmt.bindNull(7); else stmt.bindLong(7, subType);
                stmt.bindLong(8, value.isActiveFlag() ? 1L : 0L);
                stmt.bindLong(9, value.isSeenFlag() ? 1L : 0L);
            }
        };

        // Entity: PostGroupCallParticipantEntity -> table: post_group_call_participants
        this.__insertionAdapterOfPostGroupCallParticipantEntity = new EntityInsertionAdapter<PostGroupCallParticipantEntity>(__db) {
            // Used by insertPostGroupCallParticipant.
            @Override
            public String createQuery() {
                // Follows the same OR ABORT and nullif(?, 0) rules as the other log tables.
                // group_call_id and number are the columns that getPostGroupCallParticipants and
                // updateParticipantStatusFields filter on.
                return "INSERT OR ABORT INTO `post_group_call_participants` (`id`,`group_call_id`,`number`,`status`,`duration`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PostGroupCallParticipantEntity value) {
                // getRowId fills id, and 0 asks SQLite for a new one.
                stmt.bindLong(1, value.getRowId());
                // getGroupId is bound with no null check, so every participant row gets a
                // group_call_id.
                stmt.bindLong(2, value.getGroupId());
                if (value.getPhoneNumber() == null) stmt.bindNull(3); else stmt.bindString(3, value.getPhoneNumber());
                // status goes through its own converter. A null result stores NULL, which
                // getPostGroupCallParticipants passes back through the same converter as null.
                Integer status = __statusConverter.toDbValue(value.getCallStatus());
                if (status == null) stmt.bindNull(4); else stmt.bindLong(4, status);
                // duration is text in this table too, as it is in call_service_logs.
                if (value.getDurationString() == null) stmt.bindNull(5); else stmt.bindString(5, value.getDurationString());
            }
        };

        // --- Update / Delete statements ---
        this.__preparedStmtOfUpdateCallServiceSeen = new SharedSQLiteStatement(__db) {
            // Used by markCallServiceLogsSeen.
            @Override
            public String createQuery() {
                // Touches only rows still at is_seen=0. The count returned is therefore how many
                // rows were unseen, and an immediate second call returns 0. is_active is not
                // consulted, so inactive rows are marked as well.
                return "UPDATE call_service_logs SET is_seen=1 WHERE is_seen=0";
            }
        };
        // Used by markVoiceMailLogsSeen.
        this.__preparedStmtOfUpdateVoiceMailSeen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same rule as the call-service version: only rows with is_seen=0 change, so the
                // returned count is the number that were unseen.
                return "UPDATE voice_mail_logs SET is_seen=1 WHERE is_seen=0";
            }
        };
        // Used by markPostGroupCallLogsSeen.
        this.__preparedStmtOfUpdatePostGroupCallSeen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches only unseen rows. Inactive rows are marked as seen too, because
                // is_active is not in the WHERE clause.
                return "UPDATE post_group_call_logs SET is_seen=1 WHERE is_seen=0";
            }
        };
        // Used by updateNameNumberFields.
        this.__preparedStmtOfUpdateNameNumber = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is name, 2 is type and 3 is number. Every row with that number is
                // updated, not just one, and a NULL number matches nothing because NULL never
                // compares equal.
                return "UPDATE name_number SET name=? , type=? WHERE number == ?";
            }
        };
        // Used by updateGroupId.
        this.__preparedStmtOfUpdateGroupId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new group id and 2 the old one. All rows of the old group
                // move together.
                return "UPDATE post_group_call_logs SET group_id=? WHERE group_id == ?";
            }
        };
        // Used by updatePostGroupCallLogFields.
        this.__preparedStmtOfUpdatePostGroupCallLog = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets four fields of the row chosen by id, which is placeholder 5. group_id,
                // client_ref_id and the two flags are left as they were.
                return "UPDATE post_group_call_logs SET txnId=?, time=?, call_connected=?, sub_type=? WHERE id == ? ";
            }
        };
        // Used by updateParticipantStatusFields.
        this.__preparedStmtOfUpdateParticipantStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rows are chosen by the pair group_call_id and number. If a number appears twice
                // under one group call, both rows are updated and the count is 2.
                return "UPDATE post_group_call_participants SET status=?, duration=? WHERE group_call_id == ? AND number == ? ";
            }
        };
        // Used by deleteNameNumberByNumberNow.
        this.__preparedStmtOfDeleteNameNumberByNumber = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row with an exactly equal number. A NULL argument removes nothing.
                return "DELETE FROM name_number where number == ?";
            }
        };
        // Used by deleteAllNameNumbersNow.
        this.__preparedStmtOfDeleteAllNameNumbers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so the whole table is emptied and the number of
                // removed rows is returned.
                return "DELETE FROM name_number";
            }
        };
        // Used by deleteAllCallServiceLogsNow.
        this.__preparedStmtOfDeleteAllCallServiceLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM call_service_logs";
            }
        };
        // Used by deleteAllPostGroupCallLogsNow.
        this.__preparedStmtOfDeleteAllPostGroupCallLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM post_group_call_logs";
            }
        };
        // Used by deleteAllParticipantsNow.
        this.__preparedStmtOfDeleteAllParticipants = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM post_group_call_participants";
            }
        };
        // Used by deleteAllVoiceMailLogsNow.
        this.__preparedStmtOfDeleteAllVoiceMailLogs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM voice_mail_logs";
            }
        };
    }

    // ==================== INSERT METHODS ====================

    @Override
    public long insertNameNumber(final ContactEntity nameNumberEntity) {
        // Room throws here if a suspending transaction is open on the database, which keeps this
        // blocking call out of one. The insert then runs in its own transaction. Because
        // name_number uses OR REPLACE, a clash does not throw; the old row is removed and the id
        // of the new row is returned.
        __db.assertNotSuspendingTransaction();
        // If the caller already holds a transaction, this one nests inside it. A failure here then
        // makes the outer transaction roll back too.
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the entity through the adapter above and returns the row id
            // SQLite reports. With an id of 0 that is the freshly assigned id; otherwise it is the
            // id that was passed in.
            long _result = __insertionAdapterOfContactEntity.insertAndReturnId(nameNumberEntity);
            // Reached only when the insert returned normally. Without this call, endTransaction
            // would roll back and discard the new row.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both the success and the exception path, so the transaction never stays
            // open. Any exception still propagates after it.
            __db.endTransaction();
        }
    }

    /**
     * Inserts one call_service_logs row in its own transaction. A constraint clash throws under OR
     * ABORT, rolls back and reaches the caller. On success the returned value is the new row id.
     */
    @Override
    public long insertCallServiceLog(final CallServiceLogEntity callServiceLogEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfCallServiceLogEntity.insertAndReturnId(callServiceLogEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one voice_mail_logs row, with the same transaction and OR ABORT behaviour as
     * insertCallServiceLog. The returned id is the one SQLite assigned, or the one given if it was
     * nonzero.
     */
    @Override
    public long insertVoiceMailLog(final VoiceMailLogEntity voiceMailLogEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfVoiceMailLogEntity.insertAndReturnId(voiceMailLogEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one post_group_call_logs row and returns its row id. Callers inserting participants
     * for this call need a group-call id for getGroupId; which id they use is decided outside this
     * class.
     */
    @Override
    public long insertPostGroupCallLog(final PostGroupCallLogEntity postGroupCallLogEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfPostGroupCallLogEntity.insertAndReturnId(postGroupCallLogEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one participant row. Nothing here checks that its group_call_id refers to an
     * existing post_group_call_logs row; that depends on the table definition.
     */
    @Override
    public long insertPostGroupCallParticipant(final PostGroupCallParticipantEntity postGroupCallParticipantEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfPostGroupCallParticipantEntity.insertAndReturnId(postGroupCallParticipantEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // ==================== NAME NUMBER DAO METHODS ====================

    @Override
    public List<String> getNumbersOfType1() {
        // Returns only the number column of name_number rows whose type is stored as 1. There is
        // no ORDER BY, so the order is whatever SQLite's scan yields. An empty table gives an
        // empty list, never null.
        final String _sql = "SELECT number FROM name_number WHERE type == 1";
        // The second argument is the count of bound parameters, zero here. The query object comes
        // from a shared pool and must go back through release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as SQLite returns it rather than a copied one, and null means
        // no cancellation signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount sizes the list up front, so the loop never has to grow it.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String number;
                // Column 0 is read by position because the SELECT names exactly one column. A NULL
                // number becomes a null element of the list.
                if (_cursor.isNull(0)) number = null; else number = _cursor.getString(0);
                _result.add(number);
            }
            return _result;
        } finally {
            // The cursor is closed before its query object goes back to the pool. Both steps run
            // even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up at most one contact by exact number and returns null when no row matches. A null
     * number never matches, because number == NULL is never true in SQL.
     */
    @Override
    public ContactEntity getNameNumber(final String number) {
        final String _sql = "SELECT * FROM name_number WHERE number == ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The argument is bound before the cursor opens. A null argument is bound as SQL NULL
        // rather than as the text null.
        if (number == null) _statement.bindNull(1); else _statement.bindString(1, number);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // so a renamed column fails here instead of silently reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "is_spam");
            final int _cursorIndexOfCallInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_insert_date");
            final ContactEntity _result;
            // moveToFirst is false on an empty result, which is the only way this method returns
            // null.
            if (_cursor.moveToFirst()) {
                _result = new ContactEntity();
                // id is read with getInt, so the entity holds it as an int even though the adapter
                // wrote it as a long.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfName)) _result.setName(null); else _result.setName(_cursor.getString(_cursorIndexOfName));
                if (_cursor.isNull(_cursorIndexOfNumber)) _result.setNumber(null); else _result.setNumber(_cursor.getString(_cursorIndexOfNumber));
                // A NULL type column reaches fromDbValue as null, not as 0, because isNull is
                // checked before getInt.
                _result.setType(__numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType)));
                // is_spam becomes true for any nonzero stored value.
                _result.setSpam(_cursor.getInt(_cursorIndexOfIsSpam) != 0);
                // call_insert_date stays null when the column is NULL, matching how the adapter
                // wrote a missing date.
                if (_cursor.isNull(_cursorIndexOfCallInsertDate)) _result.setCallInsertDate(null); else _result.setCallInsertDate(_cursor.getLong(_cursorIndexOfCallInsertDate));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every name_number row with the same column mapping as getNameNumber, in no particular
     * order. An empty table gives an empty list.
     */
    @Override
    public List<ContactEntity> getAllNameNumbers() {
        final String _sql = "SELECT * FROM name_number";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "is_spam");
            final int _cursorIndexOfCallInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_insert_date");
            // The list is sized from getCount. A new ContactEntity is made for each row, so no
            // entity is shared between list entries.
            final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContactEntity _item;
                _item = new ContactEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfName)) _item.setName(null); else _item.setName(_cursor.getString(_cursorIndexOfName));
                if (_cursor.isNull(_cursorIndexOfNumber)) _item.setNumber(null); else _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
                _item.setType(__numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType)));
                _item.setSpam(_cursor.getInt(_cursorIndexOfIsSpam) != 0);
                if (_cursor.isNull(_cursorIndexOfCallInsertDate)) _item.setCallInsertDate(null); else _item.setCallInsertDate(_cursor.getLong(_cursorIndexOfCallInsertDate));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns name_number rows with type 2 whose call_insert_date is NULL or falls before the
     * cutoff described below, using the same entity mapping as getAllNameNumbers.
     */
    @Override
    public List<ContactEntity> getExpiredNameNumbers() {
        // call_insert_date holds milliseconds, so /1000 gives Unix seconds for datetime(), which
        // yields UTC text such as YYYY-MM-DD HH:MM:SS. date('now','-2 day') yields only
        // YYYY-MM-DD, and in text comparison any time on that day sorts after the bare date. So if
        // the current UTC day is D, a row stamped at noon on D-2 is kept, while rows from D-3 or
        // earlier, and rows with NULL, are returned. The division truncates, so 1000 ms and 1999
        // ms map to the same second.
        final String _sql = "SELECT * FROM name_number WHERE type = 2 and (call_insert_date  is NULL or datetime(call_insert_date/1000, 'unixepoch')  < date('now','-2 day'))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "is_spam");
            final int _cursorIndexOfCallInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_insert_date");
            // An empty list comes back when nothing qualifies, never null.
            final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContactEntity _item;
                _item = new ContactEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfName)) _item.setName(null); else _item.setName(_cursor.getString(_cursorIndexOfName));
                if (_cursor.isNull(_cursorIndexOfNumber)) _item.setNumber(null); else _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
                _item.setType(__numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType)));
                _item.setSpam(_cursor.getInt(_cursorIndexOfIsSpam) != 0);
                if (_cursor.isNull(_cursorIndexOfCallInsertDate)) _item.setCallInsertDate(null); else _item.setCallInsertDate(_cursor.getLong(_cursorIndexOfCallInsertDate));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites name and type for every row with the given number and returns how many rows
     * changed. It returns 0 when no row has that number; nothing is inserted in that case.
     */
    @Override
    public int updateNameNumberFields(final String name, final String number, final CallDirection type) {
        // Checked before the shared statement is acquired, so a failed check leaves nothing to
        // release.
        __db.assertNotSuspendingTransaction();
        // acquire hands out the statement compiled from createQuery. It must be given back with
        // release, which happens in the finally block after the transaction ends.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameNumber.acquire();
        // Binding follows the SQL placeholders, not the method's parameter list: name goes to 1,
        // type to 2, number to 3. Reordering the method's parameters must not change these
        // indexes.
        if (name == null) _stmt.bindNull(1); else _stmt.bindString(1, name);
        // The same converter as the name_number adapter is used, so updated rows hold the same
        // integers that inserts store.
        Integer _typeVal = __numberTypeConverter.toDbValue(type);
        if (_typeVal == null) _stmt.bindNull(2); else _stmt.bindLong(2, _typeVal);
        if (number == null) _stmt.bindNull(3); else _stmt.bindString(3, number);
        // Parameters are bound before the transaction starts. Only executing the statement needs
        // to be inside it.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE changed.
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateNameNumber.release(_stmt);
        }
    }

    /**
     * Deletes rows whose number equals the argument and returns the count removed. A null number
     * deletes nothing.
     */
    @Override
    public int deleteNameNumberByNumberNow(final String number) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNameNumberByNumber.acquire();
        if (number == null) _stmt.bindNull(1); else _stmt.bindString(1, number);
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteNameNumberByNumber.release(_stmt);
        }
    }

    /**
     * Removes every name_number row in one statement inside a transaction and returns how many
     * were removed. An already empty table returns 0.
     */
    @Override
    public int deleteAllNameNumbersNow() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNameNumbers.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllNameNumbers.release(_stmt);
        }
    }

    /**
     * Deletes listed numbers only where type is stored as 1. Rows of other types stay even when
     * their number is in the set. For a set of three numbers the SQL becomes DELETE FROM
     * name_number WHERE type == 1 and number IN (?,?,?), bound at indexes 1 to 3. An empty set
     * ends in IN (), which SQLite accepts and which matches nothing, so 0 is returned.
     */
    @Override
    public int deleteNumbersOfType1(final Set<String> numbers) {
        __db.assertNotSuspendingTransaction();
        // appendPlaceholders writes one ? per element, separated by commas, between the
        // parentheses added around it.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM name_number WHERE type == 1 and number IN (");
        // A null set fails here with NullPointerException before any SQL is built.
        final int _inputSize = numbers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on every call instead of through a shared statement, because the number of
        // placeholders depends on the set size.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Parameters are numbered from 1 in the set's iteration order; the order does not matter
        // inside IN. A null element binds NULL, which matches no row. Each element takes one host
        // parameter, so very large sets run into SQLite's limit on parameters per statement.
        for (String _item : numbers) {
            if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Works like deleteNumbersOfType1 but without the type filter, so every row for each listed
     * number is removed. Duplicate entries only add redundant placeholders; a row is still deleted
     * once and counted once.
     */
    @Override
    public int deleteNameNumbers(final List<String> numbers) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM name_number WHERE number IN (");
        // The list size becomes the placeholder count, so an empty list produces IN () and deletes
        // nothing.
        final int _inputSize = numbers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds in list order starting at 1. A null entry binds NULL and removes nothing.
        for (String _item : numbers) {
            if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // ==================== CALL SERVICE / POST GROUP CALL DAO METHODS ====================

    @Override
    public CallServiceLogEntity getCallServiceLogById(final int id) {
        // Fetches one call_service_logs row by id, or null when no row has it.
        final String _sql = "SELECT * FROM call_service_logs WHERE id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to long for binding. Any int value is accepted; a missing id
        // simply yields no row.
        _statement.bindLong(_argIndex, (long) id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The index variable names differ from the entity setters, but each index is looked up
            // by its column name. That column name is what links the stored value to the setter
            // below.
            final int _cursorIndexOfRemoteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOfSourceTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDurationSpecialCase = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfTimestampUnified = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSubKindRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfActiveState = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfSeenState = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final CallServiceLogEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new CallServiceLogEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfRemoteKey)) _result.setRemoteId(null); else _result.setRemoteId(_cursor.getString(_cursorIndexOfRemoteKey));
                // source_type is decoded with the source converter and sub_type, below, with the
                // call-type converter. Swapping the two would misread both columns.
                _result.setSourceType(__sourceTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSourceTypeText) ? null : _cursor.getInt(_cursorIndexOfSourceTypeText)));
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) _result.setNumber(null); else _result.setNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                // duration comes back as text, matching how the adapter bound it.
                if (_cursor.isNull(_cursorIndexOfDurationSpecialCase)) _result.setDuration(null); else _result.setDuration(_cursor.getString(_cursorIndexOfDurationSpecialCase));
                _result.setTime(_cursor.getLong(_cursorIndexOfTimestampUnified));
                _result.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubKindRaw) ? null : _cursor.getInt(_cursorIndexOfSubKindRaw)));
                // is_active and is_seen become true for any nonzero stored value.
                _result.setActive(_cursor.getInt(_cursorIndexOfActiveState) != 0);
                _result.setSeen(_cursor.getInt(_cursorIndexOfSeenState) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limitNumber rows with is_active 1. There is no ORDER BY, so which rows fall
     * inside the limit depends on SQLite's scan order. A limit of 0 gives an empty list, and a
     * negative limit removes the cap, as SQLite treats a negative LIMIT as none.
     */
    @Override
    public List<PostGroupCallLogEntity> getActivePostGroupCallLogs(final int limitNumber) {
        final String _sql = "SELECT * FROM post_group_call_logs WHERE is_active==1 LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The limit is a bound parameter, so the same SQL text serves every limit value.
        _statement.bindLong(_argIndex, (long) limitNumber);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "txnId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_ref_id");
            final int _cursorIndexOfCallConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "call_connected");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final List<PostGroupCallLogEntity> _result = new ArrayList<PostGroupCallLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PostGroupCallLogEntity _item;
                _item = new PostGroupCallLogEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfTxnId)) _item.setTxnId(null); else _item.setTxnId(_cursor.getString(_cursorIndexOfTxnId));
                // group_id stays nullable: a NULL column becomes a null Integer, not 0.
                if (_cursor.isNull(_cursorIndexOfGroupId)) _item.setGroupId(null); else _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
                _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                if (_cursor.isNull(_cursorIndexOfClientRefId)) _item.setClientRefId(null); else _item.setClientRefId(_cursor.getString(_cursorIndexOfClientRefId));
                // call_connected, is_active and is_seen are turned back into booleans by testing
                // for nonzero.
                _item.setCallConnected(_cursor.getInt(_cursorIndexOfCallConnected) != 0);
                // sub_type is decoded with the call-type converter, the same one the adapter used
                // when writing it.
                _item.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubType) ? null : _cursor.getInt(_cursorIndexOfSubType)));
                _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _item.setSeen(_cursor.getInt(_cursorIndexOfSeen) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same mapping as getActivePostGroupCallLogs but with no limit. Rows switched off by
     * deactivatePostGroupCallLogs are left out; rows that are merely seen still appear.
     */
    @Override
    public List<PostGroupCallLogEntity> getAllActivePostGroupCallLogs() {
        final String _sql = "SELECT * FROM post_group_call_logs WHERE is_active==1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "txnId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_ref_id");
            final int _cursorIndexOfCallConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "call_connected");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final List<PostGroupCallLogEntity> _result = new ArrayList<PostGroupCallLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PostGroupCallLogEntity _item;
                _item = new PostGroupCallLogEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfTxnId)) _item.setTxnId(null); else _item.setTxnId(_cursor.getString(_cursorIndexOfTxnId));
                if (_cursor.isNull(_cursorIndexOfGroupId)) _item.setGroupId(null); else _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
                _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                if (_cursor.isNull(_cursorIndexOfClientRefId)) _item.setClientRefId(null); else _item.setClientRefId(_cursor.getString(_cursorIndexOfClientRefId));
                _item.setCallConnected(_cursor.getInt(_cursorIndexOfCallConnected) != 0);
                _item.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubType) ? null : _cursor.getInt(_cursorIndexOfSubType)));
                _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _item.setSeen(_cursor.getInt(_cursorIndexOfSeen) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row with the highest id among those whose source_type is stored as 1, or null if
     * there is none. The time column is not consulted, so this is the newest insert only while ids
     * are handed out in rising order.
     */
    @Override
    public CallServiceLogEntity getLatestSourceCallServiceLog() {
        // SQLite identifiers are not case sensitive, so ID here is the id column. LIMIT 1 with the
        // descending order keeps only the top id.
        final String _sql = "SELECT * FROM call_service_logs WHERE source_type=1 ORDER BY ID DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemoteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            final int _cursorIndexOfSourceTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDurationSpecialCase = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfTimestampUnified = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSubKindRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfActiveState = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfSeenState = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final CallServiceLogEntity _result;
            // An empty result, including a table with no source_type 1 rows, takes the else branch
            // and returns null.
            if (_cursor.moveToFirst()) {
                _result = new CallServiceLogEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfRemoteKey)) _result.setRemoteId(null); else _result.setRemoteId(_cursor.getString(_cursorIndexOfRemoteKey));
                _result.setSourceType(__sourceTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSourceTypeText) ? null : _cursor.getInt(_cursorIndexOfSourceTypeText)));
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) _result.setNumber(null); else _result.setNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                if (_cursor.isNull(_cursorIndexOfDurationSpecialCase)) _result.setDuration(null); else _result.setDuration(_cursor.getString(_cursorIndexOfDurationSpecialCase));
                _result.setTime(_cursor.getLong(_cursorIndexOfTimestampUnified));
                _result.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubKindRaw) ? null : _cursor.getInt(_cursorIndexOfSubKindRaw)));
                _result.setActive(_cursor.getInt(_cursorIndexOfActiveState) != 0);
                _result.setSeen(_cursor.getInt(_cursorIndexOfSeenState) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every post_group_call_logs row, active or not, seen or not, in no set order.
     */
    @Override
    public List<PostGroupCallLogEntity> getAllPostGroupCallLogs() {
        final String _sql = "SELECT * FROM post_group_call_logs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "txnId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_ref_id");
            final int _cursorIndexOfCallConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "call_connected");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final List<PostGroupCallLogEntity> _result = new ArrayList<PostGroupCallLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PostGroupCallLogEntity _item;
                _item = new PostGroupCallLogEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfTxnId)) _item.setTxnId(null); else _item.setTxnId(_cursor.getString(_cursorIndexOfTxnId));
                if (_cursor.isNull(_cursorIndexOfGroupId)) _item.setGroupId(null); else _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
                _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                if (_cursor.isNull(_cursorIndexOfClientRefId)) _item.setClientRefId(null); else _item.setClientRefId(_cursor.getString(_cursorIndexOfClientRefId));
                _item.setCallConnected(_cursor.getInt(_cursorIndexOfCallConnected) != 0);
                _item.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubType) ? null : _cursor.getInt(_cursorIndexOfSubType)));
                _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _item.setSeen(_cursor.getInt(_cursorIndexOfSeen) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a log by the client reference stored at insert time. With LIMIT 1 and no ORDER BY, if
     * several rows share the value only one comes back, chosen by scan order. A null argument
     * finds nothing.
     */
    @Override
    public PostGroupCallLogEntity getPostGroupCallLogByClientRefId(final String clientRefId) {
        final String _sql = "SELECT * FROM post_group_call_logs WHERE client_ref_id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The argument is bound as NULL when null, which the = comparison in the SQL can never
        // match.
        if (clientRefId == null) _statement.bindNull(1); else _statement.bindString(1, clientRefId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "txnId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_ref_id");
            final int _cursorIndexOfCallConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "call_connected");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final PostGroupCallLogEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new PostGroupCallLogEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfTxnId)) _result.setTxnId(null); else _result.setTxnId(_cursor.getString(_cursorIndexOfTxnId));
                if (_cursor.isNull(_cursorIndexOfGroupId)) _result.setGroupId(null); else _result.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
                _result.setTime(_cursor.getLong(_cursorIndexOfTime));
                if (_cursor.isNull(_cursorIndexOfClientRefId)) _result.setClientRefId(null); else _result.setClientRefId(_cursor.getString(_cursorIndexOfClientRefId));
                _result.setCallConnected(_cursor.getInt(_cursorIndexOfCallConnected) != 0);
                _result.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubType) ? null : _cursor.getInt(_cursorIndexOfSubType)));
                _result.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _result.setSeen(_cursor.getInt(_cursorIndexOfSeen) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same mapping as the other post group call readers, keyed by id. Returns null when
     * the id is not present.
     */
    @Override
    public PostGroupCallLogEntity getPostGroupCallLogById(final int id) {
        final String _sql = "SELECT * FROM post_group_call_logs WHERE id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "txnId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_ref_id");
            final int _cursorIndexOfCallConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "call_connected");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final PostGroupCallLogEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new PostGroupCallLogEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfTxnId)) _result.setTxnId(null); else _result.setTxnId(_cursor.getString(_cursorIndexOfTxnId));
                if (_cursor.isNull(_cursorIndexOfGroupId)) _result.setGroupId(null); else _result.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
                _result.setTime(_cursor.getLong(_cursorIndexOfTime));
                if (_cursor.isNull(_cursorIndexOfClientRefId)) _result.setClientRefId(null); else _result.setClientRefId(_cursor.getString(_cursorIndexOfClientRefId));
                _result.setCallConnected(_cursor.getInt(_cursorIndexOfCallConnected) != 0);
                _result.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubType) ? null : _cursor.getInt(_cursorIndexOfSubType)));
                _result.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _result.setSeen(_cursor.getInt(_cursorIndexOfSeen) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** Participants of a post group call, joined with their stored names. */
    @Override
    public List<PostGroupCallParticipantWithName> getPostGroupCallParticipants(final int postGroupCallId) {
        // The LEFT JOIN keeps a participant even when name_number has no row for its number; name
        // is then null. If several name_number rows share the number, the participant appears once
        // for each. The aliases put id, status, duration, name and number at positions 0 to 4 of
        // each row.
        final String _sql = "SELECT post_group_call_participants.id AS id, post_group_call_participants.status AS status, post_group_call_participants.duration AS duration, name_number.name AS name, post_group_call_participants.number AS number FROM post_group_call_participants LEFT JOIN name_number ON post_group_call_participants.number = name_number.number WHERE post_group_call_participants.group_call_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Only participants whose group_call_id equals this value are returned. No ORDER BY is
        // given, so their order is not fixed.
        _statement.bindLong(_argIndex, (long) postGroupCallId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<PostGroupCallParticipantWithName> _result = new ArrayList<PostGroupCallParticipantWithName>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpId;
                // Columns are read by position, not by name, so the SELECT list and these indexes
                // must change together.
                _tmpId = _cursor.getInt(0);
                final ParticipantStatus _tmpStatus;
                // status is decoded with the same converter the participant adapter used. NULL
                // reaches it as null, not as 0.
                _tmpStatus = __statusConverter.fromDbValue(_cursor.isNull(1) ? null : _cursor.getInt(1));
                final String _tmpDuration;
                if (_cursor.isNull(2)) _tmpDuration = null; else _tmpDuration = _cursor.getString(2);
                final String _tmpName;
                // name comes from the joined name_number row and is null whenever no contact
                // matched the number.
                if (_cursor.isNull(3)) _tmpName = null; else _tmpName = _cursor.getString(3);
                final String _tmpNumber;
                if (_cursor.isNull(4)) _tmpNumber = null; else _tmpNumber = _cursor.getString(4);
                // The constructor takes number before name, unlike the column order of the query;
                // keep the arguments in this order.
                _result.add(new PostGroupCallParticipantWithName(_tmpId, _tmpNumber, _tmpName, _tmpStatus, _tmpDuration));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets is_active to 0 for the listed ids and returns how many rows matched. The rows stay in
     * the table and stop counting in countActiveUnseenCallServiceLogs. For ids 4 and 7 the SQL
     * ends in IN (?,?), with 4 bound at index 1 and 7 at index 2. An empty list matches nothing
     * and returns 0.
     */
    @Override
    public int deactivateCallServiceLogs(final List<Integer> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE call_service_logs SET is_active=0 WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled per call because the IN list length follows the size of the id list.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            // Unboxing to long happens only after the null check, so a null entry binds NULL and
            // matches nothing instead of throwing NullPointerException.
            if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The transaction starts only after all ids are bound, so a binding failure never opens
        // it.
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites txnId, time, call_connected and sub_type on the row with this id and returns the
     * number of rows whose id matched. group_id, client_ref_id and both flags are untouched.
     */
    @Override
    public int updatePostGroupCallLogFields(final int id, final String txnId, final long time, final boolean callConnected, final CallLogType subType) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePostGroupCallLog.acquire();
        // Each _argIndex is set explicitly before its bind, so every value lands on the
        // placeholder with the same number in the SQL. The id goes last, at 5, because it sits in
        // the WHERE clause.
        int _argIndex = 1;
        if (txnId == null) _stmt.bindNull(_argIndex); else _stmt.bindString(_argIndex, txnId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 3;
        // callConnected is stored as 1 or 0, the same encoding the adapter uses.
        _stmt.bindLong(_argIndex, callConnected ? 1L : 0L);
        _argIndex = 4;
        // A null subType, or one the converter maps to null, stores NULL in sub_type.
        Integer _subKindVal = __callTypeConverter.toDbValue(subType);
        if (_subKindVal == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _subKindVal);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, (long) id);
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePostGroupCallLog.release(_stmt);
        }
    }

    /**
     * Moves every log from groupIdOld to groupIdNew and returns how many rows moved. For example,
     * updateGroupId(5, 9) binds 9 to the SET placeholder and 5 to the WHERE one, so all rows with
     * group_id 5 end up with 9. Rows with a NULL group_id are never matched. The statement changes
     * only post_group_call_logs.
     */
    @Override
    public int updateGroupId(final int groupIdOld, final int groupIdNew) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupId.acquire();
        int _argIndex = 1;
        // The new id is bound first because SET precedes WHERE in the SQL. Binding the old id
        // first would move rows in the opposite direction.
        _stmt.bindLong(_argIndex, (long) groupIdNew);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, (long) groupIdOld);
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateGroupId.release(_stmt);
        }
    }

    /**
     * Deletes every row of post_group_call_logs in one statement inside a transaction and returns
     * how many were removed.
     */
    @Override
    public int deleteAllPostGroupCallLogsNow() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPostGroupCallLogs.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllPostGroupCallLogs.release(_stmt);
        }
    }

    /**
     * Counts call_service_logs rows that are both active and unseen. COUNT(*) always yields
     * exactly one row, so the 0 fallback only guards a cursor that unexpectedly has no row.
     */
    @Override
    public int countActiveUnseenCallServiceLogs() {
        final String _sql = "SELECT COUNT(*) FROM call_service_logs WHERE is_active=1 AND is_seen=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 holds the count as the only selected value.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Marks the listed voice_mail_logs ids inactive and returns how many matched, with the same
     * IN-list building and null handling as deactivateCallServiceLogs. Rows stay stored but drop
     * out of countActiveUnseenVoiceMailLogs.
     */
    @Override
    public int deactivateVoiceMailLogs(final List<Integer> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE voice_mail_logs SET is_active=0 WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            // A null id binds NULL and matches nothing. Non-null ids are widened to long.
            if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every call_service_logs row and returns the count. Observers of
     * observeCallServiceLogs get an empty list once Room reports the table changed.
     */
    @Override
    public int deleteAllCallServiceLogsNow() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCallServiceLogs.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllCallServiceLogs.release(_stmt);
        }
    }

    /**
     * Marks the listed post group call logs inactive and returns how many matched. They then drop
     * out of getActivePostGroupCallLogs, getAllActivePostGroupCallLogs and
     * countActivePostGroupCallLogsUnseen.
     */
    @Override
    public int deactivatePostGroupCallLogs(final List<Integer> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE post_group_call_logs SET is_active=0 WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Counts post group call logs that are active and unseen. The single COUNT row makes the 0
     * branch a guard only.
     */
    @Override
    public int countActivePostGroupCallLogsUnseen() {
        final String _sql = "SELECT COUNT(*) FROM post_group_call_logs WHERE is_active=1 AND is_seen=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts voice mail logs with is_active 1 and is_seen 0. markVoiceMailLogsSeen brings this to
     * 0, and deactivateVoiceMailLogs lowers it for the ids it touches.
     */
    @Override
    public int countActiveUnseenVoiceMailLogs() {
        final String _sql = "SELECT COUNT(*) FROM voice_mail_logs WHERE is_active=1 AND is_seen=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets status and duration on the participant rows that match both the group call id and the
     * number, and returns the count. A null number matches nothing, so 0 comes back. Binding
     * follows the SQL: status, then duration, then groupCallId, then number, not the order of the
     * method's parameters.
     */
    @Override
    public int updateParticipantStatusFields(final int groupCallId, final String number, final ParticipantStatus status, final String duration) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParticipantStatus.acquire();
        int _argIndex = 1;
        // A status the converter maps to null is stored as NULL and read back as null by
        // getPostGroupCallParticipants.
        Integer _statusVal = __statusConverter.toDbValue(status);
        if (_statusVal == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _statusVal);
        _argIndex = 2;
        if (duration == null) _stmt.bindNull(_argIndex); else _stmt.bindString(_argIndex, duration);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, (long) groupCallId);
        _argIndex = 4;
        if (number == null) _stmt.bindNull(_argIndex); else _stmt.bindString(_argIndex, number);
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateParticipantStatus.release(_stmt);
        }
    }

    /**
     * Marks every unseen call_service_logs row as seen, active or not, and returns how many
     * changed. Afterwards countActiveUnseenCallServiceLogs returns 0 until new unseen rows arrive.
     */
    @Override
    public int markCallServiceLogsSeen() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCallServiceSeen.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCallServiceSeen.release(_stmt);
        }
    }

    /**
     * Same behaviour for post_group_call_logs: only rows at is_seen=0 change, and their number is
     * returned.
     */
    @Override
    public int markPostGroupCallLogsSeen() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePostGroupCallSeen.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePostGroupCallSeen.release(_stmt);
        }
    }

    /**
     * Same behaviour for voice_mail_logs. A second call right after the first returns 0.
     */
    @Override
    public int markVoiceMailLogsSeen() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVoiceMailSeen.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateVoiceMailSeen.release(_stmt);
        }
    }

    // ==================== VOICE MAIL DAO METHODS ====================

    @Override
    public VoiceMailLogEntity getVoiceMailLogById(final int id) {
        // Fetches one voice mail log by id, or null when there is none.
        final String _sql = "SELECT * FROM voice_mail_logs WHERE id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "txnId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfVmDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "vm_duration");
            final int _cursorIndexOfLastValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_valid_time");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final VoiceMailLogEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new VoiceMailLogEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfTxnId)) _result.setTxnId(null); else _result.setTxnId(_cursor.getString(_cursorIndexOfTxnId));
                if (_cursor.isNull(_cursorIndexOfNumber)) _result.setNumber(null); else _result.setNumber(_cursor.getString(_cursorIndexOfNumber));
                // time is read with getLong into a primitive field.
                _result.setTime(_cursor.getLong(_cursorIndexOfTime));
                // vm_duration is read as a double and boxed. A NULL column stays null instead of
                // becoming 0.0.
                if (_cursor.isNull(_cursorIndexOfVmDuration)) _result.setVmDuration(null); else _result.setVmDuration(_cursor.getDouble(_cursorIndexOfVmDuration));
                // last_valid_time keeps NULL as null, mirroring the nullable long the adapter
                // wrote.
                if (_cursor.isNull(_cursorIndexOfLastValidTime)) _result.setLastValidTime(null); else _result.setLastValidTime(_cursor.getLong(_cursorIndexOfLastValidTime));
                if (_cursor.isNull(_cursorIndexOfUrl)) _result.setUrl(null); else _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setActive(_cursor.getInt(_cursorIndexOfIsActive) != 0);
                _result.setSeen(_cursor.getInt(_cursorIndexOfIsSeen) != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes every voice_mail_logs row in a transaction and returns the count.
     */
    @Override
    public int deleteAllVoiceMailLogsNow() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVoiceMailLogs.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllVoiceMailLogs.release(_stmt);
        }
    }

    /**
     * Removes every post_group_call_participants row, whatever its group call, and returns how
     * many were deleted.
     */
    @Override
    public int deleteAllParticipantsNow() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllParticipants.acquire();
        __db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllParticipants.release(_stmt);
        }
    }

    // ==================== UNION VIEW QUERY METHODS ====================

    /**
     * Query the union view for the given types, newest first, with a limit.
     */
    @Override
    public List<CallLogUnionView> getLogsByTypesWithLimit(final List<? extends CallLogType> types, final int limitNumber) {
        // The SQL is built per call because the IN list length follows the list of types. With two
        // types and a limit of 20, the text is SELECT * FROM call_log_union_view WHERE type IN
        // (?,?) ORDER BY time DESC LIMIT ?, with the types at 1 and 2 and the limit at 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM call_log_union_view WHERE type IN (");
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Must equal the number of ? in the text: one per type plus one for the limit.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (CallLogType _item : types) {
            // Each type is converted to its stored integer. A null conversion binds NULL, which
            // never equals a stored type, so that entry selects nothing.
            Integer _typeVal = __callTypeConverter.toDbValue(_item);
            if (_typeVal == null) _statement.bindNull(_argIndex); else _statement.bindLong(_argIndex, _typeVal);
            _argIndex++;
        }
        // The limit always takes the last slot, index size plus one, after every type parameter.
        _argIndex = _inputSize + 1;
        // A negative limit lifts the cap and 0 returns an empty list, following SQLite's LIMIT
        // rules.
        _statement.bindLong(_argIndex, (long) limitNumber);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // The view exposes camel-case columns such as isSeen, resolveType and isSpam, unlike
            // the snake_case names of the base tables.
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfResolveType = CursorUtil.getColumnIndexOrThrow(_cursor, "resolveType");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
            final List<CallLogUnionView> _result = new ArrayList<CallLogUnionView>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CallLogUnionView _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final CallLogType _tmpType;
                // type is decoded with the call-type converter, the same mapping used to bind the
                // filter values.
                _tmpType = __callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final boolean _tmpIsSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                // isSeen maps to a primitive boolean: any nonzero value is true.
                _tmpIsSeen = _tmp != 0;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) _tmpName = null; else _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) _tmpNumber = null; else _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                final CallDirection _tmpResolveType;
                // resolveType goes through the number-type converter used for name_number.type,
                // not the call-type converter.
                _tmpResolveType = __numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfResolveType) ? null : _cursor.getInt(_cursorIndexOfResolveType));
                final Boolean _tmpIsSpam;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSpam)) _tmp_1 = null; else _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpam);
                // isSpam keeps three states: NULL stays null, 0 becomes false and anything else
                // becomes true.
                _tmpIsSpam = _tmp_1 == null ? null : _tmp_1 != 0;
                // Constructor order is type, id, time, number, isSeen, name, isSpam, resolveType,
                // which differs from the order in which the columns are read above.
                _item_1 = new CallLogUnionView(_tmpType,_tmpId,_tmpTime,_tmpNumber,_tmpIsSeen,_tmpName,_tmpIsSpam,_tmpResolveType);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All union view entries for a number, newest first.
     */
    @Override
    public List<CallLogUnionView> getLogsByNumber(final String number) {
        // Returns every view row for an exact number, newest time first. Rows with equal times
        // come back in no set order. A null number returns an empty list.
        final String _sql = "SELECT * FROM call_log_union_view WHERE number=? ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (number == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, number);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfResolveType = CursorUtil.getColumnIndexOrThrow(_cursor, "resolveType");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
            final List<CallLogUnionView> _result = new ArrayList<CallLogUnionView>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CallLogUnionView _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final CallLogType _tmpType;
                _tmpType = __callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final boolean _tmpIsSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                _tmpIsSeen = _tmp != 0;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) _tmpName = null; else _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) _tmpNumber = null; else _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                final CallDirection _tmpResolveType;
                _tmpResolveType = __numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfResolveType) ? null : _cursor.getInt(_cursorIndexOfResolveType));
                final Boolean _tmpIsSpam;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSpam)) _tmp_1 = null; else _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpam);
                _tmpIsSpam = _tmp_1 == null ? null : _tmp_1 != 0;
                // Uses the same constructor argument order as the other union-view readers.
                _item = new CallLogUnionView(_tmpType,_tmpId,_tmpTime,_tmpNumber,_tmpIsSeen,_tmpName,_tmpIsSpam,_tmpResolveType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** Union view entries of the given types, newest first. */
    @Override
    public List<CallLogUnionView> getLogsByTypes(final List<? extends CallLogType> types) {
        // Works like getLogsByTypesWithLimit without the LIMIT, so the statement has exactly one
        // parameter per type. An empty list yields IN (), which matches nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM call_log_union_view WHERE type IN (");
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY time DESC");
        final String _sql = _stringBuilder.toString();
        // The parameter count equals the number of types, because no limit placeholder is
        // appended.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        for (CallLogType _item : types) {
            Integer _typeVal = __callTypeConverter.toDbValue(_item);
            if (_typeVal == null) _statement.bindNull(_argIndex); else _statement.bindLong(_argIndex, _typeVal);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfResolveType = CursorUtil.getColumnIndexOrThrow(_cursor, "resolveType");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
            final List<CallLogUnionView> _result = new ArrayList<CallLogUnionView>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CallLogUnionView _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final CallLogType _tmpType;
                _tmpType = __callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final boolean _tmpIsSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                _tmpIsSeen = _tmp != 0;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) _tmpName = null; else _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) _tmpNumber = null; else _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                final CallDirection _tmpResolveType;
                _tmpResolveType = __numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfResolveType) ? null : _cursor.getInt(_cursorIndexOfResolveType));
                final Boolean _tmpIsSpam;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSpam)) _tmp_1 = null; else _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpam);
                _tmpIsSpam = _tmp_1 == null ? null : _tmp_1 != 0;
                _item_1 = new CallLogUnionView(_tmpType,_tmpId,_tmpTime,_tmpNumber,_tmpIsSeen,_tmpName,_tmpIsSpam,_tmpResolveType);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** Most recent union view entries of any type except -1, with a limit. */
    @Override
    public List<CallLogUnionView> getRecentLogs(final int limitNumber) {
        // type != -1 also drops rows whose type is NULL, because comparing NULL gives NULL rather
        // than true. A negative limitNumber lifts the cap.
        final String _sql = "SELECT * FROM call_log_union_view WHERE type != -1 ORDER BY time DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) limitNumber);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfResolveType = CursorUtil.getColumnIndexOrThrow(_cursor, "resolveType");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
            final List<CallLogUnionView> _result = new ArrayList<CallLogUnionView>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CallLogUnionView _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final CallLogType _tmpType;
                _tmpType = __callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final boolean _tmpIsSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                _tmpIsSeen = _tmp != 0;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) _tmpName = null; else _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) _tmpNumber = null; else _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                final CallDirection _tmpResolveType;
                _tmpResolveType = __numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfResolveType) ? null : _cursor.getInt(_cursorIndexOfResolveType));
                final Boolean _tmpIsSpam;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSpam)) _tmp_1 = null; else _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpam);
                _tmpIsSpam = _tmp_1 == null ? null : _tmp_1 != 0;
                _item = new CallLogUnionView(_tmpType,_tmpId,_tmpTime,_tmpNumber,_tmpIsSeen,_tmpName,_tmpIsSpam,_tmpResolveType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** All union view entries, newest first. */
    @Override
    public List<CallLogUnionView> getAllLogs() {
        // No filter is applied: every row of the view is returned, newest time first, including
        // the type -1 rows that getRecentLogs leaves out.
        final String _sql = "SELECT * FROM call_log_union_view ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfResolveType = CursorUtil.getColumnIndexOrThrow(_cursor, "resolveType");
            final int _cursorIndexOfIsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpam");
            final List<CallLogUnionView> _result = new ArrayList<CallLogUnionView>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CallLogUnionView _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final CallLogType _tmpType;
                _tmpType = __callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final boolean _tmpIsSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                _tmpIsSeen = _tmp != 0;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) _tmpName = null; else _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) _tmpNumber = null; else _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                final CallDirection _tmpResolveType;
                _tmpResolveType = __numberTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfResolveType) ? null : _cursor.getInt(_cursorIndexOfResolveType));
                final Boolean _tmpIsSpam;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSpam)) _tmp_1 = null; else _tmp_1 = _cursor.getInt(_cursorIndexOfIsSpam);
                _tmpIsSpam = _tmp_1 == null ? null : _tmp_1 != 0;
                _item = new CallLogUnionView(_tmpType,_tmpId,_tmpTime,_tmpNumber,_tmpIsSeen,_tmpName,_tmpIsSpam,_tmpResolveType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // ==================== OBSERVE METHODS ====================

    /** Observes all call service logs ordered by id. */
    @Override
    public LiveData<List<CallServiceLogEntity>> observeCallServiceLogs() {
        // The query is built once, outside the callable. The LiveData re-runs it on Room's query
        // executor while it is active and whenever call_service_logs is reported changed,
        // delivering a fresh list each time in ascending id order.
        final String _sql = "SELECT * FROM call_service_logs ORDER BY ID ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells the invalidation tracker which table to watch. false means the
        // query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"call_service_logs"}, false, new Callable<List<CallServiceLogEntity>>() {
            @Override
            public List<CallServiceLogEntity> call() throws Exception {
                // Runs on every re-query, reusing the same statement object captured from the
                // enclosing method.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
                    final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
                    final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
                    final List<CallServiceLogEntity> _result = new ArrayList<CallServiceLogEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CallServiceLogEntity _item;
                        _item = new CallServiceLogEntity();
                        // The mapping matches getCallServiceLogById: nullable text columns stay
                        // null, and flags are true when nonzero.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) _item.setRemoteId(null); else _item.setRemoteId(_cursor.getString(_cursorIndexOfRemoteId));
                        _item.setSourceType(__sourceTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSourceType) ? null : _cursor.getInt(_cursorIndexOfSourceType)));
                        if (_cursor.isNull(_cursorIndexOfNumber)) _item.setNumber(null); else _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
                        if (_cursor.isNull(_cursorIndexOfDuration)) _item.setDuration(null); else _item.setDuration(_cursor.getString(_cursorIndexOfDuration));
                        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                        _item.setSubType(__callTypeConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubType) ? null : _cursor.getInt(_cursorIndexOfSubType)));
                        _item.setActive(_cursor.getInt(_cursorIndexOfIsActive) != 0);
                        _item.setSeen(_cursor.getInt(_cursorIndexOfIsSeen) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run. The statement must survive for the
                    // next re-run.
                    _cursor.close();
                }
            }

            // Releases the pooled query only when the callable is finalized by the garbage
            // collector, since the same statement is reused on every invalidation.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Every query, transaction and statement in this class goes through this database.
     */
    public final RoomDatabase __db;

    /**
     * The converters are plain instances owned by this DAO. Their initializers run before the
     * constructor body, so the adapters' bind methods can use them.
     */
    public final NumberTypeConverter __numberTypeConverter = new NumberTypeConverter();
    public final SourceTypeConverter __sourceTypeConverter = new SourceTypeConverter();
    /**
     * Shared by call_service_logs.sub_type, post_group_call_logs.sub_type and the union view's
     * type filter and column, so one integer mapping serves all three.
     */
    public final CallTypeConverter __callTypeConverter = new CallTypeConverter();
    /**
     * Used both by the participant adapter and by updateParticipantStatusFields and
     * getPostGroupCallParticipants, keeping one mapping for the status column.
     */
    public final StatusConverter __statusConverter = new StatusConverter();

    /**
     * Each adapter holds one table's INSERT statement and its binding. The insert methods call
     * insertAndReturnId on them inside their own transactions.
     */
    public final EntityInsertionAdapter<ContactEntity> __insertionAdapterOfContactEntity;
    public final EntityInsertionAdapter<CallServiceLogEntity> __insertionAdapterOfCallServiceLogEntity;
    public final EntityInsertionAdapter<VoiceMailLogEntity> __insertionAdapterOfVoiceMailLogEntity;
    public final EntityInsertionAdapter<PostGroupCallLogEntity> __insertionAdapterOfPostGroupCallLogEntity;
    public final EntityInsertionAdapter<PostGroupCallParticipantEntity> __insertionAdapterOfPostGroupCallParticipantEntity;

    /**
     * Each shared statement holds fixed SQL with a constant placeholder count. The methods acquire
     * it, bind, execute and release it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateCallServiceSeen;
    public final SharedSQLiteStatement __preparedStmtOfUpdateVoiceMailSeen;
    public final SharedSQLiteStatement __preparedStmtOfUpdatePostGroupCallSeen;
    public final SharedSQLiteStatement __preparedStmtOfUpdateNameNumber;
    public final SharedSQLiteStatement __preparedStmtOfUpdateGroupId;
    public final SharedSQLiteStatement __preparedStmtOfUpdatePostGroupCallLog;
    public final SharedSQLiteStatement __preparedStmtOfUpdateParticipantStatus;

    /**
     * These deletes take at most one parameter, the number in the first one. The delete-all
     * statements take none.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteNameNumberByNumber;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllNameNumbers;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllCallServiceLogs;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllPostGroupCallLogs;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllParticipants;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllVoiceMailLogs;

    /**
     * Always returns an immutable empty list.
     */
    public static List<Class<?>> getMigrationList() {
        return Collections.emptyList();
    }
}
