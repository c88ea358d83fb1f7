/*
 * Button drawing its label in the segeo-ui-mono-bold asset font; the Typeface is made once, when
 * the first instance is built, and then shared.
 */
package oiz.labs.motlepluslong.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class SegoeButton extends Button {

    private static final String FONTS_PATH = "fonts/segeo-ui-mono-bold.ttf";
    /**
     * Null until the first constructor loads it; both constructors check it before creating a new
     * one.
     */
    private static Typeface FACE = null;

    public SegoeButton(Context context) {
        super(context);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }

    public SegoeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }
}
