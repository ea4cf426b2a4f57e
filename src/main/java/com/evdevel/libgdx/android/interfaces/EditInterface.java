/*
 * Implements the text-input hook with an Android dialog. show reads the field's text, length limit
 * and password flag on the calling thread. It then builds an EditText inside a dialog on the UI
 * thread. On confirm, it posts the typed text back to the libGDX render thread, where setText
 * runs. Cancel leaves the field as it was.
 */
package com.evdevel.libgdx.android.interfaces;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * 系统输入法: 在UI线程弹出输入框, 确定后把文字交回GL线程的EditView
 */
public class EditInterface implements KeyBoardInterface {
	private Activity activity;

	public EditInterface(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void show(final EditView editView) {
		// All three values are read before switching threads, so the UI-thread code never calls
		// into EditView.
		final String text = editView.getText();
		final int maxLength = editView.getMaxLength();
		final boolean password = editView.isPasswordMode();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final EditText edit = new EditText(activity);
				edit.setText(text);
				if (password)
					edit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// A zero or negative maxLength means no limit; with 8, the filter refuses any
				// character past the eighth.
				if (maxLength > 0)
					edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							maxLength) });
				new AlertDialog.Builder(activity).setView(edit)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								final String input = edit.getText().toString();
								Gdx.app.postRunnable(new Runnable() {

									@Override
									public void run() {
										editView.setText(input);
									}
								});
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}
}
