/*
 * Maps payment status names to Persian labels. findLabel returns the label of the constant whose
 * name equals the input exactly, and throws NoSuchElementException when none does, including when
 * only the letter case differs.
 */
package bravetia.com.hamrahbanksepah.utils

import java.util.NoSuchElementException

enum class PayStatus(val label:String){
    SETTLEMENT ("تسویه کامل"),
    ADDI("عادی"),
    PARTITE (" تسویه قسمتی"),
    DOUBTFUL("مشکوک الوصول"),
    PAST_TIME("سررسید گذشته"),
    DELAYED("معوق");

    companion object {
        fun findLabel(inputName: String): String {
            for (value in values()) {
                if (value.name == inputName) {
                    return value.label
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
