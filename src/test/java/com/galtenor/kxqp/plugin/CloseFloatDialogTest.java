package com.galtenor.kxqp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloseFloatDialogTest {
    static ViewGroup content(CloseFloatDialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showsTextsAndColoursFromPluginResources() {
        ViewGroup content = content(new CloseFloatDialog(RuntimeEnvironment.getApplication()));
        TextView title = (TextView) content.getChildAt(0);
        TextView prompt = (TextView) content.getChildAt(1);
        ViewGroup buttons = (ViewGroup) content.getChildAt(2);
        assertEquals("提示", title.getText().toString());
        assertEquals(Color.parseColor("#333333"), title.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), prompt.getCurrentTextColor());
        assertEquals("关闭悬浮窗", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("继续使用", ((TextView) buttons.getChildAt(1)).getText().toString());
        // the title keeps its own size and margins, apart from the button row's
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, titleParams.height);
        assertEquals(16, titleParams.leftMargin);
        assertEquals(23, titleParams.topMargin);
    }

    @Test
    public void clicksWithoutAListenerDoNothing() {
        ViewGroup buttons = (ViewGroup) content(new CloseFloatDialog(RuntimeEnvironment.getApplication())).getChildAt(2);
        assertTrue(buttons.getChildAt(0).performClick());
        assertTrue(buttons.getChildAt(1).performClick());
    }
}
