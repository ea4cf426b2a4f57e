/*
 * A dialog holding a message line above one button that dismisses it. The constructor builds the
 * vertical layout in code and sets it as the dialog's content, so no layout resource is needed.
 */
package org.evdevel.xzly;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 游戏回到前台时提示已暂停, 点"继续游戏"关闭
 */
public class PauseDialog extends Dialog {

	public PauseDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText("游戏已暂停");
		Button resume = new Button(context);
		resume.setText("继续游戏");
		resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(message);
		layout.addView(resume);
		setContentView(layout);
	}
}
