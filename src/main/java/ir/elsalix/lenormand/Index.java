/*
 * Runs the main menu. onCreate applies the theme from the "Index" preference. When "Decks" has
 * never been stored, it shows a first-run dialog whose button writes the default deck, background,
 * back and index values. When the premium flag is set, it turns off Adad and turns the shop button
 * into a vote button, or hides it once a vote has been recorded. The menu handlers start Choose
 * with a reading type, or open the settings, about, help and shop screens.
 */
package ir.elsalix.lenormand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import ir.adad.Adad;

public class Index extends Activity 
{
String vote;
int voteimage,shopimage;
/**
 * In onCreate, decks defaults to "empty" instead, so that a missing "Decks" key can be detected.
 */
String decks="cd",background="bg1",index="index1";
//////////////////////////////
static final String SKU_PREMIUM = "Lenormand";
static final String TAG = "savedPremium";
SharedPreferences preferences = null;
private String PACKAGENAME="";
final String KEY = "PERIMIUM";
boolean mIsPremium1 = false;
/////////////////////////
@Override
protected void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);
setContentView(R.layout.index);
//////////////////////////
SharedPreferences pdecks = PreferenceManager.getDefaultSharedPreferences(this);	
// This is "empty" only while "Decks" has never been written, which first happens in the dialog
// below.
decks = pdecks.getString("Decks", "empty");
index = pdecks.getString("Index", "index1");
// The vote image follows the theme, so the premium branch shows the matching variant.
voteimage=R.drawable.vote_1;
if (index.equals("index2")) 
{
findViewById(R.id.background).setBackgroundResource(R.drawable.i2);
///
findViewById(R.id.job).setBackgroundResource(R.drawable.job_2);
findViewById(R.id.health).setBackgroundResource(R.drawable.health_2);
findViewById(R.id.love).setBackgroundResource(R.drawable.love_2);
findViewById(R.id.card1).setBackgroundResource(R.drawable.card1_2);
findViewById(R.id.setting).setBackgroundResource(R.drawable.setting_2);
findViewById(R.id.abt).setBackgroundResource(R.drawable.abt_2);
findViewById(R.id.shop).setBackgroundResource(R.drawable.shop_2);
voteimage=R.drawable.vote_2;
}
// The defaults are written only when the positive button is pressed. If the dialog is cancelled,
// "Decks" stays unset and the dialog appears again the next time Index is created.
if(decks.equals("empty"))
{
AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
alertDialog.setTitle(PersianReshape.reshape("نسخه 1"));
alertDialog.setMessage(PersianReshape.reshape("در برنامه لنورماند سعی شده است مجموعه ای با محتوای مناسب به همراه بهترین و نایابترین کارت های این طالع بینی گردآوری شود.\n\nمنتظر فال های جدید در نسخه های آینده باشید."));
alertDialog.setIcon(R.drawable.ic_launcher);
alertDialog.setPositiveButton(PersianReshape.reshape("خب"), new DialogInterface.OnClickListener() 
{
public void onClick(DialogInterface dialog, int which) 
{
SharedPreferences.Editor editor = pdecks.edit();
editor.putString("Decks", "cd");
editor.putString("Background", "bg1");
editor.putString("Back", "back1");
editor.putString("Index", "index1");
// commit writes synchronously. Choose reads these same keys with the same fallback values.
editor.commit();
}
});
alertDialog.show();
}
/////////////////////Check saved premium state////////////
preferences = getSharedPreferences(PACKAGENAME, Activity.MODE_PRIVATE);
PACKAGENAME = getClass().getName();
Log.e("TAG", PACKAGENAME);	
mIsPremium1=preferences.getBoolean(KEY, false);
if (mIsPremium1)
{
Adad.setDisabled(true);
// "VoteMe" stays "empty" until shop() stores "ok". After that, the shop button is hidden from the
// next onCreate on.
vote = pdecks.getString("VoteMe", "empty");
if(vote.equals("empty"))
{
findViewById(R.id.shop).setBackgroundResource(voteimage);
}
else
{
findViewById(R.id.shop).setVisibility(View.GONE);
}
}
}
//////////////////////////////////////////////////////
public void card1(View view)
{
// Choose sends "card1" to Reading1 and every other type to Reading, so these strings must match
// its check.
Intent in=new Intent(Index.this, Choose.class);

in.putExtra("message", "card1");
startActivity(in);
}
public void love(View view)
{
Intent in=new Intent(Index.this, Choose.class);

in.putExtra("message", "love");
startActivity(in);
}
public void job(View view)
{
Intent in=new Intent(Index.this, Choose.class);

in.putExtra("message", "job");
startActivity(in);
}
public void health(View view)
{
Intent in=new Intent(Index.this, Choose.class);

in.putExtra("message", "health");
startActivity(in);
}
public void setting(View view)
{
Intent in=new Intent(Index.this, Decks.class);

in.putExtra("message", 0);
startActivity(in);
}
public void about(View view)
{
Intent in=new Intent(Index.this, About.class);
startActivity(in);
}
public void shop(View view)
{
// "VoteMe" is set before the store opens, so the button disappears on the next onCreate even if
// the user leaves the store without voting.
if (mIsPremium1)
{
SharedPreferences pdecks = PreferenceManager.getDefaultSharedPreferences(this);
SharedPreferences.Editor editor = pdecks.edit();
editor.putString("VoteMe", "ok");
editor.commit();
// This uses ACTION_EDIT with a details URI, limited by setPackage to the store app.
Intent intent = new Intent(Intent.ACTION_EDIT);
intent.setData(Uri.parse("bazaar://details?id=com.example.lenormand"));
intent.setPackage("com.farsitel.bazaar");
startActivity(intent);
}
else
{
// For non-premium users, the dialog's only button (set as negative) opens Shop. Cancelling the
// dialog opens nothing.
AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
alertDialog.setTitle(PersianReshape.reshape("توجه"));
alertDialog.setMessage(PersianReshape.reshape("برای خرید و یا فعال کردن این برنامه، ابتدا می بایست برنامه بازار بر روی دستگاه شما نصب شده باشد.\n توجه: پس از نصب بازار، مجددا اقدام به نصب این برنامه نمایید."));
alertDialog.setIcon(R.drawable.ic_launcher);
alertDialog.setNegativeButton(PersianReshape.reshape("خب"), new DialogInterface.OnClickListener() 
{
public void onClick(DialogInterface dialog, int which)
{
Intent in= new Intent(Index.this, Shop.class);
startActivity(in);
}
});
alertDialog.show();
}
}
public void help(View view)
{
Intent in=new Intent(Index.this, Help.class);
startActivity(in);
}
public void dis(View view)
{
// The button only closes the dialog.
AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
alertDialog.setTitle(PersianReshape.reshape("توجه"));
alertDialog.setMessage(PersianReshape.reshape("استخاره مسایل مالی و کاری در نسخه های بعدی ارایه خواهند شد"));
alertDialog.setIcon(R.drawable.ic_launcher);
alertDialog.setPositiveButton(PersianReshape.reshape("خب"), new DialogInterface.OnClickListener() 
{
public void onClick(DialogInterface dialog, int which) 
{
}
});
alertDialog.show();
}
//////////////////////////////////////////////////////
@Override
public void onBackPressed()
{
// Back sends the user to the home screen in a new task instead of finishing, so Index stays in its
// task.
Intent intent = new Intent(Intent.ACTION_MAIN);
intent.addCategory(Intent.CATEGORY_HOME);
intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
startActivity(intent);
}
}
