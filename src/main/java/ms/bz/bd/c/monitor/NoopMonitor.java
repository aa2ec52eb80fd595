/*
 * Fallback monitor chosen when the target class is absent. Each report method discards its input,
 * and initialize always returns false, so AbstractMonitor.handle answers an initialize event with
 * null.
 */
package ms.bz.bd.c.monitor;

import org.json.JSONObject;

public final class NoopMonitor extends AbstractMonitor {
  @Override
  public void reportSla(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {}
  @Override
  public void reportEvent(String eventName, JSONObject loadSession, JSONObject logSession, JSONObject state) {}
  @Override
  public boolean initialize(String str) {
    ResourceStrings.get(0x1000001, 0, 0, "", new byte[]{});
    return false;
  }
  @Override
  public void reportApiError(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {}
}
