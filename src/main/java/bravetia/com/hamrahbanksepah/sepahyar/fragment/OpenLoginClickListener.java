/*
 * Click handler that starts the login activity from the held main fragment's host activity.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.LoginActivity;

final class OpenLoginClickListener implements View.OnClickListener {
    final SepahyarMainFragment this$0;

    public final void onClick(View view ) {
        Intent intent = new Intent(	this$0.getActivity() , LoginActivity.class ) ;
        // This flag drops the transition animation when the login screen opens.
        intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION ) ;
        this$0.startActivity( intent ) ;
    }

    OpenLoginClickListener(SepahyarMainFragment sepahyarMainFragment) {
        this$0 = sepahyarMainFragment;
    }
}
