package com.galtenor.kxqp.plugin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenor.kxqp.plugin.ui.util.DensityUtil;
import com.galtenor.kxqp.plugin.ui.util.ResourceManager;
import com.galtenor.kxqp.plugin.ui.util.ResourceUtil;
import com.galtenor.kxqp.plugin.ui.util.StringUtil;
import com.galtenor.kxqp.plugin.ui.util.ViewUtil;

/**
 * Confirmation view with a title, a prompt text and two equal-width buttons, close on the left and
 * continue on the right; clicks go to the optional FloatDialogListener.
 */
public class CloseFloatDialog extends LinearLayout {
    public int viewWidth;
    public int viewHeight;
    private ResourceManager resourceManager;
    private FloatDialogListener listener;
    private TextView continueButton;
    private TextView closeButton;

    /**
     * The listener is assigned only after the one-argument constructor has built the view and
     * attached the click listeners, so it is null during construction; the one-argument
     * constructor alone leaves it null.
     */
    public CloseFloatDialog(Context context, FloatDialogListener listener) {
        this(context);
        this.listener = listener;
    }

    public CloseFloatDialog(Context context) {
        super(context);
        resourceManager = new ResourceManager(context);

        setOrientation(LinearLayout.VERTICAL);

        // rootParams is shared by rootLayout and mainBackground, so changing it affects both.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //最外层
        FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(rootParams);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.CENTER;

        //主布局,背景
        LinearLayout mainBackground = new LinearLayout(context);
        mainBackground.setLayoutParams(rootParams);
        mainBackground.setOrientation(LinearLayout.VERTICAL);
        mainBackground.setGravity(Gravity.CENTER);
        ViewUtil.setBackground(mainBackground, ResourceUtil.getDrawable(resourceManager, "custom_dialog_bg"), "custom_dialog_bg");
        rootLayout.addView(mainBackground);


        //提示标题
        LinearLayout.LayoutParams promptWordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        promptWordParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        promptWordParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        promptWordParams.leftMargin = DensityUtil.dp(context, 16);
        promptWordParams.topMargin = DensityUtil.dp(context, 23);
        TextView promptWord = new TextView(context);
        promptWord.setLayoutParams(promptWordParams);
        promptWord.setTextColor(ResourceUtil.getColor(resourceManager, "dialog_title_color"));
        promptWord.setTextSize(18);
        promptWord.setText(StringUtil.getString(resourceManager,"prompt"));
        promptWord.getPaint().setFakeBoldText(true);
        mainBackground.addView(promptWord);


        //中间内容
        LinearLayout.LayoutParams centerContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        centerContentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        centerContentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        centerContentParams.leftMargin = centerContentParams.rightMargin = DensityUtil.dp(context, 16);

        TextView centerContent = new TextView(context);
        centerContent.setLayoutParams(centerContentParams);
        centerContent.setTextColor(ResourceUtil.getColor(resourceManager, "dialog_content_color"));
        centerContent.setGravity(Gravity.CENTER);
        centerContent.setTextSize(16);
        // Adds 15 px of extra spacing to each line, with the spacing multiplier kept at 1.
        centerContent.setLineSpacing(15, 1);
        centerContent.setText(StringUtil.getString(resourceManager, "close_float_prompt"));
        mainBackground.addView(centerContent);

        //按钮
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        buttonParams.height = DensityUtil.dp(context, 40);

        buttonParams.leftMargin = buttonParams.rightMargin = DensityUtil.dp(context, 10);

        buttonParams.bottomMargin = DensityUtil.dp(context,13);
        buttonParams.topMargin = DensityUtil.dp(context, 24);
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(buttonParams);
        // A weight sum of 2 with two weight-1, zero-width buttons gives each button half the row,
        // less its 6dp side margins.
        buttonLayout.setWeightSum(2);
        mainBackground.addView(buttonLayout);

        LinearLayout.LayoutParams buttonItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonItemParams.width = 0;
        buttonItemParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        buttonItemParams.leftMargin = buttonItemParams.rightMargin = DensityUtil.dp(context, 6);
        buttonItemParams.gravity = Gravity.CENTER;
        buttonItemParams.weight = 1;

        closeButton = new TextView(context);
        closeButton.setLayoutParams(buttonItemParams);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setBackgroundDrawable(ResourceUtil.getDrawable(resourceManager, "dialog_bt_left_selector"));

        closeButton.setTextColor(Color.parseColor("#666666"));
        closeButton.setTextSize(17);
        closeButton.setText(StringUtil.getString(resourceManager,"close_float"));
        buttonLayout.addView(closeButton);

        continueButton = new TextView(context);
        // Both buttons share buttonItemParams, so a change made for one button also applies to the
        // other.
        continueButton.setLayoutParams(buttonItemParams);
        continueButton.setGravity(Gravity.CENTER);
        continueButton.setBackgroundDrawable(ResourceUtil.getDrawable(resourceManager, "dialog_bt_right_selector"));
        continueButton.setTextColor(Color.parseColor("#ffffff"));
        continueButton.setTextSize(17);
        continueButton.setText(StringUtil.getString(resourceManager,"continue_use_float"));
        buttonLayout.addView(continueButton);

        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(rootLayout, mainParams);

        // addView replaced rootParams with mainParams, so both values are WRAP_CONTENT (-2), not
        // measured pixel sizes.
        viewHeight = rootLayout.getLayoutParams().height;
        viewWidth = rootLayout.getLayoutParams().width;
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCloseClicked();
                    }
                }
            });
        }
        if (continueButton != null) {
            continueButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContinueClicked();
                    }
                }
            });
        }
    }

    /**
     * Receives the dialog's two button choices.
     */
    public interface FloatDialogListener {
        void onCloseClicked();
        void onContinueClicked();
    }
}
