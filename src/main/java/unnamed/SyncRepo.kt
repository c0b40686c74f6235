/*
 * Keeps a local database of name/number entries and call-service logs in step with the device
 * contacts and call log, and keeps a set of group call service numbers in SharedPreferences.
 * Contacts and migrated temp contacts go through syncNameNumber, which formats the number, looks
 * it up and then creates a new entry or rewrites the existing one via saveEntry under the
 * isCompatibleType rule. Native call log rows newer than the latest stored service log are read in
 * one batch of at most CALL_LOG_LIMIT rows and inserted oldest first, and the group number set
 * decides one flag on each row. Several non-suspending wrappers launch the suspend work on
 * GlobalScope using the shared thread pools in the companion object, so their callers get no
 * result and no completion signal.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.provider.ContactsContract
import com.sysabex.sesplus.BipApplication
import com.sysabex.sesplus.data.ChatProvider
import com.sysabex.sesplus.repositories.db.CallLogDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Executors

/**
 * Holds no state beyond the injected database and preferences; the group service numbers live
 * under one preferences key that addGroupCallServiceNumber writes and getGroupCallServiceNumbers
 * reads.
 */
class SyncRepo constructor(private val callLogDatabase: CallLogDatabase, private val sharedPreferences: SharedPreferences) {

    /**
     * Upserts every phone row from the contacts provider as LOCAL through syncNameNumber, then
     * deletes the stored numbers from getNumbersOfType1 that were not seen in this pass.
     */
    suspend fun syncNativeContacts(resolver: ContentResolver) {

        val cur: Cursor? = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
        val localContactNumbers: MutableSet<String> = LinkedHashSet()

        while (CursorHelper.moveToNext(cur)) {
            val hasPhoneIndex = cur!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)
            val nameIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

            if (hasPhoneIndex > 0 && nameIndex > 0 && numberIndex > 0) {
                // Rows whose HAS_PHONE_NUMBER value is 0 are skipped.
                if (cur.getInt(hasPhoneIndex) != 0) {
                    val name = cur.getString(nameIndex)
                    val phone = cur.getString(numberIndex)

                    // A row with a null number is skipped; a null name is still passed on, and
                    // syncNameNumber then leaves an existing entry's name and type unchanged.
                    if (phone != null) {
                        val entry = syncNameNumber(
                                name,
                                phone,
                                CallDirection.LOCAL,
                                isSpam = false)
                        // The set collects the formatted number kept in number, so it can be
                        // compared directly with stored service numbers.
                        localContactNumbers.add(entry.number)
                    }
                }
            }
        }
        CursorHelper.close(cur)

        // if there are phonebook numbers that are not in local contacts anymore they are deleted
        if (localContactNumbers.isNotEmpty()) {
            // Because of the isNotEmpty guard above, an empty phonebook deletes nothing.
            val list = callLogDatabase.callLogDao.getNumbersOfType1()

            // Example: stored {A, B, C} and contacts read {A, C} leave diff = {B}, so only B is
            // deleted.
            val diff = LinkedHashSet<String>()
            diff.addAll(list)
            diff.removeAll(localContactNumbers)

            // A failing delete is swallowed, and the stale rows stay until a later sync removes
            // them.
            try {
                callLogDatabase.callLogDao.deleteNumbersOfType1(diff)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Queries the platform call log for calls strictly newer than the timestamp of the latest
     * stored service log, or newer than 0 when there is none, newest first and capped at
     * CALL_LOG_LIMIT. It then walks the cursor from its end, so rows are inserted oldest first.
     * Columns 0 to 4 are read by position, so they depend on the order of
     * CallLogProjection.COLUMNS.
     */
    suspend fun syncNativeLogs(resolver: ContentResolver) {

        val cursor = CallLog.Calls.CONTENT_URI.let { uri ->
            val projection: Array<String> = CallLogProjection.COLUMNS
            val lastLog = callLogDatabase.callLogDao.getLatestSourceCallServiceLog()

            // From Android Q the limit and the sort go into a query-argument Bundle; older
            // versions append " LIMIT n" to the sort order string instead. Example: with 1500 new
            // calls, either branch returns only the 1000 newest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val sortColumns = arrayOf(CallLog.Calls.DATE)
                val queryArgs =
                    Bundle().apply {
                        // If lastLog is not available do not limit on dates.
                        putStringArray(
                            ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                            arrayOf(lastLog?.timestamp?.toString() ?: "0")
                        )
                        putInt(ContentResolver.QUERY_ARG_LIMIT, CALL_LOG_LIMIT)

                        // Sort the calls by calllog date, newest first.
                        putStringArray(
                            ContentResolver.QUERY_ARG_SORT_COLUMNS,
                            sortColumns
                        )
                        putInt(
                            ContentResolver.QUERY_ARG_SORT_DIRECTION,
                            ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                        )

                        // The strict ">" means a call whose date equals the stored timestamp is
                        // not read again.
                        putString(
                            ContentResolver.QUERY_ARG_SQL_SELECTION,
                            CallLog.Calls.DATE + " > ? "
                        )

                    }
                resolver.query(
                    uri,
                    projection,
                    queryArgs,
                    null
                )
            } else {
                resolver.query(
                    uri,
                    projection,
                    CallLog.Calls.DATE + " > ? ",
                    arrayOf(lastLog?.timestamp?.toString() ?: "0"),
                    CallLog.Calls.DEFAULT_SORT_ORDER
                        .plus(" LIMIT ")
                        .plus(CALL_LOG_LIMIT)
                )
            }
        }

        cursor?.let {

            // Read once before the walk, so a number added while the walk runs does not affect
            // these rows.
            val groupServiceNumbers = getGroupCallServiceNumbers()


            if (cursor.count > 0) {

                cursor.moveToLast() //move cursor to the last call log
                do {
                    val commitId: Long = cursor.getLong(0)
                    // A number that formats to null is only logged and produces no row.
                    val number: String? = TurkishPhoneNumbers.formatNumber2International(cursor.getString(1))
                    val callDate: Long = cursor.getLong(2)
                    val callDuration: Long = cursor.getLong(3)
                    val callType: Int = cursor.getInt(4)
                    try {
                        if (number == null) {
                            AppLog.warn("callLogNumberFormatted")
                        } else {
                            // The commit id and the duration are stored as strings; the
                            // second-to-last argument is true only when the number is not a group
                            // call service number.
                            val entity: CallServiceLogEntity = CallServiceLogEntity(commitId.toString(), SourceType.LOCAL, number, callDuration.toString(), callDate, CallLogType.fromCode(callType, callDuration), !groupServiceNumbers.contains(number), false)
                            callLogDatabase.callLogDao.insertCallServiceLog(entity)

                        }
                    } catch (cex: SQLiteConstraintException) {
                        AppLog.error("syncNativeLogs", cex.message)
                    }
                } while (cursor.moveToPrevious()) //move cursor to the previous call log
            }

            cursor.close()
        }
    }

    /**
     * Replaces the stored row of the number with every field, the spam flag and callInsertDate
     * included.
     */
    fun saveEntry(name: String?, number: String, type: CallDirection, isSpam: Boolean, callInsertDate: Long?): ContactEntity {

        val dt = ContactEntity(name = name, number = number, type = type, isSpam = isSpam, callInsertDate = callInsertDate)
        // The id returned by insertNameNumber is ignored here, so the returned entity does not
        // carry the database row id.
        callLogDatabase.callLogDao.insertNameNumber(dt)

        return dt
    }

    /**
     * Works like saveEntry but stores the row id returned by insertNameNumber, narrowed to Int, on
     * the returned entity.
     */
    suspend fun createEntry(name: String?, number: String, type: CallDirection, isSpam: Boolean, callInsertDate: Long?): ContactEntity {

        val dt = ContactEntity(name = name, number = number, type = type, isSpam = isSpam, callInsertDate = callInsertDate)
        dt.id = callLogDatabase.callLogDao.insertNameNumber(dt).toInt()
        return dt
    }

    /**
     * Copies the temp contacts from the chat provider into entries once, as UPCALL. The flag is
     * set after a full pass or when the provider gives no cursor, so later calls return at once.
     * If syncNameNumber throws, the flag stays unset and the migration runs again next time.
     */
    suspend fun migrateTempContacts(resolver: ContentResolver) {
        val fromTemp = AppContainer.getInstance().preferences.getBoolean("HERMES_MIGRATION_FROM_TEMP_CONTACTS", false)
        if (fromTemp) return
        val cursor: Cursor? = resolver.query(ChatProvider.TEMP_CONTACTS_URI, null, null, null, null)

        if (cursor == null) {

            with(AppContainer.getInstance().preferences.edit()) {
                putBoolean("HERMES_MIGRATION_FROM_TEMP_CONTACTS", true)
                apply()
            }
            return
        }

        while (cursor.moveToNext()) {
            val nameIndex = cursor.getColumnIndex("name")
            val numberIndex = cursor.getColumnIndex("number")
            val dateIndex = cursor.getColumnIndex("call_insert_date")
            // getColumnIndex returns -1 for a missing column, and isValidRowId tests for that
            // value.
            val displayName = if (isValidRowId(nameIndex)) cursor.getString(nameIndex) else ""

            val number = if (isValidRowId(nameIndex)) cursor.getString(numberIndex) else ""
            val date: Long? = if (isValidRowId(nameIndex)) cursor.getLong(dateIndex) else null

            // The call_insert_date value is used only when syncNameNumber has to create a new
            // entry.
            syncNameNumber(displayName, number, CallDirection.UPCALL, isSpam = false, time = date)
        }
        cursor.close()

        with(AppContainer.getInstance().preferences.edit()) {
            putBoolean("HERMES_MIGRATION_FROM_TEMP_CONTACTS", true)
            apply()
        }
    }

    /**
     * Deletes every stored name/number entry by number, then passes the same list of entities to
     * ContactSyncHelper.removeNumbers.
     */
    public fun removeAndNotify(context: Context) {

        val copyOfMsisdns = getAllEntries()
        if (copyOfMsisdns != null) {
            val numbers = ArrayList<String>()
            for (ndt in copyOfMsisdns) {
                numbers.add(ndt.number)
            }
            deleteEntries(numbers)
            ContactSyncHelper.removeNumbers(context, copyOfMsisdns)
        } else {
            AppLog.debug("list null", TAG)
        }
    }

    public suspend fun deleteNameNumber(number: String) {
        callLogDatabase.callLogDao.deleteNameNumberByNumberNow(number)
    }

    /**
     * commit writes synchronously, which is why the lint warning is suppressed; the preference is
     * rewritten only when the set is empty or lacks serviceNumber.
     */
    @SuppressLint("ApplySharedPref")
    public fun addGroupCallServiceNumber(serviceNumber: String) {
        val stringSet = sharedPreferences.getStringSet("HERMES_GROUP_CALL_SERVICE_NUMBERS", HashSet<String>())
        if (stringSet.isNullOrEmpty() || !stringSet.contains(serviceNumber)) {
            // the set returned by SharedPreferences must not be modified in place
            val numbers = HashSet<String>(stringSet ?: emptySet())
            numbers.add(TurkishPhoneNumbers.formatNumber2International(serviceNumber))
            val editor = sharedPreferences.edit()
            editor.putStringSet("HERMES_GROUP_CALL_SERVICE_NUMBERS", numbers)
            editor.commit()
        }
    }

    public fun isValidRowId(rowId: Int): Boolean {
        return rowId != -1
    }

    /**
     * The work runs asynchronously on defaultScope, and the notifications are removed only after
     * removeAndNotify returns.
     */
    fun removeNameNumberByDateSynchronous(context: Context) {
        GlobalScope.launch(defaultScope) {
            removeAndNotify(context)
            MsisdnHelper.removeNotifications(context)
        }
    }

    @Deprecated(message = "Use Kotlin not Java!")
    fun removeNameNumberEntitySingleSync(number: String) {
        GlobalScope.launch(defaultScope) {
            deleteNameNumber(number)
        }
    }

        @Deprecated(message = "Use Kotlin not Java!")
        public fun truncateAllTablesSync() {
                // Clears five tables one after another on Dispatchers.IO, and no result is
                // returned to the caller.
                GlobalScope.launch(Dispatchers.IO) {
                    callLogDatabase.callLogDao.deleteAllCallServiceLogsNow()
                    callLogDatabase.callLogDao.deleteAllPostGroupCallLogsNow()
                    callLogDatabase.callLogDao.deleteAllParticipantsNow()
                    callLogDatabase.callLogDao.deleteAllVoiceMailLogsNow()
                    callLogDatabase.callLogDao.deleteAllNameNumbersNow()
                }
        }

    @Deprecated(message = "Use Kotlin not Java!")
    public fun updateGroupIdOfPostGroupCallLogs(originalGroupId: Int, newGroupId: Int) {
            // Any failure of the group id update is silently ignored.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    callLogDatabase.callLogDao.updateGroupId(originalGroupId, newGroupId)
                } catch (e: Exception) {
                }
            }
    }

    public fun getGroupCallServiceNumbers(): Set<String> {
        // Since the default value is non-null, the !! holds when the key is absent; the returned
        // set must not be modified in place.
        val groupServiceNumbers = sharedPreferences.getStringSet("HERMES_GROUP_CALL_SERVICE_NUMBERS", emptySet())!!
        return groupServiceNumbers
    }

    fun findEntry(number: String): ContactEntity? = callLogDatabase.callLogDao.getNameNumber(number)

    fun getAllEntries(): MutableList<ContactEntity> = callLogDatabase.callLogDao.getAllNameNumbers()

    /**
     * Inserts a post-group-call log marked canceled, active and seen, then one NOT_JOINED
     * participant with duration "00:00" for each number, each linked by the row id the log insert
     * returned. A failing participant insert skips only that participant; a failing log insert
     * skips all of them.
     */
    fun insertPostGroupCallDataBySelf(clientRefId: String, groupId: Int, participantNumbers: List<String>)
    {
        GlobalScope.launch(Dispatchers.IO)
        {
            var id = 0
            try {
                val groupCallId = callLogDatabase.callLogDao.insertPostGroupCallLog(PostGroupCallLogEntity(
                        /* txnId = */ null,
                        /* groupId = */ groupId,
                        /* time = */ Date().time,
                        /* clientRefId = */ clientRefId,
                        /* callConnected = */ false,
                        /* subType = */ CallLogType.F_POST_GROUP_CALL_CANCELED,
                        /* isActive = */ true,
                        /* isSeen = */ true
                ))

                id = groupCallId.toInt()
                for (participantNumber in participantNumbers) {
                    try {
                        callLogDatabase.callLogDao.insertPostGroupCallParticipant(PostGroupCallParticipantEntity(
                                /* groupId = */ id,
                                /* number = */ participantNumber,
                                /* status = */ ParticipantStatus.NOT_JOINED,
                                /* duration = */ "00:00")
                        )
                    } catch (ex: Exception) {
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Returns the Int result of the DAO delete.
     */
    fun deleteEntries(numbers: List<String>): Int {

       return callLogDatabase.callLogDao.deleteNameNumbers(numbers)
    }


    /**
     * When isPhoneNumber is false the number is used as given, without formatting. Example: a
     * stored LOCAL entry synced with direction UPCALL, name "X" and isSpam true keeps its name and
     * type, because isCompatibleType is false, and only the spam flag is rewritten.
     */
    suspend fun syncNameNumber(
        name: String?,
        number: String,
        direction: CallDirection,
        isSpam: Boolean,
        isPhoneNumber: Boolean = true,
        time: Long? = null
    ): ContactEntity  {

        var formatted: String = number

        if (isPhoneNumber) formatted = TurkishPhoneNumbers.formatNumber2International(number)

        val dto = findEntry(formatted)
        return if (dto != null) {
            var updatedEntity = dto

            // Name and direction are overwritten only when isCompatibleType allows it and a name
            // is given, as in createEntry.
            if (isCompatibleType(dto, direction) && name != null)
                updatedEntity = saveEntry(name, formatted, direction, isSpam, dto.callInsertDate)

            // The spam flag is saved separately, so it is written even when the direction is not
            // compatible.
            if (isSpam != updatedEntity.isSpam)
                saveEntry(updatedEntity.name!!, updatedEntity.number, updatedEntity.type, isSpam, updatedEntity.callInsertDate)

            updatedEntity
        } else {
            createEntry(name, formatted, direction, isSpam, time)
        }
    }

    /**
     * A stored UNKNOWN_TYPE or UPCALL entry accepts any direction, a stored LOCAL entry accepts
     * only LOCAL, and any other stored type accepts none.
     */
    fun isCompatibleType(dt: ContactEntity, et: CallDirection): Boolean {
//         this checks if the local contact is compatible with existing contact.
        return  dt.type == CallDirection.UNKNOWN_TYPE
                || dt.type == CallDirection.UPCALL
                || dt.type == CallDirection.LOCAL && et == CallDirection.LOCAL
    }

    /**
     * When refreshStartup is true, the startup initializer restarts only after the sync has
     * finished.
     */
    @Deprecated(message = "Use Kotlin not Java!")
    fun syncNameNumberSynchronous(name: String?, number: String, type: CallDirection, isSpam: Boolean, refreshStartup: Boolean = false, time: Long? = null) {
        GlobalScope.launch(defaultScope) {
            syncNameNumber(name, number, type, isSpam, time = time)
            if (refreshStartup) BipApplication.instance.startupInitializer.start()
        }
    }


    companion object {
        const val TAG = "SyncRepo"

        /**
         * Caps the number of rows syncNativeLogs reads in both query branches.
         */
        const val CALL_LOG_LIMIT = 1000

        /**
         * Each dispatcher wraps its own pool of ten threads, created when the companion object is
         * first used; defaultScope runs the GlobalScope wrappers in this class.
         */
        var defaultScope = Executors.newFixedThreadPool(10).asCoroutineDispatcher()
        var ioScope = Executors.newFixedThreadPool(10).asCoroutineDispatcher()
        var groupScope = Executors.newFixedThreadPool(10).asCoroutineDispatcher()
    }
}
