/*
 * Shows a fixed About layout and nothing else; newInstance takes no arguments, so the fragment
 * holds no state.
 */
package com.lanvolix.skyweather.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolix.skyweather.R;

/**
 * The About screen.
 */
public class AboutFragment extends Fragment {

	public static AboutFragment newInstance() {
		return new AboutFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False leaves it to the fragment manager to attach the returned view to container.
		return inflater.inflate(R.layout.fragment_about, container, false);
	}
}
