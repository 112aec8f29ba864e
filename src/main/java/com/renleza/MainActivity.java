/*
 * Starts the app: the engine view fills the window with an ad placeholder centred at the top. The
 * shared director is attached to that view with a 480 by 320 design screen, which ROADS and touch
 * conversion assume, and the Loading scene runs first. The static app lets scenes and Global reach
 * this activity for preferences and the banner.
 */
package com.renleza;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainActivity extends Activity {
	
	public static MainActivity app;
	
	CCGLSurfaceView m_glSurfaceView;
	
	// A plain placeholder for the ad banner: no ad service is reached.
	TextView m_adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any scene is built, since GameScene's constructor and Global use it.
		app = this;
		
		m_glSurfaceView = new CCGLSurfaceView(this);
		m_adView = new TextView(this);
		m_adView.setText("Ad");
		m_adView.setTextColor(Color.WHITE);
		m_adView.setBackgroundColor(Color.DKGRAY);
		
		FrameLayout layout = new FrameLayout(this);
		layout.addView(m_glSurfaceView);
		// Added second, so it lies over the engine view.
		layout.addView(m_adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
		
		CCDirector.sharedDirector().attachInView(m_glSurfaceView);
		CCDirector.sharedDirector().setScreenSize(480, 320);
		CCDirector.sharedDirector().runWithScene(Loading.scene());
	}
	
	public void setHideAdView(boolean hide) {
		// GONE also frees its room in the layout.
		m_adView.setVisibility(hide ? View.GONE : View.VISIBLE);
	}
	
	public void showChartBoost() {
		Chartboost.showInterstitial("Default");
	}
}
