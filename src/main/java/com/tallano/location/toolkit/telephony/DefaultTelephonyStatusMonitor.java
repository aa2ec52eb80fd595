/*
 * Tracks the serving cell through the platform TelephonyManager, using both on-demand polls of
 * cell location and callbacks for signal strength and service state. The constructor flags
 * emulator builds, gets the manager from the application context and registers
 * PalPhoneStateListener. That listener refreshes the cached location and signal strength at most
 * once per second. getCdmaNetwork and getGsmNetwork re-poll once the cache is 15 s old and build
 * snapshots from the cached ids. Network types are numeric codes: 1 for GSM, 2 for CDMA and 0 when
 * unknown.
 */
package com.tallano.location.toolkit.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.tallano.location.toolkit.e.Logger;

import java.util.LinkedList;
import java.util.List;

public class DefaultTelephonyStatusMonitor implements TelephonyStatusMonitor {

  private List<NeighboringCellInfo> neighboringCells = new LinkedList<>();
  private TelephonyManager telephonyManager = null;
  /**
   * Cached CDMA ids: all three at 0 means never filled, and -1 means the last poll found no
   * location.
   */
  private int baseStationId = 0;
  private int systemId = 0;
  private int networkId = 0;
  /**
   * Cached GSM codes, following the same 0 and -1 conventions as the CDMA ids.
   */
  private int cid = 0;
  private int lac = 0;
  private int mcc = 0;
  private int mnc = 0;
  /**
   * Last strength from the listener: CDMA dBm, the raw getGsmSignalStrength value for GSM, or -1
   * for other types.
   */
  private int signalStrength = 0;
  /**
   * Time of the last updateCellLocation run, used for the 15 s staleness check in the getters.
   */
  private long lastUpdateTime = 0;
  private boolean emulator = false;
  /**
   * Time of the last handled signal callback, used for the one-second throttle.
   */
  private long lastSignalUpdate = 0;
  private boolean serviceInService = false;
  /**
   * Created together with the instance and kept, so stop() unregisters the same object that was
   * registered.
   */
  private PalPhoneStateListener phoneStateListener = new PalPhoneStateListener(this);

  /**
   * Any exception, such as a failing service lookup, is swallowed and leaves telephonyManager
   * null; the cell-info getters retry initialisation later.
   */
  public DefaultTelephonyStatusMonitor(Context context) {
    try {
      String deviceInfo = Build.PRODUCT;
      if ("google_sdk".equals(deviceInfo) || "sdk".equals(deviceInfo)) {
        emulator = true;
      }
      initTelephony(context.getApplicationContext());
    } catch (Exception e){
    }
  }

  /**
   * Runs only while no manager is held, so the listener is registered once per successful init.
   */
  private void initTelephony(Context context){
    if(null == telephonyManager){
      telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      registerTelePhone();
    }
  }

  /**
   * A static nested class with an explicit back-reference to the monitor; destroy() clears it so
   * later signal callbacks return early.
   */
  public static class PalPhoneStateListener extends PhoneStateListener {
    DefaultTelephonyStatusMonitor outer = null;

    public PalPhoneStateListener(DefaultTelephonyStatusMonitor outer) {
      this.outer = outer;
    }

    public void destroy() {
      this.outer = null;
    }

    public void onServiceStateChanged(ServiceState serviceState) {
        outer.setServiceInService(serviceState.getState() == ServiceState.STATE_IN_SERVICE);
    }

    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
      // Locks on the listener so that two concurrent callbacks cannot both pass the throttle.
      synchronized (this) {
        if (null == outer) {
          return;
        }

        try {

          long currentTime = System.currentTimeMillis();
          // Example: with the last update at 5000 ms, a callback at 5800 ms is skipped and one at
          // 6200 ms is handled.
          if ((currentTime - outer.getLastSignalUpdate()) > 1000) {
            // We would filter the frequent call backs
            outer.setLastSignalUpdate(currentTime);
            // Refreshing here also stamps lastUpdateTime, which postpones the getters' own 15 s
            // re-poll.
            outer.refreshCellLocation();
            super.onSignalStrengthsChanged(signalStrength);

              // The network type is read again from the platform for each check.
              if (outer.getNetworkType() == 2) {
                  outer.setSignalStrength(signalStrength.getCdmaDbm());
              } else if (outer.getNetworkType() == 1) {
                  outer.setSignalStrength(signalStrength.getGsmSignalStrength());
              } else {
                  outer.setSignalStrength(-1);
              }
          }
        } catch (Exception e) {
        }
      }
    }
  }

  @Override
  public void clearState() {}

  @SuppressLint("MissingPermission")
  @Override
  public List<CellInfo> getAllCellInfo(Context context) {
    List<CellInfo> list = null;
    try {
      if(null == telephonyManager){
        initTelephony(context.getApplicationContext());
      }
      list = telephonyManager.getAllCellInfo();
    } catch (Exception e){
      Logger.e("WzException", Log.getStackTraceString(e));
    }
    // The first registered cell, if any, is moved to index 0 so callers see the serving cell
    // first; the other cells keep their relative order. The result is null if the manager call
    // failed.
    if (list != null) {
      CellInfo cellInfo = null;
      for (CellInfo cell : list) {
        if (cell.isRegistered()) {
          cellInfo = cell;
          break;
        }
      }
      if (cellInfo != null) {
        list.remove(cellInfo);
        list.add(0, cellInfo);
      }
    }
    return list;
  }

  @Override
  public CdmaNetwork getCdmaNetwork() {
    // On the emulator a fixed CDMA record is returned, whatever the real state.
    if (emulator) {
      return new CdmaNetwork(2, 55, 5777, -87);
    } else {
      if (this.getNetworkType() != 2) {
        return null;
      }
      // Re-polls only once the cache is at least 15 s old; e.g. with the last update at 0 ms, a
      // call at 14999 ms uses the cached ids.
      if (System.currentTimeMillis() - lastUpdateTime >= 15000) {
        refreshCellLocation();
      }
      // All-zero ids mean nothing was ever polled, so null is returned. After a poll that found no
      // location the ids are -1, and a record of -1 values is returned instead.
      if (systemId == 0 && networkId == 0 && baseStationId == 0) {
        return null;
      }
      signalStrength = getCellTowerSignalStrength();
      return new CdmaNetwork(systemId, networkId, baseStationId, signalStrength);
    }
  }

  @Override
  public int getCellTowerSignalStrength() {
    return signalStrength;
  }

  @SuppressLint("MissingPermission")
  @Override
  public String getDeviceID() {
    // Returns an empty string if the platform call throws, e.g. when the permission is missing.
    String return_str = "";
    try {
      return_str = telephonyManager.getDeviceId();
    } catch (Exception e) {}
    return return_str;
  }

  @SuppressLint("MissingPermission")
  @Override
  public String getDeviceNumber() {
    String return_str = "";
    try {
      return_str = telephonyManager.getLine1Number();
    } catch (Exception e) {}
    return return_str;
  }

  @Override
  public GsmNetwork getGsmNetwork() {
    if (this.getNetworkType() != 1) {
      return null;
    }
    if (System.currentTimeMillis() - lastUpdateTime >= 15000) {
      refreshCellLocation();
    }
    if (mcc == 0 && mnc == 0 && lac == 0 && cid == 0) {
      return null;
    }
    signalStrength = getCellTowerSignalStrength();
    return new GsmNetwork(mcc, mnc, lac, cid, signalStrength);
  }

  public static synchronized DefaultTelephonyStatusMonitor getInstance(Context context) {
    if (instance == null) {
      instance = new DefaultTelephonyStatusMonitor(context);
    }
    return instance;
  }

    private static DefaultTelephonyStatusMonitor instance = null;

  @SuppressLint("MissingPermission")
  @Override
  public int getNetworkType() {
    // Queries the platform cell location on every call instead of caching it. A GSM location maps
    // to 1 and a CDMA one to 2; no manager, no location, an exception or any other class gives 0.
    if (emulator) {
      return 2;
    }
    if (telephonyManager != null) {
      CellLocation location = null;
      try {
        location = telephonyManager.getCellLocation();
      } catch (Exception e) {
      }
      if (location != null) {
        if (GsmCellLocation.class.isInstance(location)) {
          return 1;
        } else if (CdmaCellLocation.class.isInstance(location)) {
          return 2;
        }
      }
    }
    return 0;
  }

  @Override
  @SuppressLint("MissingPermission")
  public CellInfo getRegisteredCellInfo(Context context) {
    List<CellInfo> list = null;
    try {
      if(null == telephonyManager){
        initTelephony(context.getApplicationContext());
      }
      list = telephonyManager.getAllCellInfo();
    } catch (Exception e){
    }
    if (list != null) {
      // Only the first registered cell is returned; the result is null if there is none or the
      // call failed.
      for (CellInfo cell : list) {
        if (cell.isRegistered()) {
          return cell;
        }
      }
    }
    return null;
  }

  @Override
  public boolean isNetworkLocationAllowed() {
    return true;
  }

  @Override
  public boolean isOnCall() {
    // Both the ringing and the off-hook states count as being on a call.
    return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
  }

  public void registerTelePhone(){
    // Subscribes to changes in signal strength and service state; calling it again registers the
    // same listener object again.
    if(null != telephonyManager && null != phoneStateListener) {
      telephonyManager.listen(phoneStateListener,
          PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
    }
  }

  @Override
  public void startListen() {
    registerTelePhone();
  }

  @Override
  public synchronized void stop() {
    if(null != telephonyManager && null != phoneStateListener) {
      // LISTEN_NONE unsubscribes the listener but keeps the object, so startListen can register it
      // again.
      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
  }

  @SuppressLint("MissingPermission")
  private void updateCellLocation() {
    // Skipped entirely on the emulator or without a manager, and in that case lastUpdateTime is
    // left unchanged.
    if (telephonyManager == null || emulator) return;

    switch (this.getNetworkType()) {
      case 2: {
        CdmaCellLocation cdmaLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
        if (null != cdmaLocation) {
          baseStationId = cdmaLocation.getBaseStationId();
          systemId = cdmaLocation.getSystemId();
          networkId = cdmaLocation.getNetworkId();
        } else {
          // A null CDMA location stores -1 in all three ids, and getCdmaNetwork then reports those
          // values rather than null.
          baseStationId = -1;
          systemId = -1;
          networkId = -1;
        }
        break;
      }
      case 1: {
        GsmCellLocation gsmLocation = null;
        try {
          gsmLocation = (GsmCellLocation) telephonyManager.getCellLocation();
        } catch (Exception e) {
        }
        if (null != gsmLocation) {
          cid = gsmLocation.getCid();
          lac = gsmLocation.getLac();
          // The operator string splits into three digits of MCC followed by the rest as MNC:
          // "12345" gives mcc 123 and mnc 45. If a part is not numeric, that part and any after it
          // keep their old values.
          String operator = telephonyManager.getNetworkOperator();
          if (operator != null && operator.length() > 0) {
            try {
              mcc = Integer.parseInt(operator.substring(0, 3));
              mnc = Integer.parseInt(operator.substring(3));
            } catch (NumberFormatException e) {
            }
          }
        } else {
          cid = -1;
          lac = -1;
          mcc = -1;
          mnc = -1;
        }
        break;
      }
      case 0:
        break;
      default:
        break;
    }
    // Stamped even for network type 0, so the getters wait another 15 s before they poll again.
    lastUpdateTime = System.currentTimeMillis();
  }

  public void setSignalStrength(int signalStrength) {
    this.signalStrength = signalStrength;
  }

  public void setLastSignalUpdate(long lastSignalUpdate) {
    this.lastSignalUpdate = lastSignalUpdate;
  }

  public long getLastSignalUpdate() {
    return this.lastSignalUpdate;
  }

  public void setServiceInService(boolean inService) {
    this.serviceInService = inService;
  }

  public void refreshCellLocation() {
    updateCellLocation();
  }

  public int getSignalStrength(){
    return signalStrength;
  }
}
