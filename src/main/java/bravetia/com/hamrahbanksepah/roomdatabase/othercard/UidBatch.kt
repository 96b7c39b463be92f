package bravetia.com.hamrahbanksepah.roomdatabase.othercard

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity

/**
 * Same shape as CardListRecord but carries CardEntity items. Only uid is required.
 */
class UidBatch(
        var uid: String,
        var name: String?,
        var code: Int?,
        var items:ArrayList<CardEntity>?
)
