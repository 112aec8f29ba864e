// Stand-in for the cocos2d-android engine's SoundEngine, handing on to android.media.SoundPool.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundEngine {
	private static final SoundEngine s_shared = new SoundEngine();
	private SoundPool m_pool;
	private final SparseIntArray m_soundIds = new SparseIntArray();

	public static SoundEngine sharedEngine() {
		return s_shared;
	}

	/** Releases every loaded sound; the engine loads them again when next asked. */
	public static void purgeSharedEngine() {
		if (s_shared.m_pool != null)
			s_shared.m_pool.release();
		s_shared.m_pool = null;
		s_shared.m_soundIds.clear();
	}

	public SoundPool getSoundPool() {
		return m_pool;
	}

	public void preloadSound(Context context, int resId) {
		load(context, resId);
	}

	public void preloadEffect(Context context, int resId) {
		load(context, resId);
	}

	public void playSound(Context context, int resId, boolean loop) {
		int soundId = load(context, resId);
		// Looped music goes through SoundPool here; the engine's playSound uses a MediaPlayer.
		m_pool.play(soundId, 1, 1, 1, loop ? -1 : 0, 1);
	}

	public void playEffect(Context context, int resId) {
		playSound(context, resId, false);
	}

	private int load(Context context, int resId) {
		if (m_pool == null)
			m_pool = new SoundPool.Builder().setMaxStreams(4).build();
		if (m_soundIds.get(resId) == 0)
			m_soundIds.put(resId, m_pool.load(context, resId, 1));
		return m_soundIds.get(resId);
	}
}
