/*
 * Drives the app on Robolectric the way a user would. Each test starts Index from the launcher
 * intent, taps views and starts whichever activity the tap asked for, so the screens are joined
 * only through their real intents. The helpers share the default preferences and a sound count set
 * in setUp. tap and follow consume the next started intent, and idle advances the paused main
 * looper so the delayed card moves and screen changes run. Expected text is built from the same
 * database rows and strings, passed through PersianReshape.reshape and, where the screen adds it,
 * the leading U+200F right-to-left mark.
 */
package ir.elsalix.lenormand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs (../shared/JOBS.md), each from the launcher through the screens as the manifest
 * and the layouts join them.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
/**
 * The default preferences, where Decks saves the Index, Background, Back and Decks keys that the
 * tests set and read.
 */
SharedPreferences settings;
/**
 * Counts media sources the player was asked to load, so draw can check that one tap plays one
 * sound and a second tap plays none.
 */
int sounds;

@Before
public void setUp()
{
settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
// Every source reports a 500 ms length and bumps the count, so no real sound file is needed.
ShadowMediaPlayer.setMediaInfoProvider(source -> { sounds++; return new ShadowMediaPlayer.MediaInfo(500, 0); });
}

Activity launch()
{
Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ir.elsalix.lenormand");
// Fails if the manifest makes any activity other than Index the entry point.
assertEquals(Index.class.getName(), intent.getComponent().getClassName());
// setup runs the activity from create through resume, so the first-run dialog and the saved
// choices are in place before the test reads the screen.
return Robolectric.buildActivity(Index.class, intent).setup().get();
}

/** Taps a view of the screen and starts the screen it opens. */
Activity tap(Activity activity, int id) throws Exception
{
activity.findViewById(id).performClick();
return follow(activity);
}

Activity follow(Activity activity) throws Exception
{
// getNextStartedActivity removes the intent it returns, so each started screen is followed once.
// If nothing was started, next is null and the following line throws.
Intent next = shadowOf(activity).getNextStartedActivity();
return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
}

void idle(int millis)
{
// Moves the main looper's clock forward and runs the tasks due by then; idle(0) runs only what is
// already due.
shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
}

int drawable(View view)
{
// Returns the resource id the drawable was made from: an ImageView's image, otherwise the view's
// background.
return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
}

String text(Activity activity, int id)
{
return ((TextView) activity.findViewById(id)).getText().toString();
}

/** A button that has no id, found by its word. */
View button(Activity activity, String word)
{
ArrayList<View> found = new ArrayList<>();
activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
// Takes the first view whose text contains the word; with no match, get(0) throws.
return found.get(0);
}

Cursor row(Activity activity, String id)
{
// Reads the row by its id column straight from MyDatabase; the caller then reads columns by index.
Cursor row = new MyDatabase(activity).getReadableDatabase().rawQuery("select * from Lenormand where id=?", new String[] { id });
row.moveToNext();
return row;
}

/** Starts a reading from the menu's button for that mode, dealing card c3. */
Reading read(int mode) throws Exception
{
Choose choose = (Choose) tap(launch(), mode);
choose.findViewById(R.id.c3).performClick();
// Dealing needs two seconds of looper time: after the first the card has moved into place, and
// after the second the reading is started, as draw checks.
idle(1000);
idle(1000);
return (Reading) follow(choose);
}

@Test
public void menu() throws Exception
{
Activity index = launch();
ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
idle(0);
// Accepting the first-run dialog saves the first option of each key, the same defaults that Decks
// shows as active before anything is saved.
assertEquals("cd,bg1,back1,index1", settings.getString("Decks", "") + "," + settings.getString("Background", "") + "," + settings.getString("Back", "") + "," + settings.getString("Index", ""));
int[] modes = { R.id.love, R.id.job, R.id.health, R.id.card1 };
for (int i = 0; i < modes.length; i++)
{
index.findViewById(modes[i]).performClick();
Intent next = shadowOf(index).getNextStartedActivity();
assertEquals(Choose.class.getName(), next.getComponent().getClassName());
// Each mode button starts Choose with its mode name as the message extra. The intent is consumed,
// so the next button's check sees its own.
assertEquals(new String[] { "love", "job", "health", "card1" }[i], next.getStringExtra("message"));
}
assertTrue(tap(index, R.id.setting) instanceof Decks);
assertTrue(tap(index, R.id.abt) instanceof About);
button(index, "راهنما").performClick();
assertTrue(follow(index) instanceof Help);
button(index, "مالی").performClick();
// This button shows an alert rather than a screen; reset clears it so the later launch can be
// checked for having no dialog.
assertEquals(PersianReshape.reshape("توجه"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
ShadowAlertDialog.reset();
index.onBackPressed();
// Back from the menu goes to the home screen, not to an earlier activity.
assertTrue(shadowOf(index).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
settings.edit().putString("Index", "index2").commit();
// With a key already saved, a new launch shows no first-run dialog and uses the second menu theme
// for the background and the love button.
index = launch();
assertNull(ShadowAlertDialog.getLatestAlertDialog());
assertEquals(R.drawable.i2, drawable(index.findViewById(R.id.background)));
assertEquals(R.drawable.love_2, drawable(index.findViewById(R.id.love)));
}

@Test
public void draw() throws Exception
{
Choose choose = (Choose) tap(launch(), R.id.love);
int[] rand = choose.rand.clone();
// rand is a shuffle of the 36 cards: sorted, it must read 1 to 36, with none missing or repeated.
Arrays.sort(rand);
for (int i = 0; i < 36; i++)
{
assertEquals(i + 1, rand[i]);
}
ImageView card = choose.findViewById(R.id.c5);
card.performClick();
// The tap plays its sound at once, before any looper time passes.
assertEquals(1, sounds);
idle(1000);
View here = choose.findViewById(R.id.here);
// After one second the card sits on the target spot, to within a pixel.
assertEquals(here.getX(), card.getX(), 1);
assertEquals(here.getY(), card.getY(), 1);
// The first card dealt shows rand[1] from the default deck cd; for example, rand[1] = 7 gives
// drawable cd7.
int n = choose.rand[1];
assertEquals(choose.getResources().getIdentifier("cd" + n, "drawable", choose.getPackageName()), drawable(card));
idle(1000);
Intent reading = shadowOf(choose).getNextStartedActivity();
assertEquals(Reading.class.getName(), reading.getComponent().getClassName());
// The reading gets the card number and the mode as a two-string message.
assertArrayEquals(new String[] { "" + n, "love" }, reading.getStringArrayExtra("message"));
// A second card on the same screen is ignored: two more seconds start no screen and play no sound.
choose.findViewById(R.id.c6).performClick();
idle(2000);
assertNull(shadowOf(choose).getNextStartedActivity());
assertEquals(1, sounds);
choose.onBackPressed();
assertTrue(follow(choose) instanceof Index);
}

@Test
public void otherDeck() throws Exception
{
settings.edit().putString("Decks", "ca").commit();
Choose choose = (Choose) tap(launch(), R.id.job);
// With ca saved, Choose reads card faces from files, so the file is named for the card it will
// deal, rand[1].
File file = new File(Environment.getExternalStorageDirectory(), "lenormand/ca" + choose.rand[1]);
file.getParentFile().mkdirs();
try (FileOutputStream out = new FileOutputStream(file))
{
// A 4 by 6 image, whose width tells it apart from the built-in face.
Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
}
ImageView card = choose.findViewById(R.id.c1);
card.performClick();
idle(1000);
assertNull(ShadowToast.getTextOfLatestToast());
assertEquals(4, card.getDrawable().getIntrinsicWidth());
// Without the file: the toast and the built-in face.
file.delete();
// This screen has a new shuffle, so the face check below uses its own rand[1].
choose = (Choose) tap(launch(), R.id.job);
card = choose.findViewById(R.id.c1);
card.performClick();
idle(1000);
assertEquals(PersianReshape.reshape("متاسفانه دسترسی به فایل کارت ها ممکن نیست، طرح کارت خودرا مجددا نصب نمایید"), ShadowToast.getTextOfLatestToast());
assertEquals(choose.getResources().getIdentifier("cd" + choose.rand[1], "drawable", choose.getPackageName()), drawable(card));
}

@Test
public void reading() throws Exception
{
Reading reading = read(R.id.job);
Cursor row = row(reading, reading.getIntent().getStringArrayExtra("message")[0]);
assertEquals("\u200F" + PersianReshape.reshape(row.getString(1)), text(reading, R.id.name));
assertEquals("\u200F" + PersianReshape.reshape("فال مسایل کسب و کار"), text(reading, R.id.title));
// A job reading uses column 6 as its detail, followed by the remaining-uses line, which reads 4
// after the first reading.
assertEquals("\u200F" + PersianReshape.reshape(row.getString(6) + ".\n\nاعتبار باقیمانده: 4"), text(reading, R.id.detail));
TextView detail = reading.findViewById(R.id.detail);
reading.findViewById(R.id.size1).performClick();
// size1 sets 22 sp, while getTextSize is in pixels, hence the scaled density.
assertEquals(22 * reading.getResources().getDisplayMetrics().scaledDensity, detail.getTextSize(), 0.01);
reading.findViewById(R.id.share).performClick();
Intent share = shadowOf(reading).getNextStartedActivity();
assertEquals(Intent.ACTION_CHOOSER, share.getAction());
// The chooser wraps a text intent that carries the reading's detail.
assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(row.getString(6)));
reading.findViewById(R.id.shop).performClick();
// Declining in the shop dialog opens Shop.
ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
idle(0);
assertTrue(follow(reading) instanceof Shop);
assertTrue(tap(reading, R.id.back) instanceof Index);
}

@Test
public void trial() throws Exception
{
// Five readings in a row show 4, 3, 2, 1 and 0 uses left.
for (int left = 4; left >= 0; left--)
{
assertTrue(text(read(R.id.health), R.id.detail).endsWith(PersianReshape.reshape("اعتبار باقیمانده: " + left)));
}
// With no uses left, half the text stays and the notice is added.
Reading reading = read(R.id.health);
String health = row(reading, reading.getIntent().getStringArrayExtra("message")[0]).getString(7);
// The sixth keeps the first half of column 7 by integer division (a length of 101 keeps 50
// characters), then 100 " *" pairs, then the notice held in reading.check.
assertEquals("\u200F" + PersianReshape.reshape(health.substring(0, health.length() / 2) + " *".repeat(100) + ".\n\n" + reading.check), text(reading, R.id.detail));
assertTrue(reading.check.startsWith("اعتبار نسخه نمایشی"));
}

@Test
public void singleCard() throws Exception
{
Reading reading = read(R.id.card1);
// The card1 mode opens Reading1, whose key and sum come from columns 2 and 3 and whose detail
// comes from column 4.
assertTrue(reading instanceof Reading1);
Cursor row = row(reading, reading.getIntent().getStringArrayExtra("message")[0]);
assertEquals("\u200F" + PersianReshape.reshape(row.getString(1)), text(reading, R.id.name));
assertEquals("\u200F" + PersianReshape.reshape(row.getString(2)), text(reading, R.id.key));
assertEquals("\u200F" + PersianReshape.reshape(row.getString(3)), text(reading, R.id.sum));
assertEquals("\u200F" + PersianReshape.reshape(row.getString(4) + ".\n\nاعتبار باقیمانده: 4"), text(reading, R.id.detail));
}

@Test
public void about() throws Exception
{
Activity about = tap(launch(), R.id.abt);
Cursor row = row(about, "0");
int[] texts = { R.id.aboutLenormand, R.id.program, R.id.program2 };
for (int i = 0; i < texts.length; i++)
{
// Columns 2 to 4 of row 0 fill the three about texts in order.
assertEquals("\u200F" + PersianReshape.reshape(row.getString(i + 2)), text(about, texts[i]));
}
assertEquals(PersianReshape.reshape(about.getString(R.string.aboutT1)), text(about, R.id.text));
about.findViewById(R.id.hafez).performClick();
Intent store = shadowOf(about).getNextStartedActivity();
assertEquals("bazaar://details?id=com.example.hafez", store.getDataString());
// The link is addressed to the store app's package, so only that app handles it.
assertEquals("com.farsitel.bazaar", store.getPackage());
assertTrue(tap(about, R.id.back) instanceof Index);
}

@Test
public void help() throws Exception
{
Activity index = launch();
button(index, "راهنما").performClick();
Activity help = follow(index);
// Reshaped: only presentation forms are left of the Persian letters.
for (int id : new int[] { R.id.text, R.id.text2 })
{
// No character in U+0621 to U+06FF is left, so every Persian letter was turned into a presentation
// form.
assertTrue(text(help, id).matches("[^\u0621-\u06FF]+"));
}
help.findViewById(R.id.back).performClick();
// Back finishes Help rather than starting another screen.
assertTrue(help.isFinishing());
}

@Test
public void settings() throws Exception
{
Activity decks = tap(launch(), R.id.setting);
String active = PersianReshape.reshape(decks.getString(R.string.active));
assertEquals(active, text(decks, R.id.Itext1));
for (int id : new int[] { R.id.index2, R.id.bg2, R.id.back2, R.id.decks2 })
{
// One tap per group saves the second option of each key, and the active label moves from the first
// deck to the second.
decks.findViewById(id).performClick();
}
assertEquals("ca,bg2,back2,index2", settings.getString("Decks", "") + "," + settings.getString("Background", "") + "," + settings.getString("Back", "") + "," + settings.getString("Index", ""));
assertEquals(active, text(decks, R.id.text2));
assertEquals("", text(decks, R.id.text1));
// A premium deck while unpaid is refused.
decks.findViewById(R.id.pdecks1).performClick();
assertEquals(PersianReshape.reshape(decks.getString(R.string.notpremium)), ShadowToast.getTextOfLatestToast());
assertEquals("ca", settings.getString("Decks", ""));
assertEquals("", text(decks, R.id.ptext1));
decks.onBackPressed();
Activity index = follow(decks);
// The saved choices reach the other screens: the second menu theme, table background b2 and card
// back half2.
assertEquals(R.drawable.i2, drawable(index.findViewById(R.id.background)));
Activity choose = tap(index, R.id.love);
assertEquals(R.drawable.b2, drawable(choose.findViewById(R.id.background)));
assertEquals(R.drawable.half2, drawable(choose.findViewById(R.id.c22)));
}

@Test
public void shop() throws Exception
{
Activity index = launch();
index.findViewById(R.id.shop).performClick();
ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
idle(0);
Shop shop = (Shop) follow(index);
String unpaid = PersianReshape.reshape(shop.getString(R.string.notpremium));
assertEquals(unpaid, text(shop, R.id.text));
shop.findViewById(R.id.shop).performClick();
// Buying leaves the text unpaid, because the purchase stays pending until reportPurchase completes
// it.
assertEquals(unpaid, text(shop, R.id.text));
assertTrue(text(read(R.id.love), R.id.detail).endsWith(PersianReshape.reshape("اعتبار باقیمانده: 4")));
// reportPurchase calls Shop's listener, which saves the flag and refreshes the text on the live
// screen.
shop.billing.reportPurchase();
assertEquals(PersianReshape.reshape(shop.getString(R.string.premium)), text(shop, R.id.text));
Reading reading = read(R.id.love);
// A premium reading has no remaining-uses line, leaves row 0 column 1 at 4 (the count shown after
// the earlier reading) and blanks its shop button.
assertFalse(text(reading, R.id.detail).contains(PersianReshape.reshape("اعتبار")));
assertEquals("4", row(reading, "0").getString(1));
assertEquals(R.drawable.blank, drawable(reading.findViewById(R.id.shop)));
index = launch();
// After the purchase the menu's shop button shows the vote image and opens this app's store page;
// on the next launch it is hidden.
assertEquals(R.drawable.vote_1, drawable(index.findViewById(R.id.shop)));
index.findViewById(R.id.shop).performClick();
assertEquals("bazaar://details?id=com.example.lenormand", shadowOf(index).getNextStartedActivity().getDataString());
assertEquals(View.GONE, launch().findViewById(R.id.shop).getVisibility());
}
}
