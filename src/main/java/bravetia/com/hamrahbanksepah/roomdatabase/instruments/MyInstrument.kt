/*
 * As a data class, its equals, hashCode and copy cover all nine constructor fields; only
 * description is mutable.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.instruments

data class MyInstrument(
        var description: String,
        val branchCode: Int,
        val loanDate: Int,
        val loanId: Long,
        val loanType: String,
        val loanAmount: Long,
        val isActive: Boolean,
        val priority: Int,
        val loanNum: Long
)
