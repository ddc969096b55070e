/*
 * Drives the camera panel screen by sitting between a view contract and a camera model. Public
 * methods turn UI events and lifecycle calls into model requests, and the model reports back
 * through the presenter's inherited mHandler, whose handleMessage sends each message code to a
 * view update. Opening the stream is a chain of these callbacks: camera-info success (2053)
 * creates the device, device-creation success (2099) connects, a live connect (2033) sets clarity
 * and starts play, and play success (2041) shows the live UI and asks for the Wi-Fi signal. Three
 * fields carry state across calls: the orientation flag, a flag that silences mute-failure toasts,
 * and a flag that allows one automatic snapshot. onResume starts the chain, onPause stops talk,
 * recording and play and disconnects, and onDestroy clears pending handler messages.
 */
package com.tuya.smart.ipc.panel.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.ipc.fisheye.sdk.EapilRenderView;
import com.tuya.smart.ipc.panel.R;
import com.tuya.smart.ipc.panel.contract.CameraPanelContract;
import com.tuya.smart.ipc.panel.model.CameraPanelModel;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

/**
 * Extends BasePresenter, which supplies mHandler; after the local switch, every message still
 * falls through to super.handleMessage.
 */
public class CameraPanelPresenter extends BasePresenter {
    private static final String TAG = "IpcCameraPanelPresenter";
    private Context mContext;
    private CameraPanelContract.IpcCameraPanelView mView;
    private CameraPanelContract.IpcCameraPanelModel mModel;
    /**
     * Starts true and is only rewritten by onConfigurationChanged; videoViewClick ignores taps
     * while it is true.
     */
    private boolean isPortrait = true;
    private EapilRenderView mEapilRenderView;
    /**
     * Set true by onResume and onPause so failures of automatic mute changes stay silent, and set
     * false only by setMuteValue so a user's own mute attempt shows a failure toast in handleMute.
     */
    private boolean muteNoToast = false;
    /**
     * Allows a single automatic snapshot in handleCloudVideoInfo; it turns false on the first 2080
     * message and is set back to true only in onDestroy.
     */
    private boolean isDefaultSnap = true;

    public CameraPanelPresenter(Context context, String devId, CameraPanelContract.IpcCameraPanelView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model is handed the inherited mHandler, so results it posts there arrive in
        // handleMessage; it must exist before checkCameraVersion runs on the next line.
        mModel = new CameraPanelModel(context, mHandler, devId);
        checkCameraVersion();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getDevId() {
        return mModel.getDevId();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }


    /******* Life cycle of the presenter *************/

    public void checkCameraVersion() {
        // Version checks are skipped for shared devices and for offline devices; a 3010 message is
        // handled by versionCheckSuccCallback.
        if (!mModel.isShare() && mModel.isOnline()) {
            mModel.checkCameraVersion();
        }
    }

    public void onResume() {
        // Suppresses mute-failure toasts, because resuming restores the mute state without any
        // user action.
        muteNoToast = true;
        // Live mode is set before the online check, so handleConnect's LIVE test passes for any
        // connect this resume starts.
        mModel.setPlayMode(ICameraP2P.PLAYMODE.LIVE);
        mModel.onResume();
        checkDeviceOnline();
        // The call mode is read from this device's preferences under the key callmode, giving -1
        // when absent, and the talk button is reset to not speaking.
        int dbMode = new SharedPreferencesUtil(mContext,getDevId()).getIntValue("callmode",-1);
        mView.changeBtTalkbackStatus(false,dbMode);
    }

    /**
     * retry to connect while network error
     */
    public void doRetry() {
        // A sleeping device is woken instead of reconnected; deviceSleepClick also refuses shared
        // devices with a toast.
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }

    /**
     * presenter onPause
     */
    public void onPause() {
        muteNoToast = true;
        // Teardown order is recording, mute memory, talk, play, model pause, then disconnect.
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        // Remembers the mute state for the next resume: 0 when audio was on (which is then muted),
        // 1 when already muted; initCamera and handleConnect treat -1 as nothing remembered and
        // query the device instead.
        if (!mModel.isMuting()) {
            mModel.setLiveLastMuteValue(0);
            mModel.setMuteValue(playMode());
        } else {
            mModel.setLiveLastMuteValue(1);
        }
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        mModel.stopPlay();
        mModel.onPause();
        disconnect();
    }

    /**
     * check device online
     */
    public void checkDeviceOnline() {
        // Online devices go through initCamera, which itself handles the sleep and connection
        // states; offline ones only get the no-device view.
        if (mModel.isOnline()) {
            initCamera();
        } else {
            mView.noDeviceOnline();
        }
    }

    public boolean isDeviceOnline() {
        return mModel.isOnline();
    }

    /**
     * Handles a screen orientation change
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, counts as landscape.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mView.screenViewConfigurationChanged(isPortrait);
    }

    /****** logic for playing the camera *************/

    /**
     * playing
     */
    private void initCamera() {
        // Three outcomes: a sleeping device shows the sleep error with the open-camera label, an
        // existing connection starts play at once, and no connection starts the longer chain by
        // requesting camera info.
        if (mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        } else {
            if (mModel.isConnect()) {
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mView.allControllerBtnEnableState(false);
                mModel.startPlay();
                // -1 means onPause never stored a mute state, so the device is asked; otherwise
                // the 0 or 1 stored by onPause is reapplied.
                if (mModel.getLiveLastMuteValue() == -1) {
                    getMuteValue();
                } else {
                    resumeLastMute();
                }
            } else {
                mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                mView.allControllerBtnEnableState(false);
                mModel.requestCameraInfo();
            }
        }
    }

    /**
     * try to connect the camera
     */
    public void connect() {
        L.d("TuyaOldCameraPlayer", "connect --------------");
        // Controls stay disabled until the connect result reaches handleConnect and play moves on.
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mView.allControllerBtnEnableState(false);
        mModel.connect();
    }

    /**
     * disconnect the camera
     */
    public void disconnect() {
        mModel.disconnect();
    }

    /******* Life cycle of the presenter *************/

    @Override
    public void onDestroy() {
        isDefaultSnap = true;
        mModel.onDestroy();
        // Removing every pending message and runnable keeps delayed work, such as the 5-second
        // auto-scale task or a queued 2096, from reaching the view after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    /**
     * @param createObject the obj that could create monitor
     */
    public void generateMonitor(Object createObject) {
        mModel.generateMonitor(createObject);
    }

    public String getCurrentPlaybackDay() {
        return mModel.getCurrentPlaybackDay();
    }

    /**
     * video view click, toggles the toolbars in landscape when not recording
     */
    public void videoViewClick() {
        // In portrait, or while recording, taps do nothing, so the landscape toolbars cannot be
        // toggled mid-recording.
        if (isPortrait || mModel.isRecording()) {
            return;
        }
        // Toolbar and PTZ panel each read isScreenOperatorVisible just before changing, so the PTZ
        // call sees the state after the toolbar was toggled.
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());

        if (mModel.isSupportPTZ()) {
            mView.screenFullPtzShow(!mView.isScreenOperatorVisible());
        }
    }

    /**
     * enable auto scale and auto rotation after a delay
     */
    public void startScaleAndAutoRotation(final TuyaCameraView mVideoView) {
        // Runs once on the handler 5 seconds (5 * 1000 ms) later; the null check guards the
        // captured view, and onDestroy cancels the task if it is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mVideoView) {
                    mVideoView.setAutoScale();
                    mVideoView.setAutoRotation(true);
                }
            }
        }, 5 * 1000);
    }

    /**
     * the player should do rendScaleWhenFullScreen
     *
     * @param mVideoView
     */
    public void rendScaleWhenFullScreen(final TuyaCameraView mVideoView) {
        mVideoView.setAutoScaleWhenFullScreen();
    }

    /**
     * toggle the full screen toolbars
     */
    public void showFullScreen() {
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        //if have ptz,so show the ptz
        if (mModel.isSupportPTZ()) {
            mView.screenFullPtzShow(!mView.isScreenOperatorVisible());
        }
    }

    /**
     * cancel the pending hide of the screen tool bar
     */
    public void removeHideScreenHandle() {
        // Only removes pending messages with code 2091 from the shared handler; this class never
        // posts that code itself.
        mHandler.removeMessages(2091);
    }

    /**
     * player's PLAYMODE
     *
     * @return
     */
    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * change video clarity
     *
     * @param definition
     */
    public void setVideoClarity(int definition) {
        // Picking the clarity already in effect just closes the picker with no model call; a real
        // change is answered by message 2054 in handleClarity.
        if (definition == mModel.getCurrentVideoClarity()) {
            mView.closeClarityView();
        } else {
            mModel.setVideoClarity(definition);
        }
    }

    /**
     * get video clarity
     */
    private void getVideoClarity() {
        mModel.getVideoClarity();
    }

    /**
     * get video mute value
     */
    private void getMuteValue() {
        mModel.getMuteValue();
    }

    /**
     * resume last mute state
     */
    private void resumeLastMute() {
        // Passes the stored 0 or 1 together with the current play mode so the model can restore
        // it.
        mModel.resumeMuteValue(playMode(), mModel.getLiveLastMuteValue());
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    /**
     * set video mute value
     */
    public void setMuteValue() {
        muteNoToast = false;
        // In call mode 1, unmuting while talking first stops the talk; together with talkBackClick
        // muting on talk start, mode 1 keeps talk and speaker apart on these two paths.
        if (mModel.callMode() == 1 && mModel.isMuting() && mModel.isTalking()) {
            mModel.stopTalk();
        }
        mModel.setMuteValue(playMode());
    }

    /**
     * start monitor audio intercom
     * CheckPermission
     */
    public void talkBackClick() {
        // granted starts true, so on versions before M (API 23) the talk starts without any check.
        boolean granted = true;
        if (mModel.isTalking()) {
            mModel.stopTalk();
        } else {
            // The cast requires the presenter to have been built with an Activity context.
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) mContext);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = checkPermissionUtils.a(Manifest.permission.RECORD_AUDIO);
            }
            if (granted) {
                mModel.startTalk();
                // After talk starts, setMuteValue runs when the speaker is on in mode 1 and when
                // it is muted in mode 2, the mode isDoubleTalking reports as two-way; other modes
                // leave mute untouched.
                if (mModel.callMode() == 1 && !mModel.isMuting()) {
                    mModel.setMuteValue(playMode());
                } else if (mModel.callMode() == 2) {
                    if (mModel.isMuting()) {
                        mModel.setMuteValue(playMode());
                    }
                }
            } else {
                // Without permission the talk button is reset without touching mute, and
                // RECORD_AUDIO is requested with request code 11.
                mView.stopSingleSpeakingWithOutMute();
                PermissionChecker.requestPermission(mContext, Manifest.permission.RECORD_AUDIO,
                        11, R.string.pps_open_recording);
            }
        }
    }

    public boolean isSupportSleep() {
        return mModel.isSupportSleep();
    }

    public boolean isNotShare() {
        return !mModel.isShare();
    }

    public boolean isDoubleTalking() {
        // Two-way talk means a talk is active and the call mode is 2.
        return mModel.isTalking() && mModel.callMode() == 2;
    }

    /**
     * checkRecording Action
     *
     * @param callback
     */
    public void checkRecordingAction(final RecordDialogConfirmCallback callback) {
        // While recording, the callback runs only after the positive button, which also stops the
        // recording; any other button drops the action. When not recording it runs at once, and a
        // null callback is simply skipped.
        if (mModel.isRecording()) {
            DialogUtil.a(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mModel.stopVideoRecord();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                }
            }).show();
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * set PointDirection callback
     *
     * @param direction
     */
    public void setPointDirection(PTZDirection direction) {
        mModel.startPtz(direction);
    }

    /******* photoAnimation***********/

    /**
     * dismissPhoto Handle
     */
    public void dismissPhotoHandle() {
        // Removes queued 2096 messages so a newly shown photo is not dismissed by an older timer.
        mHandler.removeMessages(2096);
    }

    /**
     * @param delayMillis by milliseconds to dismiss animation
     */
    public void dismissPhotoDelay(long delayMillis) {
        // Message 2096 comes back through handleMessage as view.dismissPhoto; a second call before
        // the first fires leaves two messages queued unless dismissPhotoHandle runs first.
        mHandler.sendEmptyMessageDelayed(2096, delayMillis);
    }

    /**
     * stop Ptz
     */
    public void stopPTZ() {
        mModel.stopPtz();
    }

    /****** deviceSleep  *************/

    /**
     * click device sleep awake device
     */
    public void deviceSleepClick() {
        // Shared devices can neither sleep nor wake from this panel.
        if (mModel.isShare()) {
            mView.showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
            return;
        }
        // Waking only asks the model; the answer arrives as 2082 in handleSleep, which reconnects
        // once the device reports it is not sleeping.
        if (mModel.isDeviceSleep()) {
            mView.showVideoLoading(1, R.string.ipc_status_awake);
            mModel.enableDeviceSleep(false);
        } else {
            // Before sleeping, audio, talk, play and recording are each stopped only if active,
            // then the connection closes, and the sleep request goes out last.
            if (!mModel.isMuting()) {    //mute the audio before the device sleeps
                mModel.setMuteValue(playMode());
            }
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            if (mModel.isPlaying()) {
                mModel.stopPlay();
            }
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            }
            disconnect();
            mModel.enableDeviceSleep(true);
        }
    }

    /**
     * snapshotClick
     */
    public void snapshotClick() {
        // The snapshot starts only when requestPermission returns true for storage; its result
        // arrives as 2017 in handleMsgSnapShot.
        if (PermissionChecker.requestPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10,
                R.string.pps_open_storage)) {
            String snapShotPath = IPCCameraUtils.recordSnapshotPath(mModel.getDevId());
            mView.startSnapshot();
            mModel.snapShot(snapShotPath);
        }
    }

    /**
     * handleRecordClick
     */
    public void handleRecordClick() {
        if (PermissionChecker.requestPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10,
                R.string.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String videoPath = IPCCameraUtils.recordPath(mModel.getDevId());
                // Names the recording from the current time in milliseconds under the device's
                // record path; begin, finish and failure are handled as 2019, 2020 and 2018.
                mModel.startVideoRecord(videoPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /********** common connect logic *************/

    @Override
    public boolean handleMessage(Message msg) {
        // Each code runs one handler, and every case, including default, then returns the result
        // of super.handleMessage.
        switch (msg.what) {
            case 2099:
                handleCreateDevice(msg);
                break;
            case 2053:
                handleGetCameraInfo(msg);
                break;
            case 2070:
                handleupdateDeviceName();
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2094:
                handleCallmode(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2090:
                handlegetMute(msg);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2022:
                handleSpeak(true);
                break;
            // 2021 and 2023 both reset the talk button, but only 2021 also shows a failure toast.
            case 2021:
                handleSpeak(false);
                mView.showToast(R.string.fail, 1);
                break;
            case 2023:
                handleSpeak(false);
                break;
            case 2096:
                handleDismissPhoto();
                break;
            case 3010:
                versionCheckSuccCallback(msg);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            // Passing null takes updateWifiSignalCallback's else branch, which clears the signal
            // display.
            case 1999:
                updateWifiSignalCallback(null);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2005:
                handleAlertSiren(msg);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void handleAlertSiren(Message msg) {
        Result result = (Result) msg.obj;
        // The result value must be a Boolean; a missing result or value leaves the siren state
        // unchanged.
        if (result != null && result.obj != null) {
            mView.updateAlertSirenState((Boolean) result.obj);
        }
    }

    private void handleCreateDevice(Message msg) {
        if (mModel != null) {
            // arg1 of 0 takes the success path here and in the other handlers that test it; any
            // other value shows the retry error.
            if (msg.arg1 == 0) {
                mModel.connect();
            } else {
                mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
            }
        }
    }

    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean bean = (UpgradeInfoBean) result.obj;
        // Only upgrade status 1 reaches the view; other statuses and a null bean are ignored.
        if (bean != null && bean.getUpgradeStatus() == 1) {
            mView.versionCheckSuccCallback(bean.getVersion(), bean);
        }
    }

    private void handleDismissPhoto() {
        mView.dismissPhoto();
    }

    private void handleSpeak(boolean isSpeakOn) {
        // Reads the stored call mode again on each speak event, so the button uses whatever mode
        // is saved at that moment.
        int dbMode = new SharedPreferencesUtil(mContext,getDevId()).getIntValue("callmode",-1);
        mView.changeBtTalkbackStatus(isSpeakOn,dbMode);
    }

    private void updateWifiSignalCallback(Message msg) {
        // A result value is shown as text through String.valueOf, so an Integer 80 becomes "80"; a
        // result with a null value changes nothing, while a null message clears the display.
        if (msg != null && msg.obj != null) {
            Result result = (Result) msg.obj;
            if (result.getObj() != null) {
                mView.updateWifiSignal(String.valueOf(result.getObj()));
            }
        } else {
            mView.updateWifiSignal(null);
        }

    }

    private void handleCallmode(Message msg) {
        // The object is unboxed to int, so this path expects an Integer in msg.obj.
        int mode = (int) msg.obj;
        mView.changeCallmodeView(mode);
    }

    private void handleCloudVideoInfo(Message msg) {
        // Only the first 2080 message triggers the automatic snapshot; the flag is cleared before
        // the permission check, so a refused permission is not asked again on later messages.
        if (isDefaultSnap) {
            isDefaultSnap = false;
            if (PermissionChecker.requestPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    10,
                    R.string.pps_open_storage)) {
                String snapShotPath = IPCCameraUtils.recordSnapshotPath(mModel.getDevId());
                mModel.snapshot(snapShotPath, "tuya_camera");

            }
        }
    }

    private void handleSleep(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null && result.obj != null) {
            // false reconnects through checkDeviceOnline, true shows the sleep error and
            // disconnects, and the privacy menu follows the state either way.
            boolean isSleeping = (boolean) result.obj;
            if (!isSleeping) {
                checkDeviceOnline();
            } else {
                mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                disconnect();
            }
            mView.updateMenuPrivacy(isSleeping);
        }
    }

    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        mView.otherControllerBtnEnableByRecordState(true);
        // On success msg.obj holds the saved file's path, used for the preview.
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            mView.startVideoSnapshot();
            mView.showPhoto(path, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, 1);
        mView.otherControllerBtnEnableByRecordState(true);
    }

    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEnableByRecordState(false);
    }

    public boolean isClickClarity() {
        int videoNum = mModel.getVideoNum();
        // Clarity can be chosen for any stream count except 1 and -1; for example 2 gives true,
        // while 1 or -1 gives false.
        if (videoNum != 1 && videoNum != -1) {
            return true;
        } else {
            return false;
        }
    }

    private void wakeUpTimeOutCallBack() {
        mView.showVideoLoading(3, R.string.ipc_status_awake_failed);
        mView.allControllerBtnEnableState(false);
    }

    /**
     * update Device Name
     */
    private void handleupdateDeviceName() {
        mView.updateTitle(getDeviceName());
    }

    /**
     * handle GetCameraInfoBean
     *
     * @param msg
     */
    private void handleGetCameraInfo(Message msg) {
        // Success moves on to creating the device, whose result is handled as 2099.
        if (msg.arg1 == 0) {
            L.d(TAG, "getCameraInfo success");
            createDevice();
        } else {
            L.d(TAG, "getCameraInfo failure");
            mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }
    }

    /**
     * create device
     */
    private void createDevice() {
        if (mModel != null) {
            mModel.createDevice();
        }
    }

    /**
     * handle connect callback
     *
     * @param msg
     */
    private void handleConnect(Message msg) {
        // Connect results that arrive outside live mode are ignored.
        if (mModel.mode() == ICameraP2P.PLAYMODE.LIVE) {
            if (mModel.isConnect()) {
                L.d(TAG, "p2p connect success");
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                // -1 means no clarity is known yet, so it is fetched; otherwise the known clarity
                // is sent again after reconnecting.
                if (mModel.getCurrentVideoClarity() == -1) {
                    getVideoClarity();
                } else {
                    mModel.setVideoClarity(mModel.getCurrentVideoClarity());
                }
                mModel.startPlay();
                if (mModel.getLiveLastMuteValue() == -1) {
                    getMuteValue();
                } else {
                    resumeLastMute();
                }
            } else {
                L.d(TAG, "p2p connect failure");
                // A failed connect on a sleeping device shows no error, leaving the sleep UI in
                // place.
                if (mModel.isDeviceSleep()) return;
                mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
            }
        }
    }

    /**
     * handle play monitor callback
     *
     * @param msg
     */
    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            L.d(TAG, "payMonitor success");
            mView.showCameraLiveUI();
            // The Wi-Fi signal is requested only after play succeeds.
            displayWifi();
        } else {
            L.d(TAG, "payMonitor failure");
            mView.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    public void displayWifi() {
        mModel.requestWifiSignal();
    }

    /**
     * handle handleClarity callback
     *
     * @param msg
     */
    private void handleClarity(Message msg) {
        // Loading is hidden on either outcome; success carries the new clarity as an Integer in
        // msg.obj.
        mView.hideLoading();
        if (msg.arg1 == 0) {
            int clarity = (int) msg.obj;
            mView.setClarityView(clarity);
        } else {
            mView.setClarityViewFail();
            mView.showToast(R.string.fail, 1);
        }
    }

    /**
     * handle handleMute callback
     *
     * @param msg
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int muteStatus = (int) msg.obj;
            mView.muteView(muteStatus);
        } else {
            // Failures stay silent after onResume or onPause set muteNoToast, until the user taps
            // mute.
            if (muteNoToast) {
                return;
            }
            mView.showToast(R.string.fail, 1);
        }
    }

    /**
     * handle handleMuteGet callback
     *
     * @param msg
     */
    private void handlegetMute(Message msg) {
        // A failed mute query is ignored, leaving the mute view unchanged.
        if (msg.arg1 == 0) {
            int muteStatus = (int) msg.obj;
            mView.muteView(muteStatus);
        }
    }

    /**
     * snapshot callback
     *
     * @param msg
     */
    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            mView.showPhoto(path, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    public void getShowMode() {
        mView.changeShowMode(mModel.getShowMode(), false);
    }

    public void changeShowMode() {
        // Show mode toggles: 0 becomes 1 and any other value becomes 0; the true flag marks a user
        // change, while getShowMode passes false.
        int showMode = mModel.getShowMode() == 0 ? 1 : 0;
        mModel.changeShowMode(showMode);
        mView.changeShowMode(showMode, true);
    }

    public boolean isDeviceSleep() {
        return mModel.isDeviceSleep();
    }

    public boolean isSupportAlertSiren(){
        return mModel.isSupportAlertSiren();
    }

    public void requestAlertSiren(boolean open){
        mModel.requestAlertSiren(open);
    }


    public boolean isOpenAlertSiren(){
        return mModel.isOpenAlertSiren();
    }
}
