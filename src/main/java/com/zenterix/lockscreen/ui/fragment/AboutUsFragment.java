/*
 * Shows the About section with two buttons, and tells the host activity which section it is when
 * attached. One button shares the lock screen description through LockScreenUtility.share; the
 * other opens the store listing for the app's own package name. The fragment must be built through
 * newInstance so its arguments exist before onAttach reads them.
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

public class AboutUsFragment extends Fragment implements OnClickListener {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	private Button mBtnTellAFriend;
	private Button mBtnWriteComment;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static AboutUsFragment newInstance(int sectionNumber) {
		// The section number goes into the arguments bundle, not a field, so it survives when the
		// framework recreates the fragment through the empty constructor.
		AboutUsFragment fragment = new AboutUsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;	
	}

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment after process
	 * or configuration changes.
	 */
	public AboutUsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_about_us,
				container, false);
		mBtnTellAFriend=(Button) rootView.findViewById(R.id.btn_tell_friend);
		mBtnTellAFriend.setOnClickListener(this);
		mBtnWriteComment=(Button) rootView.findViewById(R.id.btn_write_comment);
		mBtnWriteComment.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast means the host must be a LockScreenActivity or attaching throws
		// ClassCastException; getArguments() is null, and this throws, unless newInstance set it.
		super.onAttach(activity);
		((LockScreenActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_tell_friend:
			LockScreenUtility.share(getActivity(), AppConstants.APP_DESC_LOCKSCREEN);
			break;
		case R.id.btn_write_comment:
			// The package name comes from the running activity, so the listing opened is always
			// this app's own.
			LockScreenUtility.playStoreLink(getActivity(), getActivity().getPackageName());
			break;
		}
	
	}
}
