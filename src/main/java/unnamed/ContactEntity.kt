package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of name_number: a phone number with the name known for it, where that name came from,
 * the spam flag and when an incoming call added it. The number column is unique.
 */
@Entity(tableName = "name_number", indices = [Index(value = ["number"], unique = true)])
class ContactEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,

    @ColumnInfo(name = "name")
    var name: String? = null,

    @ColumnInfo(name = "number")
    var number: String = "",

    @ColumnInfo(name = "type")
    var type: CallDirection = CallDirection.UNKNOWN_TYPE,

    @ColumnInfo(name = "is_spam")
    var isSpam: Boolean = false,

    @ColumnInfo(name = "call_insert_date")
    var callInsertDate: Long? = null
) {
    override fun toString(): String =
        "ContactEntity(id=$id, name=$name, number=$number, type=$type, isSpam=$isSpam, callInsertDate=$callInsertDate)"
}
