package com.hikvision.park;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.GlobalApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The start command: starts the stand-in server, points the app at it (DEBUG_MSP_URL), launches
 * the app from its launcher intent under Robolectric and plays the phone user's part from the
 * file named by -Dscript: lines {@code tap <id name or text>}, {@code type <id name> <text>},
 * {@code back}, {@code shot <file>}; {@code tap Allow} or {@code tap Deny} answers the system's
 * permission dialog. After the launch and each line it prints the screen.
 * Run: mvn -q test -Dtest=StartApp [-Dscript=file]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.App.class, qualifiers = "w360dp-h640dp")
public class StartApp {

    static StandInServer server;
    private static final String PERMISSIONS_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The app as installed, with the debug server setting made before it starts. */
    public static class App extends GlobalApplication {
        @Override
        public void onCreate() {
            try {
                if (server == null) {
                    server = StandInServer.start(0);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            SPUtils.put(this, "DEBUG_MSP_URL", server.getBaseUrl());
            super.onCreate();
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        start(launcher, true);
        settle();
        print("launch");
        String script = System.getProperty("script", "");
        List<String> lines = script.isEmpty() ? Collections.emptyList()
                : Files.readAllLines(new File(script).toPath());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            act(line);
            settle();
            print(line);
        }
        if (!stack.isEmpty()) {
            shot(new File("target/screen.png"));
        }
        server.stop();
        server = null;
    }

    private final Set<ActivityController<? extends Activity>> created = new HashSet<>();
    /** The system's permission dialog: what the app asked for and the user has not answered yet. */
    private ShadowActivity.PermissionsRequest asked;
    private ShadowActivity.PermissionsRequest answered;

    /** Puts the activity on top; as on a phone, one started below others is created when it comes to the top. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, boolean create) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && created.contains(stack.peek()) && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent));
        if (create) {
            created.add(stack.peek().setup());
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Runs what the app posted, starts the activities it asked for, closes the finished ones. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands out the most recent start first
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (int i = 0; i < started.size(); i++) {
                Intent next = started.get(i);
                if (next.getComponent() != null) {
                    start(next, i == started.size() - 1);
                } else if (!PERMISSIONS_REQUEST.equals(next.getAction())) {
                    // a permission request shows as the system's question instead
                    System.out.println("  (opens outside the app: " + next + ")");
                }
            }
            boolean closed = false;
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (created.contains(controller) && controller.get().isFinishing()) {
                    boolean wasTop = controller == stack.peek();
                    stack.remove(controller);
                    if (created.remove(controller)) {
                        (wasTop ? controller.pause().stop() : controller).destroy();
                    }
                    if (wasTop && !stack.isEmpty()) {
                        if (created.contains(stack.peek())) {
                            stack.peek().restart().resume();
                        } else {
                            created.add(stack.peek().setup());
                        }
                    }
                    closed = true;
                }
            }
            ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
            if (request != null && request != answered) {
                asked = request;
            }
            if (started.isEmpty() && !closed) {
                Thread.sleep(20);
            }
            if (stack.isEmpty()) {
                return;
            }
        }
    }

    private void act(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        if (asked != null && words[0].equals("tap") && words.length == 2
                && (words[1].equalsIgnoreCase("allow") || words[1].equalsIgnoreCase("deny"))) {
            boolean allow = words[1].equalsIgnoreCase("allow");
            int[] results = new int[asked.requestedPermissions.length];
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            answered = asked;
            asked = null;
            top().onRequestPermissionsResult(answered.requestCode, answered.requestedPermissions, results);
            return;
        }
        switch (words[0]) {
            case "tap": {
                View view = find(line.substring(4).trim());
                if (view == null) {
                    throw new IllegalArgumentException("nothing to tap: " + line);
                }
                // a row of a list or grid is tapped through its AdapterView, else the nearest clickable view
                while (!view.isClickable() && view.getParent() instanceof View
                        && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                break;
            }
            case "type": {
                View view = find(words[1]);
                if (!(view instanceof EditText)) {
                    throw new IllegalArgumentException("no text field: " + words[1]);
                }
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "shot":
                shot(new File(words[1]));
                break;
            case "push": {
                // push <title> | <text> | <extras json>: the push service hands the app a message
                String[] parts = line.substring(4).split("\\|", 3);
                cn.jpush.android.api.JPushInterface.pushMessage(RuntimeEnvironment.getApplication(),
                        parts[0].trim(), parts[1].trim(), parts[2].trim());
                break;
            }
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) {
            return roots;
        }
        roots.add(top().getWindow().getDecorView());
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        if (top() instanceof FragmentActivity) {
            collectDialogs(((FragmentActivity) top()).getSupportFragmentManager().getFragments(), dialogs);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing() && !dialogs.contains(latest)) {
            dialogs.add(latest);
        }
        return dialogs;
    }

    private void collectDialogs(List<Fragment> fragments, List<Dialog> out) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    out.add(dialog);
                }
            }
            if (fragment.isAdded()) {
                collectDialogs(fragment.getChildFragmentManager().getFragments(), out);
            }
        }
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = dialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** The last shown view whose id name or text is the given one, dialogs first. */
    private View find(String key) {
        List<View> roots = roots();
        Collections.reverse(roots);
        for (View root : roots) {
            View found = find(root, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String key) {
        if (!view.isShown()) {
            return null;
        }
        if (key.equals(idName(view))
                || view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private void print(String step) {
        System.out.println("== after: " + step);
        if (stack.isEmpty()) {
            System.out.println("  (the app has closed)");
            return;
        }
        System.out.println("  screen: " + top().getClass().getName());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("  toast: " + toast);
        }
        lastToast = toast;
        if (asked != null) {
            System.out.println("  system: allow the app " + String.join(", ", asked.requestedPermissions) + "?  [Allow] [Deny]");
        }
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                System.out.println("  dialog:");
            }
            printTexts(roots.get(i));
        }
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text.getHint() != null && view instanceof EditText) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.trim().isEmpty()) {
                String id = idName(view);
                System.out.println("    " + (id == null ? "" : "[" + id + "] ") + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private void shot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x66, 0, 0, 0);
            canvas.save();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
