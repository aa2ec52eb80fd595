package com.garnoria.universalcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.garnoria.universalcamera.view.page.camera.CameraActivity;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.time.Duration;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Starts" the app: finds the MAIN/LAUNCHER activity in the manifest, launches it, prints the
 * view tree and saves a screenshot. Not matched by surefire's default includes; run with
 * mvn -q test -Dtest=LaunchApp   (screenshot path: -Dshot=/some/file.png, default shot.png)
 * Where the manifest's Application or launcher is not in the build yet, it says so and stops.
 */
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        Matcher app = Pattern.compile("<application[^>]*android:name=\"\\.([^\"]+)\"").matcher(manifest);
        Matcher main = Pattern.compile("<activity android:name=\"\\.([^\"]+)\"[^>]*>\\s*<intent-filter>\\s*<action android:name=\"android.intent.action.MAIN\"").matcher(manifest);
        for (Matcher m : new Matcher[] {app, main}) {
            String cls = "com.garnoria.universalcamera." + (m.find() ? m.group(1) : "?");
            try { Class.forName(cls, false, getClass().getClassLoader()); }
            catch (ClassNotFoundException e) {
                System.out.println("the app can't start yet: " + cls + " is left out of the build (README, \"Left out of the build\")");
                return;
            }
        }
        Result r = JUnitCore.runClasses(Start.class);
        for (Failure f : r.getFailures()) throw new AssertionError(f.getMessage(), f.getException());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public static class Start {
    @Test
    public void launch() throws Exception {
        AppHost.install();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(main, 0);
        System.out.println("launcher activity: " + ri.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WKApplication app = (WKApplication) activity.getApplication();
        System.out.println("application: " + app.getClass().getName() + ", its onCreate run:");
        System.out.println("  secure store: privacy agreed before = " + com.garnoria.universalcamera.model.entity.local.GlobalData.INSTANCE.getIsAuthorization());
        System.out.println("  config flags: " + config.ConfigUtil.INSTANCE.getFlags());
        System.out.println("  activities tracked: " + app.getActivityStack().size());
        System.out.println("  ads: " + WKApplication.Companion.getAds());
        System.out.println("  clock-in watermark data: " + (WKApplication.clickInEditData != null));
        System.out.println("  daily free tries counted since: " + new java.util.Date(com.lorlario.lamaiads.database.LamaiSettings.INSTANCE.getDailyFreeInit()));
        String out = System.getProperty("shot", "shot.png");
        show(activity, out);

        // as a user would: accept the privacy dialog (first launch), then the session, the splash ad and Main
        Fragment consent = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("AuthorizationDialog");
        if (consent != null) {
            System.out.println("privacy dialog: Confirm");
            consent.requireView().findViewById(R.id.confirm).performClick();
        }
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) { System.out.println("the splash started nothing"); return; }
        System.out.println("started: " + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity second = Robolectric.buildActivity(nextClass, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(second, out.replaceFirst("(\\.png)?$", "-main.png"));

        // then Home's camera (AppHost gave the host a camera): its 相机权限 dialog confirmed, the system's request allowed by the host
        // as a user would on a device, and a tap on its template
        second.findViewById(R.id.button_camera).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment permission = camera.getSupportFragmentManager().findFragmentByTag("commonFragment");
        if (permission != null) {
            System.out.println("camera permission dialog: " + ((TextView) permission.requireView().findViewById(R.id.confirm)).getText());
            permission.requireView().findViewById(R.id.confirm).performClick();
            System.out.println("the host allows: " + AppHost.allowRequested(camera));
        }
        ViewGroup preview = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            preview = camera.findViewById(R.id.previewLayout);
            if (preview != null && preview.getChildCount() > 0 && preview.getChildAt(0).getWidth() > 0 && HostCamera.getFrames() > 0) break;
        }
        System.out.println("preview frames from the camera: " + HostCamera.getFrames());
        show(camera, out.replaceFirst("(\\.png)?$", "-camera.png"));
        View template = preview.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        template.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        template.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Intent edit = shadowOf(camera).getNextStartedActivity();
        System.out.println("started: " + edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(Class.forName(edit.getComponent().getClassName()).asSubclass(Activity.class), edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(editor, out.replaceFirst("(\\.png)?$", "-edit.png"));
    }

    /** Prints every window on screen, bottom to top (the activity, then its dialogs), and saves a PNG of them. */
    private static void show(Activity activity, String out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        java.util.List<View> roots = new java.util.ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            View window = windows.getRootView(name);
            if (window != null && (window == root || window.getContext() == activity || activity.equals(unwrap(window.getContext())))) roots.add(window);
        }
        roots.remove(root);
        roots.add(0, root);
        for (View window : roots) {
            if (window.getVisibility() != View.VISIBLE) continue;
            System.out.println("window " + window.getContext().getClass().getSimpleName());
            dump(window, "  ");
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream f = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, f); }
        System.out.println("screenshot: " + out + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    private static Context unwrap(Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c;
    }

    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId()); }
        catch (RuntimeException generatedId) { id = " #" + v.getId(); }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
            + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
