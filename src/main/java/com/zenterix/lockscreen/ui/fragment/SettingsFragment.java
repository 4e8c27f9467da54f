/*
 * Settings screen that controls the device admin, the flip-lock service, a home shortcut and the
 * vibration and sound preferences. Each checkbox writes its state to LockScreenSharedPreferences,
 * and the flip-lock box also starts or stops MyService. Admin state is read from
 * DevicePolicyManager in init and again in every onResume. Activation is requested through a
 * system dialog, and its outcome arrives in onActivityResult. The flip-lock views are hidden while
 * the admin is inactive. init runs in onCreateView and must come before onResume, which uses
 * deviceManger and the checkboxes it sets up.
 */
package com.zenterix.lockscreen.ui.fragment;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenterix.lockscreen.R;
import com.zenterix.lockscreen.constant.AppConstants;
import com.zenterix.lockscreen.constant.PreferenceConstant;
import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;
import com.zenterix.lockscreen.receiver.MyAdmin;
import com.zenterix.lockscreen.service.MyService;
import com.zenterix.lockscreen.ui.activity.LockScreenActivity;
import com.zenterix.lockscreen.utility.LockScreenUtility;

public class SettingsFragment extends Fragment implements OnCheckedChangeListener, PreferenceConstant,OnClickListener {

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	private CheckBox mToggleEnableDisable;
	private CheckBox mToggleShortcut;
	private CheckBox mToggleFlip;
	private CheckBox mToggleEnableDisableVibration;
	private CheckBox mToggleEnableDisableSound;
	
	/**
	 * Request code for the admin activation dialog, matched in onActivityResult.
	 */
	final int RESULT_ENABLE = 1;
	private DevicePolicyManager deviceManger;
	private ComponentName compName;
	private Activity mActivity;
	/**
	 * Cached admin flag checked before asking for activation; init, a successful activation and
	 * unchecking update it, onResume does not.
	 */
	private boolean mIsAdminActive=false;
	private ImageView mImgShare;
	private TextView mTxtFlipToUnlock;
	private View mViewLineFlip;
	private LockScreenSharedPreferences mLockScreenSharedPreferences;
	/**
	 * Hidden and shown together with the flip-lock views by showHideView.
	 */
	private RelativeLayout mRLAdditionalSetting;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static SettingsFragment newInstance(int sectionNumber) {
		SettingsFragment fragment = new SettingsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public SettingsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_settings, container,
				false);
		// mActivity must be set before init, which uses it for the system service and the
		// ComponentName.
		mActivity=getActivity();
		mLockScreenSharedPreferences=new LockScreenSharedPreferences(mActivity);
		init(rootView);
		return rootView;
	}


	/**
	 * Initialize All objects
	 * 
	 * @param rootView
	 */

	private void init(View rootView) {
		deviceManger = (DevicePolicyManager) mActivity.getSystemService(mActivity.DEVICE_POLICY_SERVICE);
		compName = new ComponentName(mActivity, MyAdmin.class);
		// Read from the system, not preferences: admin rights may have been revoked while the app
		// was closed.
		mIsAdminActive=deviceManger.isAdminActive(compName);
		
		mToggleEnableDisable = (CheckBox) rootView.findViewById(R.id.chk_enable_disable);
		mToggleEnableDisable.setOnCheckedChangeListener(this);
		
		mToggleShortcut = (CheckBox) rootView.findViewById(R.id.chk_shortcut);
		mToggleShortcut.setOnCheckedChangeListener(this);
		
		mToggleFlip= (CheckBox) rootView.findViewById(R.id.chk_flip_lock);
		mToggleFlip.setOnCheckedChangeListener(this);
		
		mToggleEnableDisableVibration = (CheckBox) rootView.findViewById(R.id.chk_enable_disable_vibration);
		mToggleEnableDisableVibration.setOnCheckedChangeListener(this);
		
		mToggleEnableDisableSound = (CheckBox) rootView.findViewById(R.id.chk_enable_disable_sound);
		mToggleEnableDisableSound.setOnCheckedChangeListener(this);
		
		// The listeners are already attached, so restoring a stored true value fires
		// onCheckedChanged and writes the same value back; a false value causes no change and no
		// callback.
		mToggleEnableDisableVibration.setChecked(mLockScreenSharedPreferences.getBoolean(KEY_FLIP_LOCK_VIBRATION));
		mToggleEnableDisableSound.setChecked(mLockScreenSharedPreferences.getBoolean(KEY_FLIP_LOCK_SOUND));
		
		
		mImgShare = (ImageView) rootView.findViewById(R.id.img_share);
		mImgShare.setOnClickListener(this);
		
		mViewLineFlip = rootView.findViewById(R.id.view_line21);
		mRLAdditionalSetting=(RelativeLayout)rootView.findViewById(R.id.rl_additional_setting);

		mTxtFlipToUnlock = (TextView)rootView.findViewById(R.id.txt_flip_lock);
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((LockScreenActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}
	
	
	@Override
	public void onResume() {

		super.onResume();
		
		// With the listener attached, a change here runs onCheckedChanged. If admin was revoked
		// while the box was checked, setting false runs the disable branch: it removes the admin,
		// clears both flags, stops MyService and hides the views.
		mToggleEnableDisable.setChecked(deviceManger.isAdminActive(compName));
		
		// Restoring true fires the shortcut case, which sees the stored flag already set and skips
		// adding a second shortcut.
		mToggleShortcut.setChecked(mLockScreenSharedPreferences.getBoolean(KEY_IS_SHORTCUT_ADDED));
		
		if (!deviceManger.isAdminActive(compName)) {
			showHideView(false);
			mToggleFlip.setChecked(false);
			// The flag is cleared here too, because setChecked(false) on an already unchecked box
			// fires no listener.
			mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_IS_FLIP_LOCK, false);
		}
		else
		{
			mToggleFlip.setChecked(mLockScreenSharedPreferences.getBoolean(KEY_IS_FLIP_LOCK));
		}

	}
	
	@Override
	public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.img_share:
				LockScreenUtility.share(mActivity, AppConstants.APP_DESC_LOCKSCREEN);	
				break;
			}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.chk_enable_disable:
			// Checking only requests activation; the outcome arrives in onActivityResult. Nothing
			// happens if the flag already says active.
			if (isChecked) {
					if (!mIsAdminActive) {
						Intent intent = new Intent(
								DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
						intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
								compName);
						intent.putExtra(
								DevicePolicyManager.EXTRA_ADD_EXPLANATION,getResources().getString(R.string.str_device_admin));
						startActivityForResult(intent, RESULT_ENABLE);
					
					}
			} else {
				// Unchecking turns off the admin and everything that depends on it: both stored
				// flags are cleared, the flip service is stopped and its controls are hidden.
				deviceManger.removeActiveAdmin(compName);
				mIsAdminActive=false;
				mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_IS_ADMIN_ACTIVE, false);
				mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_IS_FLIP_LOCK, false);
				
				mActivity.stopService(new Intent(mActivity,MyService.class));
				showHideView(false);
			}
			
			break;
		case R.id.chk_flip_lock:
			// The stored flag below lets onResume restore the box, which only happens while the
			// admin is active.
			Intent i=new Intent(mActivity,MyService.class);
			if(isChecked)
			{
				mActivity.startService(i);
			}
			else
			{
				mActivity.stopService(i);
			}
			mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_IS_FLIP_LOCK, isChecked);
			break;
			
		case R.id.chk_shortcut:

			if (isChecked) {
				// The stored flag guards against adding the shortcut twice when the box is
				// rechecked, or restored in onResume.
				if(!mLockScreenSharedPreferences.getBoolean(KEY_IS_SHORTCUT_ADDED))
				{
					LockScreenUtility.addShortCut(mActivity);
					mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_IS_SHORTCUT_ADDED, true);
				}
			} else {
				// Removal runs on every uncheck, whatever the stored flag says.
				LockScreenUtility.removeShortCut(mActivity);
				mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_IS_SHORTCUT_ADDED, false);
			}

			break;
		case R.id.chk_enable_disable_vibration:
				mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_FLIP_LOCK_VIBRATION,isChecked);
			break;
			
		case R.id.chk_enable_disable_sound:
				mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_FLIP_LOCK_SOUND,isChecked);
			break;	
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_ENABLE:
			if (resultCode == Activity.RESULT_OK) {
				mIsAdminActive=true;
				mLockScreenSharedPreferences.addOrUpdateBoolean(KEY_IS_ADMIN_ACTIVE, true);
				showHideView(true);
			} else {
				// Unchecking the box next fires the disable branch in onCheckedChanged, which also
				// clears the stored flags and stops MyService.
				showHideView(false);
				mToggleEnableDisable.setChecked(false);
			}
			// Returning here keeps this request code from reaching the superclass; other codes
			// fall through to it.
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * All four flip-lock views switch together; GONE also frees their layout space.
	 */
	private void showHideView(boolean isVisible)
	{
		if(isVisible)
		{
			mToggleFlip.setVisibility(View.VISIBLE);
			mTxtFlipToUnlock.setVisibility(View.VISIBLE);
			mViewLineFlip.setVisibility(View.VISIBLE);
			mRLAdditionalSetting.setVisibility(View.VISIBLE);
		}
		else
		{
			mToggleFlip.setVisibility(View.GONE);
			mTxtFlipToUnlock.setVisibility(View.GONE);
			mViewLineFlip.setVisibility(View.GONE);
			mRLAdditionalSetting.setVisibility(View.GONE);
		}
	}
}
