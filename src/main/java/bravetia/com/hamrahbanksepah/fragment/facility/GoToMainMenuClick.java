/*
 * Click listener for the third payment step that builds an Intent from the fragment's activity to
 * MainMenuActivity and starts it through the fragment with the no-animation flag set.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.MainMenuActivity;

final class GoToMainMenuClick implements View.OnClickListener {
    final PayMyInstramentFragmentStepThree fragment;

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(fragment.getActivity(), MainMenuActivity.class);
        // FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(65536);
        fragment.startActivity(intent);
    }

    GoToMainMenuClick(PayMyInstramentFragmentStepThree stepThree) {
        fragment = stepThree;
    }
}
