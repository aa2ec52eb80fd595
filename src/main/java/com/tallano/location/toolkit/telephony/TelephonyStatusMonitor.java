package com.tallano.location.toolkit.telephony;

import android.content.Context;
import android.telephony.CellInfo;

import java.util.List;

/** The location layer's view of the phone radio: the serving and neighbouring cells. */
public interface TelephonyStatusMonitor {
  void clearState();

  List<CellInfo> getAllCellInfo(Context context);

  CdmaNetwork getCdmaNetwork();

  int getCellTowerSignalStrength();

  String getDeviceID();

  String getDeviceNumber();

  GsmNetwork getGsmNetwork();

  int getNetworkType();

  CellInfo getRegisteredCellInfo(Context context);

  boolean isNetworkLocationAllowed();

  boolean isOnCall();

  void startListen();

  void stop();
}
