// Phone stand-in: starts the back-end stand-in, points FNetConfigDefault.BASE_URL and the analytics
// report addresses at it, and runs the app under Robolectric from the manifest's launcher
// activity. Then it takes typed steps (tap:<id or text>, link:<text>, type:<id>=<text>,
// sms:<id>=<mobile>, js:<call>, open:<url>, cloud:<request>=<json>, qr:<text>, back, wait:<ms>,
// restart), from the command line, a file (@file)
// or standard input (-), and after each step prints the visible texts and saves a PNG screenshot
// under target/phone/.
package phone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Object backend;
    private Activity lastStarted;
    private int shot;
    private int shownToasts;

    public static void main(String[] args) throws Exception {
        List<String> steps = new ArrayList<>();
        for (String a : args) {
            if (a.equals("-")) steps.add("-");
            else if (a.startsWith("@")) steps.addAll(Files.readAllLines(Paths.get(a.substring(1))));
            else steps.addAll(Arrays.asList(a.split("\\s*;\\s*")));
        }
        steps.removeIf(s -> s.trim().isEmpty() || s.trim().startsWith("#"));
        // The test runs in Robolectric's own class loader, so the steps go through a property.
        System.setProperty("phone.steps", String.join("\n", steps));
        // The app may end its process: the phone reports it instead of the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
    
            // Every exit call not made from Phone.main throws instead of ending the JVM, unlike a
            // phone, where an app's System.exit ends its process; settle and run turn that throw
            // into the exited report.
            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().equals(Phone.class.getName()) && e.getMethodName().equals("main")) return;
                }
                throw new SecurityException("exit " + status);
            }
        });
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        int port = Integer.getInteger("backend.port", 80);
        backend = Class.forName("backend.CloudBackend").getMethod("start", int.class).invoke(null, port);
        String baseUrl = (String) backend.getClass().getMethod("baseUrl").invoke(backend);
        Class.forName("cn.renlenor.fcore.netService.config.FNetConfigDefault").getMethod("setBASE_URL", String.class)
                .invoke(Class.forName("cn.renlenor.fcore.netService.config.FNetConfigDefault").getField("INSTANCE").get(null), baseUrl);
        // The analytics reports go to the back end too.
        Class<?> reports = Class.forName("cn.nt.lib.analytics.HttpHelper");
        reports.getField("reportIndexUrl").set(null, baseUrl + "report/index/");
        reports.getField("backListUrl").set(null, baseUrl + "report/backList/");
        reports.getField("slsTokenUrl").set(null, baseUrl + "sls/getToken");
        System.out.println("back end at " + baseUrl);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.fenrania.and.yphone.androidx-startup");
        // The user allows what the app asks for.
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        // All requested permissions are granted before launch, so no permission dialog appears and
        // no denial can occur, unlike Android, which asks for dangerous permissions while the app
        // runs.
        if (asked != null) Shadows.shadowOf(app).grantPermissions(asked);
        bindableServices(app);
        // The SIM's own number, which one-key login reads.
        Shadows.shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setLine1Number(System.getProperty("phone.number", "13800000000"));
        // Where the phone is (GPS fix), "latitude,longitude".
        String[] at = System.getProperty("phone.location", "31.230416,121.473701").split(",");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at[0]));
        fix.setLongitude(Double.parseDouble(at[1]));
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        launch();
        show("start");
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        List<String> queue = new ArrayList<>(Arrays.asList(System.getProperty("phone.steps", "").split("\n")));
        while (!queue.isEmpty()) {
            String step = queue.remove(0).trim();
            if (step.equals("-")) {
                System.out.println("步骤> ");
                String line = in.readLine();
                if (line == null || line.trim().equals("exit")) continue;
                queue.add(0, "-");
                step = line.trim();
            }
            if (step.isEmpty()) continue;
            try {
                act(step);
            } catch (Exception e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                // The app ended its process (during the step or while time passed).
                for (Throwable t = e; t != null; t = t.getCause()) {
                    if (t instanceof AppExit || t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith("exit ")) {
                        System.out.println("== " + step + "\n[应用已退出]");
                        return;
                    }
                }
                System.out.println("[步骤失败] " + step + ": " + cause);
            }
            show(step);
        }
    }

    /** As the system does, the app's services can be bound: each is created and its binder offered. */
    @SuppressWarnings("unchecked")
    /** Makes the app's services bindable, as on a phone; gives the service objects. */
    static List<android.app.Service> bindableServices(Application app) throws Exception {
        List<android.app.Service> made = new ArrayList<>();
        android.content.pm.ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services;
        for (android.content.pm.ServiceInfo info : services == null ? new android.content.pm.ServiceInfo[0] : services) {
            Intent intent = new Intent().setClassName(app.getPackageName(), info.name);
            // Each service declared in the manifest is created here, before launch and whether or
            // not anything binds it, unlike Android, which creates a service only when it is first
            // bound or started.
            android.app.Service service = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(info.name), intent).create().get();
            android.os.IBinder binder = service.onBind(intent);
            if (binder != null) Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            made.add(service);
        }
        return made;
    }

    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        settle(1500);
    }

    private void act(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": {
                View v = find(arg);
                if (!v.isEnabled()) throw new IllegalStateException(arg + " is disabled");
                // A list's row (a drop-down's item) is tapped through its list.
                View row = v;
                while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
                if (row.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
                break;
            }
            case "open": {
                // Another app opens the link: the activity whose intent filter matches it, in a new
                // task, or in the app's own task brought to the front.
                Application app = RuntimeEnvironment.getApplication();
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (stack.isEmpty() ? 0 : Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
                if (info == null) throw new IllegalStateException("no app opens " + arg);
                start(view.setClassName(info.activityInfo.packageName, info.activityInfo.name));
                break;
            }
            case "link": clickLink(arg); break;
            case "type": {
                String[] kv = arg.split("=", 2);
                ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
                break;
            }
            case "sms": {
                String[] kv = arg.split("=", 2);
                String code = (String) backend.getClass().getMethod("smsCode", String.class).invoke(backend, kv[1]);
                ((EditText) find(kv[0])).setText(code);
                break;
            }
            case "back": back(); break;
            case "js": js(arg); break;
            case "cloud": {
                com.zalrezo.ddysdk.device.CloudDevice device = com.zalrezo.ddysdk.device.CloudDevice.shown();
                if (device == null) throw new IllegalStateException("no desk shows a cloud phone");
                String[] kv = arg.split("=", 2);
                device.request(kv[0], kv.length > 1 ? kv[1] : "");
                break;
            }
            case "qr": {
                Activity top = stack.get(stack.size() - 1).get();
                if (!(top instanceof com.king.zxing.CaptureActivity)) throw new IllegalStateException("no scanner open");
                cameraSees((com.king.zxing.CaptureActivity) top, arg);
                break;
            }
            case "wait": settle(Long.parseLong(arg)); return;
            case "restart":
                while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
                launch();
                return;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        settle(1500);
    }

    /** Lets the main looper and the app's background threads run for about ms of clock time. */
    private void settle(long ms) {
        // Each 100 ms of looper time takes only about 40 ms of real sleep, so background threads
        // get less wall time than the main looper's clock shows; wait:1000 runs ten ticks.
        for (long t = 0; t < ms; t += 100) {
            try {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(40);
            } catch (SecurityException e) {
                throw new AppExit();
            } catch (InterruptedException e) {
                return;
            }
            navigate();
        }
    }

    /** Opens the activities the app started and closes the ones it finished, as a phone would. */
    private void navigate() {
        ShadowActivity.IntentForResult next;
        // The started activities are one list for the whole app; any activity's shadow reads it.
        while (lastStarted != null && (next = Shadows.shadowOf(lastStarted).getNextStartedActivityForResult()) != null) {
            // An intent with no component is only printed, never resolved, so an implicit intent
            // reaches no activity, even one of this app, unlike Android, which matches it against
            // the installed apps' intent filters.
            if (next.intent.getComponent() == null) {
                System.out.println("[外部应用] " + next.intent);
                continue;
            }
            start(next.intent);
            if (next.requestCode >= 0) requestCodes.put(stack.get(stack.size() - 1).get(), next.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                Integer code = requestCodes.remove(a);
                if (!a.isDestroyed()) c.pause().stop().destroy();
                if (!stack.isEmpty() && i == stack.size()) {
                    Activity top = stack.get(stack.size() - 1).get();
                    if (code != null) {
                        ShadowActivity s = Shadows.shadowOf(a);
                        Shadows.shadowOf(top).receiveResult(new Intent().setComponent(a.getComponentName()), s.getResultCode(), s.getResultIntent());
                    }
                    // The uncovered activity is restarted and resumed only at a settle tick, after
                    // the finished one is destroyed, whereas Android resumes it before the
                    // finished one is stopped and destroyed.
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void start(Intent intent) {
        // The launcher's intent in a new task while the app's task is open brings that task to the front.
        if (!stack.isEmpty() && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) return;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Every start pushes a new activity whatever its launch mode or flags, and the old top
            // is stopped before the new one is created; Android honours modes such as singleTop
            // and stops the old activity only after the new one shows.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            lastStarted = (Activity) c.get();
        } catch (ClassNotFoundException e) {
            System.out.println("[未找到页面] " + intent);
        }
    }

    private List<View> roots() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> views = new ArrayList<>((List<View>) f.get(global));
        views.removeIf(v -> !v.isShown());
        // Activity windows below, dialogs above them.
        views.sort(java.util.Comparator.comparingInt(v -> ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == 1 ? 0 : 1));
        // Only the top activity's window and the dialogs above it are seen.
        int top = 0;
        for (int i = 0; i < views.size(); i++) {
            if (((android.view.WindowManager.LayoutParams) views.get(i).getLayoutParams()).type == 1) top = i;
        }
        if (!stack.isEmpty()) {
            View topDecor = stack.get(stack.size() - 1).get().getWindow().getDecorView();
            if (views.contains(topDecor)) top = views.indexOf(topDecor);
        }
        List<View> shown = new ArrayList<>(views.subList(top, views.size()));
        // A dialog of an activity below the top one stays behind it.
        if (!stack.isEmpty()) shown.removeIf(v -> owner(v) != null && owner(v) != stack.get(stack.size() - 1).get());
        return shown;
    }

    private static Activity owner(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private View find(String idName) throws Exception {
        // <id>@<n>: the n-th shown view with that id (a list's rows share ids).
        int nth = 1;
        if (idName.matches(".+@\\d+")) {
            nth = Integer.parseInt(idName.substring(idName.lastIndexOf('@') + 1));
            idName = idName.substring(0, idName.lastIndexOf('@'));
        }
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // Framework dialogs' buttons: button1 (positive), button2 (negative).
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        List<View> roots = roots();
        // Not an id: the view showing that text, or its clickable parent (a list's row).
        if (id == 0) for (int i = roots.size() - 1; i >= 0; i--) {
            for (TextView tv : texts(roots.get(i), new ArrayList<>())) {
                if (!idName.contentEquals(tv.getText())) continue;
                View v = tv;
                while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
                return v.isClickable() ? v : tv;
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (View v : withId(roots.get(i), id, new ArrayList<>())) if (--nth == 0) return v;
        }
        throw new IllegalStateException("no visible view " + idName);
    }

    private static List<View> withId(View v, int id, List<View> out) {
        if (!v.isShown()) return out;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private void clickLink(String text) throws Exception {
        for (View root : roots()) {
            for (TextView tv : texts(root, new ArrayList<>())) {
                if (!(tv.getText() instanceof Spanned)) continue;
                Spanned s = (Spanned) tv.getText();
                for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                    if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().contains(text)) {
                        span.onClick(tv);
                        settle(1500);
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("no link " + text);
    }

    /** What a page's script does: calls a method of an interface the app gave the visible WebView. */
    private void js(String call) throws Exception {
        String name = call.substring(0, call.indexOf('.')), method = call.substring(call.indexOf('.') + 1, call.indexOf('('));
        String arg = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).replaceAll("^[\"']|[\"']$", "");
        for (View root : roots()) {
            for (android.webkit.WebView web : webViews(root, new ArrayList<>())) {
                Object target = Shadows.shadowOf(web).getJavascriptInterface(name);
                if (target == null) continue;
                if (arg.isEmpty()) target.getClass().getMethod(method).invoke(target);
                else target.getClass().getMethod(method, String.class).invoke(target, arg);
                return;
            }
        }
        throw new IllegalStateException("no page with " + name);
    }

    /** The phone's camera shows the open scanner a QR code holding text: each frame goes to the scanner's analysis, as CameraX hands it on. */
    public static void cameraSees(com.king.zxing.CaptureActivity scanner, String text) throws Exception {
        int size = 300;
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size);
        byte[] y = new byte[size * size];
        for (int i = 0; i < y.length; i++) y[i] = matrix.get(i % size, i / size) ? 0 : (byte) 255;
        androidx.camera.core.ImageProxy.PlaneProxy plane = new androidx.camera.core.ImageProxy.PlaneProxy() {
            @Override public int getRowStride() { return size; }
            @Override public int getPixelStride() { return 1; }
            @Override public java.nio.ByteBuffer getBuffer() { return java.nio.ByteBuffer.wrap(y); }
        };
        androidx.camera.core.ImageProxy frame = new androidx.camera.core.ImageProxy() {
            @Override public void close() { }
            @Override public android.graphics.Rect getCropRect() { return new android.graphics.Rect(0, 0, size, size); }
            @Override public void setCropRect(android.graphics.Rect rect) { }
            @Override public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
            @Override public int getHeight() { return size; }
            @Override public int getWidth() { return size; }
            // All three planes share the one luminance buffer, where CameraX gives separate chroma
            // planes; image info throws and getImage gives null, so a reader that needs more than
            // the Y plane fails.
            @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[]{plane, plane, plane}; }
            @Override public androidx.camera.core.ImageInfo getImageInfo() { throw new UnsupportedOperationException(); }
            @Override public android.media.Image getImage() { return null; }
        };
        // The scanner's own frame handler, the one it gives CameraX's image analysis.
        java.lang.reflect.Method analyse = scanner.getCameraScan().getClass().getDeclaredMethod("lambda$null$3", androidx.camera.core.ImageProxy.class);
        analyse.setAccessible(true);
        analyse.invoke(scanner.getCameraScan(), frame);
    }

    private static List<android.webkit.WebView> webViews(View v, List<android.webkit.WebView> out) {
        if (v instanceof android.webkit.WebView && v.isShown()) out.add((android.webkit.WebView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private void back() throws Exception {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        Activity activity = stack.get(stack.size() - 1).get();
        // The back key, as the phone's key goes to the top window: the screen's own key handling first.
        if (top != activity.getWindow().getDecorView()) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    private static List<TextView> texts(View v, List<TextView> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof android.webkit.WebView) System.out.println("  [网页 " + ((android.webkit.WebView) v).getUrl() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private void show(String step) throws Exception {
        String name = stack.isEmpty() ? "-" : stack.get(stack.size() - 1).get().getClass().getSimpleName();
        System.out.println("== " + step + " [" + name + "]");
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (toasts > shownToasts) System.out.println("  [提示] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shownToasts = toasts;
        List<View> roots = roots();
        for (View root : roots) {
            for (TextView tv : texts(root, new ArrayList<>())) {
                CharSequence t = tv.getText();
                if ((t == null || t.length() == 0) && tv instanceof EditText && tv.getHint() != null) t = "[" + tv.getHint() + "]";
                if (t != null && t.length() > 0) System.out.println("  " + t.toString().replace('\n', ' '));
            }
        }
        com.zalrezo.ddysdk.device.CloudDevice cloud = com.zalrezo.ddysdk.device.CloudDevice.shown();
        if (cloud != null) synchronized (cloud) {
            System.out.println("  [云手机 " + cloud.orderId + "] 按键 " + cloud.keys + " 码率 " + cloud.bitrate + " root " + cloud.rooted
                    + " 重启 " + cloud.reboots + " 定位 " + cloud.lat + "," + cloud.lng + " 二维码 " + cloud.qrcode);
        }
        if (roots.isEmpty()) return;
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (root.isLayoutRequested()) {
                android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                root.measure(spec(lp.width, bitmap.getWidth()), spec(lp.height, bitmap.getHeight()));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            canvas.save();
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/phone");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_]+", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (screenshot " + png + ")");
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size > 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    /** The app ended its process. */
    static class AppExit extends RuntimeException {
    }

}
