package ir.elsalix.lenormand;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Settings: the menu theme, the table background, the card back and the deck. Each choice is saved
 * under the key that Index, Choose and Reading read, and its label shows it as active.
 */
public class Decks extends Activity 
{
// Each option, the label that marks it active, the key it is saved under and the value saved.
final int[] option = { R.id.index1, R.id.index2, R.id.bg1, R.id.bg2, R.id.back1, R.id.back2, R.id.decks1, R.id.decks2, R.id.decks3, R.id.decks4, R.id.pdecks1, R.id.pdecks2, R.id.pdecks3, R.id.pdecks4, R.id.pdecks5, R.id.pdecks6, R.id.pdecks7, R.id.pdecks8 };
final int[] label = { R.id.Itext1, R.id.Itext2, R.id.Btext1, R.id.Btext2, R.id.Backtext1, R.id.Backtext2, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.ptext1, R.id.ptext2, R.id.ptext3, R.id.ptext4, R.id.ptext5, R.id.ptext6, R.id.ptext7, R.id.ptext8 };
final String[] key = { "Index", "Index", "Background", "Background", "Back", "Back", "Decks", "Decks", "Decks", "Decks", "Decks", "Decks", "Decks", "Decks", "Decks", "Decks", "Decks", "Decks" };
// "cd" is the built-in deck. The others are read from <external storage>/lenormand/<prefix>N.
final String[] value = { "index1", "index2", "bg1", "bg2", "back1", "back2", "cd", "ca", "cc", "cf", "cg", "cgp", "ch", "cm", "cmg", "cr", "ct", "cv" };
// Options from here on are the premium decks.
static final int PREMIUM_DECKS = 10;
SharedPreferences settings;
private String PACKAGENAME="";
final String KEY = "PERIMIUM";
@Override
protected void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);
setContentView(R.layout.decks);
settings = PreferenceManager.getDefaultSharedPreferences(this);
show();
}
public void choose(View view)
{
for (int i = 0; i < option.length; i++)
{
if (option[i] == view.getId())
{
if (i >= PREMIUM_DECKS && !getSharedPreferences(PACKAGENAME, Activity.MODE_PRIVATE).getBoolean(KEY, false))
{
Toast.makeText(this, PersianReshape.reshape(getString(R.string.notpremium)), Toast.LENGTH_LONG).show();
return;
}
settings.edit().putString(key[i], value[i]).commit();
}
}
show();
}
void show()
{
String active = PersianReshape.reshape(getString(R.string.active));
for (int i = 0; i < option.length; i++)
{
// Until a key is saved, its first option is the one the other screens use.
boolean chosen = value[i].equals(settings.getString(key[i], value[Arrays.asList(key).indexOf(key[i])]));
((TextView)findViewById(label[i])).setText(chosen ? active : "");
}
}
@Override
public void onBackPressed() 
{
Intent in=new Intent(Decks.this, Index.class);
startActivity(in);
}
}
