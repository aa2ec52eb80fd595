/*
 * Turns platform cell readings into CellTower records. toCellTower maps one CellInfo of a
 * supported radio (GSM, LTE, CDMA, WCDMA, and NR from Android Q) to a radio label, a dBm signal
 * and identity codes. getAllCellInfo applies it to every cell the monitor reports and drops
 * incomplete or repeated entries. It then appends one more tower, which fillFromNetwork builds
 * from the monitor's serving-network snapshot. getCellTower converts only the registered cell. The
 * permission lint check is suppressed for the whole class, so callers must already hold location
 * permission.
 */
package com.tallano.location.toolkit.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.model.CellTower;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public final class CellTowerHelper {

  /**
   * Never returns null: a null or unrecognised cell yields a fresh CellTower with only its default
   * field values. The type checks run in order, and the matching one fills radioType,
   * signalStrength in dBm and whichever identity fields that radio has.
   */
  private static CellTower toCellTower(CellInfo cell) {
    CellTower cellTower = new CellTower();
    int apiVersion = Build.VERSION.SDK_INT;
    if (cell != null) {
      if ((cell instanceof CellInfoGsm)) {
        cellTower.radioType = "gsm";
        CellInfoGsm cellInfoGsm = (CellInfoGsm) cell;
        CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
        cellTower.signalStrength = cellInfoGsm.getCellSignalStrength().getDbm();
        cellTower.mcc = cellIdentityGsm.getMcc();
        cellTower.mnc = cellIdentityGsm.getMnc();
        cellTower.lac = cellIdentityGsm.getLac();
        cellTower.cid = cellIdentityGsm.getCid();
      } else if ((cell instanceof CellInfoLte)) {
        cellTower.radioType = "lte";
        CellInfoLte cellInfoLte = (CellInfoLte) cell;
        CellIdentityLte cellIdentityLte = ((CellInfoLte) cell).getCellIdentity();
        cellTower.signalStrength = cellInfoLte.getCellSignalStrength().getDbm();
        cellTower.mcc = cellIdentityLte.getMcc();
        cellTower.mnc = cellIdentityLte.getMnc();
        // LTE has no LAC, so the tracking area code goes into lac and the cell identity into cid.
        cellTower.lac = cellIdentityLte.getTac();
        cellTower.cid = cellIdentityLte.getCi();
      } else if ((cell instanceof CellInfoCdma)) {
        cellTower.radioType = "cdma";
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cell;
        cellTower.signalStrength = cellInfoCdma.getCellSignalStrength().getDbm();
        CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
        // CDMA has no MNC or LAC, so the system id goes into mnc, the network id into lac and the
        // base-station id into cid; mcc is left untouched.
        cellTower.mnc = cellIdentityCdma.getSystemId();
        cellTower.lac = cellIdentityCdma.getNetworkId();
        cellTower.cid = cellIdentityCdma.getBasestationId();
      } else if ((cell instanceof CellInfoWcdma)) {
        cellTower.radioType = "wcdma";
        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cell;
        cellTower.signalStrength = cellInfoWcdma.getCellSignalStrength().getDbm();
        CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
        cellTower.mcc = cellIdentityWcdma.getMcc();
        cellTower.mnc = cellIdentityWcdma.getMnc();
        cellTower.lac = cellIdentityWcdma.getLac();
        cellTower.cid = cellIdentityWcdma.getCid();
      } else if (apiVersion >= Build.VERSION_CODES.Q) {
        if (cell instanceof CellInfoNr) {
          cellTower.radioType = "Nr";
          CellInfoNr cellInfoNr = (CellInfoNr) cell;
          cellTower.signalStrength = cellInfoNr.getCellSignalStrength().getDbm();
          CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
          // NR reports MCC and MNC as strings; a null or empty string becomes 0, otherwise the
          // decimal value is used, e.g. "05" gives 5.
          cellTower.mnc = TextUtils.isEmpty(cellIdentityNr.getMncString()) ? 0L : Long.valueOf(
              cellIdentityNr.getMncString());
          cellTower.mcc = TextUtils.isEmpty(cellIdentityNr.getMccString()) ? 0L
              : Long.valueOf(cellIdentityNr.getMccString());
          // An unavailable NCI is mapped to Integer.MAX_VALUE, so the filter in getAllCellInfo
          // rejects this tower.
          cellTower.cid = cellIdentityNr.getNci() == CellInfo.UNAVAILABLE_LONG ? Integer.MAX_VALUE
              : cellIdentityNr.getNci();
          cellTower.lac = cellIdentityNr.getTac();
        }
      } else {
        Log.i("TAG_SIMI", "cell not type");
      }
    }
    return cellTower;
  }

  /**
   * Copies the monitor's serving-network record into cellTower, choosing the record by the
   * monitor's numeric network type. With any other type, or when the matching record is null,
   * cellTower is left unchanged.
   */
  private static void fillFromNetwork(TelephonyStatusMonitor monitor, CellTower cellTower) {
    int networkType = monitor.getNetworkType();
    if (networkType == 2) {

      CdmaNetwork cdmaNetwork = monitor.getCdmaNetwork();
      if (cdmaNetwork != null) {
        cellTower.radioType = "cdma";
        cellTower.signalStrength = cdmaNetwork.getSignalStrength();
        // CdmaNetwork has no country code, so mcc gets a fixed value; SID, NID and cell id follow
        // the same mnc/lac/cid layout as toCellTower.
        cellTower.mcc = 460;
        cellTower.mnc = cdmaNetwork.getSID();
        cellTower.lac = cdmaNetwork.getNID();
        cellTower.cid = cdmaNetwork.getCellID();
      }

    } else if (networkType == 1) {

      GsmNetwork gsmNetwork = monitor.getGsmNetwork();
      if (gsmNetwork != null) {
        cellTower.radioType = "gsm";
        cellTower.signalStrength = gsmNetwork.getSignalStrength();
        cellTower.mcc = gsmNetwork.getMCC();
        cellTower.mnc = gsmNetwork.getMNC();
        cellTower.lac = gsmNetwork.getLAC();
        cellTower.cid = gsmNetwork.getCellID();
      }

    } else if (networkType == 13) {

      // Type 13 also reads the CDMA record and uses the same field layout, but labels the tower
      // lte.
      CdmaNetwork cdmaNetwork = monitor.getCdmaNetwork();
      if (cdmaNetwork != null) {
        cellTower.radioType = "lte";
        cellTower.signalStrength = cdmaNetwork.getSignalStrength();
        cellTower.mcc = 460;
        cellTower.mnc = cdmaNetwork.getSID();
        cellTower.lac = cdmaNetwork.getNID();
        cellTower.cid = cdmaNetwork.getCellID();
      }
    }
  }

  /**
   * Returns a new list, which can be empty. Towers from cell info come first, in the monitor's
   * order, and the network-derived tower, if any, comes last.
   */
  public static List<CellTower> getAllCellInfo(Context context, TelephonyStatusMonitor monitor) {
    List<CellTower> towers = new ArrayList<>();

    // Fill from all cell info reported by the telephony manager
    List<CellInfo> list = monitor.getAllCellInfo(context);
    if (list != null && list.size() > 0) {
      for (CellInfo info : list) {
        CellTower cellTower = toCellTower(info);
        // Keeps a tower only if mcc and mnc are not Integer.MAX_VALUE, and cid is neither 0 nor
        // Integer.MAX_VALUE. mcc, mnc and lac must not all be 0, and CellTower.equals must match
        // no tower already kept. For example, mcc 0, mnc 0, lac 0 with cid 42 is dropped.
        if (cellTower != null && cellTower.mcc != Integer.MAX_VALUE
            && cellTower.mnc != Integer.MAX_VALUE && cellTower.cid != 0
            && cellTower.cid != Integer.MAX_VALUE &&
            !(cellTower.mcc == 0 && cellTower.mnc == 0 && cellTower.lac == 0) && !towers.contains(
            cellTower)) {
          towers.add(cellTower);
        }
      }
    }

    // Fill from the current network type with its signal strength
    CellTower network = new CellTower();
    // A fresh tower is used so the radioType check below can tell whether fillFromNetwork wrote
    // anything.
    fillFromNetwork(monitor, network);
    // Added without the duplicate check above, so it can repeat a tower already taken from cell
    // info.
    if (!TextUtils.isEmpty(network.radioType) && !"null".equals(network.radioType)) {
      towers.add(network);
    }
    return towers;
  }

  /**
   * Should check location permission before
   */
  public static CellTower getCellTower(Context context, TelephonyStatusMonitor monitor) {
    // A null registered cell still yields a non-null CellTower with default values, via
    // toCellTower.
    CellInfo cell = monitor.getRegisteredCellInfo(context);
    CellTower ret = toCellTower(cell);
    return ret;
  }
}
