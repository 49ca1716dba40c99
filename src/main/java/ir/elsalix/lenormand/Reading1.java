package ir.elsalix.lenormand;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The single-card reading: Reading's screen for the "card1" mode, whose text is the card's detail,
 * on its own layout with the card's key and sum above it.
 */
public class Reading1 extends Reading {

	{
		layout = R.layout.reading1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Columns 2 and 3 of the card's row hold its key and sum.
		int[] id = { R.id.key, R.id.sum };
		for (int i = 0; i < id.length; ++i) {
			TextView tv = this.findViewById(id[i]);
			tv.setTypeface(Typeface.createFromAsset(getAssets(), "font/font.ttf"));
			tv.setText("\u200F" + PersianReshape.reshape(cursor.getString(i + 2)));
		}
	}
}
