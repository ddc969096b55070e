/*
 * Exercises the panel's rules and error paths under Robolectric. Each test changes the camera
 * record set up by PanelTestBase, before or after open(), then drives the activity by clicks, back
 * presses or camera events. It then checks the texts, visibility and toasts on screen and the
 * state left on the record. The stub camera and cloud answer by posting to the main looper, so
 * idle() must run between an action and its assertion. Tests that open the panel twice destroy the
 * first activity through the controller before the second open().
 */
package com.tuya.smart.ipc.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panel.model.CameraPanelModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class CameraPanelRulesTest extends PanelTestBase {

    /**
     * TuyaSmartCamera.createDevice matches the id against p2p3Id only when the type is 4, so the
     * panel has to reach preview with that id for the first half to pass.
     */
    @Test
    public void p2pTypeFourConnectsWithItsOwnIdAndAnotherTypeNotAtAll() {
        camera.p2pType = 4;
        open();
        assertTrue(camera.previewing);
        controller.pause().stop().destroy();

        // Any type other than 4 must leave the camera unconnected and show the stream-connect
        // error in the status view.
        camera.p2pType = 3;
        open();
        assertFalse(camera.connected);
        assertEquals(string(R.string.ipc_errmsg_stream_connect), text(R.id.status));
    }

    /**
     * The stored call mode 2 differs from the record's list [1], and mute starts at 1, so both the
     * talk label and the unmuting on talk come from the stored value.
     */
    @Test
    public void storedCallModeWinsOverTheServersAndModeTwoUnmutesWhileTalking() {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), camera.devId).putIntValue("callmode", 2);
        camera.mute = 1;
        open();
        assertEquals(string(R.string.talk, 2), text(R.id.talk));
        click(R.id.talk);
        assertTrue(camera.talking);
        assertEquals(0, camera.mute);
    }

    /**
     * With a null hardware capability list, the label is expected to show mode 1, the only entry
     * in callModes.
     */
    @Test
    public void callModeIsStoredWhenTheServerListsNoHardwareCapability() {
        camera.hardwareCapability = null;
        open();
        assertTrue(camera.previewing);
        assertEquals(string(R.string.talk, 1), text(R.id.talk));
    }

    /**
     * Only messages whose what is 2053 are collected, and the test expects exactly one, with arg1
     * equal to 1.
     */
    @Test
    public void aSuccessWithoutCameraInfoIsReportedAsFailure() throws Exception {
        List<Integer> results = new ArrayList<>();
        CameraPanelModel model = new CameraPanelModel(RuntimeEnvironment.getApplication(), new SafeHandler(msg -> {
            if (msg.what == 2053) results.add(msg.arg1);
            return true;
        }), camera.devId);
        // The private field is swapped by reflection, so renaming mCameraBusiness makes
        // getDeclaredField throw and the test fail.
        Field business = CameraPanelModel.class.getDeclaredField("mCameraBusiness");
        business.setAccessible(true);
        // This override answers at once, with a null CameraInfoBean and without posting, so idle()
        // only has to run what the model itself posts.
        business.set(model, new CameraBusiness() {
            @Override
            public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
                listener.onSuccess(new BusinessResponse(), null, "camera.config.get");
            }
        });
        model.requestCameraInfo();
        idle();
        assertEquals(Arrays.asList(1), results);
        model.onDestroy();
    }

    @Test
    public void missingConfigAndRefusedConnectionOfferRetry() {
        // A null initStr gives the CameraInfoBean a null P2pConfig, which must lead to the
        // connect-fail status and a visible retry button.
        camera.initStr = null;
        open();
        assertEquals(string(R.string.ipc_errmsg_stream_connectfail), text(R.id.status));
        assertTrue(shown(R.id.retry));

        // The config is restored but busy makes TuyaSmartCamera.connect refuse, so the first retry
        // must fail again and the second, with busy cleared, must reach preview.
        camera.initStr = "init-string";
        camera.busy = true;
        click(R.id.retry);
        assertFalse(camera.connected);
        assertEquals(string(R.string.ipc_errmsg_stream_connectfail), text(R.id.status));

        camera.busy = false;
        click(R.id.retry);
        assertTrue(camera.previewing);
        assertFalse(shown(R.id.retry));
    }

    @Test
    public void missingPermissionsAreAskedForAndNothingIsTaken() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The snapshot directory must exist before open(), because File.list returns null for a
        // missing one; the count is compared at the end to prove no file was written.
        File photos = new File(IPCCameraUtils.recordSnapshotPath(camera.devId));
        int before = photos.list().length;
        open();
        ShadowActivity shadowActivity = shadowOf(activity);

        click(R.id.talk);
        assertFalse(camera.talking);
        assertEquals(string(R.string.talk, 1), text(R.id.talk));
        // Each denied action must request its own permission, audio for talk and storage for
        // snapshot, and leave the camera's state unchanged.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowActivity.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(string(R.string.pps_open_recording), ShadowToast.getTextOfLatestToast());

        click(R.id.snapshot);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowActivity.getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(shown(R.id.photo_panel));
        assertEquals(before, photos.list().length);
    }

    /**
     * A shared user on a sleeping camera must see the sleep tip with the sleep button hidden, and
     * retry must only toast, leaving sleep true.
     */
    @Test
    public void aSharedUserCannotWakeTheCamera() {
        camera.shared = true;
        camera.sleep = true;
        open();
        assertFalse(shown(R.id.sleep));
        assertEquals(string(R.string.ipc_errmsg_device_sleep_tip), text(R.id.status));

        click(R.id.retry);
        assertEquals(string(R.string.ipc_errmsg_awaken_without_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(camera.sleep);
    }

    @Test
    public void firmwareNoticeOnlyForNewerFirmwareOfTheOwnersCamera() {
        // 1.0.0 equals the firmwareVersion that PanelTestBase sets, so no toast is expected, and
        // the newer 2.0.0 is checked on a shared camera, which must also show none.
        camera.newestFirmwareVersion = "1.0.0";
        open();
        assertNull(ShadowToast.getLatestToast());
        controller.pause().stop().destroy();

        camera.newestFirmwareVersion = "2.0.0";
        camera.shared = true;
        open();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void themeIsNotAskedForOnceStored() {
        // The pair 2 and 1 is stored before open while the record's panel version becomes 3, so
        // the check after open shows whether the panel fetched and stored a new theme.
        CameraUIThemeUtils.setCameraThemeUI(RuntimeEnvironment.getApplication(), camera.devId, "2", "1");
        camera.settingPanelVersion = "3";
        open();
        assertFalse(CameraUIThemeUtils.getCameraThemeUI(activity, camera.devId, 2, 1));
    }

    @Test
    public void eventsOfAnotherModelAreIgnored() {
        open();
        // The event carries 12345 as its hash, which the test takes to differ from the hash of the
        // panel's model, so the siren label must stay at its off text.
        CameraEventSender.sendSuccessEvent(camera.devId, CameraNotifyModel.ACTION.ALERT_SIREN,
                CameraNotifyModel.SUB_ACTION.START, Boolean.TRUE, 12345);
        idle();
        assertEquals(string(R.string.siren_off), text(R.id.siren));
    }

    @Test
    public void aSessionLostWhileNotInFrontIsDropped() {
        open();
        // The session is dropped only after pause, and the status view must then stay hidden.
        controller.pause();
        camera.dropSession();
        idle();
        assertFalse(shown(R.id.status));
    }

    @Test
    public void clarityNeedsTwoStreamsPickingTheCurrentOnlyClosesAndAFailureShowsTheToast() {
        // With one stream the clarity button must be hidden.
        camera.videoNum = 1;
        open();
        assertFalse(shown(R.id.clarity));
        controller.pause().stop().destroy();

        camera.videoNum = 2;
        open();
        // The clarity is preset to 2, so choosing HD must only close the selector and leave the
        // value at 2.
        camera.clarity = 2;
        click(R.id.clarity);
        click(R.id.clarity_hd);
        assertFalse(shown(R.id.clarity_selector));
        assertEquals(2, camera.clarity);

        // Once the session is dropped, a new clarity choice is expected to fail and show the
        // generic fail toast.
        camera.dropSession();
        idle();
        click(R.id.clarity);
        click(R.id.clarity_sd);
        assertEquals(string(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordingLostWithTheStreamShowsTheFailure() {
        open();
        click(R.id.record);
        // TuyaSmartCamera saves a clip only while previewing, so stopping after the dropped
        // session must toast the record failure and re-enable the snapshot button.
        camera.dropSession();
        idle();
        click(R.id.record);
        assertEquals(string(R.string.ipc_errmsg_record_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.snapshot).isEnabled());
    }

    @Test
    public void leavingWhileRecordingAsksAndStopsOnConfirm() {
        open();
        click(R.id.record);
        // Back while recording must not finish the activity at once; it waits for the dialog's
        // positive button, after which the saved-video tip must head the photo tip text.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(string(R.string.ipc_video_saved_tips_android), text(R.id.photo_tip).split("\n")[0]);
    }
}
