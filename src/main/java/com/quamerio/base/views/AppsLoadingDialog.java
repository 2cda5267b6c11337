/*
 * Builds a loading box in code: a row with a progress spinner and then a message, padded on all
 * sides. show(message) sets the text and then shows the dialog. When the dialog is cancelled, it
 * calls the listener given at construction.
 */
package com.quamerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner and a message. Cancelling it tells the listener.
 */
public class AppsLoadingDialog extends Dialog {

	public interface AppsLoadingDialogListener {
		void onCancelLoadingDialog();
	}

	private TextView mMessage;

	public AppsLoadingDialog(Context context, int themeResId,
			final AppsLoadingDialogListener listener) {
		super(context, themeResId);
		LinearLayout layout = new LinearLayout(context);
		// 16dp in pixels; at a density of 2.0 this gives 32.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setPadding(pad, 0, 0, 0);
		layout.addView(mMessage);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The listener may be null, and then a cancel only closes the dialog.
				if (listener != null) {
					listener.onCancelLoadingDialog();
				}
			}
		});
	}

	/**
	 * Shows the dialog with this message.
	 */
	public void show(String message) {
		mMessage.setText(message);
		show();
	}
}
