package com.galtenor.kxqp.plugin;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ViewGroup;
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
    }
}
