package com.galtenor.kxqp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private final List<String> events = new ArrayList<>();
    private ShadowWindowManagerImpl windows;
    private FloatWindowSmallView window;

    @Before
    public void showWindow() {
        Context context = RuntimeEnvironment.getApplication();
        FloatWindowManager.getInstance().setFloatWindowCallback(new FloatWindowCallback() {
            public void onFloatWindowClose() {
                events.add("close");
            }

            public void onFloatWindowShow() {
                events.add("show");
            }

            public void onFloatWindowHide() {
                events.add("hide");
            }
        });
        FloatWindowManager.getInstance().createSmallWindow(context);
        windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        window = (FloatWindowSmallView) windows.getViews().get(0);
        idle(0);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int action, int x, int y) {
        window.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    @Test
    public void dragThenReleaseSnapsToTheNearerEdgeOnScreen() {
        View icon = ((ViewGroup) window.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, icon.getVisibility());
        int startY = params().y;
        touch(MotionEvent.ACTION_DOWN, 10, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 130);
        assertEquals(190, params().x);
        assertEquals(startY + 30, params().y);
        touch(MotionEvent.ACTION_UP, 200, 130);
        assertEquals(320 - window.getWidth(), params().x);
        assertEquals(startY + 30, params().y);

        touch(MotionEvent.ACTION_DOWN, 200, 130);
        touch(MotionEvent.ACTION_MOVE, 0, 2000);
        touch(MotionEvent.ACTION_UP, 0, 2000);
        assertEquals(0, params().x);
        assertEquals(470 - window.getHeight(), params().y);
        touch(MotionEvent.ACTION_DOWN, 0, 2000);
        touch(MotionEvent.ACTION_MOVE, 0, -2000);
        touch(MotionEvent.ACTION_UP, 0, -2000);
        assertEquals(window.getStatusBarHeight(), params().y);
        assertTrue(window.getStatusBarHeight() > 0);
    }

    @Test
    public void idleWindowHidesAndATouchBringsItBack() {
        ViewGroup views = (ViewGroup) window.getChildAt(0);
        touch(MotionEvent.ACTION_DOWN, 10, 100);
        touch(MotionEvent.ACTION_UP, 10, 100);
        idle(2000);
        assertEquals(View.VISIBLE, views.getChildAt(0).getVisibility());
        idle(1000);
        assertEquals(View.GONE, views.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, views.getChildAt(1).getVisibility());
        touch(MotionEvent.ACTION_DOWN, 10, 100);
        assertEquals(View.VISIBLE, views.getChildAt(0).getVisibility());
        assertEquals(View.GONE, views.getChildAt(1).getVisibility());
        assertEquals(List.of("show", "hide", "show"), events);
    }

    private CloseFloatDialog longPress() {
        touch(MotionEvent.ACTION_DOWN, 10, 100);
        idle(1000);
        touch(MotionEvent.ACTION_UP, 10, 100);
        assertEquals(2, windows.getViews().size());
        return (CloseFloatDialog) windows.getViews().get(1);
    }

    private View button(CloseFloatDialog dialog, int index) {
        return ((ViewGroup) CloseFloatDialogTest.content(dialog).getChildAt(2)).getChildAt(index);
    }

    @Test
    public void longPressOpensTheDialogWhoseCloseRemovesTheWindow() {
        button(longPress(), 0).performClick();
        idle(5000);
        assertTrue(windows.getViews().isEmpty());
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void continueRemovesTheDialogAlone() {
        button(longPress(), 1).performClick();
        assertEquals(List.of(window), windows.getViews());
        assertEquals(List.of("show"), events);
    }

    @Test
    public void dragCancelsTheLongPress() {
        touch(MotionEvent.ACTION_DOWN, 10, 100);
        touch(MotionEvent.ACTION_MOVE, 60, 100);
        idle(1000);
        assertEquals(1, windows.getViews().size());
    }
}
