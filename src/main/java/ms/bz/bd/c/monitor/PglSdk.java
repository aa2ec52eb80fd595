package ms.bz.bd.c.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import reporting.ReportScheduler;
import reporting.Reporter;
import reporting.ReporterRegistry;

import org.json.JSONArray;

/**
 * Holds process-wide SDK state and its entry points. init runs once: it stores the application
 * context, calls ClientUtils.initialize, and registers a fixed set of handlers in HandlerRegistry.
 * It then calls MonitorInitializer.registerHandlers and ReportScheduler.init before setting the
 * initialized flag. register checks a config, initializes on demand, and encodes the config into a
 * JSON array; it stores the config in sessions only when the call with id 67108865 returns true.
 * getSession and activate look configs up by key, and observers gathered in activate are told of
 * loaded tokens by notifyTokenLoaded.
 */
public class PglSdk {
    /**
     * Maps a session key (the app id, or the license id when the app id is empty) to its
     * SdkConfig; this class only ever adds entries, in register.
     */
    public static final Map sessions = new ConcurrentHashMap();
    /**
     * Observers gathered from configs in activate; the copy-on-write set keeps one of each and
     * lets notifyTokenLoaded iterate while activate adds.
     */
    public static Set tokenObservers = new CopyOnWriteArraySet();
    /**
     * Set at the end of init; getSession returns null while it is false, and init and register use
     * it to skip setup that has already run.
     */
    public static volatile boolean initialized = false;

    /**
     * getSession hands out implementations of this as a TokenSession built from the stored config,
     * the context and a long handle.
     */
    public interface TokenCallback {
        Map<String, String> getHeaders(String s, byte[] b);

        void onTokenFailed(String s);

        void onTokenLoaded(String s);
    }

    /**
     * The flag makes later calls return without effect, and class-level synchronization stops two
     * threads from registering at once, which would throw on the duplicate ids. The flag is set
     * only after every step, so if a step throws it stays false, and a retry would meet ids
     * already registered and throw in register.
     */
    public static synchronized void init(Context context, String initParam) {
        if (!initialized) {
            // Only the application context is kept, so a passed Activity is not held by the shared
            // PglContext.
            Context applicationContext = context.getApplicationContext();
            PglContext.getInstance().init(applicationContext);
            ClientUtils.initialize(applicationContext, initParam);
            String preRegisterText = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
            // Each id below must appear exactly once, since HandlerRegistry.register throws on a
            // repeat.
            HandlerRegistry.register(16777218, new Handler16777218());
            HandlerRegistry.register(16777217, new Handler16777217());
            String postRegisterText = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
            HandlerRegistry.register(16777219, new Handler16777219());
            HandlerRegistry.register(16777221, new Handler16777221());
            HandlerRegistry.register(16777222, new Handler16777222());
            HandlerRegistry.register(16777223, new Handler16777223());
            HandlerRegistry.register(16777224, new Handler16777224());
            HandlerRegistry.register(16777225, new Handler16777225());
            HandlerRegistry.register(16777226, new Handler16777226());
            HandlerRegistry.register(16777228, new Handler16777228());
            HandlerRegistry.register(16777232, new Handler16777232());
            HandlerRegistry.register(16777233, new Handler16777233());
            HandlerRegistry.register(16777235, new Handler16777235());
            HandlerRegistry.register(16777238, new Handler16777238());
            HandlerRegistry.register(16777239, new Handler16777239());
            HandlerRegistry.register(16777241, new Handler16777241());
            HandlerRegistry.register(16777242, new Handler16777242());
            HandlerRegistry.register(16777243, new Handler16777243());
            HandlerRegistry.register(16777244, new Handler16777244());
            HandlerRegistry.register(16777245, new Handler16777245());
            HandlerRegistry.register(16777246, new Handler16777246());
            HandlerRegistry.register(16777247, new SdkInfoHandler());
            HandlerRegistry.register(16777248, new AppInfoHandler());
            HandlerRegistry.register(16777249, new Handler16777249());
            HandlerRegistry.register(16777250, new Handler16777250());
            HandlerRegistry.register(16777251, new Handler16777251());
            HandlerRegistry.register(16777240, new Handler16777240());
            HandlerRegistry.register(16777252, new Handler16777252());
            HandlerRegistry.register(16777253, new Handler16777253());
            HandlerRegistry.register(16777254, new Handler16777254());
            HandlerRegistry.register(16777255, new Handler16777255());
            HandlerRegistry.register(16777256, new Handler16777256());
            HandlerRegistry.register(16777257, new Handler16777257());
            HandlerRegistry.register(16777258, new Handler16777258());
            HandlerRegistry.register(16777259, new Handler16777259());
            HandlerRegistry.register(16777261, new Handler16777261());
            HandlerRegistry.register(33554435, new Handler33554435());
            // Runs after the fixed ids, so any id it reuses from the list above makes register
            // throw.
            MonitorInitializer.registerHandlers();
            ReportScheduler.init();
            // Runs only after every handler is registered, with the application context as the
            // payload.
            pblk.a(16777219, 0, 0L, null, applicationContext);
            initialized = true;
        }
    }

    /**
     * Does nothing unless PglContext holds a context, a config is stored for appId and getSession
     * returns a session. Then it adds the config's observers and, if ReporterRegistry has a
     * reporter for appId, makes it report once. Repeat calls add no duplicate observers but report
     * again each time. A null appId throws NullPointerException from the ConcurrentHashMap lookup.
     */
    public static synchronized void activate(String appId) {
        if (PglContext.getInstance().getContext() != null) {
            SdkConfig config = (SdkConfig) sessions.get(appId);
            if (getSession(appId) != null && config != null) {
                tokenObservers.addAll(config.tokenObservers);
                Reporter reporter = ReporterRegistry.get(appId);
                if (reporter != null) {
                    reporter.report((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
                }
            }
        }
    }

    /**
     * Returns false when the key is already taken or the call with id 67108865 does not return
     * true, and true once the config is stored. It throws NullPointerException for a null context
     * or config, or when both the app id and the license id are empty. Example: appId "" and
     * licenseId "L1" give the key "L1", and a second register with licenseId "L1" then returns
     * false.
     */
    public static synchronized boolean register(Context context, SdkConfig config, String initParam, String extraParam) {
        String sessionKey;
        if (context == null) {
            throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        } else if (config != null) {
            // Sessions are keyed by the app id, or by the license id when no app id is set.
            String appId = config.appId;
            if (appId == null || appId.length() <= 0) {
                sessionKey = config.licenseId;
            } else {
                sessionKey = config.appId;
            }
            if (sessionKey == null || sessionKey.length() <= 0) {
                throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
            }
            // The first register initializes the SDK with this context and initParam before the
            // config is checked against sessions.
            if (!initialized) {
                synchronized (PglSdk.class) {
                    if (!initialized) {
                        init(context, initParam);
                        initialized = true;
                    }
                }
            }
            // A duplicate key returns before any payload is built or sent.
            if (sessions.containsKey(sessionKey)) {
                return false;
            }
            // Positions are fixed: ten encoded strings from app id to extra info, with
            // EnvironmentInfo.get() fifth. Region type, client type and collect mode follow as
            // decimal strings at indexes 10 to 12, then the custom array at 13 and the report
            // array at 14.
            JSONArray payload = new JSONArray();
            payload.put(config.encode(config.appId));
            payload.put(config.encode(config.appName));
            payload.put(config.encode(config.licenseId));
            payload.put(config.encode(config.channel));
            payload.put(config.encode(EnvironmentInfo.get()));
            payload.put(config.encode(config.deviceId));
            payload.put(config.encode(config.installId));
            payload.put(config.encode(config.sessionId));
            payload.put(config.encode(config.userId));
            payload.put(config.encode(config.extraInfo));
            payload.put(String.valueOf(config.regionType));
            payload.put(String.valueOf(config.clientType));
            payload.put(String.valueOf(config.collectMode));
            JSONArray customArray = new JSONArray();
            Iterator customIterator = config.customParams.entrySet().iterator();
            while (customIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) customIterator.next();
                // Each kept entry adds two flat elements, encoded key then encoded value; null or
                // empty keys are skipped, so {"a":"1","":"2"} yields just the elements for "a" and
                // "1".
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    customArray.put(config.encode(entry.getKey()));
                    customArray.put(config.encode(entry.getValue()));
                }
            }
            payload.put(customArray);
            // Built the same way as the custom array, from reportParams.
            JSONArray reportArray = new JSONArray();
            Iterator reportIterator = config.reportParams.entrySet().iterator();
            while (reportIterator.hasNext()) {
                Map.Entry reportEntry = (Map.Entry) reportIterator.next();
                if (!TextUtils.isEmpty((CharSequence) reportEntry.getKey())) {
                    reportArray.put(config.encode(reportEntry.getKey()));
                    reportArray.put(config.encode(reportEntry.getValue()));
                }
            }
            payload.put(reportArray);
            // Only a true result lets the config be stored; a null result throws
            // NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
            if (!((Boolean) HandlerRegistry.call(67108865, payload.toString())).booleanValue()) {
                return false;
            }
            // Stored only after acceptance, so a rejected config can be registered again under the
            // same key.
            sessions.put(sessionKey, config);
            return true;
        } else {
            throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        }
    }

    /**
     * Returns null before init, when the call with id 67108866 returns null, or when no config is
     * stored under the key; otherwise each call builds a new TokenSession. The lookup uses the key
     * as given, so a config stored under a license id must be fetched with that license id. A
     * non-null handle that is not a Long throws ClassCastException.
     */
    public static synchronized TokenCallback getSession(String appId) {
        if (appId == null) {
            throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        } else if (!initialized) {
            return null;
        } else {
            Object handle = HandlerRegistry.call(67108866, appId);
            if (handle == null) {
                return null;
            }
            SdkConfig config = (SdkConfig) sessions.get(appId);
            if (config == null) {
                return null;
            }
            return new TokenSession(config, PglContext.getInstance().getContext(), ((Long) handle).longValue());
        }
    }

    /**
     * Null or empty tokens are ignored. Each observer is called in turn on the caller's thread
     * without locking, and an observer that throws keeps the later ones from being told.
     */
    public static void notifyTokenLoaded(String token) {
        if (!TextUtils.isEmpty(token)) {
            String message = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
            for (PglITokenObserver observer : (Set<PglITokenObserver>) tokenObservers) {
                observer.onTokenLoaded(token);
            }
        }
    }
}
