package com.hikvision.park;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.GlobalApplication;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/**
 * The start command: starts the stand-in server, points the app at it (DEBUG_MSP_URL), launches
 * the app from its launcher intent under Robolectric and plays the phone user's part from the
 * file named by -Dscript, one line a step (README, "Start the app"). The phone's part: results go
 * back to who started for one, the clock moves (at most 10 s a step), services declared in the
 * manifest are bound and started, only the top window takes taps. After the launch and each line
 * it prints the screen.
 * Run: mvn -q test -Dtest=StartApp [-Dscript=file]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.App.class, qualifiers = "w360dp-h640dp", shadows = StartApp.MediaStorePictures.class)
public class StartApp {

    static StandInServer server;
    private static final String PERMISSIONS_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The app as installed, with the debug server setting made before it starts. */
    public static class App extends GlobalApplication {
        @Override
        public void onCreate() {
            try {
                // The server outlives one application start and is reused if already running.
                // run() stops it and sets it back to null at the end.
                if (server == null) {
                    server = StandInServer.start(0);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Stored before super.onCreate, so the app finds the debug address when it starts.
            SPUtils.put(this, "DEBUG_MSP_URL", server.getBaseUrl());
            super.onCreate();
            // Fresco's native code (memory chunks, transcoder) is built for Android, not for this
            // machine's JVM: the app's Fresco runs again on its Java memory chunks and transcoder;
            // the images it is loading are counted, so that a step waits for them as a user would
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setRequestListeners(Collections.singleton(new BaseRequestListener() {
                        // Every end of a request, whether success, failure or cancellation, takes
                        // back what its start counted. settle() waits while the count is above 0.
                        @Override
                        public void onRequestStart(ImageRequest request, Object caller, String id, boolean prefetch) {
                            loading.incrementAndGet();
                        }

                        @Override
                        public void onRequestSuccess(ImageRequest request, String id, boolean prefetch) {
                            loading.decrementAndGet();
                        }

                        @Override
                        public void onRequestFailure(ImageRequest request, String id, Throwable error, boolean prefetch) {
                            loading.decrementAndGet();
                        }

                        @Override
                        public void onRequestCancellation(String id) {
                            loading.decrementAndGet();
                        }
                    })).build(), null, false);
        }
    }

    /** Images that Fresco is loading. */
    static final AtomicInteger loading = new AtomicInteger();

    /** The phone's media store reads the picture at the address given (Robolectric's hands a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStorePictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toasts;
    private final Map<WebView, String> pages = new HashMap<>();

    @Test
    public void run() throws Exception {
        // io work runs on the calling thread, so a request has reached the server and come back
        // before the app's next line runs.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // bindService creates the service that the manifest declares and hands its binder over
        System.setProperty("robolectric.bindRealServices", "true");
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
            // Only a step that leaves an activity open has a screen to save.
            shot(new File("target/screen.png"));
        }
        server.stop();
        // Set to null, so that a later App.onCreate starts a fresh server.
        server = null;
    }

    private final Set<ActivityController<? extends Activity>> created = new HashSet<>();
    /** The system's permission dialog: what the app asked for and the user has not answered yet. */
    private ShadowActivity.PermissionsRequest asked;
    private ShadowActivity.PermissionsRequest answered;

    /** An activity started for a result: the request, and the activity that its result goes back to. */
    private final Map<ActivityController<? extends Activity>, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** A request to an app outside (camera, gallery, crop) that has not answered yet, and who asked. */
    private ShadowActivity.IntentForResult outside;
    private ActivityController<? extends Activity> outsideCaller;
    private int startId;

    /** Puts the activity on top; as on a phone, one started below others is created when it comes to the top. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, boolean create) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The deque iterates from the top down. Walking stops at the first activity of the asked
        // class, which is closed as well.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(controller -> controller.get().getClass() == cls)) {
            // the activity asked for and those above it close; it is made anew on top
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                // Created activities are finished and removed later by startAndClose. Uncreated
                // ones have nothing to finish and leave the stack at once.
                if (created.contains(controller)) {
                    controller.get().finish();
                } else {
                    stack.remove(controller);
                }
                if (controller.get().getClass() == cls) {
                    break;
                }
            }
        }
        if (!stack.isEmpty() && top().getClass() == cls && RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            // a single-top activity on top takes the start as a new intent
            System.out.println("  (new intent to the top activity)");
            stack.peek().newIntent(intent);
            return;
        }
        // A top that is finishing is neither paused nor stopped here; startAndClose destroys it.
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

    /**
     * Runs what the app posted, letting the clock move on to its delayed work for at most 10 s; starts
     * the activities and services it asked for, closes the finished activities and hands their results back.
     * Images being loaded are waited for (at most 10 s); the screen draws again what was invalidated
     * before the clock moves, so animations run on.
     */
    private void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Two clocks. end is on the looper's clock and caps how far app time runs in one step.
        // patience is wall time and caps the wait for images loaded on other threads.
        long end = SystemClock.uptimeMillis() + 10_000;
        long patience = System.currentTimeMillis() + 10_000;
        // quiet counts passes in which nothing came or went. Three passes 20 ms apart let
        // background work post to the looper before the clock is moved. While images are loading
        // it waits longer, until the wall-clock patience runs out.
        for (int quiet = 0; !stack.isEmpty(); ) {
            looper.idle();
            if (startAndClose()) {
                quiet = 0;
            } else if (quiet++ < 3 || loading.get() > 0 && System.currentTimeMillis() < patience) {
                Thread.sleep(20);
            } else {
                frame();
                long next = looper.getNextScheduledTaskTime().toMillis();
                long now = SystemClock.uptimeMillis();
                // getNextScheduledTaskTime is 0 when nothing is queued. A task due past end stays
                // queued for the next step, so a repeating timer cannot run this loop forever.
                if (next == 0 || next > end) {
                    return;
                }
                // A gap over 20 ms sets quiet back to 0, so the waits run again. A short gap, an
                // animation frame, skips them.
                looper.idleFor(Duration.ofMillis(next - now));
                // the next frame of an animation comes without a wait for work in the background
                quiet = next - now > 20 ? 0 : 3;
            }
        }
    }

    private Canvas display;

    /** The phone's display draws a frame of the windows on top: what animates moves on by the time passed. */
    private void frame() {
        View decor = top().getWindow().getDecorView();
        // The display is made once the decor has a size. Before layout the width is 0, and
        // createBitmap would throw. The first size is kept for later frames.
        if (display == null && decor.getWidth() > 0) {
            display = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        }
        for (View root : display == null ? Collections.<View>emptyList() : roots()) {
            if (root.isDirty()) {
                // as on a phone, only a window that something invalidated is drawn again
                root.draw(display);
            }
        }
    }

    /** Starts what the top activity asked for, closes the finished ones; whether an activity came or went. */
    private boolean startAndClose() throws Exception {
        ActivityController<? extends Activity> caller = stack.peek();
        // Robolectric hands out the most recent start first
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Drains every start the caller made since the last pass, not just one.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(caller.get()).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (int i = 0; i < started.size(); i++) {
            Intent next = started.get(i).intent;
            if (next.getComponent() != null) {
                // Only the last of several starts is created now. The others are pushed uncreated
                // and set up once they come to the top.
                start(next, i == started.size() - 1);
                // startActivity without a result uses a negative request code. Only a start for a
                // result is kept, so that its result can be handed back.
                if (started.get(i).requestCode >= 0) {
                    requests.put(stack.peek(), started.get(i));
                    callers.put(stack.peek(), caller);
                }
            } else if (!PERMISSIONS_REQUEST.equals(next.getAction())) {
                // a permission request shows as the system's question instead
                System.out.println("  (opens outside the app: " + next + ")");
                if (started.get(i).requestCode >= 0) {
                    // the app outside comes over the one that asked, until it answers
                    outside = started.get(i);
                    outsideCaller = caller;
                    caller.pause().stop();
                }
            }
        }
        // a bound service is listed as started too; only a service that takes starts is run
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // getMethod returns the most derived public onStartCommand. If it is Service's own,
            // the class does not take starts, and the entry is a bind.
            if (cls.getMethod("onStartCommand", Intent.class, int.class, int.class).getDeclaringClass() != Service.class) {
                System.out.println("  (service started: " + cls.getName() + ")");
                // One instance per service class, created once; later starts reach it with rising
                // start ids.
                services.computeIfAbsent(cls.getName(), name -> Robolectric.buildService(cls).create())
                        .withIntent(intent).startCommand(0, ++startId);
            }
        }
        boolean closed = false;
        // A copy, because finished controllers are removed from the stack while it is walked.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (created.contains(controller) && controller.get().isFinishing()) {
                boolean wasTop = controller == stack.peek();
                stack.remove(controller);
                // Only the top one was resumed and needs pause and stop first. One below was
                // already stopped when another came over it.
                if (created.remove(controller)) {
                    (wasTop ? controller.pause().stop() : controller).destroy();
                }
                ShadowActivity.IntentForResult request = requests.remove(controller);
                ActivityController<? extends Activity> starter = callers.remove(controller);
                // The starter is restarted here only when it is now on top and created. The resume
                // below then must not restart it a second time.
                boolean restarted = wasTop && starter == stack.peek() && created.contains(starter);
                if (restarted) {
                    // as on a phone, the result comes after the activity has started again, before it resumes
                    starter.restart();
                }
                // A starter that was never created or is already destroyed gets no result.
                if (request != null && created.contains(starter)) {
                    shadowOf(starter.get()).receiveResult(request.intent,
                            shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    if (created.contains(stack.peek())) {
                        (restarted ? stack.peek() : stack.peek().restart()).resume();
                    } else {
                        // One started below others and never created is set up only now that it is
                        // on top.
                        created.add(stack.peek().setup());
                    }
                }
                closed = true;
            }
        }
        ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        // The shadow keeps returning the last request. The identity checks make each request ask
        // once, and an answered one never ask again.
        if (request != null && request != answered && request != asked) {
            // the system's question comes over the activity, which pauses
            asked = request;
            stack.peek().pause();
        }
        return !started.isEmpty() || closed;
    }

    private void act(String line) throws Exception {
        // The limit of 3 keeps the third word whole, spaces and all, for the text that type
        // enters.
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        if (asked != null && words[0].equals("tap") && words.length == 2
                && (words[1].equalsIgnoreCase("allow") || words[1].equalsIgnoreCase("deny"))) {
            boolean allow = words[1].equalsIgnoreCase("allow");
            // A new int array is all 0, which is PERMISSION_GRANTED. Deny fills it with
            // PERMISSION_DENIED.
            int[] results = new int[asked.requestedPermissions.length];
            if (allow) {
                // Also granted in the app, so that later permission checks agree with the answer.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            answered = asked;
            asked = null;
            // the answer comes back as the result of the system's question, which then is no longer pending
            shadowOf(top()).receiveResult(top().getPackageManager().buildRequestPermissionsIntent(answered.requestedPermissions),
                    Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, answered.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            stack.peek().resume();
            return;
        }
        // Under the system's question only a screenshot may be taken; anything else is refused.
        if (asked != null && !words[0].equals("shot")) {
            throw new IllegalArgumentException("the system's question is on top, tap Allow or Deny: " + line);
        }
        // matches takes the whole word, so only picture, back and shot pass while an app outside
        // is open.
        if (outside != null && !words[0].matches("picture|back|shot")) {
            throw new IllegalArgumentException("an app outside is on top, answer it with picture <file> or back: " + line);
        }
        switch (words[0]) {
            case "tap":
            case "hold": {
                View view = find(rest);
                if (view == null) {
                    throw new IllegalArgumentException("nothing to " + words[0] + " in the top window: " + line);
                }
                boolean hold = words[0].equals("hold");
                // a row of a list or grid is tapped through its AdapterView, else the nearest clickable view
                while (!(hold ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View
                        && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isEnabled()) {
                    System.out.println("  (" + rest + " is disabled: nothing happens)");
                } else if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    if (!hold) {
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else if (list.getOnItemLongClickListener() != null) {
                        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
                    }
                } else if (hold) {
                    view.performLongClick();
                } else {
                    view.performClick();
                }
                break;
            }
            case "type": {
                View view = find(words[1]);
                // With no text after the field name, the field is cleared.
                if (!(view instanceof EditText)) {
                    throw new IllegalArgumentException("no text field: " + words[1]);
                }
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "sms": {
                // the user reads the code from the message the stand-in server last sent to the phone
                String code = server.getVerificationCode(words[1]);
                View view = find(words[2]);
                // getVerificationCode gives null when the server has sent no code to that phone.
                if (code == null || !(view instanceof EditText)) {
                    throw new IllegalArgumentException("no code sent to " + words[1] + " or no text field: " + line);
                }
                ((EditText) view).setText(code);
                break;
            }
            case "camera":
                // what the camera of the scanner stand-in sees
                RuntimeEnvironment.getApplication().getSharedPreferences("standin_camera", Context.MODE_PRIVATE)
                        .edit().putString("qr_code", rest).apply();
                break;
            case "menu": {
                Menu menu = menu();
                MenuItem item = menu == null ? null : menuItem(menu, rest);
                if (item == null || !item.isEnabled()) {
                    throw new IllegalArgumentException("no menu item: " + line);
                }
                menu.performIdentifierAction(item.getItemId(), 0);
                break;
            }
            case "link": {
                if (!clickLink(topRoot(), rest)) {
                    throw new IllegalArgumentException("no link: " + line);
                }
                break;
            }
            case "scroll":
                // a page down at a time, as far as the lists go, until the view shows
                for (int i = 0; i < 50 && find(rest) == null; i++) {
                    if (!scrollDown(topRoot())) {
                        throw new IllegalArgumentException("not found below: " + line);
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            case "banner": {
                Banner banner = (Banner) find(topRoot(), v -> v instanceof Banner);
                if (banner == null) {
                    throw new IllegalArgumentException("no banner: " + line);
                }
                // swipes to the page, then taps it
                ViewPager pager = (ViewPager) banner.getChildAt(0);
                int page = Integer.parseInt(rest);
                // Pages in the script count from 1; the pager counts from 0.
                if (page < 1 || page > pager.getAdapter().getCount()) {
                    throw new IllegalArgumentException("no such page: " + line);
                }
                // a page change under way comes to its end first, frame by frame
                for (int i = 0; i < 100 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
                    frame();
                }
                pager.setCurrentItem(page - 1, false);
                // Measured and laid out again, so the pages sit at their new scroll position
                // before one is looked up.
                pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
                pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
                // The page shown is the child whose left edge equals the pager's scroll offset.
                find(pager, v -> v.getParent() == pager && v.getLeft() == pager.getScrollX()).performClick();
                break;
            }
            case "back": {
                Dialog dialog = topDialog();
                if (outside != null) {
                    answer(Activity.RESULT_CANCELED, null);
                } else if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "shot":
                shot(new File(words[1]));
                break;
            case "picture": {
                // the app outside answers with the picture: the gallery hands its address, the camera
                // and the crop app write it where the request's "output" points
                File picture = new File(rest);
                if (outside == null || !picture.isFile()) {
                    throw new IllegalArgumentException("no camera, gallery or crop app open, or no such file: " + line);
                }
                Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (Intent.ACTION_PICK.equals(outside.intent.getAction())) {
                    answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                } else if (output != null) {
                    try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                        out.write(Files.readAllBytes(picture.toPath()));
                    }
                    answer(Activity.RESULT_OK, new Intent());
                } else {
                    throw new IllegalArgumentException("the app outside takes no picture: " + line);
                }
                break;
            }
            case "push": {
                // push <title> | <text> | <extras json>: the push service hands the app a message;
                // what Robolectric prints of the broadcast's receivers is not shown
                String[] parts = line.substring(4).split("\\|", 3);
                PrintStream err = System.err;
                // stderr is swallowed only during the call, and the finally restores it even if
                // the call throws.
                System.setErr(new PrintStream(OutputStream.nullOutputStream()));
                try {
                    cn.jpush.android.api.JPushInterface.pushMessage(RuntimeEnvironment.getApplication(),
                            parts[0].trim(), parts[1].trim(), parts[2].trim());
                } finally {
                    System.setErr(err);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    /** The app outside closes with its answer, which goes back to the activity that asked; that one comes back. */
    private void answer(int resultCode, Intent data) {
        // As on a phone: restart, then the result, then resume.
        outsideCaller.restart();
        shadowOf(outsideCaller.get()).receiveResult(outside.intent, resultCode, data);
        outside = null;
        outsideCaller.resume();
    }

    /** The menu of the toolbar that the screen shows, its overflow too. */
    private Menu menu() {
        View bar = find(top().getWindow().getDecorView(), v -> v instanceof ActionMenuView);
        return bar == null ? null : ((ActionMenuView) bar).getMenu();
    }

    private MenuItem menuItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getTitle() != null && title.equalsIgnoreCase(item.getTitle().toString())) {
                return item;
            }
        }
        return null;
    }

    /** Taps the link (a ClickableSpan) whose text holds the given text, in a shown text view. */
    private boolean clickLink(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                String linked = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
                if (linked.toLowerCase().contains(text.toLowerCase())) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickLink(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Scrolls each shown list or scroll view that can go further down by its height; whether one moved. */
    private boolean scrollDown(View view) {
        boolean moved = false;
        if (!view.isShown()) {
            return false;
        }
        if (view.canScrollVertically(1)) {
            // A list is moved by its rows; other views by their scroll offset.
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(view.getHeight());
            } else {
                view.scrollBy(0, view.getHeight());
            }
            moved = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                moved |= scrollDown(((ViewGroup) view).getChildAt(i));
            }
        }
        return moved;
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
        Context owner = latest == null ? null : latest.getContext();
        // A dialog's context may wrap its activity, so wrappers are unwrapped until an activity,
        // or none, is reached.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // a dialog of an activity below stays under the top one
        if (latest != null && latest.isShowing() && !dialogs.contains(latest) && owner == top()) {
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
        // Fragment dialogs come first, then the latest plain dialog. The last one in the list is
        // taken as the one on top.
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** The window on top: the last dialog shown, else the activity's. */
    private View topRoot() {
        List<View> roots = roots();
        return roots.get(roots.size() - 1);
    }

    /** The first shown view of the top window whose id name or text is the given one. */
    private View find(String key) {
        // Matches an id name exactly, or a text ignoring case and surrounding spaces. The first
        // match in depth-first order wins.
        return stack.isEmpty() ? null : find(topRoot(), view -> key.equals(idName(view)) || view instanceof TextView
                && key.equalsIgnoreCase(((TextView) view).getText().toString().trim()));
    }

    private View find(View view, Predicate<View> wanted) {
        if (!view.isShown()) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        // ids made at run time (View.generateViewId) name no resource
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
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
        // A toast is printed only if one was shown since the last print, and then only the latest
        // one's text.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        toasts = ShadowToast.shownToastCount();
        if (asked != null) {
            System.out.println("  system: allow the app " + String.join(", ", asked.requestedPermissions) + "?  [Allow] [Deny]");
        }
        if (outside != null) {
            System.out.println("  outside: " + outside.intent.getAction() + " is open over the app (picture <file> answers, back cancels)");
        }
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                System.out.println("  dialog:");
            }
            printTexts(roots.get(i));
        }
        Menu menu = menu();
        List<String> items = new ArrayList<>();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle() != null) {
                items.add(menu.getItem(i).getTitle().toString());
            }
        }
        if (!items.isEmpty()) {
            System.out.println("  menu: " + String.join(", ", items));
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
                System.out.println("    " + (id == null ? "" : "[" + id + "] ") + shown.replace('\n', ' ')
                        + (view.isEnabled() ? "" : " (disabled)"));
            }
        }
        if (view instanceof WebView) {
            printPage((WebView) view);
        }
        if (view instanceof Banner) {
            ViewPager pager = (ViewPager) ((Banner) view).getChildAt(0);
            System.out.println("    banner: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** A web view loads nothing here: prints its address and, from the stand-in server, the page's text as it loads. */
    private void printPage(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        if (url == null) {
            return;
        }
        System.out.println("    web: " + url);
        if (url.equals(pages.put(web, url)) || !url.startsWith(server.getBaseUrl())) {
            return;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            // For an error status getInputStream would throw, so the code is printed instead.
            if (http.getResponseCode() >= 400) {
                System.out.println("    page: (HTTP " + http.getResponseCode() + ")");
                return;
            }
            String html = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Script and style blocks go with their content, then the remaining tags; runs of
            // space shrink to one.
            System.out.println("    page: " + html.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ")
                    .replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim());
        } catch (Exception e) {
            System.out.println("    page: (" + e + ")");
        }
    }

    private void shot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView();
            // Each dialog dims what lies below it, and is centred on the activity's screen.
            canvas.drawARGB(0x66, 0, 0, 0);
            canvas.save();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // A bare file name has no parent directory to make.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
