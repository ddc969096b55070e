// Stand-in for the cloud's API: a camera's configuration as the cloud answers it, taken from its record.
package com.tuya.smart.camera.ipccamerasdk.bean;

import com.tuya.smart.home.sdk.bean.DeviceBean;

import java.util.List;

public class CameraInfoBean {
    private final String p2pId;
    private final String id;
    private final int p2pSpecifiedType;
    private final String password;
    private final int videoNum;
    private final P2pConfig p2pConfig;
    private final AudioAttributes audioAttributes;

    public CameraInfoBean(DeviceBean device) {
        p2pId = device.p2pId;
        id = device.p2p3Id;
        p2pSpecifiedType = device.p2pType;
        password = device.password;
        videoNum = device.videoNum;
        p2pConfig = device.initStr == null ? null : new P2pConfig(device.initStr, device.p2pKey, device.ices);
        audioAttributes = new AudioAttributes(device.callModes, device.hardwareCapability);
    }

    public String getP2pId() {
        return p2pId;
    }

    public String getId() {
        return id;
    }

    public int getP2pSpecifiedType() {
        return p2pSpecifiedType;
    }

    public String getPassword() {
        return password;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public P2pConfig getP2pConfig() {
        return p2pConfig;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public static class P2pConfig {
        private final String initStr;
        private final String p2pKey;
        private final List<String> ices;

        P2pConfig(String initStr, String p2pKey, List<String> ices) {
            this.initStr = initStr;
            this.p2pKey = p2pKey;
            this.ices = ices;
        }

        public String getInitStr() {
            return initStr;
        }

        public String getP2pKey() {
            return p2pKey;
        }

        public List<String> getIces() {
            return ices;
        }
    }

    public static class AudioAttributes {
        private final List<Integer> callMode;
        private final List<Integer> hardwareCapability;

        AudioAttributes(List<Integer> callMode, List<Integer> hardwareCapability) {
            this.callMode = callMode;
            this.hardwareCapability = hardwareCapability;
        }

        public List<Integer> getCallMode() {
            return callMode;
        }

        public List<Integer> getHardwareCapability() {
            return hardwareCapability;
        }
    }
}
