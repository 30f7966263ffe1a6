package com.galtenor.kxqp.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtenor.kxqp.plugin.ui.util.ResourceManager;

/**
 * Small floating view with an icon and a notice view stacked in an inner vertical layout; touch,
 * snapping and hiding are native.
 */
public class FloatWindowSmallView extends LinearLayout {

    public int viewWidth;
    public int viewHeight;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private int screenWidth;
    private int screenHeight;
    private int screenHalfWidth;
    private int downX, downY, lastX, lastY, viewX, viewY;
    private Handler hideHandler = new Handler();
    private Handler longPressHandler = new Handler();
    private ImageView iconView, noticeView;
    private int state = 2;
    private HideRunnable hideRunnable;
    private long touchDownTime;
    private long touchUpTime;
    private Context context;
    private ShowRunnable longPressRunnable;
    private FloatWindowManager floatWindowManager;
    private ResourceManager resourceManager;
    private Resources resources;
    private LinearLayout rootLayout;

    public native void setParams(WindowManager.LayoutParams params);

    public FloatWindowSmallView(Context context) {
        super(context);

        this.context = context;
        resourceManager = new ResourceManager(context);
        resources = resourceManager.getResources();

        floatWindowManager = FloatWindowManager.getInstance();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is read once here, so a later rotation is not reflected; screenHalfWidth is
        // the integer half, e.g. 1080 gives 540.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenHalfWidth = screenWidth / 2;
        setOrientation(LinearLayout.VERTICAL);


        Log.d("FloatWindowSmallView", "开始创建");

        LinearLayout.LayoutParams FFParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // 添加图标和提示视图
        setupIconView(rootLayout,context);
        // noticeView is used right after these calls without a null check, so it must be set by
        // the time they return.
        setupNoticeView(rootLayout,context);

        addView(rootLayout, FFParams);
        Log.d("FloatWindowSmallView", "添加布局");

        // 默认设置notice不显示
        Log.d("FloatWindowSmallView", "notice = " + noticeView);
        // The notice view starts hidden; only the icon shows at first.
        noticeView.setVisibility(GONE);
        if(rootLayout != null){
            // These are the layout params set by addView from FFParams, so both values are
            // WRAP_CONTENT (-2), not measured pixel sizes.
            viewHeight = rootLayout.getLayoutParams().height;
            viewWidth = rootLayout.getLayoutParams().width;
            Log.d("FloatWindowSmallView", "Viewwidth = " + viewHeight + " ; Viewheight = " + viewWidth);
        }
        Log.d("FloatWindowSmallView", "notice设置不显示");
    }
    private native void setupIconView(LinearLayout rootLayout, Context context);

    public class HideRunnable implements Runnable {
        @Override
        public native void run();
    }

    public class ShowRunnable implements Runnable {
        @Override
        public native void run();
    }

    private native void updatePosition(int screenSide, float radio, float bottom);

    private native void setupNoticeView(LinearLayout rootLayout, Context context);

    public native int getStatusBarHeight();

    private native void handleLongPress();

    @Override
    public native boolean onTouchEvent(MotionEvent event);

    public native void snapToEdge();
}
