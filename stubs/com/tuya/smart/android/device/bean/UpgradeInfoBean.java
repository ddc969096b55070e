// Stand-in for the cloud's firmware service: one firmware check's answer; upgrade status 1 offers the version.
package com.tuya.smart.android.device.bean;

public class UpgradeInfoBean {
    private final int upgradeStatus;
    private final String version;

    public UpgradeInfoBean(int upgradeStatus, String version) {
        this.upgradeStatus = upgradeStatus;
        this.version = version;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getVersion() {
        return version;
    }
}
