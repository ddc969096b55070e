// Stand-in for the camera control channel's lens directions.
package com.tuya.smart.camera.devicecontrol.mode;

public enum PTZDirection {
    UP, DOWN, LEFT, RIGHT
}
