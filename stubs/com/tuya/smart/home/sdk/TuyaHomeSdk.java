// Stand-in for the cloud's sign-in and device list: an in-memory world of camera records and the
// signed-in user, filled by whoever starts the panel and read by the other stand-ins.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class TuyaHomeSdk {
    private static final UserInstance USER_INSTANCE = new UserInstance();
    private static final Map<String, DeviceBean> DEVICES = new HashMap<>();

    public static UserInstance getUserInstance() {
        return USER_INSTANCE;
    }

    public static DeviceBean getDeviceBean(String devId) {
        return DEVICES.get(devId);
    }

    /**
     * Adds a camera record, in place of any with the same devId.
     */
    public static void addDevice(DeviceBean deviceBean) {
        DEVICES.put(deviceBean.devId, deviceBean);
    }

    public static class UserInstance {
        private User mUser;

        /**
         * @return the signed-in user, null until someone signs in
         */
        public User getUser() {
            return mUser;
        }

        public void login(String uid) {
            mUser = new User(uid);
        }
    }

    public static class User {
        private final String mUid;

        User(String uid) {
            mUid = uid;
        }

        public String getUid() {
            return mUid;
        }
    }
}
