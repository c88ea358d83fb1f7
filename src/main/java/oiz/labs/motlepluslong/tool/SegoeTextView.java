/*
 * TextView rendering its text in the segeo-ui-mono-bold asset font, loaded by the first
 * constructor call and reused by every later view.
 */
package oiz.labs.motlepluslong.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegoeTextView extends TextView {

    private static final String FONTS_PATH = "fonts/segeo-ui-mono-bold.ttf";
    private static Typeface FACE = null;

    public SegoeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        // Set after super(context, attrs), so it replaces any typeface from the XML attributes and
        // the view keeps this font.
        super.setTypeface(FACE);
    }

    public SegoeTextView(Context context) {
        super(context);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }
}
