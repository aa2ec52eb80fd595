package com.tallano.location.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The service side of the location layer, hosted by WzService. */
public interface ILocationService {
  String getVersion();

  int getVersionCode();

  IBinder onBind(Intent intent);

  void onCreate(Context context);

  void onDestroy();

  int onStartCommand(Intent intent, int flags, int startId);

  boolean onUnBind(Intent intent);
}
