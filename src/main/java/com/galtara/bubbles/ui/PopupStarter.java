package com.galtara.bubbles.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.b;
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

        if (modal) popup.b(new Backdrop());
        c banner = new c(Assets.atlas.a("promo/banner"));
        banner.e_3 = "promo/banner";
        banner.a(ScreenSize.width / 2 - banner.f() / 2, ScreenSize.height / 2 - banner.g() / 2);
        banner.a(new b()
        {
            @Override
            public void a(InputEvent event)
            {
                CrossPromotionAnalytics.sendEvent("click", campaign);
                Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + tag);
                PopupManager.dismiss(popup);
            }
        });
        popup.b(banner);

        c close = new c(Assets.atlas.a("x-btn"));
        close.e_3 = "x-btn";
        close.a(banner.i_3 + banner.f() - close.f(), banner.j + banner.g() - close.g());
        close.a(new b()
        {
            @Override
            public void a(InputEvent event)
            {
                PopupManager.dismiss(popup);
            }
        });
        popup.b(close);

        CrossPromotionAnalytics.sendEvent("show", campaign);
        return true;
    }
}
