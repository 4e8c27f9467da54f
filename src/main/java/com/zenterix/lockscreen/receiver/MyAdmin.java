package com.zenterix.lockscreen.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin receiver; while it is active the app may lock the device (force-lock policy).
 */
public class MyAdmin extends DeviceAdminReceiver {
}
