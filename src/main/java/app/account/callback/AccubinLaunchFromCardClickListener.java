package app.account.callback;

import android.view.View;

import com.renlelin.accubin.AccubinActivity;

final class AccubinLaunchFromCardClickListener implements View.OnClickListener {
    final AddDestinationShetabCardFragment fragment;

    @Override
    public final void onClick(View view) {
        // Takes its configuration and request code from AddDestinationShetabCardFragment, so the result
        // goes back to that fragment.
        fragment.startActivityForResult(
                AccubinActivity.getIntent(fragment.getActivity(),
                        "YOUR_ACCUBIN_LICENSE_KEY",
                        fragment.getConfiguration()),
                fragment.getOcrRequestCode());
    }

    AccubinLaunchFromCardClickListener(AddDestinationShetabCardFragment fragment) {
        this.fragment = fragment;
    }
}
