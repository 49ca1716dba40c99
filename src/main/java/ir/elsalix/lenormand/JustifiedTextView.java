package ir.elsalix.lenormand;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that justifies its text at both edges.
 */
public class JustifiedTextView extends TextView
{
public JustifiedTextView(Context context, AttributeSet attrs)
{
super(context, attrs);
setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
}
/**
 * Extra space between lines, in pixels.
 */
public void setLineSpacing(int extra)
{
setLineSpacing(extra, 1f);
}
public void setTypeFace(Typeface typeface)
{
setTypeface(typeface);
}
}
