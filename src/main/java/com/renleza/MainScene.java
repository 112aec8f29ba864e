/*
 * Builds the main menu layer. Play replaces the scene with GameScene, while Stats and Help hide
 * the menu and cover the screen with an 8x8 grid of tiles showing either six zero-padded
 * statistics or one of four help pages. Every panel node is created once in the constructor and
 * hidden, and moveBackground only toggles visibility. moveBackground reads m_selectedBtn to pick
 * the panel and m_bMoveUpFlag to pick the direction, so callers set both before calling it.
 * m_nCurrHelpPageNum tracks the shown help page and is reset when the panel closes.
 */
package com.renleza;

import android.annotation.SuppressLint;

import com.lanlaria.ambulanceparking.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

@SuppressLint("DefaultLocale")
public class MainScene extends CCLayer{
	
	/**
	 * Fixed layer coordinates for the three main buttons, unlike the other nodes, which are placed
	 * relative to the window size.
	 */
	final int BTN_X = 255;
	final int PLAY_Y = 240;
	final int STATS_Y = 180;
	final int HELP_Y = 120;
	final int CREDITS_Y = 60;
	
	final int PLAY_BTN = 0;
	final int STATS_BTN = 1;
	final int HELP_BTN = 2;
	
	final int LABEL_X = 270;
	
	final int NUMBER_LENGTH = 8;
	
	CCMenu m_pMainMenu;

	CCSprite m_pBgSprite;
	
	CCMenuItemImage m_pHomeBtn;
	
	/**
	 * 64 tiles forming an 8x8 grid, indexed i * 8 + j for column i and row j, shown in place of
	 * the menu background while a panel is open.
	 */
	CCSprite []m_pBgHelpSprite = new CCSprite[8*8];
	
	CCSprite m_pStatsSprite;
	
	CCLabelAtlas m_pHighScoreLavel;
	CCLabelAtlas m_pLastScoreLavel;
	CCLabelAtlas m_pAverScoreLavel;
	CCLabelAtlas m_pTotGameNumLavel;
	CCLabelAtlas m_pTotArriLavel;
	CCLabelAtlas m_pTotCarriLavel;
	
	
	CCSprite m_pHelpSprite1;
	CCSprite m_pHelpSprite2;
	CCSprite m_pHelpSprite3;
	CCSprite m_pHelpSprite4;
	
	CCMenuItem m_pNextPageBtn;
	CCMenuItem m_pPrevPageBtn;
	
	/**
	 * Index 0 to 3 of the visible help page, matching m_pHelpSprite1 to m_pHelpSprite4.
	 */
	int m_nCurrHelpPageNum;
	
	/**
	 * True only inside onHome's call to moveBackground, which selects the close branch; false
	 * selects the open branch.
	 */
	boolean m_bMoveUpFlag;
	int m_selectedBtn; 
	
	public static CCScene scene(){
		CCScene scene = CCScene.node();
		
		CCLayer layer = new MainScene();
		
		scene.addChild(layer);
		
		return scene;
	}
	
	protected MainScene(){
		
		((MainActivity) CCDirector.sharedDirector().getActivity()).showChartBoost();
		
		MainActivity.app.setHideAdView(false);
		
		// Runs before the labels are formatted so they show the stored statistics.
		Global.loadUserInfo();
		
		// Music is preloaded and played, with the boolean requesting looping, only when the player
		// answered yes on the loading screen.
		if (Global.g_nSoundCheckFlag == 1) {
			loadSound();
			Global.sound_engine.playSound(MainActivity.app, R.raw.royalbananamono, true);
		}
		
		// ask director the the window size
		CGSize size = CCDirector.sharedDirector().winSize();
		
		m_pBgSprite = CCSprite.sprite("mainMenu.png");
		m_pBgSprite.setPosition(size.width / 2, size.height / 2);
		addChild(m_pBgSprite, 0);
		
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Each tile is centred in its cell: x = width/16 + width*i/8, so on a 480-wide
				// window column 0 sits at 30 and column 7 at 450.
				m_pBgHelpSprite[i * 8 + j] = CCSprite.sprite("helpBg.png");
				m_pBgHelpSprite[i * 8 + j].setPosition(size.width / 16 + size.width * i / 8,
						size.height / 16 + size.height * j / 8);
				m_pBgHelpSprite[i * 8 + j].setVisible(false);
				addChild(m_pBgHelpSprite[i * 8 + j], 0);
			}
		}
		
		CCMenuItemImage pPlayBtn = CCMenuItemImage.item("menuButtonPlay.png",
				"menuButtonPlayPressed.png", this, "onPlay");
		pPlayBtn.setPosition(BTN_X, PLAY_Y);
		
		CCMenuItemImage pStatsBtn = CCMenuItemImage.item("menuButtonStats.png",
				"menuButtonStatsPressed.png", this, "onStats");
		pStatsBtn.setPosition(BTN_X, STATS_Y);
		
		CCMenuItemImage pHelpBtn = CCMenuItemImage.item("menuButtonHelp.png",
				"menuButtonHelpPressed.png", this, "onHelp");
		pHelpBtn.setPosition(BTN_X, HELP_Y);
		
		m_pMainMenu = CCMenu.menu(pPlayBtn, pHelpBtn, pStatsBtn); 
		m_pMainMenu.setPosition(0, 0);
		addChild(m_pMainMenu, 2);
		
		m_pHomeBtn = CCMenuItemImage.item("homebutton.png",
				"homebutton1.png", this, "onHome");
		// Home sits 50 points in from the right edge and 25 up, and stays hidden until a panel
		// opens.
		m_pHomeBtn.setPosition(size.width - 50, 25);
		m_pHomeBtn.setVisible(false);
		CCMenu menu = CCMenu.menu(m_pHomeBtn);
		menu.setPosition(0, 0);
		addChild(menu, 2);
		
		m_bMoveUpFlag = false;
		m_selectedBtn = PLAY_BTN;
		
		m_pStatsSprite = CCSprite.sprite("highScoreBground.png");
		m_pStatsSprite.setPosition(size.width / 2, size.height * 3 / 5);
		m_pStatsSprite.setVisible(false);
		addChild(m_pStatsSprite, 1);
		
		// HighScore Label
		String string = String.format("%08d", Global.g_nBestScore);
		// Glyphs are 18x18 cells of the atlas image starting at character '0', so each digit picks
		// its cell by its offset from '0'.
		m_pHighScoreLavel = CCLabelAtlas.label("0123456789",
				"number_HighScore.png", 18, 18, '0');
		m_pHighScoreLavel.setString(string);
		m_pHighScoreLavel.setAnchorPoint(0.5f, 0.5f);
		// Rows step down by 0.045 of the height: 0.71, 0.665, 0.62, 0.575, 0.53 and 0.485; on a
		// 320-high window they are 14.4 points apart.
		m_pHighScoreLavel.setPosition(LABEL_X, size.height * 1.42f / 2);
		m_pHighScoreLavel.setVisible(false);
		addChild(m_pHighScoreLavel, 2);
		
		// LastScore Label
		string = String.format("%08d", Global.g_nLastScore);
		m_pLastScoreLavel = CCLabelAtlas.label("0123456789",
				"number_HighScore.png", 18, 18, '0');
		m_pLastScoreLavel.setString(string);
		m_pLastScoreLavel.setAnchorPoint(0.5f, 0.5f);
		m_pLastScoreLavel.setPosition(LABEL_X, size.height * 1.33f / 2);
		m_pLastScoreLavel.setVisible(false);
		addChild(m_pLastScoreLavel, 2);
		
		// AverageScore Label
		string = String.format("%08d", Global.g_nAverageScore);
		m_pAverScoreLavel = CCLabelAtlas.label("0123456789",
				"number_HighScore.png", 18, 18, '0');
		m_pAverScoreLavel.setString(string);
		m_pAverScoreLavel.setAnchorPoint(0.5f, 0.5f);
		m_pAverScoreLavel.setPosition(LABEL_X, size.height * 1.24f / 2);
		m_pAverScoreLavel.setVisible(false);
		addChild(m_pAverScoreLavel, 2);
		
		// TotalGameNum Label
		string = String.format("%08d", Global.g_nTotalGameNum);
		m_pTotGameNumLavel = CCLabelAtlas.label("0123456789",
				"number_HighScore.png", 18, 18, '0');
		m_pTotGameNumLavel.setString(string);
		m_pTotGameNumLavel.setAnchorPoint(0.5f, 0.5f);
		m_pTotGameNumLavel.setPosition(LABEL_X, size.height * 1.15f / 2);
		m_pTotGameNumLavel.setVisible(false);
		addChild(m_pTotGameNumLavel, 2);
		
		// TotalArrivals Label
		string = String.format("%08d", Global.g_nTotalArrivals);
		m_pTotArriLavel = CCLabelAtlas.label("0123456789",
				"number_HighScore.png", 18, 18, '0');
		m_pTotArriLavel.setString(string);
		m_pTotArriLavel.setAnchorPoint(0.5f, 0.5f);
		m_pTotArriLavel.setPosition(LABEL_X, size.height * 1.06f / 2);
		m_pTotArriLavel.setVisible(false);
		addChild(m_pTotArriLavel, 2);
		
		// TotalCarriages Label
		string = String.format("%08d", Global.g_nTotalCarriages);
		m_pTotCarriLavel = CCLabelAtlas.label("0123456789",
				"number_HighScore.png", 18, 18, '0');
		m_pTotCarriLavel.setString(string);
		m_pTotCarriLavel.setAnchorPoint(0.5f, 0.5f);
		m_pTotCarriLavel.setPosition(LABEL_X, size.height * 0.97f / 2);
		m_pTotCarriLavel.setVisible(false);
		addChild(m_pTotCarriLavel, 2);
		
		// All four help pages share one position; only the page at m_nCurrHelpPageNum is made
		// visible.
		m_pHelpSprite1 = CCSprite.sprite("helpPage1.png");
		m_pHelpSprite1.setPosition(size.width / 2, size.height * 0.55f);
		m_pHelpSprite1.setVisible(false);
		addChild(m_pHelpSprite1, 1);
		
		m_pHelpSprite2 = CCSprite.sprite("helpPage2.png");
		m_pHelpSprite2.setPosition(size.width / 2, size.height * 0.55f);
		m_pHelpSprite2.setVisible(false);
		addChild(m_pHelpSprite2, 1);
		
		m_pHelpSprite3 = CCSprite.sprite("helpPage3.png");
		m_pHelpSprite3.setPosition(size.width / 2, size.height * 0.55f);
		m_pHelpSprite3.setVisible(false);
		addChild(m_pHelpSprite3, 1);
		
		m_pHelpSprite4 = CCSprite.sprite("helpPage4.png");
		m_pHelpSprite4.setPosition(size.width / 2, size.height * 0.55f);
		m_pHelpSprite4.setVisible(false);
		addChild(m_pHelpSprite4, 1);
		
		
		m_pNextPageBtn = CCMenuItemImage.item("helpNext.png", 
				"helpNextPressed.png", this, "onNextPage");
		// Next sits at three quarters of the width and Previous at one quarter. Both stay hidden
		// until Help opens, and Previous stays hidden on the first page.
		m_pNextPageBtn.setPosition(size.width * 3 / 4, size.height / 6);
		m_pNextPageBtn.setVisible(false);
		
		m_pPrevPageBtn = CCMenuItemImage.item("helpBack.png", 
				"helpBackPressed.png", this, "onPrevPage");
		m_pPrevPageBtn.setPosition(size.width / 4, size.height / 6);
		m_pPrevPageBtn.setVisible(false);
		
		CCMenu pHelpMenu = CCMenu.menu(m_pNextPageBtn, m_pPrevPageBtn);
		pHelpMenu.setPosition(0, 0);
		addChild(pHelpMenu, 1);
		
		m_nCurrHelpPageNum = 0;
	}
	
	
	
	@Override
	public void onExit(){
		super.onExit();
	}
	
	/**
	 * Switches between the menu and the open panel by visibility alone. With m_bMoveUpFlag true it
	 * restores the menu and hides the panel for m_selectedBtn and the Home button. Otherwise it
	 * hides the menu and shows that panel and Home.
	 */
	void moveBackground(){
		if (m_bMoveUpFlag) {
			m_pBgSprite.setVisible(true);
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					m_pBgHelpSprite[i * 8 + j].setVisible(false);
				}
			}
			
			m_pMainMenu.setVisible(true);
			
			switch (m_selectedBtn) {
			case PLAY_BTN:
				break;
			case STATS_BTN:
				m_pStatsSprite.setVisible(false);
				m_pHighScoreLavel.setVisible(false);
				m_pLastScoreLavel.setVisible(false);
				m_pAverScoreLavel.setVisible(false);
				m_pTotGameNumLavel.setVisible(false);
				m_pTotArriLavel.setVisible(false);
				m_pTotCarriLavel.setVisible(false);
				break;
			case HELP_BTN:
				m_pNextPageBtn.setVisible(false);
				m_pPrevPageBtn.setVisible(false);
				// Hides whichever page is showing, then resets to page 0 so the next Help opens on
				// the first page.
				switch (m_nCurrHelpPageNum) {
				case 0:
					m_pHelpSprite1.setVisible(false);
					break;
				case 1:
					m_pHelpSprite2.setVisible(false);
					break;
				case 2:
					m_pHelpSprite3.setVisible(false);
					break;
				case 3:
					m_pHelpSprite4.setVisible(false);
					break;

				default:
					break;
				}
				m_nCurrHelpPageNum = 0;
				break;
			default:
				break;
			}
			
			m_pHomeBtn.setVisible(false);
		} else {
			m_pBgSprite.setVisible(false);
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					m_pBgHelpSprite[i * 8 + j].setVisible(true);
				}
			}
			m_pMainMenu.setVisible(false);
			
			switch (m_selectedBtn) {
			case STATS_BTN:
				m_pStatsSprite.setVisible(true);
				m_pHighScoreLavel.setVisible(true);
				m_pLastScoreLavel.setVisible(true);
				m_pAverScoreLavel.setVisible(true);
				m_pTotGameNumLavel.setVisible(true);
				m_pTotArriLavel.setVisible(true);
				m_pTotCarriLavel.setVisible(true);
				break;
			case HELP_BTN:
				// Help always opens on page 1 with only Next shown, which matches the index reset
				// on close.
				m_pHelpSprite1.setVisible(true);
				m_pNextPageBtn.setVisible(true);
				break;
			default:
				break;
			}
			m_pHomeBtn.setVisible(true);
		}
	}
	
	/**
	 * Calls a method on the hosting MainActivity, plays the click, then replaces this scene with a
	 * new GameScene.
	 */
	public void onPlay(Object sender){
		((MainActivity) CCDirector.sharedDirector().getActivity()).showChartBoost();
		playSound();
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
	}
	
	public void onStats(Object sender){
		playSound();
		// The selection must be stored before moveBackground, which reads it; resetting the flag
		// afterwards keeps the open branch for the next call.
		m_selectedBtn = STATS_BTN;
		moveBackground();
		m_bMoveUpFlag = false;
	}
	
	public void onHelp(Object sender){
		playSound();
		m_selectedBtn = HELP_BTN;
		moveBackground();
		m_bMoveUpFlag = false;
	}
	
	/**
	 * Advances one page and adjusts the buttons: leaving page 0 shows Previous, and reaching page
	 * 3 hides Next. E.g. index 2 shows the fourth page and becomes 3; a call at 3 falls to default
	 * and the clamp keeps it at 3.
	 */
	public void onNextPage(Object sender){
		playSound();
		
		switch (m_nCurrHelpPageNum) {
		case 0:
			m_pHelpSprite1.setVisible(false);
			m_pHelpSprite2.setVisible(true);
			m_pPrevPageBtn.setVisible(true);
			break;
		case 1:
			m_pHelpSprite2.setVisible(false);
			m_pHelpSprite3.setVisible(true);
			break;
		case 2:
			m_pHelpSprite3.setVisible(false);
			m_pHelpSprite4.setVisible(true);
			m_pNextPageBtn.setVisible(false);
			break;
		default:
			break;
		}
		m_nCurrHelpPageNum++;
		
		if (m_nCurrHelpPageNum > 3) {
			m_nCurrHelpPageNum = 3;
		}
	}
	
	/**
	 * Mirrors onNextPage: returning to page 0 hides Previous, leaving page 3 shows Next again, and
	 * the clamp keeps the index at 0 if called there.
	 */
	public void onPrevPage(Object sender){
		playSound();
		
		switch (m_nCurrHelpPageNum) {
		case 1:
			m_pHelpSprite2.setVisible(false);
			m_pHelpSprite1.setVisible(true);
			m_pPrevPageBtn.setVisible(false);
			break;
		case 2:
			m_pHelpSprite3.setVisible(false);
			m_pHelpSprite2.setVisible(true);
			break;
		case 3:
			m_pHelpSprite4.setVisible(false);
			m_pHelpSprite3.setVisible(true);
			m_pNextPageBtn.setVisible(true);
			break;
		default:
			break;
		}
		m_nCurrHelpPageNum--;
		
		if (m_nCurrHelpPageNum < 0) {
			m_nCurrHelpPageNum = 0;
		}		
	}
	
	public void onHome(Object sender){
		((MainActivity) CCDirector.sharedDirector().getActivity()).showChartBoost();
		playSound();
		// The flag is true only for this call, so moveBackground closes the panel; resetting it
		// lets Stats and Help open afterwards.
		m_bMoveUpFlag = true;
		moveBackground();
		m_bMoveUpFlag = false;
	}
	
	void loadSound(){
		
		// The shared engine is purged before the music and click effect are preloaded through
		// Global.sound_engine.
		SoundEngine.purgeSharedEngine();
		
		Global.sound_engine.preloadSound(MainActivity.app, R.raw.royalbananamono);
		Global.sound_engine.preloadEffect(MainActivity.app, R.raw.flipswitch);
	}
	
	void playSound(){
		// The click is skipped only when sound was declined (flag 0).
		if (Global.g_nSoundCheckFlag != 0) 
			Global.sound_engine.playEffect(MainActivity.app, R.raw.flipswitch);
	}	
}
