/*
 * TextView that renders its text in the bold Roboto asset font; whichever constructor runs first
 * builds the Typeface, and it is reused afterwards.
 */
package oiz.labs.motlepluslong.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DejaVuSansTextView extends TextView {

    private static final String FONTS_PATH = "fonts/Roboto-Bold.ttf";
    /**
     * Static to this class, so DejaVuSansButton keeps a separate copy built from the same file.
     */
    private static Typeface FACE = null;

    public DejaVuSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }

    public DejaVuSansTextView(Context context) {
        super(context);
        if (FACE == null) {
            FACE = Typeface.createFromAsset(getContext().getAssets(),FONTS_PATH);
        }
        super.setTypeface(FACE);
    }
}
