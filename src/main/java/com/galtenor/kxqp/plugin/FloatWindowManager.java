package com.galtenor.kxqp.plugin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Entry the host app calls: shows the small floating window and its close dialog, and tells the
 * host's FloatWindowCallback what becomes of the window.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;
    FloatWindowCallback callback;
    private WindowManager windowManager;
    private FloatWindowSmallView smallWindow;
    private CloseFloatDialog closeDialog;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void setFloatWindowCallback(FloatWindowCallback callback) {
        this.callback = callback;
    }

    public void createSmallWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        smallWindow = new FloatWindowSmallView(context);
        WindowManager.LayoutParams params = windowParams(smallWindow.viewWidth, smallWindow.viewHeight, Gravity.LEFT | Gravity.TOP);
        params.y = windowManager.getDefaultDisplay().getHeight() / 2;
        smallWindow.setParams(params);
        windowManager.addView(smallWindow, params);
        callback.onFloatWindowShow();
    }

    public void showCloseDialog(Context context) {
        closeDialog = new CloseFloatDialog(context, new CloseFloatDialog.FloatDialogListener() {
            @Override
            public void onCloseClicked() {
                windowManager.removeView(closeDialog);
                windowManager.removeView(smallWindow);
                callback.onFloatWindowClose();
            }

            @Override
            public void onContinueClicked() {
                windowManager.removeView(closeDialog);
            }
        });
        windowManager.addView(closeDialog, windowParams(closeDialog.viewWidth, closeDialog.viewHeight, Gravity.CENTER));
    }

    private WindowManager.LayoutParams windowParams(int width, int height, int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        params.gravity = gravity;
        return params;
    }
}
