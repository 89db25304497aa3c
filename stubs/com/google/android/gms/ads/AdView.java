package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which is not served here: a plain grey band where
 * the ad would be. loadAd loads nothing.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.GRAY);
	}

	public void loadAd(AdRequest request) {
	}
}
