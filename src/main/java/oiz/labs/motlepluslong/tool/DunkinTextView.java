/*
 * TextView showing its text in the Dunkin asset font, loaded on the first construction and kept in
 * a static field for all later views.
 */
package oiz.labs.motlepluslong.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DunkinTextView extends TextView {

    private static final String FONTS_PATH = "fonts/Dunkin.ttf";
    private static Typeface FACE = null;

    public DunkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        // Called after super, so it overrides a typeface given in the layout attributes.
        super.setTypeface(FACE);
    }

    public DunkinTextView(Context context) {
        super(context);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }
}
