/*
 * Gives each panel test a fresh camera record, a signed-in owner and both permissions granted. It
 * also provides helpers to open the panel activity for that camera, click its views and read their
 * text or visibility. The stubs answer by posting to the main looper, so open() and click() both
 * end with idle() to deliver those answers before a test asserts. closePanel destroys the activity
 * after each test unless it was never opened or is already destroyed.
 */
package com.tuya.smart.ipc.panel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fills the stand-in world with one online, awake camera and its signed-in owner, and opens the panel
 * for it as the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelTestBase {
    protected DeviceBean camera;
    protected ActivityController<CameraPanelActivity> controller;
    protected CameraPanelActivity activity;

    /**
     * PTZ, sleep and siren supported, two streams, call mode 1, sound on.
     */
    private static DeviceBean camera() {
        DeviceBean camera = new DeviceBean();
        camera.devId = "camera-1";
        camera.name = "Front door";
        camera.productId = "ipc-product";
        camera.localKey = "local-key";
        // TuyaSmartCamera accepts only the part before the first comma, here "p2p-id", as the
        // camera's id.
        camera.p2pId = "p2p-id,p2p-id-backup";
        camera.p2p3Id = "p2p3-id";
        camera.password = "p2p-password";
        camera.initStr = "init-string";
        camera.p2pKey = "p2p-key";
        camera.videoNum = 2;
        // A mutable list, so a test can change the offered call modes.
        camera.callModes = new ArrayList<>(Arrays.asList(1));
        camera.supportPTZ = true;
        camera.supportSleep = true;
        camera.supportAlertSiren = true;
        camera.firmwareVersion = "1.0.0";
        camera.settingPanelVersion = "2";
        camera.settingTheme = "1";
        camera.mute = 0;
        // Returned as the wifi signal whenever MQTTCamera.requestWifiSignal reports.
        camera.wifiSignal = 76;
        return camera;
    }

    /**
     * Runs every task posted to the main looper, including the stubs' delayed answers.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void fillWorld() {
        camera = camera();
        TuyaHomeSdk.addDevice(camera);
        TuyaHomeSdk.getUserInstance().login("owner");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closePanel() {
        // activity is null when a test never called open(), and a test may already have destroyed
        // it.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity.class)
                .putExtra(CameraPanelActivity.EXTRA_DEV_ID, camera.devId);
        // setup() takes the activity through create, start and resume, and idle() then delivers
        // the replies those steps asked for.
        controller = Robolectric.buildActivity(CameraPanelActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The args fill the resource's format placeholders, as with R.string.talk and its call mode.
     */
    protected String string(int resId, Object... args) {
        return activity.getString(resId, args);
    }
}
