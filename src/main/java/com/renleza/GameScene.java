/*
 * Runs one round: every two seconds a pig of random type starts on one of three fixed roads, each
 * frame every pig steps toward its next turning point and its sprites follow it. A touch within
 * reach of a pig reverses it, so it heads back to the point it last passed. A pig leaving by the
 * exit end adds a point, and one backing out past the start just goes. When two pigs come within
 * CRASH_DISTANCE, the round's results are folded into Global's counters and saved, and the main
 * menu scene replaces this one.
 */
package com.renleza;

import java.util.ArrayList;
import java.util.Random;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GameScene extends CCLayer{
	
	/**
	 * Road numbers run 13 to 15; subtracting FIRST_ROAD gives the ROADS index, so road 14 uses
	 * ROADS[1].
	 */
	final static int FIRST_ROAD = 13;
	
	/**
	 * Turning points of roads 13, 14 and 15. Point 0 is the start that Pig.createPigWithType gives
	 * the road, and the last point is the exit at the screen's edge.
	 */
	final static CGPoint[][] ROADS = {
		{ CGPoint.ccp(384, 128), CGPoint.ccp(240, 128), CGPoint.ccp(240, 320) },
		{ CGPoint.ccp(115, 0), CGPoint.ccp(115, 200), CGPoint.ccp(480, 200) },
		{ CGPoint.ccp(0, 297), CGPoint.ccp(330, 297), CGPoint.ccp(330, 0) },
	};
	
	/**
	 * Seconds for the interval; the distances are scene points on the 480 by 320 screen.
	 */
	final float SPAWN_INTERVAL = 2.0f;
	final float TOUCH_RADIUS = 30;
	final float DANGER_DISTANCE = 50;
	final float CRASH_DISTANCE = 16;
	
	ArrayList<Pig> m_pigs = new ArrayList<Pig>();
	
	CCLabelAtlas m_pScoreLabel;
	
	int m_nScore;
	/**
	 * Counts every spawned pig, including those that backed out; added to g_nTotalCarriages at the
	 * end.
	 */
	int m_nPigCount;
	
	Random m_random = new Random();
	
	public static CCScene scene(){
		CCScene scene = CCScene.node();
		
		CCLayer layer = new GameScene();
		
		scene.addChild(layer);
		
		return scene;
	}
	
	protected GameScene(){
		// Needs MainActivity.app, which its onCreate sets.
		MainActivity.app.setHideAdView(true);
		
		CGSize size = CCDirector.sharedDirector().winSize();
		CCSprite bgSprite = CCSprite.sprite("gameBg.png");
		bgSprite.setPosition(size.width / 2, size.height / 2);
		addChild(bgSprite, 0);
		
		m_pScoreLabel = CCLabelAtlas.label("0123456789", "number_HighScore.png", 18, 18, '0');
		// %08d pads to eight digits, so a score of 1 shows as 00000001.
		m_pScoreLabel.setString(String.format("%08d", m_nScore));
		m_pScoreLabel.setPosition(size.width - 150, size.height - 20);
		addChild(m_pScoreLabel, 5);
		
		setIsTouchEnabled(true);
		// The first pig appears after one full interval, not at once.
		schedule("spawnPig", SPAWN_INTERVAL);
		// 0 runs the move step every frame.
		schedule("movePigs", 0);
	}
	
	public void spawnPig(float dt){
		Pig pig = Pig.createPigWithType(m_random.nextInt(3), FIRST_ROAD + m_random.nextInt(ROADS.length));
		addChild(pig.m_uiPigImage, 3);
		addChild(pig.m_pDangerImage, 4);
		m_pigs.add(pig);
		m_nPigCount++;
	}
	
	public void movePigs(float dt){
		// A copy is walked because movePig may remove the pig from m_pigs mid-loop.
		for (Pig pig : new ArrayList<Pig>(m_pigs)) {
			movePig(pig);
		}
		
		// Every pair is measured: within DANGER_DISTANCE both sound the horn, within
		// CRASH_DISTANCE the game is over.
		for (Pig pig : m_pigs) {
			// Cleared every frame, so a lit pig goes dark once no other pig is within
			// DANGER_DISTANCE.
			pig.m_bDangerouce = false;
		}
		for (int i = 0; i < m_pigs.size(); i++) {
			for (int j = i + 1; j < m_pigs.size(); j++) {
				float distance = CGPoint.ccpDistance(m_pigs.get(i).m_pCurrentPos, m_pigs.get(j).m_pCurrentPos);
				// Crash is tested before danger, and the return skips the remaining pairs and the
				// danger images once gameOver has asked for the menu.
				if (distance <= CRASH_DISTANCE) {
					gameOver();
					return;
				}
				// Pigs 40 apart both show the danger image, pigs 200 apart neither, pigs 10 apart
				// end the round.
				if (distance <= DANGER_DISTANCE) {
					m_pigs.get(i).m_bDangerouce = true;
					m_pigs.get(j).m_bDangerouce = true;
				}
			}
		}
		for (Pig pig : m_pigs) {
			pig.m_pDangerImage.setVisible(pig.m_bDangerouce);
		}
	}
	
	void movePig(Pig pig){
		CGPoint[] road = ROADS[pig.m_nRoadNum - FIRST_ROAD];
		CGPoint target = road[pig.m_nCurrentTargetTurningPointIdx];
		float distance = CGPoint.ccpDistance(pig.m_pCurrentPos, target);
		
		// Within one step the pig snaps onto the target rather than overshooting; the rest of that
		// step is dropped.
		if (distance <= pig.m_rSpeed) {
			pig.m_pCurrentPos = CGPoint.ccp(target.x, target.y);
			int nextIdx = pig.m_nCurrentTargetTurningPointIdx + (pig.m_bPigDirect ? 1 : -1);
			// Past the exit the pig has arrived; back past the start it leaves without a score.
			if (nextIdx < 0 || nextIdx == road.length) {
				// Only a forward pig scores; nextIdx of -1 means a reversed pig went back past
				// point 0.
				if (pig.m_bPigDirect) {
					m_nScore++;
					m_pScoreLabel.setString(String.format("%08d", m_nScore));
				}
				pig.m_uiPigImage.removeFromParentAndCleanup(true);
				pig.m_pDangerImage.removeFromParentAndCleanup(true);
				m_pigs.remove(pig);
				return;
			}
			pig.m_nCurrentTargetTurningPointIdx = nextIdx;
			// The facing comes from the leg about to be walked: road 13 from (240,128) to
			// (240,320) gives TOP.
			pig.changeAnimate(direction(target, road[nextIdx]));
		} else {
			// Moves exactly m_rSpeed along the unit vector and ignores dt, so speed is per frame:
			// from (384,128) toward (240,128), distance 144, at speed s, x becomes 384 - s and y
			// stays.
			pig.m_pCurrentPos = CGPoint.ccp(pig.m_pCurrentPos.x + (target.x - pig.m_pCurrentPos.x) * pig.m_rSpeed / distance,
					pig.m_pCurrentPos.y + (target.y - pig.m_pCurrentPos.y) * pig.m_rSpeed / distance);
		}
		pig.m_uiPigImage.setPosition(pig.m_pCurrentPos);
		pig.m_pDangerImage.setPosition(pig.m_pCurrentPos);
	}
	
	/** The direction that a pig faces from one turning point to the next, with y up. */
	static int direction(CGPoint from, CGPoint to){
		// Ties go vertical; road 13's first leg, dx -144 and dy 0, gives LEFT.
		if (Math.abs(to.x - from.x) > Math.abs(to.y - from.y)) {
			return to.x < from.x ? Pig.LEFT : Pig.RIGHT;
		}
		return to.y > from.y ? Pig.TOP : Pig.BOTTOM;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		
		// Only the first pig in list order within TOUCH_RADIUS turns on one touch.
		for (Pig pig : m_pigs) {
			if (CGPoint.ccpDistance(location, pig.m_pCurrentPos) <= TOUCH_RADIUS) {
				// The pig turns back toward the point it came from.
				pig.reverseAnimate();
				pig.m_bPigDirect = !pig.m_bPigDirect;
				// The target steps one place the new way, to the point just passed: a forward pig
				// heading to 1 now heads to 0.
				pig.m_nCurrentTargetTurningPointIdx += pig.m_bPigDirect ? 1 : -1;
				return true;
			}
		}
		return false;
	}
	
	void gameOver(){
		Global.g_nLastScore = m_nScore;
		if (m_nScore > Global.g_nBestScore) {
			Global.g_nBestScore = m_nScore;
		}
		Global.g_nTotalGameNum++;
		Global.g_nTotalArrivals += m_nScore;
		Global.g_nTotalCarriages += m_nPigCount;
		// The game count rises first, so the divisor is at least 1; integer division rounds down,
		// 20 arrivals over 5 games giving 4.
		Global.g_nAverageScore = Global.g_nTotalArrivals / Global.g_nTotalGameNum;
		Global.saveUserInfo();
		
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
