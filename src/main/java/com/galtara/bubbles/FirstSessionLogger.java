/*
 * Records the order in which the five game modes are first started during a player's first
 * session. That order is logged as a FirstSession analytics event through a hook named
 * FirstSessionMainMenuLogger. The static block fills the mode-to-slot map and, only in the first
 * session, registers that hook. A preference flag of the same name is checked before recording and
 * before logging, and it is set after logging.
 */
package com.galtara.bubbles;

import com.galtara.services.Analytics;
import com.galtara.services.Hooks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FirstSessionLogger
{
    private static boolean isFirstSession = 
            (Prefs.sessionCount() == 1 && !Prefs.prefs().contains("FirstSessionMainMenuLogger"));
    
    /**
     * A slot stays "0" until its mode starts. Starting arcade and then puzzle gives [2, 1, 0, 0,
     * 0], and repeated starts keep the first number.
     */
    private static String[] sessionOrder = new String[]{ "0", "0", "0", "0", "0" };
    private static int sessionCounter = 0;
    
    private static final Map<Analytics.UserProperty, Integer> propertyIndex = new HashMap<Analytics.UserProperty, Integer>();
    
    /**
     * The body is empty, but calling it initialises the class and so runs the static block.
     */
    public static void init()
    {
    }
    
    public static void recordStartMode(Analytics.UserProperty mode)
    {
        if (!Prefs.prefs().contains("FirstSessionMainMenuLogger"))
        {
            // A mode outside the five mapped properties returns null here, and the unboxing throws
            // NullPointerException.
            int idx = propertyIndex.get(mode);
            
            if (sessionOrder[idx].equals("0"))
            {
                sessionOrder[idx] = Integer.toString((++sessionCounter));
            }            
        }
    }
    
    static
    {
        propertyIndex.put(Analytics.UserProperty.START_PUZZLE, 0);
        propertyIndex.put(Analytics.UserProperty.START_ARCADE, 1);
        propertyIndex.put(Analytics.UserProperty.START_CLASSIC, 2);
        propertyIndex.put(Analytics.UserProperty.START_BLASTER, 3);
        propertyIndex.put(Analytics.UserProperty.START_POPPER, 4);
        
        if (isFirstSession)
        {
            final Callable task = new Callable() 
            {
                @Override
                public final Object call() 
                {
                    if (!Prefs.prefs().contains("FirstSessionMainMenuLogger"))
                    {
                        Analytics.logEvent("FirstSession", Arrays.toString(sessionOrder));
                        Prefs.prefs().putBoolean("FirstSessionMainMenuLogger", true);
                    }
                    
                    return null;
                }
            };

            if (Hooks.instance == null)
            {
                Hooks.instance = new Hooks.Registry();
            }

            Hooks.instance.register("FirstSessionMainMenuLogger", task);   
        }   
    }    
}
