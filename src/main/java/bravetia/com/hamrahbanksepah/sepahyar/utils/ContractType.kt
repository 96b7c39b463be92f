/*
 * Maps financing contract names to their Persian display labels. findLabel walks the constants in
 * declaration order and returns the label of the one whose name equals the input exactly, so
 * "SALAF" yields its label, while "salaf" or an unknown name throws NoSuchElementException.
 */
package bravetia.com.hamrahbanksepah.sepahyar.utils

import java.util.NoSuchElementException

enum class ContractType(val label:String){
    GHARZOLHASANEH ("قرض الحسنه"),
    MOSHAREKAT_MADANI("مشارکت مدنی"),
    MOZAREBEH ("مضاربه"),
    SALAF ("سلف"),
    FOROUSH_AGHSATI_MAVAD_AVALIAH ("فروش اقساطی مواد اولیه"),
    FOROUSH_AGHSATI_MASHIN_ALAAT ("فروش اقساطی ماشین آلات"),
    FOROUSH_AGHSATI_MASKAN ("فروش اقساطی مسکن"),
    EJAREH_BE_SHART_TAMLIK ("اجاره به شرط تملیک"),
    JAALEH ("جعاله"),
    /**
     * The lookup is case-sensitive, so this constant is found only by the string Buy_Dean as
     * written.
     */
    Buy_Dean ("خرید دین"),
    MURABAHA ("مرابحه") ;

    companion object {
        fun findLabel(findValue: String): String {
            for (value in values()) {
                if (value.name == findValue) {
                    return value.label
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
