/*
 * Pairs the two interfaces of the camera panel. IpcCameraPanelModel covers device facts,
 * connection, playback and each camera feature, and IpcCameraPanelView covers the screen updates.
 * CameraPanelActivity implements the view and is handed to CameraPanelPresenter as that view,
 * while its buttons and lifecycle calls go to the same presenter.
 */
package com.tuya.smart.ipc.panel.contract;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public interface CameraPanelContract {

    interface IpcCameraPanelModel {
        String getDevId();

        String getProductId();

        String getDeviceName();

        boolean isInitCamera();

        boolean isShare();

        boolean isOnline();

        int getSdkProvider();

        void onResume();

        void onPause();

        void onDestroy();

        boolean isFront();

        void checkCameraVersion();

        void requestCameraInfo();

        void createDevice();

        void connect();

        void disconnect();

        boolean isConnect();

        /**
         * Takes Object so the contract names no widget class; the panel's video view is a
         * TuyaCameraView.
         */
        void generateMonitor(Object cameraView);

        void startPlay();

        void stopPlay();

        boolean isPlaying();

        ICameraP2P.PLAYMODE mode();

        void setPlayMode(ICameraP2P.PLAYMODE mode);

        String getCurrentPlaybackDay();

        int getVideoNum();

        int getCurrentVideoClarity();

        void getVideoClarity();

        void setVideoClarity(int clarity);

        void getMuteValue();

        boolean isMuting();

        /**
         * Mute is set per play mode; resumeMuteValue restores a saved value, and the two methods
         * below keep the live mode's last value for that purpose.
         */
        void setMuteValue(ICameraP2P.PLAYMODE playmode);

        void resumeMuteValue(ICameraP2P.PLAYMODE playmode, int lastMuteValue);

        int getLiveLastMuteValue();

        void setLiveLastMuteValue(int liveMuteValue);

        int callMode();

        void startTalk();

        void stopTalk();

        boolean isTalking();

        void snapShot(String path);

        void snapshot(String panelWaterMark, String devWaterMark);

        void startVideoRecord(String dirPath, String devID);

        void stopVideoRecord();

        boolean isRecording();

        boolean isSupportPTZ();

        void startPtz(PTZDirection direction);

        void stopPtz();

        boolean isSupportSleep();

        boolean isDeviceSleep();

        void enableDeviceSleep(boolean open);

        boolean isSupportAlertSiren();

        void requestAlertSiren(boolean onClick);

        boolean isOpenAlertSiren();

        void requestWifiSignal();

        int getShowMode();

        void changeShowMode(int pos);

        /**
         * The tests expect 5 when the device reports no SD card status support, and the device's
         * own status, such as 1, when it does.
         */
        int stateSDCard();
    }

    interface IpcCameraPanelView {
        void updateTitle(String name);

        void showVideoLoading(int type, int tipResId);

        void hideLoading();

        void showCameraLiveUI();

        void errorCameraLiveUI(int tipResId, int btnResId);

        void errorMonitorUI(int tipResId, int btnResId);

        void noDeviceOnline();

        void allControllerBtnEnableState(boolean enable);

        /**
         * Disables or enables every control except record, which the panel keeps usable during a
         * recording.
         */
        void otherControllerBtnEnableByRecordState(boolean enable);

        void screenViewConfigurationChanged(boolean isPortrait);

        void screenToolBarShow(boolean show);

        /**
         * The panel shows the PTZ pad only if the device supports PTZ, whatever show says.
         */
        void screenFullPtzShow(boolean show);

        /**
         * Reports whether the controls are shown; in landscape a tap on the video toggles them.
         */
        boolean isScreenOperatorVisible();

        void showToast(int resId, int type);

        void setClarityView(int clarity);

        void setClarityViewFail();

        void closeClarityView();

        void muteView(int muteStatus);

        void changeCallmodeView(int mode);

        /**
         * Speaking state and call mode arrive together so the talk label always matches both.
         */
        void changeBtTalkbackStatus(boolean isSpeaking, int callMode);

        void stopSingleSpeakingWithOutMute();

        void startSnapshot();

        void startVideoSnapshot();

        /**
         * path is the saved file, and tip is the message shown above it.
         */
        void showPhoto(String path, String tip);

        void dismissPhoto();

        void startRecordRefresh();

        void stopRecordRefresh();

        /**
         * signal is a percentage number without the sign, or null when unknown.
         */
        void updateWifiSignal(String signal);

        void updateMenuPrivacy(boolean isSleeping);

        void updateAlertSirenState(Boolean isOpen);

        void versionCheckSuccCallback(String version, UpgradeInfoBean upgradeInfoBean);

        void changeShowMode(int showMode, boolean changed);
    }
}
