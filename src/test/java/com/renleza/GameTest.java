/*
 * Robolectric tests drive the app from Loading through the menu, help, stats and a played round.
 * Menu taps call activate on items picked by child index, idle moves the main looper's clock so
 * scheduled selectors fire, and touch feeds ccTouchesBegan a y-down event. Global, the director,
 * the sound engine and the interstitial count are static and may carry between tests, so tests
 * compare against counts read first or purge the sound engine.
 */
package com.renleza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.lanlaria.ambulanceparking.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * setup runs onCreate through resume, so Loading is already running on return.
	 */
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static CCNode layer() {
		// Each scene holds its layer as child 0, as GameScene.scene builds it.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	static void tap(CCNode menu, int index) {
		((CCMenuItem) menu.getChildren().get(index)).activate();
	}

	/** Taps Yes (0) or No (1) on the Loading screen and returns the main menu. */
	static MainScene chooseSound(int button) {
		// Child 2 of the Loading layer is taken as its Yes/No menu; after the tap the main menu
		// runs.
		tap(layer().getChildren().get(2), button);
		return (MainScene) layer();
	}

	static void idle(long millis) {
		// Runs every post due within millis, firing steps such as spawnPig and movePigs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(GameScene game, float x, float glY) {
		long now = SystemClock.uptimeMillis();
		// View y counts down, so 320 - glY turns a scene y back: glY 20 gives 300, which
		// convertToGL turns back to 20.
		game.ccTouchesBegan(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 320 - glY, 0));
	}

	@Test
	public void startRunsLoadingWithTheBanner() {
		MainActivity activity = start();
		assertSame(activity, MainActivity.app);
		assertTrue(layer() instanceof Loading);
		assertEquals(View.VISIBLE, activity.m_adView.getVisibility());
	}

	@Test
	public void yesPlaysLoopedMusicAndAClickPerButton() {
		start();
		MainScene menu = chooseSound(0);
		assertEquals(1, Global.g_nSoundCheckFlag);
		ShadowSoundPool pool = shadowOf(Global.sound_engine.getSoundPool());
		assertEquals(1, pool.getResourcePlaybacks(R.raw.royalbananamono).size());
		// A loop count of -1 makes SoundPool repeat without end.
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.royalbananamono).get(0).loop);
		tap(menu.m_pMainMenu, 2);
		menu.onHome(null);
		// One click for the stats button, one for home.
		assertEquals(2, pool.getResourcePlaybacks(R.raw.flipswitch).size());
	}

	@Test
	public void noPlaysNothing() {
		// Clears a pool an earlier test may have loaded, so the null check below proves No loaded
		// nothing.
		SoundEngine.purgeSharedEngine();
		start();
		MainScene menu = chooseSound(1);
		assertEquals(0, Global.g_nSoundCheckFlag);
		tap(menu.m_pMainMenu, 2);
		menu.onHome(null);
		assertNull(Global.sound_engine.getSoundPool());
	}

	@Test
	public void statsShowsTheSavedCountersAndHomeReturns() {
		start();
		Global.g_nBestScore = 7;
		Global.g_nLastScore = 3;
		Global.g_nAverageScore = 4;
		Global.g_nTotalGameNum = 5;
		Global.g_nTotalArrivals = 20;
		Global.g_nTotalCarriages = 123456789;
		Global.saveUserInfo();
		// The count may already be raised, so only the increase is checked.
		int shown = Chartboost.getShownCount();
		MainScene menu = chooseSound(1);
		assertEquals(shown + 1, Chartboost.getShownCount());
		tap(menu.m_pMainMenu, 2);
		CCLabelAtlas[] labels = { menu.m_pHighScoreLavel, menu.m_pLastScoreLavel, menu.m_pAverScoreLavel,
				menu.m_pTotGameNumLavel, menu.m_pTotArriLavel, menu.m_pTotCarriLavel };
		// Zero padding to eight digits; the nine-digit count keeps all nine.
		String[] expected = { "00000007", "00000003", "00000004", "00000005", "00000020", "123456789" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(expected[i], labels[i].getString());
			assertTrue(labels[i].getVisible());
		}
		assertFalse(menu.m_pMainMenu.getVisible());
		tap(menu.m_pHomeBtn.getParent(), 0);
		assertEquals(shown + 2, Chartboost.getShownCount());
		assertFalse(menu.m_pStatsSprite.getVisible());
		assertFalse(menu.m_pHighScoreLavel.getVisible());
		assertTrue(menu.m_pMainMenu.getVisible());
	}

	@Test
	public void helpStepsThroughFourPagesAndReopensOnPageOne() {
		start();
		MainScene menu = chooseSound(1);
		CCSprite[] pages = { menu.m_pHelpSprite1, menu.m_pHelpSprite2, menu.m_pHelpSprite3, menu.m_pHelpSprite4 };
		tap(menu.m_pMainMenu, 1);
		assertPage(menu, pages, 0);
		// Previous on the first page changes nothing, as next does on the last.
		tap(menu.m_pPrevPageBtn.getParent(), 1);
		assertPage(menu, pages, 0);
		for (int page = 1; page < 4; page++) {
			tap(menu.m_pNextPageBtn.getParent(), 0);
			assertPage(menu, pages, page);
		}
		tap(menu.m_pNextPageBtn.getParent(), 0);
		assertPage(menu, pages, 3);
		tap(menu.m_pPrevPageBtn.getParent(), 1);
		assertPage(menu, pages, 2);
		menu.onHome(null);
		assertFalse(pages[2].getVisible());
		assertFalse(menu.m_pNextPageBtn.getVisible());
		tap(menu.m_pMainMenu, 1);
		assertPage(menu, pages, 0);
	}

	/**
	 * Exactly one page visible; previous hidden only on the first, next only on the last.
	 */
	static void assertPage(MainScene menu, CCSprite[] pages, int page) {
		for (int i = 0; i < pages.length; i++) {
			assertEquals(i == page, pages[i].getVisible());
		}
		assertEquals(page > 0, menu.m_pPrevPageBtn.getVisible());
		assertEquals(page < 3, menu.m_pNextPageBtn.getVisible());
	}

	@Test
	public void playRunsAGameAndRecordsItsStats() {
		MainActivity activity = start();
		tap(chooseSound(1).m_pMainMenu, 0);
		GameScene game = (GameScene) layer();
		assertEquals(View.GONE, activity.m_adView.getVisibility());

		// Two seconds fire the spawn timer once.
		idle(2000);
		assertEquals(1, game.m_pigs.size());
		Pig pig = game.m_pigs.get(0);
		assertTrue(game.getChildren().contains(pig.m_uiPigImage));
		CGPoint before = pig.m_pCurrentPos;
		idle(16);
		// One 16 ms frame moves exactly m_rSpeed, as the pig is still far from its first turning
		// point.
		assertEquals(pig.m_rSpeed, CGPoint.ccpDistance(before, pig.m_pCurrentPos), 0.001f);
		assertEquals(0, CGPoint.ccpDistance(pig.m_pCurrentPos, pig.m_uiPigImage.getPosition()), 0);

		int direct = pig.m_nDirect;
		// (240, 20) lies over 30 points from any road's start, so this touch misses.
		touch(game, 240, 20);
		assertTrue(pig.m_bPigDirect);
		assertEquals(direct, pig.m_nDirect);
		touch(game, pig.m_pCurrentPos.x, pig.m_pCurrentPos.y);
		assertFalse(pig.m_bPigDirect);
		assertEquals((direct + 2) % 4, pig.m_nDirect);
		assertEquals(0, pig.m_nCurrentTargetTurningPointIdx);
		// Back at its start the pig leaves, with no score.
		idle(500);
		assertTrue(game.m_pigs.isEmpty());
		assertEquals(0, game.m_nScore);

		game.spawnPig(0);
		pig = game.m_pigs.get(0);
		CGPoint[] road = GameScene.ROADS[pig.m_nRoadNum - GameScene.FIRST_ROAD];
		// Placed on its exit with the exit as target, the next frame gives nextIdx == road.length
		// and one point.
		pig.m_nCurrentTargetTurningPointIdx = road.length - 1;
		pig.m_pCurrentPos = road[road.length - 1];
		idle(16);
		assertTrue(game.m_pigs.isEmpty());
		assertEquals("00000001", game.m_pScoreLabel.getString());

		game.spawnPig(0);
		game.spawnPig(0);
		Pig first = game.m_pigs.get(0);
		Pig second = game.m_pigs.get(1);
		// 40 apart: inside DANGER_DISTANCE, outside CRASH_DISTANCE.
		second.m_pCurrentPos = CGPoint.ccp(first.m_pCurrentPos.x, first.m_pCurrentPos.y + 40);
		idle(16);
		assertTrue(first.m_bDangerouce && first.m_pDangerImage.getVisible());
		assertTrue(second.m_bDangerouce && second.m_pDangerImage.getVisible());
		second.m_pCurrentPos = CGPoint.ccp(first.m_pCurrentPos.x, first.m_pCurrentPos.y + 200);
		idle(16);
		assertFalse(first.m_pDangerImage.getVisible() || second.m_pDangerImage.getVisible());
		second.m_pCurrentPos = first.m_pCurrentPos;
		idle(16);

		// The director's replaceScene, as shown, swaps at once, so the menu already runs.
		MainScene menu = (MainScene) layer();
		idle(3000);
		// The round's selectors stopped when it left, so the pig count stays 2.
		assertEquals(2, game.m_pigs.size());
		assertEquals(View.VISIBLE, activity.m_adView.getVisibility());
		tap(menu.m_pMainMenu, 2);
		assertEquals("00000001", menu.m_pHighScoreLavel.getString());
		assertEquals("00000001", menu.m_pLastScoreLavel.getString());
		assertEquals("00000001", menu.m_pAverScoreLavel.getString());
		assertEquals("00000001", menu.m_pTotGameNumLavel.getString());
		assertEquals("00000001", menu.m_pTotArriLavel.getString());
		// One timer spawn and three direct calls make four pigs; one arrival in one game gives 1
		// everywhere else.
		assertEquals("00000004", menu.m_pTotCarriLavel.getString());
	}

	@Test
	public void pigStartsOnItsRoadFacingAlongIt() {
		start();
		int[] directs = { Pig.LEFT, Pig.TOP, Pig.RIGHT };
		for (int i = 0; i < 3; i++) {
			Pig pig = Pig.createPigWithType(Pig.SPOT_PIG, GameScene.FIRST_ROAD + i);
			assertEquals(GameScene.FIRST_ROAD + i, pig.m_nRoadNum);
			assertEquals(0, CGPoint.ccpDistance(GameScene.ROADS[i][0], pig.m_pCurrentPos), 0);
			assertEquals(0, CGPoint.ccpDistance(pig.m_pCurrentPos, pig.m_uiPigImage.getPosition()), 0);
			assertEquals(directs[i], pig.m_nDirect);
			assertEquals(directs[i], GameScene.direction(GameScene.ROADS[i][0], GameScene.ROADS[i][1]));
			assertEquals(directs[i] == Pig.RIGHT, pig.m_uiPigImage.getFlipX());
			assertEquals(Pig.SPOT_PIG_SPEED, pig.m_rSpeed, 0);
			assertFalse(pig.m_pDangerImage.getVisible());
		}
	}

	@Test
	public void changeAnimateKeepsTheSameDirectionAndReverseTurnsAround() {
		start();
		Pig pig = Pig.createPigWithType(Pig.BLACK_PIG, 15);
		CCLayer layer = new CCLayer();
		layer.addChild(pig.m_uiPigImage, 3);
		CCSprite sprite = pig.m_uiPigImage;
		pig.changeAnimate(Pig.RIGHT);
		assertSame(sprite, pig.m_uiPigImage);

		pig.reverseAnimate();
		assertEquals(Pig.LEFT, pig.m_nDirect);
		assertFalse(pig.m_uiPigImage.getFlipX());
		assertSame(layer, pig.m_uiPigImage.getParent());
		// Reversing puts a new sprite at the old one's place in the same parent.
		assertFalse(layer.getChildren().contains(sprite));
		assertEquals(0, CGPoint.ccpDistance(sprite.getPosition(), pig.m_uiPigImage.getPosition()), 0);

		pig.changeAnimate(Pig.TOP);
		pig.reverseAnimate();
		assertEquals(Pig.BOTTOM, pig.m_nDirect);
		assertTrue(pig.m_uiPigImage.getFlipY());
	}
}
