/*
 * Holds the navigation action from the main fragment to the menu fragment. The private constructor
 * leaves the companion's argument-free NavDirections as the only entry point.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class SepahyarMainFragmentDirections private constructor() {
    companion object {
        fun toSepahyarMenuFragment():NavDirections{
            return ActionOnlyNavDirections(R.id.action_sepahyarMainFragment_to_sepahyarMenuFragment)
        }
    }
}
