/*
 * Themed dialog with a title, message, icon and three buttons that records which button closed it.
 * The constructor inflates the layout and replaces each button's view id with one of the action
 * constants. The shared onClick handler can then store the clicked view's id as the action and
 * dismiss. Callers set texts before showing the dialog and read getActionType after it closes.
 */
package com.zenterix.lockscreen.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenterix.lockscreen.R;

public class CustomDialog extends Dialog implements OnClickListener {
	public static final int DIALOG_ACTION_LEFT = 1;
	public static final int DIALOG_ACTION_RIGHT = 2;
	public static final int DIALOG_ACTION_MIDDLE = 3;
	private TextView mDialogTitle, mDialogMessage;
	private ImageView mImgIcon;
	private Button mBtnOk, mBtnCancel, mBtnNo;
	/**
	 * Keeps the value RIGHT (2) if the dialog closes without any button being clicked.
	 */
	private int dialogAction = DIALOG_ACTION_RIGHT;

	public CustomDialog(Context context) {
		super(context);
		// This must come before setContentView, because the window rejects feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		mDialogTitle = (TextView) findViewById(R.id.dialog_title);
		mDialogMessage = (TextView) findViewById(R.id.dialog_message);
		mImgIcon = (ImageView) findViewById(R.id.image_view_icon);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnNo = (Button) findViewById(R.id.btn_no);
		// Button ids are replaced by action types, read back in onClick
		mBtnOk.setOnClickListener(this);
		// Once these ids change, the buttons no longer match their layout ids, so every
		// findViewById lookup has to happen above. The mapping is btn_ok to LEFT (1), btn_cancel
		// to MIDDLE (3) and btn_no to RIGHT (2).
		mBtnOk.setId(DIALOG_ACTION_LEFT);
		mBtnCancel.setOnClickListener(this);
		mBtnCancel.setId(DIALOG_ACTION_MIDDLE);
		mBtnNo.setOnClickListener(this);
		mBtnNo.setId(DIALOG_ACTION_RIGHT);
	}

	@Override
	public void setTitle(int title) {
		mDialogTitle.setText(title);
	}

	public void setMessage(int message) {
		mDialogMessage.setText(message);
	}

	public void setMessage(String message) {
		mDialogMessage.setText(message);
	}

	public void setAlertIcon(int image) {
		mImgIcon.setBackgroundResource(image);
	}

	public void setTextForLeftButton(int textId) {
		mBtnOk.setText(textId);
	}

	public void hideLeftButton() {
		mBtnOk.setVisibility(View.GONE);
		// A zero width with weight 1 lets the remaining btn_cancel take the space left by the
		// hidden button.
		mBtnCancel.setLayoutParams(new LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	public void setTextForRightButton(int textId) {
		// The right-button text goes on btn_cancel, which reports MIDDLE (3), not on btn_no, which
		// reports RIGHT (2).
		mBtnCancel.setText(textId);
	}

	public void hideRightButton() {
		mBtnCancel.setVisibility(View.GONE);
		mBtnOk.setLayoutParams(new LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	@Override
	public void onClick(View view) {
		// The id is one of the constants set in the constructor; for example, tapping btn_cancel
		// stores 3.
		dialogAction = view.getId();
		dismiss();
	}

	public int getActionType() {
		return dialogAction;
	}
}
