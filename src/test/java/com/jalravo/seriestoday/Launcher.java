package com.jalravo.seriestoday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import com.jalravo.seriestoday.data.backend.api.StandInTest;

/**
 * The start command (README, "Start"): runs the app in Robolectric against the stand-in server,
 * opens the manifest's launcher activity, or -Dlaunch.activity with -Dlaunch.extras=k=v,... (a
 * key written k:long or k:int takes a number), writes a PNG of its window to target/ and prints
 * the texts on the screen. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends StandInTest {

    @Test
    public void launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = intent(app);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target", "launch-" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + type.getName() + " drawn to " + png);
        System.out.println("Texts on the screen:");
        printTexts(window);
    }

    private static Intent intent(App app) {
        String activity = System.getProperty("launch.activity", "");
        Intent intent = activity.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity.startsWith(".") ? app.getPackageName() + activity : activity);
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String[] key = kv[0].split(":", 2);
            String type = key.length > 1 ? key[1] : "";
            if (type.equals("long")) intent.putExtra(key[0], Long.parseLong(kv[1]));
            else if (type.equals("int")) intent.putExtra(key[0], Integer.parseInt(kv[1]));
            else intent.putExtra(key[0], kv[1]);
        }
        return intent;
    }

    /** Runs the main looper until the server's answers and the screen's posted work have come in. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Prints the texts of the views that are on the screen, not scrolled or paged out of it. */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
