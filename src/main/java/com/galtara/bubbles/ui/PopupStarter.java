package com.galtara.bubbles.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.CrossPromotionAnalytics;
import com.galtara.bubbles.popups.Backdrop;
import com.galtara.bubbles.popups.Popup;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.bubbles.screens.ScreenSize;

/**
 * Starts the cross-promotion a tag names inside a popup: its banner, which opens the promoted
 * app's store page, and a close button, over a backdrop when modal. Show and click are sent to the
 * cross-promotion server.
 */
public final class PopupStarter
{
    /**
     * False when the tag names no promotion.
     */
    public static boolean start(final String tag, final Popup popup, boolean modal)
    {
        if (tag == null || tag.isEmpty()) return false;
        final CrossPromotionAnalytics.CampaignInfo campaign = new CrossPromotionAnalytics.CampaignInfo(tag, "banner");

        if (modal) popup.addActor(new Backdrop());
        Image banner = new Image(Assets.atlas.findRegion("promo/banner"));
        banner.name = "promo/banner";
        banner.setPosition(ScreenSize.width / 2 - banner.getWidth() / 2, ScreenSize.height / 2 - banner.getHeight() / 2);
        banner.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event)
            {
                CrossPromotionAnalytics.sendEvent("click", campaign);
                Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + tag);
                PopupManager.dismiss(popup);
            }
        });
        popup.addActor(banner);

        Image close = new Image(Assets.atlas.findRegion("x-btn"));
        close.name = "x-btn";
        close.setPosition(banner.x + banner.getWidth() - close.getWidth(), banner.y + banner.getHeight() - close.getHeight());
        close.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event)
            {
                PopupManager.dismiss(popup);
            }
        });
        popup.addActor(close);

        CrossPromotionAnalytics.sendEvent("show", campaign);
        return true;
    }
}
