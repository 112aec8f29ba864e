// Stand-in for the cocos2d-android engine's CCNode: a tree of nodes with position and visibility,
// and selectors scheduled on the main looper. Nothing is drawn.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import org.cocos2d.types.CGPoint;

public class CCNode {
	private final List<CCNode> m_children = new ArrayList<CCNode>();
	private final List<Runnable> m_scheduled = new ArrayList<Runnable>();
	private static final Handler s_handler = new Handler(Looper.getMainLooper());
	private CCNode m_parent;
	private CGPoint m_position = CGPoint.ccp(0, 0);
	private boolean m_visible = true;

	public void addChild(CCNode child) {
		m_children.add(child);
		child.m_parent = this;
	}

	// Nothing is drawn, so the z order is not kept.
	public void addChild(CCNode child, int z) {
		addChild(child);
	}

	public List<CCNode> getChildren() {
		return m_children;
	}

	public CCNode getParent() {
		return m_parent;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		m_parent.m_children.remove(this);
		m_parent = null;
		if (cleanup)
			onExit();
	}

	public void setPosition(float x, float y) {
		m_position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint pos) {
		setPosition(pos.x, pos.y);
	}

	public CGPoint getPosition() {
		return m_position;
	}

	// Anchors and actions only affect drawing, which the stand-in does not do.
	public void setAnchorPoint(float x, float y) {
	}

	public void stopAllActions() {
	}

	public void setVisible(boolean visible) {
		m_visible = visible;
	}

	public boolean getVisible() {
		return m_visible;
	}

	/** Calls the public method selector(float dt) every interval seconds, or every frame (1/60 s) for 0. */
	public void schedule(final String selector, float interval) {
		final long millis = Math.max(1000 / 60, (long) (interval * 1000));
		Runnable step = new Runnable() {
			public void run() {
				s_handler.postDelayed(this, millis);
				// dt here is always the fixed interval; the engine passes the time since the last
				// call.
				call(CCNode.this, selector, float.class, millis / 1000f);
			}
		};
		m_scheduled.add(step);
		// Steps start even for a node outside a running scene, unlike the engine, which keeps them
		// paused until it enters one.
		s_handler.postDelayed(step, millis);
	}

	/** Stops this node's and its children's scheduled selectors, as the engine does on leaving a scene. */
	public void onExit() {
		for (Runnable step : m_scheduled)
			s_handler.removeCallbacks(step);
		m_scheduled.clear();
		for (CCNode child : new ArrayList<CCNode>(m_children))
			child.onExit();
	}

	protected static void call(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (Exception e) {
			throw new RuntimeException(selector, e);
		}
	}
}
