/*
 * Shows the help layout with its two labels reshaped and set in the asset font; back finishes the
 * activity.
 */
package ir.elsalix.lenormand;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Help extends Activity 
{
@Override
protected void onCreate(Bundle savedInstanceState)
{
super.onCreate(savedInstanceState);
setContentView(R.layout.help);
int[] text = { R.id.text, R.id.text2 };
for (int j = 0; j < text.length; ++j) 
{
final TextView rtl = findViewById(text[j]);
rtl.setTypeface(Typeface.createFromAsset(getAssets(), "font/font.ttf"));
rtl.setText(PersianReshape.reshape(rtl.getText().toString()));
}
}
public void back(View view)
{
finish();
}
}
