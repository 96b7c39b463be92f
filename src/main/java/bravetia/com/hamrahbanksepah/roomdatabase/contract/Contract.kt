/*
 * Holds one contract with its owner, account number and branch; description and active can change,
 * and all other fields are fixed.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract

class Contract(

        val firstName: String,
        val lastName: String,
        val accountNumber: String,
        val contractNumber: String,
        val branchCode: String,
        var description: String,
        var active: Boolean,
        val priority: Int
)
