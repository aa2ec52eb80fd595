package com.tallano.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.ServiceDefault;
import com.tallano.location.toolkit.e.SerializationUtil;
import com.tallano.location.toolkit.model.LocationConfig;

import java.util.List;
import java.util.Locale;

/**
 * The app's location client. It talks to the location service (the service side {@link ServiceDefault}, hosted
 * in this process) through its Messenger: INIT (1), INIT_OPTION (7), START_LOCATION (2), STOP_LOCATION (3).
 * The service takes the device's fixes from LocationManager, smooths them with its Kalman filter and sends each
 * back (4, "BUNDLE_LOCATION"), or an error (5, "ERROR"); the client adds the address and calls the listener.
 */
public class WzLocationClient {
  private static final int MSG_INIT = 1;
  private static final int MSG_START_LOCATION = 2;
  private static final int MSG_STOP_LOCATION = 3;
  private static final int MSG_LOCATION = 4;
  private static final int MSG_ERROR = 5;
  private static final int MSG_INIT_OPTION = 7;

  private static ILocationService service;
  private static Messenger serviceMessenger;

  private final Context context;
  private final WzLocationClientOption option;
  private final Messenger clientMessenger;
  private WzLocationListener listener;

  public WzLocationClient(Context context, WzLocationClientOption option) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.option = option != null ? option : new WzLocationClientOption();
    this.clientMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::onServiceMessage));
  }

  private static synchronized Messenger connect(Context context) {
    if (serviceMessenger == null) {
      service = new ServiceDefault();
      service.onCreate(context);
      serviceMessenger = new Messenger(service.onBind(null));
    }
    return serviceMessenger;
  }

  public void startLocation(WzLocationListener listener) {
    if (listener == null) {
      return;
    }
    this.listener = listener;
    LocationConfig config = new LocationConfig();
    config.isOnceLocate = option.isOnceLocate();
    config.isNeedPosition = option.isNeedPosition();
    config.interval = (int) option.getInterval();
    Bundle bundle = new Bundle();
    bundle.putString("Product", context.getPackageName());
    bundle.putByteArray("BUNDLE_OPTION", SerializationUtil.toSerializable(config));
    try {
      Messenger messenger = connect(context);
      send(messenger, MSG_INIT, null);
      send(messenger, MSG_INIT_OPTION, bundle);
      send(messenger, MSG_START_LOCATION, null);
    } catch (RemoteException e) {
      listener.onLocationError(new WzException(-1, String.valueOf(e.getMessage())));
    }
  }

  public void stopLocation() {
    Messenger messenger = serviceMessenger;
    if (messenger != null) {
      try {
        send(messenger, MSG_STOP_LOCATION, null);
      } catch (RemoteException ignored) {
      }
    }
  }

  private void send(Messenger messenger, int what, Bundle bundle) throws RemoteException {
    Message msg = Message.obtain(null, what, bundle);
    msg.replyTo = clientMessenger;
    messenger.send(msg);
  }

  private boolean onServiceMessage(Message msg) {
    WzLocationListener target = listener;
    if (target == null || !(msg.obj instanceof Bundle)) {
      return true;
    }
    Bundle bundle = (Bundle) msg.obj;
    bundle.setClassLoader(WzLocation.class.getClassLoader());
    if (msg.what == MSG_LOCATION) {
      WzLocation location = bundle.getParcelable("BUNDLE_LOCATION");
      if (location != null) {
        describe(location);
      }
      if (option.isOnceLocate()) {
        listener = null;
        stopLocation();
      }
      target.onLocationReceived(location);
    } else if (msg.what == MSG_ERROR) {
      target.onLocationError(new WzException(bundle.getInt("ERROR_CODE", -1), bundle.getString("ERROR")));
    }
    return true;
  }

  /** Province, city, address and place name from the device's geocoder, where it has one. */
  private void describe(WzLocation location) {
    try {
      if (!Geocoder.isPresent()) {
        return;
      }
      List<Address> list = new Geocoder(context, Locale.getDefault())
          .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
      if (list == null || list.isEmpty()) {
        return;
      }
      Address a = list.get(0);
      location.setProvince(a.getAdminArea());
      location.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
      location.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
      location.getPlace().setName(a.getFeatureName());
    } catch (Exception ignored) {
    }
  }
}
