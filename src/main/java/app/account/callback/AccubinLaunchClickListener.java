/*
 * Click handler that opens the Accubin scanning activity for the fragment it holds, using that
 * fragment's configuration.
 */
package app.account.callback;

import android.view.View;

import com.renlelin.accubin.AccubinActivity;

final class AccubinLaunchClickListener implements View.OnClickListener {
    final AddDestinationCardFragment fragment;

    @Override
    public final void onClick(View view) {
        // Launched through the fragment, not its activity, so the result comes back to the
        // fragment's onActivityResult under getOcrRequestCode().
        fragment.startActivityForResult(
                AccubinActivity.getIntent(fragment.getActivity(),
                        "YOUR_ACCUBIN_LICENSE_KEY", fragment.getConfiguration()),
                fragment.getOcrRequestCode());
    }

    AccubinLaunchClickListener(AddDestinationCardFragment fragment) {
        this.fragment = fragment;
    }
}
