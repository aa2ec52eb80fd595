/*
 * Built-in location service driven by messages on its own HandlerThread. onCreate starts the
 * worker thread and a Messenger. Bound clients receive that Messenger's binder and send numbered
 * commands, which ServiceHandler processes one at a time. Command 1 gathers device identifiers and
 * stores the client's reply Messenger. Command 7 loads the client's options and builds the
 * controllers. Commands 2/3 and 9/10 start and stop the main and sensor controllers, and replies
 * go back through the stored Messenger. The shared config is given to controllers at init, and
 * option is given at start.
 */
package com.tallano.location.toolkit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.control.Controller;
import com.tallano.location.toolkit.control.GeoFenceController;
import com.tallano.location.toolkit.control.GeoFenceManager;
import com.tallano.location.toolkit.control.WifiSensorController;
import com.tallano.location.toolkit.control.WifiLocationController;
import com.tallano.location.toolkit.control.ScreenStateReceiver;
import com.tallano.location.toolkit.control.SensorTrackController;
import com.tallano.location.toolkit.e.ControlVerifier;
import com.tallano.location.toolkit.e.AppInfoUtil;
import com.tallano.location.toolkit.e.DeviceInfo;
import com.tallano.location.toolkit.e.CrashHandler;
import com.tallano.location.toolkit.e.Logger;
import com.tallano.location.toolkit.e.HashUtil;
import com.tallano.location.toolkit.e.LocationCache2;
import com.tallano.location.toolkit.e.OptionManager;
import com.tallano.location.toolkit.e.SerializationUtil;
import com.tallano.location.toolkit.model.GeoFenceModel;
import com.tallano.location.toolkit.model.ConfigData;
import com.tallano.location.toolkit.model.LocationConfig;

public final class ServiceDefault implements ILocationService {

  /**
   * The class chosen for this controller depends on option.serviceMode, and updateController
   * rebuilds it.
   */
  private Controller controller;

  /**
   * Built from option.frequency. Command 9 starts it with fixed 20000 timing arguments.
   */
  private Controller frequencyController;

  private GeoFenceManager geoFenceManager;
  private Context context;
  private LocationConfig option = new LocationConfig();
  private ConfigData config;
  private ControlVerifier sensorHelper;
  /**
   * Makes command 7 load options and build controllers only once, until a command 3, 6, 10 or 11
   * clears the flag.
   */
  private boolean running = false;
  private ServiceHandler handler = null;
  private Messenger messenger = null;
  /**
   * Set by command 1. Before that, sendMessage fails on null and the failure is swallowed.
   */
  private Messenger clientMessenger = null;

  /**
   * Rebuilds the sensor controller first, then the main controller, both from the current option.
   * Command 7 therefore loads options before calling this.
   */
  private void startup() {
    updateFrequencyController();
    updateController();
    ScreenStateReceiver.getInstance().setProfile(option);
  }

  private void initSensor() {
    sensorHelper = new ControlVerifier(context);
  }

  /**
   * Stops and destroys the previous controller before replacing it, so only one main controller
   * exists. The handler's looper must exist, so onCreate must have run. Example: serviceMode 1
   * gives a WifiLocationController. Any value other than 0, 1 or 2 falls back to the mode-0
   * controller.
   */
  private void updateController() {

    if (controller != null) {
      if (controller.isRunning()) {
        controller.stop();
      }
      controller.onDestroy();
    }

    // serviceMode: 0 定位, 1 场景, 2 geofence
    switch (option.serviceMode) {
      case 0:
        Logger.e("CONTROL_SERVICE", "[控制]定位模式");
        controller = new WifiSensorController(context, handler.getLooper());
        break;
      case 1:
        Logger.e("CONTROL_SERVICE", "[控制]场景模式");
        controller = new WifiLocationController(context, handler.getLooper());
        break;
      case 2:
        Logger.e("CONTROL_SERVICE", "[控制]geofence模式");
        controller = new GeoFenceController(context, handler.getLooper());
        break;
      default:
        controller = new WifiSensorController(context, handler.getLooper());
        break;
    }
    controller.init(config);
  }

  private void updateFrequencyController() {
    if (frequencyController != null) {
      if (frequencyController.isRunning()) {
        frequencyController.stop();
      }
      frequencyController.onDestroy();
    }
    // Unlike the main controller, this one gets no looper here, only the frequency from the
    // option.
    frequencyController = new SensorTrackController(context, option.frequency);
    frequencyController.init(config);
  }

  /**
   * Runs on command 1. initDeviceInfo writes into config, which onCreate creates, so command 1
   * must come after onCreate.
   */
  private void initialize() {
    LocationCache2.getInstance().initMessageHandler(handler);
    initDeviceInfo();
    initSensor();
  }

  /**
   * IMEI and MAC are stored only as MD5 hashes, and only when non-empty. Otherwise imeiMD5 and
   * macMD5 stay unset.
   */
  private void initDeviceInfo() {
    config.apiKey = AppInfoUtil.checkAppKey(context);
    config.applicationId = AppInfoUtil.getAppId(context);

    config.deviceId = DeviceInfo.getDeviceId(context);
    String imei = DeviceInfo.getImeiNew(context);
    if (!TextUtils.isEmpty(imei)) {
      config.imeiMD5 = HashUtil.getMD5(imei);
    }

    String mac = DeviceInfo.getMac(context);
    if (!TextUtils.isEmpty(mac)) {
      config.macMD5 = HashUtil.getMD5(mac);
    }
  }

  /**
   * Destroys the controllers without calling stop and nulls them. Later start commands then
   * rebuild them through their null checks.
   */
  private void releaseControllers() {
    LocationCache2.getInstance().destroy();

    if (frequencyController != null) {
      frequencyController.onDestroy();
      frequencyController = null;
    }

    if (controller != null) {
      controller.onDestroy();
      controller = null;
    }
  }

  /**
   * All handler messages run on this single thread, so commands never overlap. Exceptions not
   * caught there go to CrashHandler's handler.
   */
  private void startHandlerThread() {
    HandlerThread workThread = new HandlerThread("service-thread");
    workThread.setUncaughtExceptionHandler(CrashHandler.EXCEPTION_HANDLER);
    workThread.start();

    handler = new ServiceHandler(workThread.getLooper());
    messenger = new Messenger(handler);

    geoFenceManager = GeoFenceManager.getInstance();
  }

  /**
   * A null bundle keeps the current option, which starts as a default LocationConfig. The class
   * loader is set so the bundle can unpack with this library's classes.
   */
  private void loadOption(Bundle b) {
    if (b != null) {
      b.setClassLoader(ServiceDefault.class.getClassLoader());
      option = SerializationUtil.getFromSerializableBytes(b.getByteArray("BUNDLE_OPTION"), LocationConfig.class);
      OptionManager.getInstance().setOption(option);
    }
  }

  /**
   * Send failures, including a missing client Messenger, are dropped silently.
   */
  private void sendMessage(Message msg) {
    try {
      clientMessenger.send(msg);
    } catch (Exception e) {
    }
  }

  /**
   * Also used by applyBundleInfo to build the user agent.
   */
  @Override
  public String getVersion() {
    return "4.4.0";
  }

  @Override
  public int getVersionCode() {
    return 440;
  }

  /**
   * Clients talk to ServiceHandler through the binder of the Messenger created in
   * startHandlerThread.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return messenger.getBinder();
  }

  /**
   * Logs device identifiers first. Then it starts the worker thread and creates a fresh
   * ConfigData, which the commands rely on.
   */
  @Override
  public void onCreate(Context context) {
    Logger.e("DYLOAD", "启动版本名：4.4.0 版本号：440 isDynamic:false");
    Logger.e("deviceInfo",
      "androidId：" + DeviceInfo.getAndroidId(context) + " deviceId：" + DeviceInfo
        .getDeviceId(context) + " imei:" + DeviceInfo.getImei(context));
    Logger.e("deviceInfo",
      "imeiNew：" + DeviceInfo.getImeiNew(context) + " carrierName：" + DeviceInfo
        .getCarrierName(context) + " serialNumber:" + DeviceInfo.getSerialNumber());
    Logger.e("deviceInfo",
      "0rGenUUIDByFile：" + DeviceInfo.getOrGenUUIDByFile(context) + " orGenUUIDBySharedPreferences：" + DeviceInfo
        .getOrGenUUIDBySharedPreferences(context) + " phoneNum:" + DeviceInfo.getPhoneNum(context));
    Logger.e("deviceInfo",
      "model：" + DeviceInfo.getModel() + " manufacturer：" + DeviceInfo
        .getManufacturer() + " osVersion:" + DeviceInfo.getOsVersion());
    this.context = context;
    this.startHandlerThread();
    config = new ConfigData();
  }

  @Override
  public void onDestroy() {
    // Quitting the looper ends the worker thread, and messages still queued are discarded.
    releaseControllers();
    handler.getLooper().quit();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Asks the system to recreate the service after it is killed. WzService passes this value back
    // from its own onStartCommand.
    return Service.START_STICKY;
  }

  @Override
  public boolean onUnBind(Intent intent) {
    return false;
  }

  /**
   * Example: Product "demo" gives the userAgent "demo/4.4.0", and a bundle without Product gives
   * "null/4.4.0". A non-empty deviceId in the option overrides the id found by initDeviceInfo, and
   * a non-empty userId sets the tenant.
   */
  private void applyBundleInfo(Bundle bundle) {
    if (bundle != null) {
      config.product = bundle.getString("Product");
      config.userAgent = config.product + "/" + getVersion();
    }
    if (!TextUtils.isEmpty(option.deviceId)) {
      config.deviceId = option.deviceId;
    }
    if (!TextUtils.isEmpty(option.userId)) {
      config.tenant = option.userId;
    }
  }

  public final class ServiceHandler extends Handler {
    public ServiceHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      try {
        // Reply message taken from this handler. It is only sent in the forwarding and fence
        // cases.
        Message sendMessage = obtainMessage();

        // A payload that is not a Bundle gives null here, which loadOption and the fence case
        // treat as absent.
        Bundle bundle = msg.obj instanceof Bundle ? (Bundle) msg.obj : null;

        switch (msg.what) {

          case 1:
            Logger.e("CONTROL_SERVICE", "[控制]INIT");
            initialize();
            clientMessenger = msg.replyTo;
            break;

          case 7:
            Logger.e("CONTROL_SERVICE", "[控制]INIT_OPTION");
            if (running) {
              break;
            }
            running = true;
            loadOption(bundle);
            applyBundleInfo(bundle);
            // The result of checking option.deviceId is stored as the last custom id before
            // controllers start.
            String customId = DeviceInfo.checkCustomDeviceId(context, option.deviceId);
            DeviceInfo.setLastCustomId(context, customId);
            startup();
            break;

          case 6:
            Logger.e("CONTROL_SERVICE", "[控制]DESTROY");
            releaseControllers();
            running = false;
            break;

          case 9:
            Logger.e("CONTROL_SERVICE", "[控制]START_SENSOR");
            // Builds the sensor controller on demand, for example after command 6 released it.
            if (frequencyController == null) {
              updateFrequencyController();
            }
            if (frequencyController != null) {
              frequencyController.start(20000, 20000, option);
            }
            break;

          case 10:
            Logger.e("CONTROL_SERVICE", "[控制]STOP_SENSOR");
            if (frequencyController != null) {
              frequencyController.stop();
            }
            if (controller != null) {
              controller.stop();
            }
            // Clearing running lets a later command 7 reload options and rebuild the controllers.
            running = false;
            break;

          case 2:
            Logger.e("CONTROL_SERVICE", "[控制]START_LOCATION");
            // Builds the main controller on demand. Without an earlier command 7, it uses the
            // default option.
            if (controller == null) {
              updateController();
            }
            // Unlike command 9's fixed 20000 values, the first timing argument here comes from
            // option.interval.
            controller.start(option.interval, 500, option);
            break;

          case 8:
            Logger.e("CONTROL_SERVICE", "[控制]SYNC_LOCATION");
            break;

          case 3:
            Logger.e("CONTROL_SERVICE", "[控制]STOP_LOCATION");
            if (controller != null) {
              controller.stop();
            }
            running = false;
            break;

          // Codes 12, 4, 5 and 17 copy what and obj into a fresh message, so the client sees the
          // same code and payload.
          case 12:
            Logger.e("CONTROL_SERVICE", "[控制]SEND_EVENT");
            sendMessage.what = 12;
            sendMessage.obj = msg.obj;
            ServiceDefault.this.sendMessage(sendMessage);
            break;

          case 4:
            // forwarded to the client unchanged
            sendMessage.what = 4;
            sendMessage.obj = msg.obj;
            ServiceDefault.this.sendMessage(sendMessage);
            break;

          case 5:
            Logger.e("CONTROL_SERVICE", "[控制]SEND_ERROR");
            sendMessage.what = 5;
            sendMessage.obj = msg.obj;
            ServiceDefault.this.sendMessage(sendMessage);
            break;

          case 14:
            Logger.e("CONTROL_SERVICE", "[控制]ADD_GEOFENCE_REQ");
            if (bundle != null) {
              // This is the key WzPolygonGeoFence and WzRoundGeoFence use in getBundle.
              GeoFenceModel geoFence = SerializationUtil.getFromSerializableBytes(bundle.getByteArray("BUNDLE_ADDFENCE"), GeoFenceModel.class);
              if (geoFence == null) {
                Logger.e("CONTROL_SERVICE", "[ASSERT]GeoFence序列化失败");
                // Returning here sends no reply, so the client gets neither code 15 nor code 16
                // for an unreadable fence.
                return;
              }
              // An empty id means the fence was not created, and the client receives code 16 with
              // an ERROR string. Otherwise it receives code 15 with the new id under
              // BUNDLE_ADDFENCE_FENCEID.
              String fenceId = geoFenceManager.tryOfflineCreateFence(geoFence);
              if (! TextUtils.isEmpty(fenceId)) {
                sendMessage.what = 15;
                Bundle respBundle = new Bundle();
                respBundle.putString("BUNDLE_ADDFENCE_FENCEID", fenceId);
                sendMessage.obj = respBundle;
              } else {
                sendMessage.what = 16;
                Bundle errRespBundle = new Bundle();
                errRespBundle.putString("ERROR", "创建了过多围栏");
                sendMessage.obj = errRespBundle;
              }
              ServiceDefault.this.sendMessage(sendMessage);
            }

            break;

          case 17:
            // forwarded to the client unchanged
            sendMessage.what = 17;
            sendMessage.obj = msg.obj;
            ServiceDefault.this.sendMessage(sendMessage);
            break;

          // Only clears the flag. The controllers keep running until a following command 7
          // rebuilds them through startup.
          case 11:
            running = false;
            break;

          default:
            break;
        }

      } catch (Exception e) {
        // An exception in any command is logged and handling continues with the next message, so
        // one bad command does not stop the worker thread.
        Logger.e("WzException", Log.getStackTraceString(e));
      }
    }
  }
}
