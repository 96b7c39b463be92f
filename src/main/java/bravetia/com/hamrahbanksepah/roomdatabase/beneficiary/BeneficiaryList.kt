/*
 * Pairs a required uid with an optional user id, status and CardEntity list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary

class BeneficiaryList(

        val uid: String,
        val userId: String?,
        val status: Int?,
        val beneficiaries: ArrayList<CardEntity>?
)
