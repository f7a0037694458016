/*
 * Holds the game's tunable settings as public static fields that are not final, and other classes
 * read them directly. BubbleDrawer checks spritesEnabled before drawing, BubblesApp checks
 * musicEnabled and uses the remote config keys, and CrossPromotionAnalytics builds its URLs from
 * analyticsUrl. Any class can reassign a value at run time. Fields set from other fields are
 * computed once, in declaration order, when the class initialises, so they keep their first value
 * when their source changes later.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.Color;

public final class GameConfig 
{
    public static String appPrefix = "Royal_Bubbles_";
    public static String suffix = "";
    /**
     * newKeyPrefix and newKeyMarker hold the same text as separate fields, so changing one leaves
     * the other at "new_".
     */
    public static String newKeyPrefix = "new_";
    public static String newKeyMarker = "new_";
    public static String defaultAdNetwork = "admob";
    /**
     * The array's elements can be replaced without reassigning the field, and any code holding the
     * same array sees the change.
     */
    public static String[] adNetworks = new String[]{ "admob" };
    public static String[] interstitialAdNetworks = new String[]{ "admob_int_video", "admob" };
    public static int startRows = 40;
    public static boolean debugMode = false;
    /**
     * BubblesApp reads this when loading finishes, to decide whether background music is loaded
     * and played.
     */
    public static boolean musicEnabled = false;
    public static boolean debugOverlay = false;
    public static boolean soundEnabled = true;
    public static float speedMultiplier = 2.0f;
    public static float baseSpeed = 1.0f;
    public static boolean tutorialEnabled = false;
    /**
     * screenWidth feeds previewCenterX, cellCenterX, cellGapX, loadCenterX and loadGapX when the
     * class initialises; changing it later leaves those values as first computed.
     */
    public static float screenWidth = 480;
    /**
     * None of the computed fields in this class use screenHeight.
     */
    public static float screenHeight = 800;
    public static float gridTop = 300;
    public static float dropDelay = 0.5f;
    public static float maxDrop = 1000.0f;
    public static float bubbleRadius = 85f;
    public static float bubbleSpacing = 20f;
    public static int startLives = 2;
    public static int maxLives = 3;
    public static float scaleFactor = 1.0f;
    public static int comboLength = 15;
    /**
     * CrossPromotionAnalytics copies this into its URLs when that class initialises, so a change
     * made afterwards is not sent.
     */
    public static String analyticsUrl = "http://stats-server.example";
    public static String[] fontFiles = new String[]{ "font.ttf", "Phosphate_Pro_Solid.ttf" };
    public static boolean customFonts = true;
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;
    /**
     * 64 on the 0 to 255 channel scale, divided by 255, gives about 0.251 on the 0 to 1 scale that
     * Color uses.
     */
    public static float dimAlpha = 64.0f / 255.0f;
    /**
     * BubbleDrawer checks this on every drawBubbles and drawSprites call, so a change takes effect
     * on the next call.
     */
    public static boolean spritesEnabled = true;
    public static float bottomLine = 590.0f;
    public static boolean fastMode = false;
    public static boolean shadowsEnabled = true;
    public static boolean vibrationEnabled = true;
    public static boolean hintsEnabled = true;
    public static boolean sfxEnabled = true;
    public static boolean debugGrid = false;
    public static boolean cheatsEnabled = false;
    public static boolean autoAim = true;
    public static boolean legacyMode = false;
    public static boolean animateBubbles = true;
    public static boolean showScore = true;
    public static boolean freeplay = false;
    public static float leftMargin = 80f;
    public static float centerY = 300;
    /**
     * leftMargin 80 plus 25 gives 105. This value and leftPanelButtonX, 120, are fixed at
     * initialisation and do not follow later changes to leftMargin.
     */
    public static float leftPanelX = leftMargin + 25f;
    /**
     * centerY 300 plus 128 gives 428, and panelButtonY below gives 540; both keep these values if
     * centerY changes later.
     */
    public static float rightPanelY = centerY + 128f;
    public static float leftPanelButtonX = leftMargin + 40f;
    public static float panelButtonY = centerY + 240f;
    public static float titleY = 280f;
    public static float playY = 410f;
    public static float settingsX = 80f;
    public static float settingsY = 530f;
    public static float scoreX = 180f;
    public static float scoreY = 600f;
    public static float buttonY = 395f;
    public static float smallMargin = 20f;
    public static float padding = 20f;
    /**
     * Copies smallMargin's 20 once; the two fields are independent afterwards.
     */
    public static float iconPadding = smallMargin;
    public static float iconSize = 35f;
    public static float layoutWidth = 640f;
    public static float layoutCenterX = 360f;
    /**
     * Copies layoutWidth, giving a 640 by 640 layout unless either field is changed later.
     */
    public static float layoutHeight = layoutWidth;
    public static boolean showHighScore = true;
    public static float hudY = 250f;
    public static float hudBottom = 570f;
    public static float hudPadding = 40f;
    /**
     * Both hudBottomY here and tutorialBottomY further down copy 570 once from the field declared
     * above them.
     */
    public static float hudBottomY = hudBottom;
    public static float hudWidth = 120f;
    public static float hudHeight = 80f;
    /**
     * Each new Color is a separate mutable object with channels on a 0 to 1 scale, so (1, 1, 1, 1)
     * is opaque white. Changing one field's color leaves the others alone.
     */
    public static Color primaryColor = new Color(1, 1, 1, 1);
    public static int fontSize = 60;
    public static float outlineWidth = 2;
    public static Color outlineColor = new Color(1, 1, 1, 1);
    public static float shadowY = 220f;
    public static Color shadowColor = new Color(1, 1, 1, 1);
    public static int shadowSize = 30;
    public static float shadowScale = 1;
    public static Color highlightColor = new Color(1, 1, 1, 1);
    public static float highlightY = 260f;
    public static Color selectedColor = new Color(1, 1, 1, 1);
    public static int selectedSize = 30;
    public static float selectedScale = 1;
    public static Color disabledColor = new Color(1, 1, 1, 1);
    public static boolean useDisabled = false;
    /**
     * accentColor and secondaryAccent both refer to the library's shared Color.BLACK object rather
     * than to copies. Calling set or another mutating method on either changes Color.BLACK and the
     * other field too.
     */
    public static Color accentColor = Color.BLACK;
    public static Color secondaryAccent = Color.BLACK;
    public static float accentScale = 1;
    public static int accentSize = 30;
    public static float accentRadius = 30f;
    public static float accentHeight = 35f;
    public static int popupSize = 30;
    public static float popupRadius = 30f;
    public static float popupHeight = 35f;
    public static int infoSize = 30;
    public static float infoRadius = 30f;
    public static float infoHeight = 35f;
    public static int bonusSize = 30;
    public static float bonusRadius = 30f;
    public static float bonusHeight = 35f;
    public static boolean tutorialBubbles = true;
    public static float tutorialY = 260f;
    public static float tutorialBottom = 570f;
    public static float tutorialHeight = 35f;
    public static boolean tutorialShown = true;
    public static float tutorialBottomY = tutorialBottom;
    public static float tutorialAlpha = 0.7f;
    public static float tutorialSpacing = 230f;
    /**
     * Holds the same text as the key BubblesApp.create forces to "false", but that call writes its
     * own literal, so editing this field does not move that override.
     */
    public static String testNewClassicKey = "test_new_classic";
    /**
     * cpmProbabilityKey and wadUrlKey are the map keys BubblesApp.create overrides on desktop, so
     * renaming either changes which remote value that override replaces.
     */
    public static String cpmProbabilityKey = "cpm_probability";
    public static String wadUrlKey = "wad_url";
    public static int levelCount = 100;
    public static int comboMin = 5;
    public static int comboBonus = 4;
    public static int bubbleFrames = 27;
    public static int bubbleFrameRate = 85;
    public static int bubbleColors = 8;
    public static int bubbleTypes = 5;
    public static Color gridColor = new Color(1, 1, 1, 1);
    public static int gridCellSize = 32;
    public static int gridLineWidth = 1;
    public static int gridRows = 23;
    public static float gridScale = 1.5f;
    public static boolean gridVisible = true;
    /**
     * Each channel is 53 / 255, about 0.208, which gives a dark grey at alpha 0.3;
     * comboShadowColor uses the same grey at 0.4.
     */
    public static Color bottomColor = new Color(53.0f/255.0f, 53.0f/255.0f, 53.0f/255.0f, 0.3f);
    public static int bottomY = 630;
    public static int bottomHeight = 140;
    public static boolean bottomVisible = true;
    public static boolean bottomAnimated = true;
    public static boolean bottomShadow = false;
    public static boolean scoreVisible = true;
    public static boolean comboVisible = true;
    public static int comboY = 265;
    public static int comboSize = 100;
    public static int comboRadius = 100;
    public static int comboStep = 1;
    public static int comboDelay = 30;
    public static Color comboColor = new Color(1, 1, 1, 1);
    public static int comboLimit = 2;
    public static Color comboShadowColor = new Color(53.0f/255.0f, 53.0f/255.0f, 53.0f/255.0f, 0.4f);
    public static boolean comboAnimated = false;
    public static String comboLabel = "";
    public static String comboSuffix = "";
    public static boolean comboHidden = false;
    public static boolean comboRound = false;
    public static int comboX = 240;
    public static int comboWidth = 80;
    public static int comboHeight = 180;
    public static int comboCenterX = 240;
    public static int comboBottom = 350;
    public static int comboTop = 330;
    public static int comboGap = 350;
    public static int comboPad = 160;
    public static int comboBorder = 30;
    public static boolean comboBorderOn = false;
    public static int nextY = 345;
    public static int nextHeight = 130;
    public static boolean nextVisible = false;
    public static int nextX = 70;
    public static int nextWidth = 130;
    public static int nextOffset = 0;
    public static int nextSize = 18;
    public static int nextCount = 11;
    public static float nextScale = 1.0f;
    public static float nextAlpha = 1.0f;
    public static float nextRatio = 0.95f;
    public static float previewSize = 30;
    public static float previewY = 633.0f;
    public static float previewHalfHeight = 49.0f;
    public static float previewBottom = 100.0f;
    public static float previewSpeed = 0.08f;
    public static float previewDamping = 0.2f;
    public static float previewMaxSpeed = 1200.0f;
    /**
     * Copies previewY's 633 at initialisation, as statsBaseY does further down.
     */
    public static float previewBaseY = previewY;
    public static float previewOffsetX = 0.0f;
    public static float previewOffsetY = 0.0f;
    public static float previewStartX = 0.0f;
    public static float previewStartY = 0.0f;
    public static boolean previewVisible = false;
    public static float previewPad = 40f;
    public static float previewBottomLimit = 624f;
    public static float previewMinX = 140f;
    public static float previewMaxX = 460f;
    public static float previewFade = 0.9f;
    /**
     * 480 times 1.0, divided by 2, plus 145 gives 385. nextScale is declared above, so its 1.0 is
     * already set when this runs.
     */
    public static float previewCenterX = screenWidth * nextScale / 2.0f + 145f;
    public static float previewRadius = 38f;
    public static float previewInset = 0.0f;
    /**
     * 633 minus 110 gives 523; loadRowY uses the same expression and so gets the same value.
     */
    public static float previewRowY = previewY - 110f;
    public static boolean previewEnabled = true;
    public static int pageStart = 1;
    public static int pageSize = 50;
    public static int columnCount = 11;
    public static float columnScale = 1.0f;
    public static float rowScale = 1.0f;
    public static float cellAlpha = 0.9f;
    public static float cellMaxSpeed = 1200.0f;
    public static float cellDamping = 0.2f;
    public static float cellSpeed = 0.08f;
    public static float cellSize = 30.0f;
    public static float cellHeight = 58.0f;
    public static float cellSpacing = 3.0f;
    /**
     * cellOffsetY and cellOffsetX copy previewStartY and previewStartX, both 0. cellOuterPad,
     * cellMinX and cellMaxX copy 40, 140 and 460 from the preview fields. All of these copies are
     * made once, at initialisation.
     */
    public static float cellOffsetY = previewStartY;
    public static float cellOffsetX = previewStartX;
    public static float cellWidth = 60.0f;
    public static float cellY = 633.0f;
    public static boolean cellVisible = false;
    public static float cellX = 401f;
    public static float cellPad = 12f;
    public static int cellLimit = 10000;
    public static float cellOuterPad = previewPad;
    public static float cellBottom = 620f;
    public static float cellMinX = previewMinX;
    public static float cellMaxX = previewMaxX;
    public static float cellFade = 0.9f;
    /**
     * 480 times 1.0, divided by 2, plus 146 gives 386, one more than previewCenterX; loadCenterX
     * repeats this expression.
     */
    public static float cellCenterX = screenWidth * columnScale / 2.0f + 146f;
    /**
     * screenWidth is a float, so 480 / 11 stays about 43.64 instead of truncating to 43. Minus 6
     * gives about 37.64, while loadGapX subtracts 5 for about 38.64.
     */
    public static float cellGapX = screenWidth * columnScale / columnCount * rowScale - 6f;
    public static float cellGapY = 18f;
    /**
     * 633 minus 115 gives 518, five below previewRowY.
     */
    public static float cellRowY = previewY - 115f;
    public static boolean cellEnabled = true;
    public static int doLimit = 10000;
    public static int doStep = 2;
    public static int loadLimit = 10000;
    public static float loadTimeout = 1400.0f;
    public static float loadFade = 0.1f;
    public static boolean loadVisible = true;
    public static float loadOffsetY = -80.0f;
    public static boolean loadEnabled = true;
    public static boolean loadAnimated = true;
    public static float loadScale = 1.0f;
    public static float loadMaxSpeed = 1200.0f;
    public static float loadAlpha = 0.9f;
    public static float loadSpacing = 5.0f;
    public static float loadY = 585.0f;
    public static float loadDamping = 0.2f;
    public static float loadRatio = 1.12f;
    public static float loadSize = 30f;
    public static float loadOffsetX = 0.0f;
    public static float loadStartY = 0.0f;
    public static float loadTopSpeed = 1200f;
    public static float loadSpeed = 0.1f;
    public static float loadGap = 6f;
    public static float loadBottom = 570f;
    public static float loadBottomY = 632.0f;
    public static float loadCell = 30f;
    public static float loadCellDamping = 0.2f;
    public static float loadPad = 40f;
    public static float loadPadY = 621f;
    public static float loadBaseX = 0.0f;
    public static float loadRowY = previewY - 110f;
    public static float loadRowAlpha = 0.9f;
    public static float loadCenterX = screenWidth * columnScale / 2.0f + 146f;
    public static float loadGapX = screenWidth * columnScale / columnCount * rowScale - 5f;
    public static boolean loadShadow = true;
    public static boolean loadGlow = true;
    public static float resultX = 225f;
    public static float resultPad = 15f;
    public static float resultOffsetX = 0.0f;
    public static float resultY = 382f;
    public static float resultGap = 10f;
    public static float resultOffsetY = 0.0f;
    public static float resultBottom = 530f;
    public static float resultSize = 20f;
    public static float resultHeight = 600f;
    public static float resultWidth = 140f;
    public static float resultMaxY = 680f;
    public static float resultRadius = 30f;
    public static float resultSpacing = 20f;
    public static float resultMargin = 20f;
    public static float resultMidY = 390f;
    public static float resultInset = 20f;
    /**
     * Each channel is an 8-bit value divided by 255, and the f suffixes keep this a float
     * division. 229 / 255 is about 0.898, whereas integer 229 / 255 would be 0.
     */
    public static Color errorColor = new Color(229f/255f, 20f/255f, 17f/255f, 1.0f);
    /**
     * 204 / 255 is exactly 0.8, so successColor is (0, 0.8, 0, 1).
     */
    public static Color successColor = new Color(0f/255f, 204f/255f, 0f/255f, 1.0f);
    public static Color infoColor = new Color(77f/255f, 158f/255f, 243f/255f, 1.0f);
    public static Color pinkColor = new Color(238f/255f, 89f/255f, 222f/255f, 1.0f);
    public static Color purpleColor = new Color(135f/255f, 94f/255f, 232f/255f, 1.0f);
    public static Color yellowColor = new Color(255f/255f, 229f/255f, 55f/255f, 1.0f);
    public static int startLevel = 1;
    public static int maxScore = 10000;
    public static float statsY = 265f;
    public static float statsHeight = 600f;
    /**
     * 55 / 60 is about 0.917; both literals carry f, so the division is done in float.
     */
    public static float statsAlpha = 55f/60f;
    public static float statsX = 300.0f;
    public static float statsBottom = 600f;
    public static float statsMaxY = 700f;
    public static float statsWidth = 600f;
    public static float statsScale = 0.6f;
    public static float statsSpacing = 200f;
    public static float statsCenterX = 300.0f;
    public static float statsSpeed = 0.03f;
    public static float statsMaxSpeed = 1100f;
    public static float statsDamping = 0.5f;
    public static float statsFade = 0.9f;
    public static float statsSize = 30f;
    public static float statsBottomY = 565.0f;
    public static float statsPad = 40f;
    public static float statsRadius = 100f;
    public static float statsRate = 0.08f;
    public static float statsRatio = 0.2f;
    public static float statsBaseY = previewY;
    public static float statsOffsetX = 0.0f;
    public static float statsOffsetY = 0.0f;
    public static float statsStartY = 0.0f;
    public static float shakeCount = 4.0f;
    public static float shakeY = 860.0f;
    public static float shakeAmount = -4.0f;
    public static float shakeOffsetY = 0.0f;
    public static float shakeStep = 4.0f;
    public static float shakeMaxY = 860.0f;
    public static boolean shakeEnabled = true;
    public static boolean shakeSound = true;
    public static boolean shakeVibrate = true;
    public static int maxBoosters = 2;
    public static int boosterSlots = 3;
    public static int boosterCharges = 15;
    public static int boosterRows = 9;
    public static int boosterCols = 10;
    public static boolean adsEnabled = true;
    public static boolean adEventsEnabled = true;
    public static boolean hideCompletedTitle = false;
    public static boolean hideFailedTitle = false;
    public static boolean slideTransition = true;
    public static boolean shareEnabled = true;
    public static boolean audioEnabled = true;
    public static boolean requireVideoForPuzzle = false;
    public static String gameName = "Bubbles";
    public static String levelTextPrefix = "Level ";
    public static String levelTextSuffix = "";
    public static int puzzleLabelId = 1;
    public static int floatingLabelId = 2;
    /**
     * The world the screens lay out in, 480 wide and 800 high.
     */
    public static float worldWidth = 480f;
    /**
     * Holds the same 800 as screenHeight, but the two are separate fields and do not follow each
     * other.
     */
    public static float worldHeight = 800f;
    public static float resultLabelWidth = 400f;
    public static float resultLabelHeight = 60f;
    public static float resultLabelY = 520f;
    /**
     * The replay and next buttons sit 180 apart at the same height, in both the puzzle set and the
     * arcade set.
     */
    public static float puzzleReplayX = 90f;
    public static float puzzleReplayY = 40f;
    public static float puzzleNextX = 270f;
    public static float puzzleNextY = 40f;
    public static float arcadeReplayX = 90f;
    public static float arcadeReplayY = 40f;
    public static float arcadeNextX = 270f;
    public static float arcadeNextY = 40f;
    public static float pauseBgOffsetX = 0f;
    public static float pauseBgY = 150f;
    public static float resumeBtnOffsetX = 0f;
    /**
     * Resume, restart and exit step down by 100 from 500, each with a horizontal offset of 0.
     */
    public static float resumeBtnY = 500f;
    public static float restartBtnOffsetX = 0f;
    public static float restartBtnY = 400f;
    public static float exitBtnOffsetX = 0f;
    public static float exitBtnY = 300f;
    /**
     * The share and audio offsets mirror each other at -80 and 80, both at height 190.
     */
    public static float shareOffsetX = -80f;
    public static float shareY = 190f;
    public static float audioOffsetX = 80f;
    public static float audioY = 190f;
    public static boolean showPuzzleButton = true;
    public static boolean showClassicButton = true;
    public static boolean showArcadeButton = true;
    public static boolean showFloatingButton = true;
    public static boolean showBlasterButton = true;
    public static boolean showPopperButton = true;
    public static boolean showAdsFreeButton = true;
    public static boolean showRateButton = true;
    public static boolean showShareButton = true;
    public static boolean showSettingsButton = true;
    public static boolean showButtonLabels = true;
    public static boolean buttonEffects = true;
    /**
     * Main menu buttons (200x80, share/gear/audio 100x100) by their lower left corner; the gear
     * sits at audioButtonX - 150. Labels sit below their button, at an offset from its corner.
     */
    public static float puzzleButtonX = 30f;
    /**
     * The rows sit at y 560, 460 and 360, 100 apart, so 80-high buttons leave a gap of 20. The
     * columns at x 30 and 250 end at 230 and 450, leaving 30 on each side of the 480-wide world.
     */
    public static float puzzleButtonY = 560f;
    public static float classicButtonX = 250f;
    public static float classicButtonY = 560f;
    public static float arcadeButtonX = 30f;
    public static float arcadeButtonY = 460f;
    public static float floatingButtonX = 250f;
    public static float floatingButtonY = 460f;
    public static float blasterButtonX = 30f;
    public static float blasterButtonY = 360f;
    public static float popperButtonX = 250f;
    public static float popperButtonY = 360f;
    public static float adsFreeButtonX = 30f;
    /**
     * This row sits 120 below the popper row, which leaves a gap of 40. With a label offset of
     * -35, the ads-free label's corner lands at (30, 205) and the rate label's at (250, 205).
     */
    public static float adsFreeButtonY = 240f;
    public static float adsFreeLabelX = 0f;
    public static float adsFreeLabelY = -35f;
    public static float rateButtonX = 250f;
    public static float rateButtonY = 240f;
    public static float rateLabelX = 0f;
    public static float rateLabelY = -35f;
    public static float shareButtonX = 30f;
    public static float shareButtonY = 60f;
    /**
     * Audio spans x 370 to 470 and share spans 30 to 130, both 30 from the world's edges. The
     * gear, at 370 minus 150, spans 220 to 320.
     */
    public static float audioButtonX = 370f;
    public static float audioButtonY = 60f;
}
