/*
 * Groups update-related values: version name and code, icon, update text, download URL, two API
 * addresses, a forced-update value, update time, splash image URL and package MD5. Each accessor
 * stores or returns its field unchanged. No version comparison or MD5 check happens here.
 */
package com.miremex.library.model;

public class UpdateInfoModel {
	private String Version;
	/**
	 * VersionCode is an int while Version is free text, so only VersionCode supports numeric
	 * comparison.
	 */
	private int VersionCode;
	private String AppIcon;
	private String UpdateInfo;
	private String DownloadUrl;
    private String ApiIP;
    private String GoApiIP;
    /**
     * ForcedUpdate is an int with no range defined here, and it reads 0 until set.
     */
    private int ForcedUpdate;
    private String UpdateTime;
    private String SplashImageUrl;// 闪屏的地址
    private String SetupMD5;//安装包的MD5值

    public String getSetupMD5() {
        return SetupMD5;
    }

    public void setSetupMD5(String setupMD5) {
        SetupMD5 = setupMD5;
    }

    public int getForcedUpdate() {
        return ForcedUpdate;
    }

    public void setForcedUpdate(int forcedUpdate) {
        ForcedUpdate = forcedUpdate;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getSplashImageUrl() {
        return SplashImageUrl;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        SplashImageUrl = splashImageUrl;
    }

    public String getApiIP() {
        return ApiIP;
    }

    public void setApiIP(String apiIP) {
        ApiIP = apiIP;
    }

    public String getGoApiIP() {
        return GoApiIP;
    }

    public void setGoApiIP(String goApiIP) {
        GoApiIP = goApiIP;
    }

    public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public int getVersionCode() {
		return VersionCode;
	}
	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}
	public String getAppIcon() {
		return AppIcon;
	}
	public void setAppIcon(String appIcon) {
		AppIcon = appIcon;
	}
	public String getUpdateInfo() {
		return UpdateInfo;
	}
	public void setUpdateInfo(String updateInfo) {
		UpdateInfo = updateInfo;
	}
	public String getDownloadUrl() {
		return DownloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}
}
