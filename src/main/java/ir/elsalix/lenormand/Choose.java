/*
 * Lets the user pick one card, then opens a reading. onCreate takes the reading type from the
 * "message" extra, shuffles the card numbers 1 to 36, applies the stored deck, background and back
 * choices, and reads the premium flag. card() works on the first tap only: it plays a sound, moves
 * the tapped view to the "here" spot and flips it. About one second after the tap it shows the
 * face of rand[1], and about one second after that it starts Reading1 or Reading with that number
 * and the type.
 */
package ir.elsalix.lenormand;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import ir.adad.Adad;

import java.io.File;
import java.util.Random;

public class Choose extends Activity
{
//////////////////////////////
String check;
/**
 * This is the back image shown while the card flips. It is back1 unless the "Back" preference is
 * "back2".
 */
int imageBack;
/////////////////////////////
Random rgen = new Random();
int cards;
/**
 * After shuffling, card() reads only rand[1], so the drawn card is whatever number lands at
 * position 1.
 */
final int[] rand = new int[36];
/**
 * This is 1 until the first tap, which sets it to 0. Later taps in this activity do nothing.
 */
int ok = 1;
int choose=0;
String decks="cd",type,background="bg1",index="index1",back="back1";
//////////////////////////////
static final String SKU_PREMIUM = "Lenormand";
static final String TAG = "savedPremium";
SharedPreferences preferences = null;
private String PACKAGENAME="";
final String KEY = "PERIMIUM";
boolean mIsPremium1 = false;	
////////////////////////////////
@Override
public void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);
setContentView(R.layout.choose);
Bundle extras = getIntent().getExtras(); 
// The extras are expected to be present. Index passes "card1", "love", "job" or "health", and only
// "card1" leads to Reading1.
type = extras.getString("message");	
for (int i = 0; i < rand.length; i++)
{
rand[i] = i + 1;
}
// The 36 cards, 1 to 36, fill positions 0 to 35. Positions 1 to 35 are each swapped with any index
// 0 to 35, so index 0 can take part too.
for (int i = 1; i < rand.length ; i++) 
{
int randomPosition = rgen.nextInt(rand.length);
int temp = rand[i];
rand[i] = rand[randomPosition];
rand[randomPosition] = temp;
}
///////////////////////////////////
SharedPreferences pdecks = PreferenceManager.getDefaultSharedPreferences(this);	
decks = pdecks.getString("Decks", "cd");
background = pdecks.getString("Background", "bg1");
back = pdecks.getString("Back", "back1");
imageBack=R.drawable.back1;
if (background.equals("bg2")) 
{
findViewById(R.id.background).setBackgroundResource(R.drawable.b2);
}
if (back.equals("back2")) 
{
imageBack=R.drawable.back2;
// Views c1 to c22 are looked up by name at run time. Each one is given the half2 image to match
// the second back design.
for (int i = 1; i < 23; i++) 
{
	   String idName = "c"+i;
	   int resID =  getResources().getIdentifier(idName , "id", getBaseContext().getPackageName());
       ImageView cards = findViewById(resID);
       cards.setImageResource(R.drawable.half2);
}
}
/////////////////////Check saved premium state////////////
preferences = getSharedPreferences(PACKAGENAME, Activity.MODE_PRIVATE);
PACKAGENAME = getClass().getName();
Log.e("TAG", PACKAGENAME);	
mIsPremium1=preferences.getBoolean(KEY, false);
if (mIsPremium1)
{
Adad.setDisabled(true);
}
}
public void card(View v)
{
if(ok==1)
{
// The player releases itself when playback ends, because no reference to it is kept.
MediaPlayer mp = MediaPlayer.create(this, R.raw.f);
mp.setOnCompletionListener(MediaPlayer::release);
mp.start();
ok=0;
cards=v.getId();
final ImageView image = findViewById(v.getId());
ImageView here = findViewById(R.id.here);
// Both the card's x and y are animated to the here view's left and top, so the tapped card slides
// onto that spot.
int x = here.getLeft();
int y = here.getTop();
PropertyValuesHolder TransX = 
PropertyValuesHolder.ofFloat("x", x);
PropertyValuesHolder TransY = 
PropertyValuesHolder.ofFloat("y", y);
ObjectAnimator.ofPropertyValuesHolder(image, TransX, TransY).start();
image.setImageResource(imageBack);
image.bringToFront();
// The flip starts 800 ms after the tap and lasts 400 ms, ending at about 1200 ms. The face is
// swapped in at 1000 ms, midway through the flip.
ObjectAnimator animator = ObjectAnimator.ofFloat(image,"rotationY", 180);
animator.setStartDelay(800);
animator.setDuration(400);
animator.start();
//////////////////////////////////		
Handler handler = new Handler();
handler.postDelayed(new Runnable() 
{
@Override
public void run() 
{	
if(decks.equals("cd"))
{
// The resource name is the deck prefix plus the number. For example, rand[1] = 7 gives "cd7".
image.setImageResource(getResources().getIdentifier(decks+rand[1], "drawable", getPackageName()));
}
else
{
// For other decks the face is loaded from "lenormand/<decks><n>" under external storage, with no
// file extension. If that file is missing, a toast is shown and the built-in "cd" image is used
// instead.
String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lenormand/"+decks+rand[1];
File imgFile = new  File(imgPath);
if(imgFile.exists())
{
Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
image.setImageBitmap(myBitmap);
}
else
{
Toast.makeText(Choose.this, PersianReshape.reshape("متاسفانه دسترسی به فایل کارت ها ممکن نیست، طرح کارت خودرا مجددا نصب نمایید") , Toast.LENGTH_LONG).show();
image.setImageResource(getResources().getIdentifier("cd"+rand[1], "drawable", getPackageName()));
}
}
////////////////////////
Handler handler = new Handler();
// This delay is counted from when the face is shown, so the reading opens about two seconds after
// the tap.
handler.postDelayed(new Runnable() 
{
@Override
public void run() 
{

Intent in;
if(type.equals("card1"))
{
in =new Intent(Choose.this, Reading1.class);
}
else
{
in =new Intent(Choose.this, Reading.class);
}
// The card number is sent as text, together with the type, in a two-element array.
String[] message = { Integer.toString(rand[1]), type };
in.putExtra("message", message);
startActivity(in);	
}
}, 1000);	
}
}, 1000);
}
}
@Override
public void onBackPressed() 
{
// A new Index is started rather than finishing, so this screen stays below it.
Intent in=new Intent(Choose.this, Index.class);
startActivity(in);
}
}
