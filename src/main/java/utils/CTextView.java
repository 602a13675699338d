package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose type is bold or normal as the stored font style (K.getFontStyle()) says.
 */
public class CTextView extends TextView {

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), K.getFontStyle().equalsIgnoreCase(K.BOLD) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
