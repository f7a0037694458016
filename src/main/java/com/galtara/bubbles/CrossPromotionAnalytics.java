/*
 * Reports cross-promotion events by building a query-string URL from a CampaignInfo and from
 * session values, then POSTing it without waiting for the reply. Responses are only logged.
 */
package com.galtara.bubbles;

import android.net.Uri;

import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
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
            // A null origin stays null, so sendEvent leaves out ad_origin; "home screen" becomes
            // "home_screen" before encoding.
            this.adOrigin = (adOrigin != null ? adOrigin.replace(" ", "_") : null); 
        }        
    }
    
    /**
     * Both URLs are fixed when this class initialises, so later changes to GameConfig.analyticsUrl
     * are not seen here.
     */
    private static final String baseUrl = GameConfig.analyticsUrl;
    private static final String dataUrl = baseUrl + "/cross-promotion-data";
    
    public static void sendEvent(final String eventType, CampaignInfo campaignInfo)
    {
        // Only campaign, creative and origin pass through Uri.encode; the event type and the
        // session values are appended as they are.
        String url = dataUrl;
        url += "?game_package=" + GameSession.packageName();
        url += "&data_type=" + eventType;
        url += "&campaign=" + Uri.encode(campaignInfo.campaign);
        url += "&creative=" + Uri.encode(campaignInfo.creative);
        url += "&ver=" + "0.5";
        url += "&data-ver=" + GameSession.dataVersion();
        url += "&sdk-ver=" + GameSession.sdkVersion();
        // A default locale of en_US gives "en", and a locale without a country, such as "de", is
        // kept whole.
        url += "&lang=" + Locale.getDefault().toString().split("_")[0];
        
        if (campaignInfo.adOrigin != null)
        {
            url += "&ad_origin=" + Uri.encode(campaignInfo.adOrigin);
        }
        
        HttpRequestBuilder httpInstance = new HttpRequestBuilder();
        httpInstance.newRequest();
        // All data travels in the URL; the POST carries a Content-Type header but no body.
        httpInstance.method("POST").url(url).header("Content-Type", "text/plain");
        Net.HttpRequest httpRequest = httpInstance.build();

        NetJavaImpl httpClient = new NetJavaImpl();
        // A new NetJavaImpl is made for each event. sendHttpRequest returns without waiting, and
        // the listener is called once the request completes or fails.
        httpClient.sendHttpRequest(httpRequest, new Net.HttpResponseListener() 
        {
            @Override
            public final void handleHttpResponse(Net.HttpResponse httpResponse) 
            {
                // Any status other than 200, including other 2xx codes, is logged and otherwise
                // ignored.
                if (httpResponse.getStatus().statusCode != 200)
                {
                    Gdx.app.log("CrossPromotionServerAnalytics", "Http error code:" + httpResponse.getStatus().statusCode);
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
