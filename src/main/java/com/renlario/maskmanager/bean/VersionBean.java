/*
 * Holds the update check reply. All three data fields are strings, so the two flags must be
 * compared as text, for example against "1", and DownloadUrl is returned as it came.
 */
package com.renlario.maskmanager.bean;

/**
 * Update check reply. IsLatestVersion "1" latest / "2" newer exists; IsForceUpdate "1" forced /
 * "2" optional.
 */
public class VersionBean {
	private String status;
	private String reason;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String IsLatestVersion;
		private String IsForceUpdate;
		private String DownloadUrl;

		public String getIsLatestVersion() {
			return IsLatestVersion;
		}

		public String getIsForceUpdate() {
			return IsForceUpdate;
		}

		public String getDownloadUrl() {
			return DownloadUrl;
		}
	}
}
