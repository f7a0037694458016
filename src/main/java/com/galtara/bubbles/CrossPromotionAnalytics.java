package com.galtara.bubbles;

import android.net.Uri;

import com.badlogic.gdx.d.b;
import com.badlogic.gdx.d.d;
import com.badlogic.gdx.Gdx;
import com.galtara.services.GameSession;

import java.util.Locale;

public final class CrossPromotionAnalytics
{
    /**
     * Campaign and creative are sent as given, URL-encoded; only the origin has its spaces turned
     * into underscores.
     */
    public static final class CampaignInfo
    {
        public String campaign;
        public String creative;
        public String adOrigin = null;
        
        public CampaignInfo(String campaign, String creative)
        {
            this.campaign = campaign;
            this.creative = creative;

        }

        public CampaignInfo(String campaign, String creative, String adOrigin)
        {
            this(campaign, creative);
            // A null origin stays null so that the ad_origin parameter is left out of the request.
            this.adOrigin = (adOrigin != null ? adOrigin.replace(" ", "_") : null); 
        }        
    }
    
    private static final String baseUrl = GameConfig.analyticsUrl;
    private static final String dataUrl = baseUrl + "/cross-promotion-data";
    
    public static void sendEvent(final String eventType, CampaignInfo campaignInfo)
    {
        String url = dataUrl;
        url += "?game_package=" + GameSession.packageName();
        url += "&data_type=" + eventType;
        url += "&campaign=" + Uri.encode(campaignInfo.campaign);
        url += "&creative=" + Uri.encode(campaignInfo.creative);
        url += "&ver=" + "0.5";
        url += "&data-ver=" + GameSession.dataVersion();
        url += "&sdk-ver=" + GameSession.sdkVersion();
        // Only the language part of the locale is sent, e.g. "en" from "en_US".
        url += "&lang=" + Locale.getDefault().toString().split("_")[0];
        
        if (campaignInfo.adOrigin != null)
        {
            url += "&ad_origin=" + Uri.encode(campaignInfo.adOrigin);
        }
        
        b httpInstance = new b();
        httpInstance.a();
        // A POST with all data in the query string and no body.
        httpInstance.a("POST").b(url).a("Content-Type", "text/plain");
        com.badlogic.gdx.j.a httpRequest = httpInstance.b();

        d httpClient = new d();
        httpClient.a(httpRequest, new com.badlogic.gdx.j.c() 
        {
            @Override
            public final void handleHttpResponse(com.badlogic.gdx.j.b httpResponse) 
            {
                // Only non-200 codes are logged; the response body is never read.
                if (httpResponse.c().a != 200)
                {
                    Gdx.app.log("CrossPromotionServerAnalytics", "Http error code:" + httpResponse.c().a);
                }
            }

            @Override
            public final void failed(Throwable t) 
            {
                Gdx.app.error("CrossPromotionServerAnalytics", "Http exception:", t);
            }
        });   
    }
}
