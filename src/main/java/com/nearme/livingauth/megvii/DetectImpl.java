/*
 * Lifecycle hooks a host forwards to a detection flow. onActivityCreate reads the launch intent
 * and must run before detect() starts the work.
 */
package com.nearme.livingauth.megvii;

import android.content.Intent;
import android.os.Bundle;

public interface DetectImpl {
    void detect();
    void onActivityCreate(Intent intent, Bundle savedInstanceState);
    void onActivityResult(int requestCode, int resultCode, Intent resultIntent);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
