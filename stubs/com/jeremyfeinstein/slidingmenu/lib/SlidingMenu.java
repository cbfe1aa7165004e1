/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry serves:
 * a small working replacement written from MainActivity's calls. The menu is a view laid over the
 * activity's window; toggle() shows and hides it, leaving the behind offset of the screen
 * uncovered on the right. Touch modes and fading are accepted and not drawn.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	public interface OnOpenListener {
		void onOpen();
	}

	private int mBehindOffset;
	private OnOpenListener mOnOpenListener;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Offset is read once here, so setBehindOffsetRes must come first; the real menu applies
		// later offsets too.
		params.rightMargin = mBehindOffset;
		addView(LayoutInflater.from(getContext()).inflate(layoutResId, this, false), params);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOnOpenListener = listener;
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows or hides at once, where the real menu slides open and shut.
	 */
	public void toggle() {
		if (isMenuShowing()) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			if (mOnOpenListener != null) {
				mOnOpenListener.onOpen();
			}
		}
	}
}
