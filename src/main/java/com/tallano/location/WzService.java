/*
 * An Android Service that passes its lifecycle callbacks to an ILocationService implementation. In
 * onCreate it looks up a ServiceManager class by name through reflection and asks it for the
 * implementation. If that lookup throws, it falls back to the built-in ServiceDefault. It then
 * starts an update check by the same reflective route. Each callback catches every Throwable, so a
 * failing delegate does not propagate out of the service.
 */
package com.tallano.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.ServiceDefault;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final public class WzService extends Service {

  public static boolean running = false;
  private ILocationService locationService;
  public Context context = null;

  /**
   * Any exception from the reflective lookup, including a missing class, selects ServiceDefault. A
   * missing dynamic service therefore still yields a working delegate.
   */
  private ILocationService createLocationService() {
    ILocationService result;
    try {
      result = loadLocationService();
    } catch (Exception e) {
      result = new ServiceDefault();
    }
    return result;
  }

  private void startUpdateCheck() {
    try {
      checkForUpdate();
    } catch (Exception e) {
    }
  }

  private ILocationService loadLocationService()
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // Method.invoke ignores the receiver for static methods. Passing the Class object as receiver
    // therefore works only when getManager is static. Its result is then asked for the service,
    // with this Service passed as the Context.
    Class cl = Class.forName("com.tallano.location.dynamic.ServiceManager");
    Method methodGet = cl.getMethod("getManager");
    Method methodGetService = cl.getMethod("getILocationService", Context.class);
    Object serviceManager = methodGet.invoke(cl);
    ILocationService locationServiceImpl = (ILocationService) methodGetService.invoke(serviceManager, this);
    return locationServiceImpl;
  }

  private void checkForUpdate()
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Class cl = Class.forName("com.tallano.location.dynamic.UpdateManager");
    Method methodCheckUpdate = cl.getMethod("checkUpdate", Context.class);
    methodCheckUpdate.invoke(cl, this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    try {
      if (locationService != null) {
        return locationService.onBind(intent);
      }
    } catch (Throwable throwable) {
    }
    return null;
  }

  @Override
  @SuppressLint("NewApi")
  public void onCreate() {
    try {
      // The delegate is created and given onCreate before the update check starts, so the check
      // never delays or blocks the setup the other callbacks depend on.
      context = getApplicationContext();
      locationService = createLocationService();
      locationService.onCreate(this);
      startUpdateCheck();
    } catch (Throwable throwable) {
    }
  }

  @Override
  public void onDestroy() {
    try {
      running = false;
      // If onCreate failed before a delegate was set, the NullPointerException here is swallowed
      // by the catch.
      locationService.onDestroy();
    } catch (Throwable throwable) {
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      if (locationService != null) {
        return locationService.onStartCommand(intent, flags, startId);
      }
    } catch (Throwable throwable) {
    }
    return Service.START_NOT_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    try {
      // With no delegate this returns true. If the delegate throws, the result is false.
      return locationService == null || locationService.onUnBind(intent);
    } catch (Throwable throwable) {
    }
    return false;
  }
}
