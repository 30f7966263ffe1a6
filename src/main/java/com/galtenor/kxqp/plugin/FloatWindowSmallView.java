package com.galtenor.kxqp.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtenor.kxqp.plugin.ui.util.ResourceManager;
import com.galtenor.kxqp.plugin.ui.util.ResourceUtil;

/**
 * Small floating view with an icon and a notice view stacked in an inner vertical layout; touch,
 * snapping and hiding are handled here.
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

    public void setParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }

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
        hideRunnable = new HideRunnable();
        longPressRunnable = new ShowRunnable();


        Log.d("FloatWindowSmallView", "开始创建");

        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // 添加图标和提示视图
        setupIconView(rootLayout,context);
        // noticeView is used right after these calls without a null check, so it must be set by
        // the time they return.
        setupNoticeView(rootLayout,context);

        addView(rootLayout, rootLayoutParams);
        Log.d("FloatWindowSmallView", "添加布局");

        // 默认设置notice不显示
        Log.d("FloatWindowSmallView", "notice = " + noticeView);
        // The notice view starts hidden; only the icon shows at first.
        noticeView.setVisibility(GONE);
        if(rootLayout != null){
            // These are the layout params set by addView from rootLayoutParams, so both values are
            // WRAP_CONTENT (-2), not measured pixel sizes.
            viewHeight = rootLayout.getLayoutParams().height;
            viewWidth = rootLayout.getLayoutParams().width;
            Log.d("FloatWindowSmallView", "Viewwidth = " + viewWidth + " ; Viewheight = " + viewHeight);
        }
        Log.d("FloatWindowSmallView", "notice设置不显示");
    }
    private void setupIconView(LinearLayout rootLayout, Context context) {
        iconView = new ImageView(context);
        iconView.setImageDrawable(ResourceUtil.getDrawable(resourceManager, "float_icon"));
        rootLayout.addView(iconView);
    }

    public class HideRunnable implements Runnable {
        @Override
        public void run() {
            // a window the dialog closed no longer hides
            if (!isAttachedToWindow()) {
                return;
            }
            iconView.setVisibility(GONE);
            noticeView.setVisibility(VISIBLE);
            state = 1;
            floatWindowManager.callback.onFloatWindowHide();
        }
    }

    public class ShowRunnable implements Runnable {
        @Override
        public void run() {
            handleLongPress();
        }
    }

    private void updatePosition(int screenSide, float ratio, float bottom) {
        windowParams.x = screenSide == 0 ? 0 : screenWidth - getWidth();
        windowParams.y = (int) Math.min(Math.max(ratio * screenHeight, getStatusBarHeight()), bottom);
        windowManager.updateViewLayout(this, windowParams);
    }

    private void setupNoticeView(LinearLayout rootLayout, Context context) {
        noticeView = new ImageView(context);
        noticeView.setImageDrawable(ResourceUtil.getDrawable(resourceManager, "float_notice"));
        rootLayout.addView(noticeView);
    }

    public int getStatusBarHeight() {
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    private void handleLongPress() {
        floatWindowManager.showCloseDialog(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) event.getRawX();
                downY = lastY = (int) event.getRawY();
                viewX = windowParams.x;
                viewY = windowParams.y;
                touchDownTime = System.currentTimeMillis();
                hideHandler.removeCallbacks(hideRunnable);
                if (state != 2) {
                    iconView.setVisibility(VISIBLE);
                    noticeView.setVisibility(GONE);
                    state = 2;
                    floatWindowManager.callback.onFloatWindowShow();
                }
                longPressHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                windowParams.x = viewX + lastX - downX;
                windowParams.y = viewY + lastY - downY;
                windowManager.updateViewLayout(this, windowParams);
                int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                if (Math.abs(lastX - downX) > slop || Math.abs(lastY - downY) > slop) {
                    longPressHandler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchUpTime = System.currentTimeMillis();
                longPressHandler.removeCallbacks(longPressRunnable);
                snapToEdge();
                break;
        }
        return true;
    }

    public void snapToEdge() {
        int screenSide = windowParams.x + getWidth() / 2 < screenHalfWidth ? 0 : 1;
        updatePosition(screenSide, (float) windowParams.y / screenHeight, screenHeight - getHeight());
        hideHandler.postDelayed(hideRunnable, 3000);
    }
}
