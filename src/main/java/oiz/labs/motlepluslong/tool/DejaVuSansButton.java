/*
 * Button that draws its text in the bold Roboto font from the app assets, creating the Typeface
 * once on first construction and sharing it with every later instance.
 */
package oiz.labs.motlepluslong.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class DejaVuSansButton extends Button {

    private static Typeface FACE = null;

    private static final String FONTS_PATH = "fonts/Roboto-Bold.ttf";

    public DejaVuSansButton(Context context) {
        super(context);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }

    public DejaVuSansButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        // Applied after super, so it replaces any typeface the XML attributes set.
        super.setTypeface(FACE);
    }
}
