package bravetia.com.hamrahbanksepah.roomdatabase.othercard

/**
 * Same shape as CardListRecord but carries AccountEntity items. Only uid is required.
 */
class UidBatch(
        var uid: String,
        var name: String?,
        var code: Int?,
        var items:ArrayList<AccountEntity>?
)
