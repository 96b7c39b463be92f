/*
 * Maps a loan type name, as produced by LoanType's toString, to its display label. Unknown strings
 * get the same label as OTHER.
 */
package bravetia.com.hamrahbanksepah.retrofit.base

fun labelOf(loanType : String) =
    when {
        loanType == LoanType.OTHER.toString() -> "سایر"
        loanType == LoanType.GHARARDAD.toString() -> "قرارداد"
        loanType == LoanType.ZEMANATNAMEH.toString() -> "ضمانتنامه"
        loanType == LoanType.ZAMEN_GHARARDAD.toString() -> "ضامن قرارداد"
        loanType == LoanType.ZAMEN_ZEMANATNAMEH.toString() -> "ضامن ضمانتنامه"
        loanType == LoanType.SHARIK_GHARARDAD.toString() -> "شریک قرارداد"
        loanType == LoanType.TAAHODAD_TAHKIM_MOAMELAT.toString() -> "تعهد تحکیم معاملات"
        else -> "سایر"
    }
