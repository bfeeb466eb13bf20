/*
 * Starts activities with optional extras, either plainly or for a result.
 */
package com.ixrevan.photoapp02.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    /**
     * Starts cls with the bundle as extras (a null bundle adds none).
     */
    public static void startToActivity(Context context, Class<?> cls, Bundle bundle) {
        // An explicit component, so cls must be declared in the manifest.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-activity context needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started from a non-activity context without the new-task flag, startActivity throws
        // AndroidRuntimeException, which the check above avoids.
        context.startActivity(intent);
    }

    /**
     * Starts cls for a result; the result comes back to activity.onActivityResult with requestCode.
     */
    public static void startToActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Needs an Activity, since only an activity receives onActivityResult; no task flag is
        // added here.
        activity.startActivityForResult(intent, requestCode);
    }
}
