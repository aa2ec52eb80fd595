/*
 * Defines the monitor contract and holds one process-wide current monitor. handle sends event code
 * INITIALIZE_CALL to initialize, and sends EXECUTE_CALL to reportEvent with three JSON strings
 * parsed from a String array. TimedOperation times work from start until a report call. It then
 * forwards the result to whatever getInstance returns at that moment, so reports made while no
 * monitor is set are dropped.
 */
package ms.bz.bd.c.monitor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractMonitor extends HandlerRegistry.Handler {
  public static final int INITIALIZE_CALL = 0x20001;
  public static final int EXECUTE_CALL = 0x20002;
  public static AbstractMonitor instance = null;

  public static synchronized AbstractMonitor getInstance() {
    return instance;
  }

  public static synchronized void setInstance(AbstractMonitor monitor) {
    instance = monitor;
  }

  @Override
  public Object handle(int eventType, int reportCode, long timestamp, String eventMessage, Object result) throws JSONException {
    // A successful initialize answers with a ResourceStrings value; a null eventMessage or a false
    // result from initialize answers null.
    if (eventType == INITIALIZE_CALL) {
      if (eventMessage != null && initialize(eventMessage)) {
        return ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
      }
      return null;
    } else if (eventType == EXECUTE_CALL) {
      // result is cast to a String array, and elements 0, 1 and 2 are parsed in that order as load
      // session, log session and state.
      String[] parts = (String[]) result;
      if (eventMessage != null && parts != null && parts.length != 0) {
        reportEvent(
            eventMessage,
            new JSONObject(parts[0]),
            new JSONObject(parts[1]),
            new JSONObject(parts[2]));
      }
    }
    return null;
  }

  public abstract void reportSla(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject);
  public abstract void reportEvent(String eventName, JSONObject loadSession, JSONObject logSession, JSONObject state);
  public abstract boolean initialize(String configStr);
  public abstract void reportApiError(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject);

  public static class TimedOperation {
    public long duration;
    public String operationName;
    public String operationTag;
    public long startTime;

    /**
     * Clears the tag, so a report's url argument is null unless operationTag is set after start.
     */
    public void start(String name) {
      this.operationName = name;
      this.operationTag = null;
      this.startTime = System.currentTimeMillis();
    }

    public void reportSuccess(String detail, int errorKind) {
      AbstractMonitor monitor = AbstractMonitor.getInstance();
      if (monitor == null) {
        return;
      }
      long current = System.currentTimeMillis();
      // Duration runs up to this call: a start at 1000 ms and a report at 1250 ms give 250. With
      // no monitor set, the early return leaves duration unchanged.
      duration = current - startTime;
      monitor.reportSla(startTime, duration, operationName, operationTag, detail, errorKind, null);
    }

    public void reportFailure(String detail, int errorKind) {
      AbstractMonitor monitor = AbstractMonitor.getInstance();
      if (monitor == null) {
        return;
      }
      long current = System.currentTimeMillis();
      duration = current - startTime;
      monitor.reportApiError(startTime, duration, operationName, operationTag, detail, errorKind, null);
    }
  }
}
