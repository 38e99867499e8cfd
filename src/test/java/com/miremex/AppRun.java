/*
 * Helpers for tests that run the app end to end under Robolectric. A rule starts a fresh
 * StubServer per test after clearing the app's static singletons, then writes the server's host
 * into the app's settings. Activities are started through start(), which keeps their controllers
 * so that close, result, back and deliverNext can drive their lifecycle later. Every tap, start
 * and wait idles the main looper so posted work runs before the test checks anything. Finders
 * search only shown views, walking the view tree depth-first.
 */
package com.miremex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.util.GlobalContext;

import com.miremex.stubserver.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as its host would: the backend stand-in on this machine, the app's host setting
 * pointed at it, and the app started from the launcher activity that its manifest names.
 */
public final class AppRun {

    /**
     * Only activities started through start() are in this map. close, result and deliverNext look
     * them up, so they need such an activity.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** One port for the stand-in in this JVM: what the app read of its host once stays right. */
    private static int port;

    private AppRun() {
    }

    /** Starts a fresh backend stand-in and points the app's host settings (api, goapi, payapi) at it. */
    private static StubServer startServer() throws java.io.IOException {
        // Singletons are cleared before the settings are written, so helpers rebuilt from the
        // application do not keep the previous test's state.
        dropSingletons();
        // The first call passes the initial 0. After that, the port the server reports is kept and
        // reused by every later start and restart in this JVM.
        StubServer server = StubServer.start(port);
        port = server.port();
        // what the splash takes from the setting, for screens a test starts without it
        StaticDataUtil.setMainDomain(server.hostPort());
        StaticDataUtil.setMainGoDomain(server.hostPort());
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the settings are stored before the app is started.
        app.getSharedPreferences("bybconfig", Context.MODE_PRIVATE).edit()
                .putString("api", server.hostPort())
                .putString("goapi", server.hostPort())
                .putString("payapi", server.hostPort())
                .commit();
        return server;
    }

    /**
     * A test's app starts as in a new process: without the app's own singletons (and the contexts
     * they keep) from an earlier test in the same sandbox, which would still read that test's
     * preferences and databases. Only classes the sandbox has initialized already are touched, so
     * no static initializer runs early. A static field of the class's own type is dropped (it is
     * made again on first use), a Context is the new application, and a helper made from a Context
     * (UserDataUtil, ConfigUtil, ...) is made again from it.
     */
    private static void dropSingletons() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            // Finds the compiled-classes root from GlobalContext's class file. Its parents are
            // util, miremex, com, and then the root, hence four getParent calls.
            Path classes = Paths.get(AppRun.class.getClassLoader()
                    .getResource("com/miremex/util/GlobalContext.class").toURI()).getParent().getParent().getParent().getParent();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(classes.resolve("com/miremex"))) {
                files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                // A file path relative to the root, such as com/miremex/util/GlobalContext.class,
                // becomes the class name com.miremex.util.GlobalContext.
                String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                if (name.startsWith("com.miremex.jdgouwuzhushou.R") || name.endsWith(".R") || name.contains(".R$")) {
                    continue;
                }
                // Loading with initialize=false does not run the class's static initializer. The
                // next check then skips classes that are not yet initialized.
                Class<?> type = Class.forName(name, false, AppRun.class.getClassLoader());
                if (unsafe.shouldBeInitialized(type)) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, non-final, reference-typed fields are touched. Primitive
                    // statics such as the flag reset below are left to be handled by hand.
                    if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType().isPrimitive()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (value == null || value == app) {
                        continue;
                    }
                    // The own-type check comes first, so a singleton instance is dropped rather
                    // than replaced. A Context field gets the current application.
                    if (field.getType() == type) {
                        field.set(null, null);
                    } else if (Context.class.isAssignableFrom(field.getType())) {
                        field.set(null, app);
                    } else if (field.getType().getName().startsWith("com.miremex.")) {
                        try {
                            // Only application classes with a public constructor taking a Context
                            // are rebuilt. Any other reflection failure ends the test through the
                            // catch below.
                            field.set(null, field.getType().getConstructor(Context.class).newInstance(app));
                        } catch (NoSuchMethodException e) {
                            // not made from a context: kept
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A primitive static, which the loop above skips, so it is reset here.
        GlobalContext.hasPinfen = false;
        // ButterKnife takes one tap at a time: a tap of an earlier test that ended before the tap
        // was let through again would swallow this test's first tap
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds, creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, because its class name is what gets loaded.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and makes the window visible, in that
        // order.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Runs an activity started here through pause, stop and destroy, as the system does when the
     * user leaves the screen (its back button, finish()).
     */
    public static void close(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
        // Runs what the lifecycle calls posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that {@code from} asked for last, or fails when it asked for none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /** Lets the app's clock run on by the given time, running what falls due. */
    public static void advance(long millis) {
        // The looper's clock moves forward by the given time, and tasks whose time falls within it
        // run in order.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while background work (network calls) goes on, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 30 seconds of wall-clock time. Each turn idles 20ms of app time, checks
        // the condition, then sleeps 20ms.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // the app's clock runs with the wall clock, so that frames are drawn and timers fire
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The condition is checked after idling, so work posted by the last step has already
            // run.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view (a bottom tab, a button) by its id in the activity's window. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " has no view " + id);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of the list that shows the text, as a user would. */
    public static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // A list holds child views only for its visible rows, so child index i is the
                // adapter position first visible + i.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Long-presses the row of the list that shows the text, as a user would. */
    public static void longClickRow(ListView list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text + " in " + texts(list));
        }
        // The listener is called directly rather than through a long-press, so the list must have
        // one set.
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Logs in through the app's own login screen (LoginDialogActivity, started by {@code from}),
     * waiting until the stand-in has answered and the screen has closed.
     */
    public static void logIn(Activity from, String userName, String password) throws ClassNotFoundException {
        // The login screen's intent is taken from the queue. Its result then goes back to from,
        // and the login screen is closed.
        Activity login = next(from);
        logInOn(login, userName, password);
        back(from, login);
    }

    /** Logs in on a login screen that is open already, as a user types and taps. */
    public static void logInOn(Activity login, String userName, String password) {
        ((TextView) login.findViewById(R.id.username_et_login)).setText(userName);
        ((TextView) login.findViewById(R.id.password_et_login)).setText(password);
        click(login, R.id.login_bn_login);
        // Login is done once the login screen has called finish.
        waitFor("the login of " + userName, login::isFinishing);
    }

    /** A test rule: a fresh backend stand-in before each test ({@link #startServer()}), stopped after it. */
    public static StandIn standIn() {
        return new StandIn();
    }

    /** The rule {@link #standIn()} makes, with the running test's stand-in. */
    public static final class StandIn extends ExternalResource {
        private StubServer server;

        /** The running test's stand-in: to serve another version, or to stop it as when the network is down. */
        public StubServer server() {
            return server;
        }

        /** Starts the stand-in again on its port, with fresh data, after the test stopped it. */
        public void restart() throws java.io.IOException {
            // The same port is used, so the host stored in the app's settings still reaches the
            // new server.
            server = StubServer.start(port);
        }

        @Override
        protected void before() throws Throwable {
            server = startServer();
        }

        @Override
        protected void after() {
            // Stops whichever server is current, including one made by restart.
            server.stop();
        }
    }

    /** Delivers the intent that {@code from} started last to the running activity {@code to} (single-top). */
    public static void deliverNext(Activity from, Activity to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        // Goes through the controller, so the activity gets onNewIntent as a single-top activity
        // would.
        CONTROLLERS.get(to).newIntent(intent);
    }

    /** Taps the row of a list or grid at the given position. */
    public static void clickItem(AdapterView<?> list, int position) {
        // The position must be on screen, since only visible rows have child views. Unlike
        // clickRow, this does not idle the looper.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Starts the app from the launcher activity its manifest names, through the splash into MainActivity. */
    public static Activity main() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager returns the launcher intent the manifest declares.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Runs 3.5 seconds of app time, so what the splash schedules within that time, such as
        // starting the next screen, runs.
        advance(3500);
        return next(splash);
    }

    /**
     * On MainActivity's user tab, taps the grid entry at the position; it asks for a login first,
     * the user logs in, and the tap again opens the entry's screen, which is returned.
     */
    public static Activity userMenu(Activity main, int position, String user, String password)
            throws ClassNotFoundException {
        // Tab 3 is the user tab, which holds the grid.
        tab(main, 3);
        AdapterView<?> grid = main.findViewById(R.id.usermenu_gv_usercenter);
        // The first tap starts the login screen. The second tap, after login, starts the entry's
        // own screen, which next() takes from the queue.
        clickItem(grid, position);
        logIn(main, user, password);
        clickItem(grid, position);
        return next(main);
    }

    /** Opens MainActivity's tab (0 to 3) with its bottom indicator. */
    public static void tab(Activity main, int index) {
        // Indexes 0 to 3 map to the four indicators. Any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.id_indicator_one, R.id.id_indicator_two, R.id.id_indicator_three, R.id.id_indicator_four};
        main.findViewById(ids[index]).performClick();
        // advance(0) runs only the work that is already due.
        advance(0);
    }

    /** Logs a user in as the login screen does (AppDataHelper.login, then GlobalContext keeps the user), for tests that start a screen directly. */
    public static void logIn(String user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // The handler runs on the main looper. Only message 13 carries a user, which is kept.
        // Every message is consumed, since the callback returns true.
        com.miremex.library.AppDataHelper.getAppDataHelper(app).login(user, password, new android.os.Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 13) {
                com.miremex.util.GlobalContext.getInstance().setUserinfo((com.miremex.library.model.UserInfoModel) msg.obj);
            }
            return true;
        }));
        // If a user is already stored from an earlier login, the wait ends at once.
        waitFor("the login of " + user, () -> com.miremex.util.GlobalContext.getInstance().getUserinfo() != null);
    }

    /**
     * Returns to {@code to} from {@code from}, which it started for a result: {@code from} is
     * closed, and {@code to} gets its result and resumes, as the system does.
     */
    public static void back(Activity to, Activity from) {
        // from's own intent serves as the request, and its result code and data are read before
        // close destroys it.
        result(to, from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        close(from);
    }

    /**
     * Delivers the answer to a request {@code to} made with startActivityForResult, then resumes it;
     * with no request (null), {@code to} only comes back to the front, as when a screen it started
     * without asking for a result closes.
     */
    public static void result(Activity to, Intent request, int resultCode, Intent data) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(to);
        // Pause, result, resume follows the order the system uses around onActivityResult.
        controller.pause();
        if (request != null) {
            shadowOf(to).receiveResult(request, resultCode, data);
        }
        controller.resume();
    }

    /** The first shown view under {@code root} that shows the text, or null. */
    public static View withText(View root, String text) {
        // Hidden subtrees are skipped. contentEquals compares characters only, so a styled text
        // matches its plain string.
        if (!root.isShown()) {
            return null;
        }
        // Only an exact, whole-text match counts. A text view containing the text as part of a
        // longer string is not found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view of the page a pager of fragments has selected. Robolectric does not draw, so a smooth
     * scroll to the page never ends and the pager's scroll position cannot tell.
     */
    public static View currentPage(ViewPager pager) {
        // The page is the adapter's item at the pager's current index, and its fragment's view is
        // returned.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The shown child of the list or grid (a row) whose texts include the text, or null. */
    public static View row(AdapterView<?> list, String text) {
        // Only children that exist, meaning visible rows, are searched, and the first match is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Forgets the activities started so far (the app keeps one queue of them, newest first), such
     * as the first run's push tag screen, so that a wait for the next one sees only what follows.
     */
    public static void forgetStarted(Activity any) {
        // Each call removes one queued intent, so the loop ends once the queue is empty.
        while (shadowOf(any).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** The texts of the shown text views under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so the list holds only visible words.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the first shown text view in the activity that shows the text (its clickable parent if it is not). */
    public static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no shown view with " + text);
        }
        // Climbs from the text view to its nearest clickable ancestor. It stops at the window's
        // root, whose parent is not a View, and taps that root if nothing on the way is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // a frame: what the tap posted runs, and ButterKnife takes the next tap
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first shown row of a list (an AdapterView) in the activity that shows the text. */
    public static void clickRow(Activity activity, String text) {
        if (!clickRow(activity.getWindow().getDecorView(), text)) {
            throw new AssertionError("no shown row with " + text);
        }
    }

    private static boolean clickRow(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        // An AdapterView's own visible rows are checked first. If none matches, the search goes on
        // into its children like any other ViewGroup.
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (texts(row).contains(text)) {
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    // Idling runs what the item click posted before this returns true, which ends
                    // the whole search.
                    ShadowLooper.idleMainLooper();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRow(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False lets the caller keep searching the remaining siblings.
        return false;
    }

    /** The texts an activity's window shows. */
    public static List<String> texts(Activity activity) {
        // Starts at the decor view, so texts from the action bar and from dialogs attached to this
        // window are included.
        return texts(activity.getWindow().getDecorView());
    }
}
