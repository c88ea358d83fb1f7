/*
 * Dialog showing the saisie_layout view, styled with the theme its creator passes in.
 */
package oiz.labs.motlepluslong.app;

import android.app.Dialog;
import android.content.Context;

import oiz.labs.motlepluslong.R;

public class SaisieDialog extends Dialog {

    public SaisieDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.saisie_layout);
    }
}
