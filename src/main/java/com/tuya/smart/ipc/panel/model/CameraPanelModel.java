/*
 * Backs a camera panel: it fetches the device's connection data over HTTP, builds and connects a
 * peer-to-peer session with it, and then drives preview, mute, clarity, talk, recording and
 * snapshots through mTuyaSmartCamera, while sleep, siren, PTZ, SD card and Wi-Fi requests go to
 * mMQTTCamera. Outcomes come back through asynchronous callbacks or event-bus notifications and
 * are reported to the UI by sending mHandler what bps.a builds from a numeric code. Success
 * callbacks pass 0 as its second argument and failure callbacks pass 1. The working order is
 * requestCameraInfo, whose success fills the connection fields, then createDevice, then connect,
 * then startPlay. Per-device settings such as call mode and panel show mode are kept in
 * SharedPreferencesUtil, keyed by device id.
 */
package com.tuya.smart.ipc.panel.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.model.BaseCameraModel;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.StateServiceUtil;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panel.contract.CameraPanelContract;

import java.util.HashMap;
import java.util.Map;

import unnamed.bps;

public class CameraPanelModel extends BaseCameraModel implements CameraNotifyEvent, CameraPanelContract.IpcCameraPanelModel {
    private static final String TAG = "CameraPanelModel";

    /**
     * First comma-separated entry of the camera info's P2P id. It is null until processCameraInfo
     * runs and is cleared again by disconnect and onDestroy.
     */
    private String mP2pId = null;
    /**
     * After processCameraInfo this holds the init string and the P2P key joined as "init:key".
     * createDevice with type 2 returns early while it is empty.
     */
    private String mInitString = null;
    private String mP2pKey = null;
    /**
     * mLocalKey and mPwd are filled by processCameraInfo and passed to connect together with
     * mP2pId and token.
     */
    private String mLocalKey;
    private String mPwd;
    /**
     * Uid of the logged-in user. It stays null when no user is signed in.
     */
    private String mlocalId = null;
    /**
     * String form of the P2P config's ICE list. It stays null when the config has none.
     */
    private String token = null;
    /**
     * Camera info id, passed as the device id when createDevice runs with type 4.
     */
    private String mP2p3Id = null;
    /**
     * Stays -1 until camera info arrives. createDevice acts only on the values 2 and 4.
     */
    private int p2pType = -1;
    /**
     * Last clarity echoed by a clarity callback, or -1 before any callback.
     */
    private int mVideoClarity = -1;
    private int mVideoNum = -1;
    /**
     * Held only for callers through getLiveLastMuteValue and setLiveLastMuteValue. This class
     * never reads it itself.
     */
    private int liveMuteValue = -1;
    /**
     * Stays -1 until getMuteValue or a setMute callback runs. isMuting tests for non-zero, so -1
     * counts as muted.
     */
    private int muteValue = -1;

    private String mDay = "";
    private boolean isPlaying;
    private boolean isRecording;
    private boolean isTalking;
    /**
     * Play mode used by getMuteValue and snapShot. setMuteValue and resumeMuteValue take their
     * mode as a parameter instead.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;
    private int callmode = -1;

    /**
     * Both business objects are set to null in onDestroy, which is why the request methods check
     * them for null.
     */
    private CameraBusiness mCameraBusiness = new CameraBusiness();
    private HBusiness mHBusiness = new HBusiness();


    /**
     * The theme query runs only when CameraUIThemeUtils.getCameraThemeUI returns true for this
     * device.
     */
    public CameraPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (CameraUIThemeUtils.getCameraThemeUI(context, devId, 2, 1)) {
            queryCameraThemeUI();
        }
    }

    /*
     *查询当前摄像机使用的主题
     */
    public void queryCameraThemeUI() {
        if (mHBusiness == null || TextUtils.isEmpty(getDevId())) {
            return;
        }
        // The server result is stored through CameraUIThemeUtils.setCameraThemeUI. The theme is
        // read again on the next construction, not applied to this instance.
        mHBusiness.getCameraUIConfig(getDevId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                // The JSON is converted to a raw Map and its values are read as Strings. A missing
                // key yields null, which is passed on unchanged.
                Map<String, String> result = JSONObject.toJavaObject(jsonObject, Map.class);
                String panelV = result.get("settingPanelVersion");
                String theme = result.get("settingTheme");
                CameraUIThemeUtils.setCameraThemeUI(mContext, getDevId(), panelV, theme);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {

            }
        });
    }

    @Override
    public boolean isOnline() {
        return super.isOnline();
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * The two branches differ in which id goes to the SDK: type 2 passes mP2pId and first requires
     * both it and mInitString to be non-empty, while type 4 passes mP2p3Id and checks only the
     * camera. Any other type, including -1 before camera info has arrived, does nothing and posts
     * no message.
     */
    @Override
    public void createDevice() {
        if (2 == p2pType) {
            if (TextUtils.isEmpty(mP2pId) ||
                    TextUtils.isEmpty(mInitString) ||
                    mTuyaSmartCamera == null) {
                return;
            }
            mTuyaSmartCamera.createDevice(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Both branches report their result under 2099, with 0 for success and 1 for
                    // failure.
                    mHandler.sendMessage(bps.a(2099, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(bps.a(2099, 1));
                }

            }, p2pType, getDevId(), mP2pId, mInitString, mlocalId);
        } else if (4 == p2pType) {
            if (mTuyaSmartCamera == null) {
                return;
            }
            mTuyaSmartCamera.createDevice(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(bps.a(2099, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(bps.a(2099, 1));
                }

            }, p2pType, getDevId(), mP2p3Id, mInitString, mlocalId);
        }
    }

    @Override
    public void requestCameraInfo() {
        if (mCameraBusiness == null) return;
        // On success the handler first gets 2094 from setLocalCallMode and then 2053 from
        // processCameraInfo, so the call mode is known before the connection data is announced.
        mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CameraInfoBean cameraInfoBean, String apiName) {
                L.d(TAG, "requestCameraInfo failue");
                mHandler.sendMessage(bps.a(2053, 1));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CameraInfoBean cameraInfoBean, String apiName) {
                L.d(TAG, "requestCameraInfo success");
                // If the device bean is gone, no 2053 message is posted at all, not even a
                // failure.
                if (mDeviceBean == null) return;
                setLocalCallMode(cameraInfoBean);
                if (cameraInfoBean != null) mVideoNum = cameraInfoBean.getVideoNum();
                processCameraInfo(cameraInfoBean);
            }
        });
    }

    /**
     * Fills every connection field from the camera info, or posts the 2053 failure when the bean
     * or its P2P config is null. For example, a P2P id of "abc,def" becomes mP2pId "abc", and an
     * init string "I" with P2P key "K" becomes mInitString "I:K".
     */
    private void processCameraInfo(CameraInfoBean cameraInfoBean) {
        if (cameraInfoBean == null || cameraInfoBean.getP2pConfig() == null) {
            mHandler.sendMessage(bps.a(2053, 1));
        } else {
            Map<String, String> trackInfo = new HashMap<>();
            trackInfo.put("requestCameraInfo", cameraInfoBean.toString());
            trackInfo.put("devId", getDevId());
            // Sends an APM log carrying the whole bean's toString and the device id, under a fixed
            // key.
            StateServiceUtil.sendAPMLog("c38600ee9d351c501d331287ea2d1d29", trackInfo);
            if (cameraInfoBean.getP2pId() != null) {
                mP2pId = cameraInfoBean.getP2pId().split(",")[0];
            }
            mP2p3Id = cameraInfoBean.getId();
            p2pType = cameraInfoBean.getP2pSpecifiedType();
            if (TuyaHomeSdk.getUserInstance().getUser() != null) {
                mlocalId = TuyaHomeSdk.getUserInstance().getUser().getUid();
            }
            mInitString = cameraInfoBean.getP2pConfig().getInitStr();
            mP2pKey = cameraInfoBean.getP2pConfig().getP2pKey();
            if (cameraInfoBean.getP2pConfig().getIces() != null) {
                token = cameraInfoBean.getP2pConfig().getIces().toString();
            }
            // This line must come after both the init string and the key have been read, because
            // it overwrites mInitString with the joined value.
            mInitString = mInitString + ":" + mP2pKey;
            mLocalKey = mDeviceBean.getLocalKey();
            mPwd = cameraInfoBean.getPassword();
            // The success message is posted only after every field is assigned, so a handler that
            // reacts by calling createDevice or connect sees complete data.
            mHandler.sendMessage(bps.a(2053, 0));
        }
    }

    /**
     * A stored "callmode" always wins, and the server lists are read only while the stored value
     * is -1. For example, call modes [2, 1] and hardware capabilities [3] store callmode 2,
     * callmode_count 2, hardwareCapability 3 and hardwareCapability_count 1. An empty call-mode
     * list stores -1, so the lists are read again next time.
     */
    private void setLocalCallMode(CameraInfoBean cameraInfoBean) {
        if (mDeviceBean == null) return;
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        callmode = sharedPreferencesUtil.getIntValue("callmode", -1);

        if (callmode == -1 && cameraInfoBean != null && cameraInfoBean.getAudioAttributes() != null && cameraInfoBean.getAudioAttributes().getCallMode() != null) {
            int call_mode_count = -1, hardwareCapability = -1, hardwareCapability_count = -1;
            if (cameraInfoBean.getAudioAttributes().getCallMode().size() > 0) {
                callmode = cameraInfoBean.getAudioAttributes().getCallMode().get(0);
                call_mode_count = cameraInfoBean.getAudioAttributes().getCallMode().size();
            }
            if (cameraInfoBean.getAudioAttributes().getHardwareCapability() != null && cameraInfoBean.getAudioAttributes().getHardwareCapability().size() > 0) {
                hardwareCapability_count = cameraInfoBean.getAudioAttributes().getHardwareCapability().size();
                hardwareCapability = cameraInfoBean.getAudioAttributes().getHardwareCapability().get(0);
            }

            sharedPreferencesUtil.putIntValue("callmode", callmode);
            sharedPreferencesUtil.putIntValue("callmode_count", call_mode_count);
            sharedPreferencesUtil.putIntValue("hardwareCapability", hardwareCapability);
            sharedPreferencesUtil.putIntValue("hardwareCapability_count", hardwareCapability_count);
        }

        // Posted on every path past the null check, carrying the callmode, which may still be -1.
        mHandler.sendMessage(bps.a(2094, 0, callmode));
    }

    @Override
    public int callMode() {
        // Reads preferences, not the callmode field, so it returns -1 until setLocalCallMode has
        // stored a value.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        return sharedPreferencesUtil.getIntValue("callmode", -1);
    }

    @Override
    public int stateSDCard() {
        // Returns the MQTT status only when it is supported and is an Integer. In every other case
        // it returns 5.
        if (mMQTTCamera.isSupportSDcardStatus()) {
            Object obj = mMQTTCamera.getSDCardStatusValue();
            if (obj instanceof Integer) {
                return (int) obj;
            }
        }
        return 5;
    }

    @Override
    public void checkCameraVersion() {
        if (mIPCOTAManager != null)
            mIPCOTAManager.checkFirmwareVersionUpdate();
    }

    @Override
    public void changeShowMode(int pos) {
        // The show mode is stored per device id. getShowMode returns 0 when nothing has been saved
        // yet.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        sharedPreferencesUtil.putIntValue("panel_show_mode", pos);
    }

    @Override
    public int getShowMode() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        return sharedPreferencesUtil.getIntValue("panel_show_mode", 0);
    }

    @Override
    public void getMuteValue() {
        // Reads the mute state synchronously for the current mMode, caches it and posts it as
        // 2090.
        muteValue = mTuyaSmartCamera.getMute(mMode);
        mHandler.sendMessage(bps.a(2090, 0, muteValue));
    }

    @Override
    public boolean isMuting() {
        return muteValue != 0;
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE playmode) {
        // This toggles the mute state: a cached 1 requests 0, and any other value, including 0 and
        // -1, requests 1.
        int requestedMuteValue = (muteValue == 1) ? 0 : 1;
        mTuyaSmartCamera.setMute(playmode, requestedMuteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The cache takes the value the SDK echoes back, not the requested one, so it
                // stays unchanged on failure. Integer.valueOf throws if data is not a decimal
                // integer.
                muteValue = Integer.valueOf(data);
                mHandler.sendMessage(bps.a(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(bps.a(2024, 1));
            }
        });

    }

    @Override
    public void resumeMuteValue(ICameraP2P.PLAYMODE playmode, int lastMuteValue) {
        // Sets an explicit mute value instead of toggling, for example one saved earlier through
        // setLiveLastMuteValue. It reports under the same 2024 code as setMuteValue.
        mTuyaSmartCamera.setMute(playmode, lastMuteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteValue = Integer.valueOf(data);
                mHandler.sendMessage(bps.a(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(bps.a(2024, 1));
            }
        });

    }

    @Override
    public void setVideoClarity(int clarity) {
        // Shares code 2054 with getVideoClarity, so the handler cannot tell which call produced a
        // given message.
        mTuyaSmartCamera.setVideoClarity(clarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mVideoClarity = Integer.valueOf(data);
                mHandler.sendMessage(bps.a(2054, 0, mVideoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(bps.a(2054, 1));
            }
        });
    }

    @Override
    public void stopVideoRecord() {
        // isRecording is cleared in both callbacks, so the flag never stays true after a failed
        // stop. Only success passes the SDK's data along.
        mTuyaSmartCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(bps.a(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(bps.a(2020, 1));
            }
        });
    }

    @Override
    public void getVideoClarity() {
        // The cached clarity is replaced only when the callback succeeds.
        mTuyaSmartCamera.getVideoClarity(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mVideoClarity = Integer.valueOf(data);
                mHandler.sendMessage(bps.a(2054, 0, mVideoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(bps.a(2054, 1));
            }
        });
    }

    @Override
    public void generateMonitor(Object cameraView) {
        mTuyaSmartCamera.generateCameraView(cameraView);
    }

    @Override
    public int getLiveLastMuteValue() {
        return liveMuteValue;
    }

    @Override
    public void setLiveLastMuteValue(int liveMuteValue) {
        this.liveMuteValue = liveMuteValue;
    }

    @Override
    public boolean isConnect() {
        // Delegates to the SDK's isConnecting flag.
        return mTuyaSmartCamera.isConnecting();
    }

    @Override
    public void connect() {
        if (null != mTuyaSmartCamera) {
            // Uses the fields written by processCameraInfo, so this call belongs after camera info
            // has arrived.
            mTuyaSmartCamera.connect(new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(bps.a(2033, 0));
                    // Besides the 2033 message, a CONNECT/START event is broadcast, tagged with
                    // this instance's identity hash, which is the tag the event handlers below
                    // compare against.
                    CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPanelModel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // On failure the SDK error code goes both into the message and, as a string,
                    // into the fail event.
                    mHandler.sendMessage(bps.a(2033, 1, errCode));
                    CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START, String.valueOf(errCode), "", System.identityHashCode(CameraPanelModel.this));
                }

            }, mP2pId, mPwd, mLocalKey, token);
        }
    }

    @Override
    public void disconnect() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {


                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
            // mP2pId is cleared right after the request without waiting for the callback. Until
            // requestCameraInfo refills it, createDevice with type 2 returns early.
            mP2pId = null;
        }
    }

    @Override
    public void startPlay() {
        mTuyaSmartCamera.startPreview(new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isPlaying = true;
                mHandler.sendMessage(bps.a(2041, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A failure with sessionId -1 first tears the session down through disconnect,
                // which also clears mP2pId.
                if (sessionId == -1) {
                    disconnect();
                }
                mHandler.sendMessage(bps.a(2041, 1));
                // The fail event carries the fixed code "10004" instead of the SDK's errCode.
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(CameraPanelModel.this));
            }
        });
    }

    @Override
    public void stopPlay() {
        // isPlaying is cleared only in the success callback.
        mTuyaSmartCamera.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isPlaying = false;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        // CLOUD_VIDEO, FRAME_DATA, WIFI_SIGNAL and ALERT_SIREN are not gated by isFront here.
        // Cloud video checks isFront inside its own handler.
        switch (event.getAction()) {
            case SESSION:
                // SESSION, SLEEP and FIRMWARE_UPGRADE events are forwarded only while isFront is
                // true. Events that arrive while it is false are dropped, not queued.
                if (isFront) {
                    // This uses the same 2033 code as a connect failure, but its argument is the
                    // event's error message rather than an int code.
                    mHandler.sendMessage(bps.a(2033, 1, event.getErrorMsg()));
                }
                break;
            case CLOUD_VIDEO:
                cloudvideoEventDeal(event);
                break;
            case FRAME_DATA:
                // An empty 2052 message is posted for each frame-data event.
                mHandler.sendEmptyMessage(2052);
                break;

            case WIFI_SIGNAL:
                parseWifiSignal(event);
                break;

            case SLEEP:
                if (isFront) {
                    sleepEventDeal(event);
                }
                break;
            case FIRMWARE_UPGRADE:
                if (isFront) {
                    firmwareVersionDeal(event);
                }
                break;
            case ALERT_SIREN:
                alertSirenEventDeal(event);
                break;
            default:
                break;
        }
    }

    private void alertSirenEventDeal(CameraNotifyModel event) {
        // Only events tagged with this instance's identity hash are handled, so results meant for
        // other panel models are ignored.
        if (event.getHashCode() != System.identityHashCode(CameraPanelModel.this))
            return;
        // Status 1 reports the event object as the result, and any other status is reported as an
        // error under the same 2005 code.
        if (event.getStatus() == 1) {
            resultSuccess(2005, event.getObj());
        } else {
            resultError(2005, event.getErrorCode(), event.getErrorMsg());
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                // The request-status sub-action reports the event object as result 3010.
                resultSuccess(3010, event.getObj());
                break;
            case REQUEST_DETAIL:
                break;
            case PROGRESS:
                break;

        }
    }

    private void cloudvideoEventDeal(CameraNotifyModel event) {
        // Posts 2080 with the event object, and 1 as the second argument, only for VIDEO_INFO
        // events while the panel is in front.
        if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO && isFront) {
            mHandler.sendMessage(bps.a(2080, 1, event.getObj()));
        }
    }

    private void sleepEventDeal(CameraNotifyModel event) {
        if (event.getHashCode() != System.identityHashCode(CameraPanelModel.this))
            return;

        // Status 1 reports the current isSleepOpen state from mMQTTCamera, not the event object.
        // Status 2 reports an error, and any other status is ignored.
        switch (event.getStatus()) {
            case 1:
                resultSuccess(2082, mMQTTCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082, event.getErrorCode(), event.getErrorMsg());
                break;
        }
    }

    private void parseWifiSignal(CameraNotifyModel event) {
        if (event.getHashCode() != System.identityHashCode(CameraPanelModel.this))
            return;
        // Success and failure use different codes here, 2000 and 1999. String.valueOf turns a null
        // object into "null", and statuses other than 1 and 2 are ignored.
        switch (event.getStatus()) {
            case 1:
                resultSuccess(2000, String.valueOf(event.getObj()));
                break;
            case 2:
                resultError(1999, event.getErrorCode(), event.getErrorMsg());
                break;
        }
    }

    private void sdcardEventDeal(CameraNotifyModel event) {
        switch (event.getSubAction()) {
            case SDCARD_STATUS:
                if (event.getStatus() == 1)
                    mHandler.sendMessage(bps.a(2061, 0, event.getObj()));
                else
                    mHandler.sendMessage(bps.a(2061, 1, event.getObj()));
                break;
            case FORMAT:
                if (event.getStatus() == 1) {
                    mHandler.sendMessage(bps.a(2063, 0));
                } else {
                    mHandler.sendMessage(bps.a(2063, 1, event.getErrorMsg()));
                }
                break;
            case PROGRESS:
                switch (event.getStatus()) {
                    case 1:
                        mHandler.sendMessage(bps.a(2062, 0, event.getObj()));
                        break;
                    case 2:
                        mHandler.sendMessage(bps.a(2062, 1, event.getErrorMsg()));
                        break;
                }
                break;
        }
    }

    @Override
    public void requestWifiSignal() {
        // The answer arrives later as a WIFI_SIGNAL event, which parseWifiSignal handles.
        mMQTTCamera.requestWifiSignal();
    }

    @Override
    public String getCurrentPlaybackDay() {
        return mDay;
    }

    @Override
    public void startTalk() {
        // Success posts 2022 and failure posts 2021. isTalking becomes true only after the success
        // callback.
        mTuyaSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isTalking = true;
                mHandler.sendEmptyMessage(2022);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2021);
            }
        });
    }

    @Override
    public void stopTalk() {
        // Both outcomes clear isTalking and post 2023, so the UI treats talk as stopped either
        // way.
        mTuyaSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isTalking = false;
                mHandler.sendEmptyMessage(2023);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2023);
            }
        });
    }

    @Override
    public boolean isSupportPTZ() {
        return mMQTTCamera.isSupportPTZ();
    }

    @Override
    public void snapShot(String path) {
        // The snapshot uses the current mMode, and success passes the SDK's data string along.
        // Nothing happens, and nothing is posted, when there is no camera.
        if (mTuyaSmartCamera != null)
            mTuyaSmartCamera.snapshot(path, mContext, mMode, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(bps.a(2017, 0, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(bps.a(2017, 1));
                }
            });
    }

    @Override
    public void snapshot(String panelWaterMark, String devWaterMark) {
        //静默抓拍，带面板水印和设备水印
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.snapshotSilence(panelWaterMark, devWaterMark);
        }
    }

    @Override
    public void startVideoRecord(String dirPath, String devID) {
        if (mTuyaSmartCamera != null) {
            // Success posts 2019 and failure posts 2018. isRecording turns true only after the
            // success callback.
            mTuyaSmartCamera.startRecordLocalMp4(dirPath, devID, mContext, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = true;
                    mHandler.sendEmptyMessage(2019);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isRecording = false;
                    mHandler.sendEmptyMessage(2018);
                }
            });
        }
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    @Override
    public void enableDeviceSleep(boolean open) {
        // The result comes back as a SLEEP event, which sleepEventDeal handles only while the
        // panel is in front.
        mMQTTCamera.enableSleep(open);
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return mMode;
    }

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE mode) {
        // The new mode takes effect on the next getMuteValue or snapShot call. setMuteValue is not
        // affected because it takes its own mode argument.
        this.mMode = mode;
    }


    @Override
    public void onDestroy() {
        // The connection fields are cleared and the business objects are released before
        // super.onDestroy. The shared camera instance is destroyed last, after the base class has
        // finished with it.
        mP2pId = null;
        mInitString = null;
        if (mCameraBusiness != null) {
            mCameraBusiness.onDestroy();
            mCameraBusiness = null;
        }
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
        super.onDestroy();
        TuyaSmartCameraP2PFactory.onDestroyTuyaSmartCamera();

    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public boolean isFront() {
        return isFront;
    }

    @Override
    public void startPtz(PTZDirection direction) {
        // PTZ movement is sent over mMQTTCamera, not through the P2P session, so it does not
        // depend on connect.
        mMQTTCamera.startPtz(direction);
    }

    @Override
    public void stopPtz() {
        mMQTTCamera.stopPtz();
    }

    @Override
    public boolean isSupportSleep() {
        return mMQTTCamera.isSupportSleep();
    }

    @Override
    public int getVideoNum() {
        // Stays -1 until camera info arrives with a non-null bean.
        return mVideoNum;
    }

    @Override
    public boolean isSupportAlertSiren() {
        return mMQTTCamera.isSupportAlertSiren();
    }

    @Override
    public void requestAlertSiren(boolean onClick) {
        // The outcome arrives as an ALERT_SIREN event, which alertSirenEventDeal filters by this
        // instance's identity hash.
        mMQTTCamera.requestAlertSiren(onClick);
    }

    @Override
    public boolean isOpenAlertSiren() {
        return mMQTTCamera.isOpenAlertSiren();
    }

    @Override
    public int getCurrentVideoClarity() {
        // Returns the last value echoed by a clarity callback, or -1 before any callback.
        return mVideoClarity;
    }
}
