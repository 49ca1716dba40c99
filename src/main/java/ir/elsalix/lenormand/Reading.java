/*
 * Shows one card reading. It takes a card id and a reading mode from the launching intent, loads
 * that card's row from MyDatabase, picks the text column for the mode and shows the card image
 * from the selected deck. Unless a stored premium flag is set, it reads a counter kept in the name
 * column of row id 0, lowers it on each reading and, once it is zero, cuts the text in half and
 * appends a notice. The row cursor stays open until onDestroy closes it with the database. View
 * handlers resize the text, share the reading, go back to Index or open Shop.
 */
package ir.elsalix.lenormand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.adad.Adad;

import java.io.File;

public class Reading extends Activity {
	private MyDatabase db ;	
	Button btn2;
	String check = "";
	static final String SKU_PREMIUM = "Lenormand";
	String shareCards = "";
	String shareText = "";
	String decks = "cd";
	SharedPreferences preferences = null;
	private String PACKAGENAME = "";
	/**
	 * Preference key for the premium flag read in onCreate.
	 */
	final String KEY = "PERIMIUM";
	boolean mIsPremium1 = false;
	int layout = R.layout.reading;
	/**
	 * Stays open after onCreate and is closed only in onDestroy.
	 */
	Cursor cursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		Bundle extras = getIntent().getExtras();  
		// The array holds the card id at index 0 and the reading mode at index 1; both are read
		// without checks.
		String[] cards = extras.getStringArray("message");
        db = new MyDatabase(this);
        SQLiteDatabase mydb = db.getReadableDatabase();
        cursor = mydb.rawQuery("select * from Lenormand where id=? ", new String[] { cards[0] });
        // Row id 0 holds no card; its name column stores the remaining reading count as text.
        Cursor chk = mydb.rawQuery("select name from Lenormand where id='0' ", null);
        cursor.moveToNext();
        String name = cursor.getString(1);
        // Column 5 is the default text, so an unmatched mode still shows the love text, though
        // with an empty mode label.
        String detail = cursor.getString(5);
		String mode="";
        if (cards[1].equals("love")){
        	detail = cursor.getString(5);
    		mode="عاطفی";
        }
        else if (cards[1].equals("job")){
        	detail = cursor.getString(6);
    		mode="کسب و کار";
        }
        else if (cards[1].equals("health")){
        	detail = cursor.getString(7);
    		mode= "سلامتی";
        }
        else if (cards[1].equals("card1")){
        	// With card1 the text comes from column 4 and mode stays empty, so the title shows no
        	// mode word.
        	detail = cursor.getString(4);
        }
        
        decks = PreferenceManager.getDefaultSharedPreferences(this).getString("Decks", "cd");
        
        
        // The built-in deck is a drawable named deck prefix plus card id, for example cd12; any
        // other deck is read as a file from the lenormand folder on external storage.
        if (decks.equals("cd"))
        	((ImageView)findViewById(R.id.card)). setImageResource(getResources().getIdentifier(decks+cards[0],"drawable",getPackageName()));
        else
        {
        	String path = Environment.getExternalStorageDirectory().getAbsolutePath()  + "/lenormand/"+decks+cards[0];
        	File imgFile = new  File(path);
        	if(imgFile.exists()){
        	    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        	    ((ImageView)findViewById(R.id.card)). setImageBitmap(myBitmap);
        	}
        	else
        	{
        		// When the deck file is missing, a toast is shown and the built-in cd image is
        		// used instead.
        		Toast.makeText(this, PersianReshape.reshape("متاسفانه دسترسی به فایل کارت ها ممکن نیست، طرح کارت خودرا مجددا نصب نمایید"), Toast.LENGTH_LONG).show();
        		((ImageView)findViewById(R.id.card)). setImageResource(getResources().getIdentifier("cd"+cards[0],"drawable",getPackageName()));
        	}
        }
        
        

        preferences = this.getSharedPreferences(this.PACKAGENAME, Context.MODE_PRIVATE);
        PACKAGENAME = this.getClass().getName();
        Log.e("TAG",PACKAGENAME);
		mIsPremium1 = preferences.getBoolean(KEY, false); 
		if (mIsPremium1)
		{
			// Premium users get Adad disabled and the shop button blanked, and the counter is left
			// untouched.
			Adad.setDisabled(true);
			findViewById(R.id.shop).setBackgroundResource(R.drawable.blank);
		}
        else
        {
        	chk.moveToNext();
        	// The counter text must parse as an integer, or valueOf throws.
        	int in = Integer.valueOf(chk.getString(0));
        	if (in==0)
        	{
        		// Example: a 400-character text keeps its first 200 characters, then gets 100
        		// copies of " *" and the notice.
        		detail = detail.substring(0, detail.length()/2);
        		for (int i=0;i<100;i++)
        			detail += " *";
        		check="اعتبار نسخه نمایشی این برنامه به اتمام رسیده است. درصورت تمایل و اجرای مناسب برنامه بر روی دستگاه خود، نسخه اصلی برنامه را خریداری کنید.";
        		detail +=".\n\n"+check;
        	}
        	else
        	{
        		SQLiteDatabase mydb2 = db.getWritableDatabase();
                // Writes back the decremented count, so a stored 3 becomes 2 and the notice reads
                // 2.
                mydb2.execSQL("update Lenormand set name = '" + (in-1) + "' where id = '0'");
        		check="اعتبار باقیمانده: "+(in-1);
        		detail +=".\n\n"+check;
        	}
        	
        }
        chk.close();
		JustifiedTextView TvDetail = this.findViewById(R.id.detail);   
		// The leading U+200F mark sets right-to-left direction, and PersianReshape prepares the
		// text for display.
		TvDetail.setText("\u200F"+PersianReshape.reshape(detail));
		TvDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); 
		TvDetail.setLineSpacing(18);
		TvDetail.setTypeFace(Typeface.createFromAsset(getAssets(), "font/font.ttf"));
        
        // Built after the counter step, so shared text also carries the trial notice or cut text.
        shareText = name+"\n\n"+"فال مسایل "+mode+":\n"+detail;
        
        TextView TvTitle = this.findViewById(R.id.title);  
        TvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/title.ttf"), Typeface.BOLD);
        TvTitle.setText("\u200F"+PersianReshape.reshape("فال مسایل "+mode));
        
        TextView TvName = this.findViewById(R.id.name); 
        TvName.setTypeface(Typeface.createFromAsset(getAssets(), "font/title.ttf"), Typeface.BOLD);
        TvName.setText("\u200F"+PersianReshape.reshape(name));
	}
	

	@Override
	protected void onDestroy() {
		// Closes the cursor and database opened in onCreate.
		cursor.close();
		db.close();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {		
		// Does not call super, so the default back handling is skipped and Index is started
		// instead.
		Intent i = new Intent(this, Index.class);
		startActivity(i);
	}		

	public void back (View view){		
		Intent i = new Intent(this, Index.class);
		startActivity(i);
	}	


	/**
	 * The three size handlers set 22, 20 and 18 sp; 20 matches the size set in onCreate.
	 */
	public void size1 (View view){
		JustifiedTextView text = this.findViewById(R.id.detail);        
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		text.setTypeFace(Typeface.createFromAsset(getAssets(), "font/font.ttf"));
	}	

	public void size2 (View view){
		JustifiedTextView text = this.findViewById(R.id.detail);        
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		text.setTypeFace(Typeface.createFromAsset(getAssets(), "font/font.ttf"));
	}	

	public void size3 (View view){
		JustifiedTextView text = this.findViewById(R.id.detail);        
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		text.setTypeFace(Typeface.createFromAsset(getAssets(), "font/font.ttf"));
	}	

	public void share (View view){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The shared body is the share_card prefix, then the reading, then the shareLink string.
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_card)+shareText+ "\n\n" + getString(R.string.shareLink));
		startActivity(Intent.createChooser(intent, getString(R.string.share)));
	}	

	public void Shopping (View view){

		final AlertDialog.Builder alertDialog= new AlertDialog.Builder(Reading.this);
		alertDialog.setTitle(PersianReshape.reshape("توجه"));
		alertDialog.setMessage(PersianReshape.reshape("برای خرید و یا فعال کردن این برنامه، ابتدا می بایست برنامه بازار بر روی دستگاه شما نصب شده باشد."+"\n"+" توجه: پس از نصب بازار، مجددا اقدام به نصب این برنامه نمایید."));
		alertDialog.setIcon(R.drawable.ic_launcher);
		// Only the negative button is set, so the dialog offers a single choice, which opens Shop.
		alertDialog.setNegativeButton(PersianReshape.reshape("خرید"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(Reading.this,Shop.class);
				startActivity(intent);
			}
		});
		alertDialog.show();
	}
}
