/*
 * Wraps the Android WifiManager to request scans, receive the scan-results broadcast and turn raw
 * ScanResult entries into ScannedNetwork objects with parsed capability pairs. register subscribes
 * this receiver, requestWifiScan sets the scanning flag and request time, and onReceive clears the
 * flag, stamps lastScanMillis, reads the results and passes them to the listener. On emulator
 * builds the query methods return a fixed list and report Wi-Fi as on. Most platform calls swallow
 * exceptions and fall back to false, null, UNKNOWN or an empty string.
 */
package com.tallano.location.toolkit.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tallano.location.toolkit.e.Logger;

import java.util.List;
import java.util.Vector;

public class WifiScanReceiver extends BroadcastReceiver implements WifiManager {
	private android.net.wifi.WifiManager wifiManager;
	private WifiScanListener scanListener = null;
	private Context context = null;
    /**
     * 最近一次Wi-Fi扫描生效的系统时间戳
     */
    private long lastScanMillis = 0;
    /**
     * 最近一次请求Wi-Fi扫描的系统时间戳
     */
    private long scanTimestamp = 0;
    /**
     * 是否模拟器
     */
	private boolean emulated = false;
	/**
	 * 是否正在Wi-Fi扫描
	 */
	private boolean scanning = false;

	/**
	 * Returns an empty vector, not null, for null or empty input; entries whose capabilities
	 * contain [IBSS] (ad-hoc networks) are skipped.
	 */
	private Vector<WifiNetwork> parseScanResults(List<ScanResult> scanResults) {
        Vector<WifiNetwork> apList = new Vector<WifiNetwork>();
        if (scanResults != null && !scanResults.isEmpty()) {
            for (ScanResult sinfo : scanResults) {
                if (!(sinfo.capabilities).contains("[IBSS]")) {
                    int level = sinfo.level;
                    // The timestamp passed here is 0 and is replaced below with lastScanMillis, so
                    // every entry carries the time the broadcast was handled, not a per-result
                    // time.
                    ScannedNetwork accessPoint = new ScannedNetwork(sinfo.BSSID, level, 0, sinfo.SSID, sinfo.frequency);
                    Vector<Pair> capabilities = new Vector<Pair>();
                    String cap = sinfo.capabilities;
                    // An empty capabilities string is treated as an open network and gets a single
                    // OPEN authentication pair.
                    if (cap.length() == 0) {       // OPEN
                        addCapability(capabilities, "authentication", "OPEN");
                        accessPoint.setCapabilities(capabilities);
                    } else {
                        // Each check is an independent substring test, so one string can yield
                        // several pairs: "[WPA-PSK-CCMP+TKIP][WPA2-PSK-CCMP+TKIP]" gives WPA_PSK,
                        // WPA2_PSK, CCMP and TKIP, while "[WPA2-PSK-CCMP]" gives only WPA2_PSK and
                        // CCMP because it does not contain "WPA-PSK".
                        if (cap.contains("WEP")) {
                            addCapability(capabilities, "authentication", "WEP");
                        }

                        if (cap.contains("WPA-EAP")) {
                            addCapability(capabilities, "authentication", "WPA_ENTERPRISE");
                        }

                        if (cap.contains("WPA2-EAP")) {
                            addCapability(capabilities, "authentication", "WPA2_ENTERPRISE");
                        }

                        if (cap.contains("WPA-PSK")) {
                            addCapability(capabilities, "authentication", "WPA_PSK");
                        }

                        if (cap.contains("WPA2-PSK")) {
                            addCapability(capabilities, "authentication", "WPA2_PSK");
                        }

                        if (cap.contains("CCMP")) {
                            addCapability(capabilities, "cipher", "CCMP");
                        }

                        if (cap.contains("TKIP")) {
                            addCapability(capabilities, "cipher", "TKIP");
                        }
                    }
                    accessPoint.setCapabilities(capabilities);
                    accessPoint.setTimestamp(lastScanMillis);
                    apList.add(accessPoint);
                }
            }
        }
        return apList;
    }
	
	/**
	 * Silently does nothing when the target vector is null.
	 */
	private void addCapability(Vector<Pair> capabilities, String capabilityType, String capabilityValue) {
        if (capabilities != null) {
            Capability c = new Capability(capabilityType, capabilityValue);
            capabilities.addElement(c);
        }
    }

	/**
	 * Builds a new seven-entry list on each call, with timestamp 0 and negative frequencies; used
	 * in place of real results when emulated.
	 */
	private Vector<WifiNetwork> createFakeNetworks() {
		Vector<WifiNetwork> apList = new Vector<WifiNetwork>();
		apList.add(new ScannedNetwork("00:13:5f:55:95:21", -61, 0, "fake wifi 1", -1111));
		apList.add(new ScannedNetwork("00:13:5f:55:95:20", -62, 0, "fake wifi 2", -2222));
		apList.add(new ScannedNetwork("00:13:5f:55:95:21", -63, 0, "fake wifi 3", -3333));
		apList.add(new ScannedNetwork("00:21:55:ac:6b:61", -64, 0, "fake wifi 4", -4444));
		apList.add(new ScannedNetwork("00:21:55:ac:6b:60", -65, 0, "fake wifi 5", -5555));
		apList.add(new ScannedNetwork("00:13:5f:55:9c:d0", -62, 0, "fake wifi 6", -2222));
		apList.add(new ScannedNetwork("00:11:50:2f:3b:68", -62, 0, "fake wifi 7", -2222));
		return apList;
	}

	public WifiScanReceiver(Context conf) {
		// Any exception leaves wifiManager null, which later methods treat as no Wi-Fi service.
		try {
			String product = Build.PRODUCT;
			// Emulator detection rests only on Build.PRODUCT being "google_sdk" or "sdk".
			if ("google_sdk".equals(product) || "sdk".equals(product)) {
				this.emulated = true;
			}

			this.context = conf;
			this.wifiManager = (android.net.wifi.WifiManager)conf.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		} catch (Exception e) {
		}
	}

	@Override
	public void cancelWifiScan() {
		// Only clears the local flag; the platform scan itself is not stopped.
		this.scanning = false;
	}

	@Override
	public void deregister() {
		if (context != null) {
			// unregisterReceiver throws if the receiver is not registered; that and any other
			// failure are ignored.
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {}
		}
	}

	@SuppressLint("MissingPermission")
    @Override
	public boolean enableWifi(boolean enabled) {
		if (wifiManager != null) {
			try {
				// Returns false when the manager is missing or the call throws.
				return wifiManager.setWifiEnabled(enabled);
			} catch (Exception e) {}
		}
		return false;
	}

	@SuppressLint("MissingPermission")
	@Override
	public String getConnectingWifiMacAddress() {
		// Returns the connected BSSID only if it also appears in the latest scan results;
		// otherwise, and when there is no connection info or BSSID, the empty string.
		String mac = "";
		if (wifiManager != null) {
			List<ScanResult> scanResults = null;
			WifiInfo connectionInfo = null;
			try {
				scanResults = wifiManager.getScanResults();
				connectionInfo = wifiManager.getConnectionInfo();
			} catch (Exception e) {}

			if (connectionInfo == null) return mac;

			String connectMac = connectionInfo.getBSSID();
			if (TextUtils.isEmpty(connectMac)) return mac;

			if (scanResults != null) {
				int count = scanResults.size();
				for (int i = 0; i < count; i++) {
					ScanResult sr = scanResults.get(i);
					if (connectMac.equals(sr.BSSID)) {
						mac = sr.BSSID;
					}
				}
			}
		}
		return mac;
	}

	@Override
	public long getLastScannedTime() {
		// On an emulator the current time is written into lastScanMillis, so results always look
		// fresh and isScanResultValid sees that time too.
		if (this.emulated) {
			lastScanMillis = System.currentTimeMillis();
		}

		return lastScanMillis;
	}

	@SuppressLint("MissingPermission")
	@Override
	public Vector<WifiNetwork> getWifiNetworks() {
		if (emulated) {
			return createFakeNetworks();
		}

		Vector<WifiNetwork> networks = null;
		if (wifiManager != null) {
			try {
				// Scan results are fetched twice, once for the log line and once for parsing; a
				// null list makes the size call throw, which is caught and leaves networks null.
				Logger.e("TAG_WIFISCAN", "[wifi]系统扫描结果:" + wifiManager.getScanResults().size());
				networks = this.parseScanResults(wifiManager.getScanResults());
			} catch (Exception e) {}
		}

		// Null when the manager is missing or a call fails, but an empty vector when the platform
		// returns no results.
		return networks;
	}

	@SuppressLint("MissingPermission")
	@Override
	public Vector<WifiNetwork> getWifiScanList() {
		if (emulated) {
			return createFakeNetworks();
		}

		// Same as getWifiNetworks but without the log line.
		Vector<WifiNetwork> networks = null;
		if (this.wifiManager != null) {
			try {
				List<ScanResult> list = wifiManager.getScanResults();
				networks = this.parseScanResults(list);
			} catch (Exception e) {}
		}

		return networks;
	}

	@Override
	public long getWifiScanTimestamp() {
		// Time of the last requestWifiScan call, or 0 before any request.
		return this.scanTimestamp;
	}

	@SuppressLint("MissingPermission")
	@Override
	public WifiState getWifiState() {
		// Unrecognised platform states and failed reads all map to UNKNOWN.
		WifiState state = WifiState.UNKNOWN;

		if (emulated) {
			state = WifiState.ENABLED;
		} else if (this.wifiManager != null) {
			try {
				int wifiState = android.net.wifi.WifiManager.WIFI_STATE_UNKNOWN;
				try {
					wifiState = wifiManager.getWifiState();
				} catch (Exception e) {}

				switch (wifiState) {
				case android.net.wifi.WifiManager.WIFI_STATE_DISABLING:
					state = WifiState.DISABLING;
					break;
				case android.net.wifi.WifiManager.WIFI_STATE_DISABLED:
					state = WifiState.DISABLED;
					break;
				case android.net.wifi.WifiManager.WIFI_STATE_ENABLING:
					state = WifiState.ENABLING;
					break;
				case android.net.wifi.WifiManager.WIFI_STATE_ENABLED:
					state = WifiState.ENABLED;
					break;
				default:
					break;
				}
			} catch (Exception e) {}
		}

		return state;
	}

	@Override
	public boolean isScanResultValid(long timestamp) {
		// True when the last scan time is at least the milliseconds elapsed since timestamp; with
		// lastScanMillis still 0 on a non-emulator and timestamp 5000 ms ago, diff is 5000 and the
		// result is false.
		long diff = System.currentTimeMillis() - timestamp;

		return getLastScannedTime() >= diff;
	}

	@Override
	public boolean isWifiOn() {
		boolean on = false;

		if (emulated) {
			// Emulated devices always report Wi-Fi on.
			return true;
		}

		if (this.wifiManager != null) {
			try {
				on = wifiManager.isWifiEnabled();
			} catch (Exception e) {
			}
		}

		return on;
	}

	@Override
	public boolean isWifiScanning() {
		return this.scanning;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null intents and any action other than scan results are ignored.
		if (intent == null) {
			return;
		}

		String intentAction = intent.getAction();
		if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intentAction)) {
			// lastScanMillis must be set before getWifiNetworks, because parsing stamps each
			// network with it.
			scanning = false;
			lastScanMillis = System.currentTimeMillis();
			Vector<WifiNetwork> netList = this.getWifiNetworks();

			// The listener is told only when a manager exists; netList may still be null if
			// reading results failed.
			if (scanListener != null && wifiManager != null) {
				scanListener.onWifiScanComplete(netList);
			}
		}
	}

	@Override
	public void register() {
		// Not guarded: a null context from a failed constructor makes this throw.
		context.registerReceiver(this,
				new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	@SuppressLint("MissingPermission")
	@Override
	public boolean requestWifiScan() {
		if (this.wifiManager != null) {
			try {
				// The flag and request time are set before startScan, so they stay set even when
				// it returns false or throws; the next results broadcast or cancelWifiScan clears
				// the flag.
				this.scanning = true;
				this.scanTimestamp = System.currentTimeMillis();

				return this.wifiManager.startScan();
			} catch (Exception e) {}
		}
		return false;
	}

	@Override
	public void setWifiChangeListener(WifiScanListener listener) {
		this.scanListener = listener;
	}
}
