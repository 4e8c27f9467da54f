/*
 * Shows the More Apps section: two other apps, each with an install button and a share button.
 * Install opens the store listing for a fixed package name through
 * LockScreenUtility.playStoreLink, and share sends a description constant from AppConstants
 * through LockScreenUtility.share. Every button sends its clicks to this fragment's onClick, which
 * picks the action by view id. Like the other sections, the fragment reports its section number to
 * the LockScreenActivity host on attach, so it must be created through newInstance.
 */
package com.zenterix.lockscreen.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenterix.lockscreen.R;
import com.zenterix.lockscreen.constant.AppConstants;
import com.zenterix.lockscreen.ui.activity.LockScreenActivity;
import com.zenterix.lockscreen.utility.LockScreenUtility;

public class MoreAppsFragment extends Fragment implements OnClickListener {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * These fields are bound by view id in onCreateView, not by name: the MobileData install and
	 * share fields hold btn_install_lock and btn_share_lock.
	 */
	private Button mBtnInstallMobileData;
	private Button mBtnInstallFlashlight;
	private Button mBtnShareMobileData;
	private Button mBtnShareFlashlight;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static MoreAppsFragment newInstance(int sectionNumber) {
		MoreAppsFragment fragment = new MoreAppsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public MoreAppsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All four buttons register this fragment as their listener, so any new button needs both
		// a binding here and a case in onClick.
		View rootView = inflater.inflate(R.layout.fragment_more_apps,
				container, false);
		mBtnInstallMobileData = (Button) rootView.findViewById(R.id.btn_install_lock);
		mBtnInstallMobileData.setOnClickListener(this);
		
		mBtnShareMobileData = (Button) rootView.findViewById(R.id.btn_share_lock);
		mBtnShareMobileData.setOnClickListener(this);
		
		mBtnInstallFlashlight = (Button) rootView.findViewById(R.id.btn_install_flashlight);
		mBtnInstallFlashlight.setOnClickListener(this);
		
		mBtnShareFlashlight = (Button) rootView.findViewById(R.id.btn_share_flashlight);
		mBtnShareFlashlight.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host is cast to LockScreenActivity, and the section number is read from arguments
		// that only newInstance sets.
		super.onAttach(activity);
		((LockScreenActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}

	@Override
	public void onClick(View v) {
		
		// Install and share cases come in pairs per app; an id with no case is ignored.
		switch(v.getId())
		{
			case R.id.btn_install_lock:
				LockScreenUtility.playStoreLink(getActivity(), "com.zenterix.mobiledata");
				break;
				
			case R.id.btn_share_lock:
				LockScreenUtility.share(getActivity(), AppConstants.APP_DESC_MOBILE_DATA);
				break;
			
			case R.id.btn_install_flashlight:
				LockScreenUtility.playStoreLink(getActivity(), "com.zenterix.flashlight");
				break;
			
			case R.id.btn_share_flashlight:
				LockScreenUtility.share(getActivity(), AppConstants.APP_DESC_FLASHLIGHT);
				break;
		}
		
	}
}
