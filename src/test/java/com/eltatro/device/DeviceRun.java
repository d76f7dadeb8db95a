package com.eltatro.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatro.stubs.backend.StubBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app on its host: starts the stand-in backend, then the app (EltaTroApp, then the launcher
 * activity of the manifest) as a device would, follows each screen the app opens, prints what it
 * shows and saves a PNG of it under target/screens/. A screen that waits for the user ends the
 * walk, unless -Dtaps names the ids of the views to tap, one per screen, in order.
 * Run: mvn -B -q test -Dtest=DeviceRun [-Dtaps=btnLangEnglish,btnSkip]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceRun {
    static StubBackend backend;

    static {
        // A static block runs when the class loads, before the test starts the app, so the API URL
        // property is in place first. The port is 0 unless -Dbackend.port gives one.
        backend = StubBackend.start(Integer.getInteger("backend.port", 0));
        System.setProperty("eltatro.api.url", backend.baseUrl());
    }

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Uses the first launcher activity the manifest declares. An empty result would throw
        // here.
        Intent next = new Intent(launcher).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        List<String> taps = new ArrayList<>();
        // An unset or empty -Dtaps gives no taps. Empty entries, as in "a,,b", are skipped.
        for (String t : System.getProperty("taps", "").split(",")) if (!t.isEmpty()) taps.add(t);
        int step = 0;
        // Stops after 12 screens, so screens that keep opening each other still end the walk.
        while (next != null && step < 12) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            step++;
            show(step, activity);
            // Each screen gets three chances to move on: right after it settles, after six seconds
            // of main-looper time, and after the next tap.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Screens that move on by themselves do so within a few seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                settle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null && !taps.isEmpty()) {
                String id = taps.remove(0);
                // getIdentifier returns 0 for an unknown id name. findViewById then finds nothing
                // and the click throws.
                int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
                System.out.println("   tap " + id);
                activity.findViewById(res).performClick();
                settle();
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        // A non-null next here means the 12-screen limit was reached.
        System.out.println(next == null ? "The last screen waits for the user." : "Stopped after " + step + " screens.");
        backend.stop();
    }

    /** Lets the app's background work answer and the main thread run what it posted. */
    static void settle() throws InterruptedException {
        // 50 rounds of 20 ms give background threads about a second of real time. Each round idles
        // the looper so callbacks they posted also run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void show(int step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720 x 1440 size, so every saved PNG has the same dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1440);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(step + ". " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(720, 1440, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   saved " + out.getPath());
    }

    static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree. Texts are gathered
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
