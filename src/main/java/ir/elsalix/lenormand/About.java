/*
 * Shows the about screen. onCreate reads the row with id '0' from the Lenormand table of the
 * bundled database and puts three of its columns into three justified text views, then reshapes
 * and styles three fixed labels from the layout. The six store handlers each open a details page
 * for another app through a single store package. Both back paths start Index again instead of
 * finishing.
 */
package ir.elsalix.lenormand;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class About extends Activity 
{
/**
 * Created in onCreate and closed there once the row has been read, so no other method can use it.
 */
private MyDatabase db;
@Override
protected void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);
setContentView(R.layout.about);
//////////////////////////////////
db = new MyDatabase(this);
SQLiteDatabase database = db.getReadableDatabase();
// The loop below reads from whatever row moveToNext lands on. Columns 0 and 1 of that row are
// never shown.
Cursor cursor = database.rawQuery("select * from Lenormand where id='0' ", null);
cursor.moveToNext();
////////////////////////////////////////////////////////////////	
int[] id = { R.id.aboutLenormand, R.id.program, R.id.program2 };
// View i gets column i + 2, so aboutLenormand shows column 2, program shows column 3 and program2
// shows column 4. Reordering this array changes which column each view shows.
for (int i = 0; i < id.length; ++i) 
{
final JustifiedTextView Tv = findViewById(id[i]);
// A right-to-left mark is kept in front of each reshaped text.
Tv.setText('\u200F'+PersianReshape.reshape(cursor.getString(i + 2)));
Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);	
Tv.setLineSpacing(18);
Tv.setTypeFace(Typeface.createFromAsset(getAssets(),"font/font.ttf"));
}
// The cursor and the helper are closed before the fixed labels are styled, since those labels take
// no text from the database.
cursor.close();
db.close();
/////////////////////////////////////////////
int[] text = { R.id.text, R.id.title2,R.id.title3};
for (int j = 0; j < text.length; ++j) 
{
final TextView rtl = findViewById(text[j]);
rtl.setTypeface(Typeface.createFromAsset(getAssets(), "font/font.ttf"),Typeface.BOLD);
rtl.setText(PersianReshape.reshape(rtl.getText().toString()));
}
}
///////////////////////////////goto//////////////
public void hafez(View view)
{
// setPackage limits the intent to that one store app. The six handlers differ only in the details
// id.
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setData(Uri.parse("bazaar://details?id=com.example.hafez"));
intent.setPackage("com.farsitel.bazaar");
startActivity(intent);
}
public void tarot(View view)
{
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setData(Uri.parse("bazaar://details?id=com.example.tarot"));
intent.setPackage("com.farsitel.bazaar");
startActivity(intent);
}
public void sun(View view)
{
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setData(Uri.parse("bazaar://details?id=com.example.talebinikhorshidi"));
intent.setPackage("com.farsitel.bazaar");
startActivity(intent);
}
public void chinies(View view)
{
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setData(Uri.parse("bazaar://details?id=com.example.talebinichini"));
intent.setPackage("com.farsitel.bazaar");
startActivity(intent);
}
public void salad(View view)
{
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setData(Uri.parse("bazaar://details?id=com.example.chef.salad"));
intent.setPackage("com.farsitel.bazaar");
startActivity(intent);
}
public void happiness(View view)
{
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setData(Uri.parse("bazaar://details?id=com.example.happiness"));
intent.setPackage("com.farsitel.bazaar");
startActivity(intent);
}
/////////////////////////////////////////////
@Override
public void onBackPressed() 
{
// A new Index is started instead of finishing this activity, so About stays below it in the back
// stack.
Intent in=new Intent(About.this, Index.class);
startActivity(in);
}
///////////////////////////////////////
public void back(View view)
{
// Does the same as the hardware back key.
Intent in=new Intent(About.this, Index.class);
startActivity(in);
}
}
