/*
 * Copies the checked state of whichever button fires this listener onto the terms sheet's
 * accept_term checkbox, which is looked up through findCachedView on every change; if no view
 * comes back, the change is dropped without error.
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.drasavel.irblaster.remoteApps.activities.PlashActivity;
import com.remote.apple.irremote.R;

public final class AcceptTermsCheckListener  implements CompoundButton.OnCheckedChangeListener {

    public final PlashActivity.TermsBottomSheet fragment;

    public AcceptTermsCheckListener(PlashActivity.TermsBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PlashActivity.TermsBottomSheet fragment = this.fragment;
        CheckBox checkBox = (CheckBox) fragment.findCachedView(R.id.accept_term);
        if (checkBox != null) {
            checkBox.setChecked(isChecked);
        }
    }
}
