/*
 * Holds one Wi-Fi access point seen in a scan, exposed read-only through the WifiNetwork getters.
 * MAC address and signal strength are always set by the constructors. Timestamp, SSID and
 * frequency default to -1, an empty string and -1 unless a longer constructor supplies them.
 * Capabilities stay null until setCapabilities is called; timestamp can also be changed
 * afterwards.
 */
package com.tallano.location.toolkit.wifi;

import java.util.Vector;

public class ScannedNetwork implements WifiNetwork {
	private int signalStrength;
	private String macAddress;
	/**
	 * Wi-Fi扫描结果时间戳
	 */
	private long timestamp = -1;
	private String ssid = "";
	private int frequency = -1;

	/**
	 * Null until setCapabilities runs, so getCapabilities can return null for objects built only
	 * through a constructor, such as the emulator list in WifiScanReceiver.
	 */
	private Vector<Pair> capabilities = null;

	public ScannedNetwork(String macAddress, int signalStrength) {
		this.signalStrength = signalStrength;
		this.macAddress = macAddress;
	}

	public ScannedNetwork(String macAddress, int signalStrength, long timestamp) {
		this.signalStrength = signalStrength;
		this.macAddress = macAddress;
		this.timestamp = timestamp;
	}

	public ScannedNetwork(String macAddress, int signalStrength, long timestamp,
			String SSID, int frequency) {
		this.signalStrength = signalStrength;
		this.macAddress = macAddress;
		this.timestamp = timestamp;
		this.ssid = SSID;
		this.frequency = frequency;
	}

	@Override
	public Vector<Pair> getCapabilities() {
		return capabilities;
	}

	@Override
	public int getFrequency() {
		return frequency;
	}

	@Override
	public String getMACAddress() {
		return macAddress;
	}

	@Override
	public String getSSID() {
		return ssid;
	}
	
	@Override
	public int getSignalStrength() {
		return signalStrength;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	public void setCapabilities(Vector<Pair> capabilities) {
		this.capabilities = capabilities;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
