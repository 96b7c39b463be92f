/*
 * Click handler that moves from the main fragment to the menu fragment using the generated
 * navigation directions.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

final class NavigateClickListener implements View.OnClickListener {
    final SepahyarMainFragment this$0;

    public final void onClick(View view) {
        NavDirections directions = SepahyarMainFragmentDirections.Companion.toSepahyarMenuFragment();
        // The controller is looked up from the held fragment at click time, so the fragment must
        // still sit inside a navigation host when the tap arrives.
        NavHostFragment.findNavController( this$0 ).navigate(directions);
    }

    NavigateClickListener(SepahyarMainFragment sepahyarMainFragment) {
        this$0 = sepahyarMainFragment;
    }
}
