/*
 * Drives the whole app from its launch intent, opening each started activity in turn until 40
 * rounds in a row start nothing new. Each round runs 100 ms of main-looper time. It prints and
 * draws the screen before and after that time. The string last keeps every screen key printed so
 * far, so each distinct screen and dialog is drawn only once.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.drasavel.irblaster.remoteApps.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ir.ShadowConsumerIrManager;
import stubs.server.ConfigServer;

/**
 * Starts the app as Android does, under Robolectric: the config stand-in serves stubs/data, the
 * manifest's launcher activity opens, and every activity the app starts is opened in turn. Each
 * screen it reaches is printed (activity, dialog and texts) and drawn to target/screens.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(Paths.get("stubs/data").toAbsolutePath());
        System.setProperty("irremote.server", server.url());
        // ProcessLifecycleOwner does not initialise itself under Robolectric, so this sets it up
        // before the first activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        String last = "";
        // quiet counts rounds in a row without a new activity. Opening one resets it to 0, so the
        // loop ends only after 40 idle rounds.
        for (int quiet = 0; quiet < 40; quiet++) {
            if (next != null) {
                // The launched class is taken from the intent's component and opened with that
                // same intent, so its extras reach the activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(type, next).setup();
                quiet = 0;
            }
            last = print(last, dir);
            // idleFor advances only the main looper's simulated clock. The real sleep gives the
            // server and any background threads time to answer before the looper runs.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            last = print(last, dir);
            Intent started = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as implicit chooser or browser intents, cannot be
            // opened as an activity class and are skipped.
            next = started != null && started.getComponent() != null ? started : null;
        }
        server.stop();
    }

    /** Prints the activity on screen and the dialog over it, and draws each, when it changed. */
    private static String print(String last, File dir) throws Exception {
        // This returns null before any activity exists, and the round then prints nothing.
        Activity activity = MyApplication.Companion.getCurrentActivity();
        if (activity == null) {
            return last;
        }
        String screen = activity.getClass().getSimpleName();
        last = show(last, screen, activity.getWindow().getDecorView(), dir);
        // getShownDialogs also lists dialogs that have since been dismissed, so only those still
        // showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                last = show(last, screen + " + " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView(), dir);
            }
        }
        return last;
    }

    private static String show(String printed, String name, View view, File dir) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // The key joins the screen name with its visible texts, so the same activity with
        // different text counts as a new screen.
        String screen = name + " " + texts;
        if (!printed.contains(screen + "\n")) {
            // The number is one more than the count of files already in the folder, padded to two
            // digits, and runs of non-word characters become hyphens. For example, with two files
            // present, "StartActivity + Dialog" becomes "03-StartActivity-Dialog.png".
            File png = new File(dir, String.format("%02d-%s.png", dir.list().length + 1, name.replaceAll("\\W+", "-")));
            draw(view, png);
            System.out.println("SCREEN " + screen + " -> " + png);
        }
        // The key is appended even when it was already present, so the returned string grows every
        // call.
        return printed + screen + "\n";
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only text views that are shown and not empty count. The recursion below collects them
        // depth first, in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void draw(View view, File png) throws Exception {
        if (view.getWidth() == 0) {
            // 1233 by 2673 pixels is 411 by 891 dp at xxhdpi's density of 3, matching the test's
            // qualifiers. A view that was never laid out would otherwise have width 0, and
            // createBitmap would fail on it.
            view.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
