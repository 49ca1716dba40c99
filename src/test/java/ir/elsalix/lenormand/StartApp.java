/*
 * Starts the launcher activity as a first run and draws the menu and its first-run dialog into PNG
 * files under target. Native graphics mode is used so the drawn pixels are real.
 */
package ir.elsalix.lenormand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: resolves the launcher activity from the manifest, starts it as a first run and saves
 * target/index.png (the menu) and target/first-run.png (the first-run dialog).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
@Test
public void start() throws Exception
{
Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ir.elsalix.lenormand");
Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
// visible attaches the window so views are measured and laid out; without it the sizes are zero
// and createBitmap throws.
Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
// Runs the posted work, including showing the first-run dialog.
shadowOf(Looper.getMainLooper()).idle();
save(activity.getWindow().getDecorView(), "target/index.png");
save(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "target/first-run.png");
}
static void save(View view, String path) throws Exception
{
// The bitmap takes the view's laid-out size. The target directory must already exist, or
// FileOutputStream throws.
Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
view.draw(new Canvas(bitmap));
try (FileOutputStream out = new FileOutputStream(path))
{
bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
}
}
}
