/*
 * Static fields shared by all scenes hold the sound choice, one sound engine and the player's
 * lifetime counters. loadUserInfo fills the six counters from the private UserInfo preferences and
 * saveUserInfo writes all six back. Both reach the preferences through MainActivity.app, so they
 * work only after its onCreate.
 */
package com.renleza;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.sound.SoundEngine;

public class Global {
	
	public static int g_nSoundCheckFlag = 0;
	
	public static SoundEngine sound_engine = SoundEngine.sharedEngine();
	
	public static int g_nBestScore;
	public static int g_nLastScore;
	public static int g_nAverageScore;
	public static int g_nTotalGameNum;
	public static int g_nTotalArrivals;
	public static int g_nTotalCarriages;
	
	static SharedPreferences userInfo() {
		return MainActivity.app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}
	
	public static void loadUserInfo() {
		SharedPreferences pref = userInfo();
		// A key never saved reads as 0.
		g_nBestScore = pref.getInt("BestScore", 0);
		g_nLastScore = pref.getInt("LastScore", 0);
		g_nAverageScore = pref.getInt("AverageScore", 0);
		g_nTotalGameNum = pref.getInt("TotalGameNum", 0);
		g_nTotalArrivals = pref.getInt("TotalArrivals", 0);
		g_nTotalCarriages = pref.getInt("TotalCarriages", 0);
	}
	
	public static void saveUserInfo() {
		// commit writes before returning, so the counters are stored before GameScene changes
		// scene.
		userInfo().edit()
				.putInt("BestScore", g_nBestScore)
				.putInt("LastScore", g_nLastScore)
				.putInt("AverageScore", g_nAverageScore)
				.putInt("TotalGameNum", g_nTotalGameNum)
				.putInt("TotalArrivals", g_nTotalArrivals)
				.putInt("TotalCarriages", g_nTotalCarriages)
				.commit();
	}
}
