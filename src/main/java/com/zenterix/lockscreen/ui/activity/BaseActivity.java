/*
 * Base activity that owns one reusable CustomDialog and uses it both for a rating prompt and for
 * general two-button or one-button alerts. The dialog is created in onCreate, so onStart, the
 * showDialog overloads and onDestroy all depend on onCreate having run first. On each onStart,
 * RateThisApp is told of the start and asked whether to prompt; if it says yes, showCustomDialog
 * is called. Every showDialog overload passes -1 for absent parts and ends in the seven-argument
 * String version. A dismiss listener reads which button the dialog recorded and calls
 * doLeftAction, doRightAction or doMiddleAction, which subclasses may override.
 */
package com.zenterix.lockscreen.ui.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.utility.LockScreenUtility;
import com.zenterix.lockscreen.utility.RateThisApp;
import com.zenterix.lockscreen.widget.dialog.CustomDialog;

/**
 * Base class for activity
 * 
 */

public class BaseActivity extends ActionBarActivity implements PreferenceConstant {

    /**
     * A single instance is reused for every prompt, so each show call replaces the dismiss
     * listener and any content it sets.
     */
    private CustomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new CustomDialog(BaseActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including a return from another activity, so the rating prompt
        // can appear whenever the activity becomes visible again.
        RateThisApp.onStart(BaseActivity.this);
        if (RateThisApp.showRateDialogIfNeeded(BaseActivity.this)) {
            showCustomDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is cancelled here so that its window is not left attached after
        // the activity is gone.
        if (mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void showDialog(int alertIcon, int titleid, int msgid, int lefttxt_id, int leftActionType) {
        // Passing -1 as righttxt_id fails the > 0 test in the final overload, so the right button
        // is hidden.
        showDialog(alertIcon, titleid, msgid, lefttxt_id, -1, leftActionType, -1);
    }

    /**
     * An alertIcon of -1 fails the > 0 test, so no icon is set and the dialog keeps whatever icon
     * it already had.
     */
    public void showDialog(int titleid, int msgid, int lefttxt_id, int leftActionType) {
        showDialog(-1, titleid, msgid, lefttxt_id, -1, leftActionType, -1);
    }

    public void showDialog(int titleid, int msgid, int lefttxt_id, int righttxt_id, int leftActionType,
            int rightActionType) {
        showDialog(-1, titleid, msgid, lefttxt_id, righttxt_id, leftActionType, rightActionType);
    }

    public void showDialog(int alertIcon, int titleid, int msgid, int lefttxt_id, int righttxt_id, int leftActionType,
            int rightActionType) {
        // The message resource id is resolved to text here, so the final overload only deals with
        // a String.
        showDialog(alertIcon, titleid, getString(msgid), lefttxt_id, righttxt_id, leftActionType, rightActionType);
    }

    public void showDialog(int titleid, String msg, int lefttxt_id, int righttxt_id, int leftActionType,
            int rightActionType) {
        showDialog(-1, titleid, msg, lefttxt_id, righttxt_id, leftActionType, rightActionType);
    }

    /**
     * Rating prompt. Each button's action type goes to its own handler as a fixed code, not a
     * caller-supplied one.
     */
    public void showCustomDialog() {
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The button is read only when the dialog is dismissed. For example, a left press
                // gives DIALOG_ACTION_LEFT, and doLeftAction then opens the store page and sets
                // the opt-out flag.
                if (mDialog.getActionType() == CustomDialog.DIALOG_ACTION_LEFT) {
                    doLeftAction(CustomDialog.DIALOG_ACTION_LEFT);
                } else if (mDialog.getActionType() == CustomDialog.DIALOG_ACTION_RIGHT) {
                    doRightAction(CustomDialog.DIALOG_ACTION_RIGHT);
                } else if (mDialog.getActionType() == CustomDialog.DIALOG_ACTION_MIDDLE) {
                    doMiddleAction(CustomDialog.DIALOG_ACTION_MIDDLE);
                }
            }
        });
        // If the dialog is already visible, it is not shown again and only takes the new listener.
        if (!mDialog.isShowing())
            mDialog.show();
    }

    public void showDialog(int alertIcon, final int titleid, String msg, int lefttxt_id, int righttxt_id,
            final int leftActionType, final int rightActionType) {

        // Because the dialog is reused, an icon set by an earlier call stays in place when this
        // value is not positive.
        if (alertIcon > 0)
            mDialog.setAlertIcon(alertIcon);

        mDialog.setTitle(titleid);

        mDialog.setMessage(msg);

        mDialog.setTextForLeftButton(lefttxt_id);
        // A non-positive id such as -1 hides the right button, which turns the dialog into a
        // one-button alert.
        if (righttxt_id > 0)
            mDialog.setTextForRightButton(righttxt_id);
        else
            mDialog.hideRightButton();

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDialog.getActionType() == CustomDialog.DIALOG_ACTION_LEFT) {
                    doLeftAction(leftActionType);
                } else if (mDialog.getActionType() == CustomDialog.DIALOG_ACTION_RIGHT) {
                    doRightAction(rightActionType);
                } else if (mDialog.getActionType() == CustomDialog.DIALOG_ACTION_MIDDLE) {
                    doMiddleAction(rightActionType);
                }
            }
        });
        if (!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * 
     * @param midActionType
     *            middle button action
     */
    public void doMiddleAction(int midActionType) {
        // The action type argument is ignored, and every middle press clears RateThisApp's stored
        // data.
        RateThisApp.clearSharedPreferences(BaseActivity.this);
    }

    /**
     * 
     * @param leftActionType
     *            left button action
     */
    public void doLeftAction(int leftActionType) {
        // This opens the store listing for this app's own package and then sets the rating opt-out
        // flag. The action type is ignored.
        LockScreenUtility.playStoreLink(this, getPackageName());
        RateThisApp.setOptOut(BaseActivity.this, true);
    }

    /**
     * 
     * @param rightActionType
     *            right button action
     */
    public void doRightAction(int rightActionType) {
        // This does the same as the left action but does not open the store link.
        RateThisApp.setOptOut(BaseActivity.this, true);
    }
}
