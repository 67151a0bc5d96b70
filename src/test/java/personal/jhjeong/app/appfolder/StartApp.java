/*
 * Runs one activity as a launcher would and dumps what it shows. The intent is built from two
 * system properties, the activity is set up and given window focus, and then the main looper is
 * pumped for about a second. After that it prints the visible texts of the window, of any popup or
 * dialog still showing, and tries to save a picture of the window.
 */
package personal.jhjeong.app.appfolder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example (not part of the test run): plays the launcher's part. It starts the activity
 * named by -Dstart.activity (ApplicationFolderManager by default) with the extras of
 * -Dstart.extras ("name=value,..."; whole numbers go in as ints), prints the texts that are shown
 * and writes target/start.png where the machine can draw it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "ApplicationFolderManager");
        // A name without a dot is taken as a simple class name in the app's package, so
        // "WidgetSettings" and a full class name both work.
        Class activityClass = Class.forName(name.contains(".") ? name : "personal.jhjeong.app.appfolder." + name);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), activityClass.getName());
        // An empty property splits into one empty string, which holds no '=' and adds no extras.
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            if (pair.contains("=")) {
                // Only the first '=' splits a pair, so values may contain '='. For example,
                // "widgetId=3,title=a=b" gives the int 3 and the string "a=b".
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                // A digit string beyond the int range also matches this pattern, but then parseInt
                // throws and the run fails.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        // The folder popups open when the window first gains focus.
        Activity activity = (Activity) Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true).get();
        // The manager loads its lists on a thread of its own.
        for (int i = 0; i < 100; i++) {
            // A hundred rounds of a 10 ms sleep followed by idling give that thread about a second
            // to post its results to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activityClass.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "");
        // The popup may have been created and later dismissed, so it is printed only while it is
        // still showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== popup");
            print(popup.getContentView(), "");
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
        }
        // Drawing can fail without native graphics support, so any Throwable becomes a printed
        // note rather than a failed run.
        try {
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, which an unmeasured window would give,
            // so each side is at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory of the run.
            File png = new File("target/start.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("== screen: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("== no screen picture on this machine: " + e);
        }
    }

    /**
     * Prints each non-empty text one level deeper by two spaces. A view that is not visible is
     * skipped together with its whole subtree, so hidden texts never appear.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
