/*
 * Button whose text uses the Dunkin font from the app assets; one Typeface, created lazily by the
 * first instance, serves every instance after it.
 */
package oiz.labs.motlepluslong.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class DunkinButton extends Button {

    private static final String FONTS_PATH = "fonts/Dunkin.ttf";
    private static Typeface FACE = null;

    public DunkinButton(Context context) {
        super(context);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        // Set after the platform constructor, so this font wins over the default one.
        super.setTypeface(FACE);
    }

    public DunkinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }
}
