package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.view.View;

import androidx.navigation.fragment.a_2;
import androidx.navigation.n;

/**
 * Follows the main fragment's generated next action on each tap.
 */
final class NavigateClickListener implements View.OnClickListener {
    final SepahyarMainFragment this$0;

    public final void onClick(View view) {
        n directions = SepahyarMainFragmentDirections.Companion.actionNext();
        a_2.a( this$0 ).a(directions);
    }

    NavigateClickListener(SepahyarMainFragment sepahyarMainFragment) {
        this$0 = sepahyarMainFragment;
    }
}
