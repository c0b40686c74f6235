package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of name_number: a phone number with the name known for it, where that name came from,
 * the spam flag and when an incoming call added it. The number column is unique.
 *
 * Kotlin callers (SyncRepo) name the fields number (the name column), remoteId (the number
 * column), direction (type), isSeen (is_spam) and time (call_insert_date); Java callers use the
 * column names, which the JvmName accessors give them.
 */
@Entity(tableName = "name_number", indices = [Index(value = ["number"], unique = true)])
class ContactEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,

    @ColumnInfo(name = "name")
    @get:JvmName("getName") @set:JvmName("setName")
    var number: String? = null,

    @ColumnInfo(name = "number")
    @get:JvmName("getNumber") @set:JvmName("setNumber")
    var remoteId: String = "",

    @ColumnInfo(name = "type")
    @get:JvmName("getType") @set:JvmName("setType")
    var direction: CallDirection = CallDirection.UNKNOWN_TYPE,

    @ColumnInfo(name = "is_spam")
    @get:JvmName("isSpam") @set:JvmName("setSpam")
    var isSeen: Boolean = false,

    @ColumnInfo(name = "call_insert_date")
    @get:JvmName("getCallInsertDate") @set:JvmName("setCallInsertDate")
    var time: Long? = null
) {
    override fun toString(): String =
        "ContactEntity(id=$id, name=$number, number=$remoteId, type=$direction, isSpam=$isSeen, callInsertDate=$time)"
}
