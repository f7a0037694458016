package com.dralatec.traceback.integrations.facebookan;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.IntegrationUtils;
import com.dralatec.traceback.IntegrationUtils.FieldGetter;
import com.dralatec.traceback.IntegrationUtils.ObjectField;
import com.dralatec.traceback.IntegrationUtils.ObjectFieldChecker;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

class NativeAdTracker extends AdIntegration {

    private static Field listenerField;

    NativeAdTracker() {
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public void safeRun() {
                try {
                    Field adMapField = findAdMapField();
                    adMapField.setAccessible(true);

                    @SuppressWarnings("unchecked")
                    Map<View, WeakReference<Object>> adMap = (WeakHashMap<View, WeakReference<Object>>) adMapField.get(null);

                    // replacing with a new map that catches any put() and inspects the object
                    Map<View, WeakReference<Object>> newMap = new WeakHashMap<View, WeakReference<Object>>(adMap) {
                        @Override
                        public WeakReference<Object> put(View key, WeakReference<Object> val) {
                            if (val != null) {
                                Object existing = val.get();
                                if (existing != null) {
                                    NativeAd nativeAd;
                                    // the referenced object is either the NativeAd itself or holds it in a field
                                    if (existing instanceof NativeAd) {
                                        nativeAd = (NativeAd) existing;
                                    } else {
                                        ObjectField lookedUp = IntegrationUtils.getObjectField(existing, new ObjectFieldChecker() {
                                            @Override
                                            public boolean check(ObjectField f) {
                                                return f.getField().getType().equals(NativeAd.class);
                                            }
                                        }, new FieldGetter() {
                                            @Override
                                            public Field[] get(Object o) {
                                                return IntegrationUtils.getFields(o, true);
                                            }
                                        }, Arrays.asList(decryptString(17, 193, '\u0000').intern()), 2);
                                        nativeAd = lookedUp != null ? (NativeAd) lookedUp.getValue() : null;
                                    }
                                    if (nativeAd != null) {
                                        boolean installed = installListenerHook(nativeAd);
                                        if (!installed) {
                                            // retry once the current message has been handled
                                            new Handler().post(new SafeRunnable() {
                                                @Override
                                                public void safeRun() {
                                                    installListenerHook(nativeAd);
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                            return super.put(key, val);
                        }
                    };

                    adMapField.set(null, newMap);
                } catch (Exception e) {
                    IntegrationUtils.sendErrorForIntegration(decryptShifted(16, "", 162, 29).intern(), decryptShifted(25, "", 164, 27).intern(), decryptShifted(8, "", 167, 8).intern(), e);
                }
            }
        });
    }

    static Field findAdMapField() {
        try {
            Field field = IntegrationUtils.getFirstFieldOfType(NativeAd.class, WeakHashMap.class, Modifier.STATIC, 0);
            if (field != null) {
                return field;
            }

            // otherwise look for the WeakHashMap in the type of NativeAd's first Object field
            Field adField = IntegrationUtils.getFirstFieldOfType(NativeAd.class, Object.class, false);

            if (adField != null) {
                return IntegrationUtils.getFirstFieldOfType(adField.getType(), WeakHashMap.class, Modifier.STATIC, 0);
            }
        } catch (Exception e) {
            IntegrationUtils.sendErrorForIntegration(decryptString(29, 0, '\u435e').intern(), decryptString(25, 29, '\u0000').intern(), decryptString(8, 54, '\u0000').intern(), e);
            return null;
        }

        return null;
    }

    /************* Listener Hook *************/

    // Installs an AdListenerWrapper on the ad; falls back to setAdListener when the internal ad can't be reached
    private boolean installListenerHook(NativeAd ad) {
        try {
            if(ad.getInternalNativeAd() != null) {
                return installFieldListener(ad);
            }
        } catch (Throwable t) {
            return installFallbackListener(ad);
        }
        return false;
    }

    /**
     * The fallback installation wraps the ad's current listener
     * and sets the wrapper through setAdListener.
     *
     * @param ad The ad on which to install the listener
     * @return true if a wrapper was installed
     */
    private boolean installFallbackListener(NativeAd ad) {
        //Adding logging to an existing AdListener
        try {
            synchronized (NativeAdTracker.class) {
                if (listenerField == null) {
                    listenerField = IntegrationUtils.getFirstFieldOfType(ad, AdListener.class);
                    listenerField.setAccessible(true);
                }
            }
            AdListener listener = (AdListener) listenerField.get(ad);
            if (!(listener instanceof AdListenerWrapper)) {
                ad.setAdListener(new AdListenerWrapper(listener));
                return true;
            }
        } catch (Exception e) {
            IntegrationUtils.sendErrorForIntegration(decryptString(29, 0, '\u435e').intern(), decryptString(34, 116, '\u36df').intern(), decryptString(8, 54, '\u0000').intern(), e);
        }
        return false;
    }

    private boolean installFieldListener(NativeAd ad) {
        //Look up the ad's AdListener field and wrap its current value
        try {
            ObjectField listenerField = IntegrationUtils.getObjectField(ad, new ObjectFieldChecker() {
                @Override
                public boolean check(ObjectField f) {
                    return f.getField().getType().equals(AdListener.class);
                }
            }, new FieldGetter() {
                @Override
                public Field[] get(Object o) {
                    return IntegrationUtils.getFields(o, true);
                }
            }, Arrays.asList(decryptString(17, 193, '\u0000').intern()), 3);

            if (listenerField == null) {
                return false;
            }

            listenerField.getField().setAccessible(true);
            AdListener curListener = (AdListener) listenerField.getValue();

            if (curListener instanceof AdListenerWrapper) {
                return false;
            }

            listenerField.setValue(new AdListenerWrapper(curListener));
            return true;
        } catch (Exception e) {
            IntegrationUtils.sendErrorForIntegration(decryptString(29, 0, '\u435e').intern(), decryptString(43, 150, '\u3455').intern(), decryptString(8, 54, '\u0000').intern(), e);
            return false;
        }
    }

    /************* Listener Callbacks *************/

    final class AdListenerWrapper implements AdListener {
        private AdListener delegate;
        private WeakReference<NativeAd> adRef;

        public AdListenerWrapper(AdListener listener) {
            delegate = listener;
        }

        @Override
        public void onLoggingImpression(final Ad ad) {
            try {
                if (ad instanceof NativeAd) {
                    final NativeAd nativeAd = (NativeAd) ad;
                    if (adRef == null || adRef.get() != ad) {
                        adRef = new WeakReference<>(nativeAd);
                        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                JSONObject data = buildAdJson(nativeAd);
                                JSONObject localData = buildAdJson(nativeAd);
                                cachedAdData.remove(localData.optString(LocalEventConsts.EVENT_KEY_AD_HASH));
                                ObjectField field = IntegrationUtils.getObjectField(nativeAd, new UriPrefixChecker(), new FieldGetter() {
                                    @Override
                                    public Field[] get(Object o) {
                                        return IntegrationUtils.getFields(o);
                                    }
                                }, Arrays.asList(decryptString(13, 250, '\u58c7').intern()), 4);

                                String value = null;
                                if (field != null) {
                                    value = ((Uri) field.getValue()).toString();
                                }
                                if (value != null) {
                                    try {
                                        localData.put(LocalEventConsts.EVENT_KEY_DESTINATION_URL, value);
                                        if (value.startsWith(decryptString(17, 62, '\u6eac').intern())) {
                                            localData.put(LocalEventConsts.EVENT_KEY_FINAL_URL, URLDecoder.decode(IntegrationUtils.getQueryParameter(value, decryptString(4, 79, '\u0000').intern()), decryptString(5, 83, '\u3f5b').intern()));
                                        }
                                    } catch (Exception e) {
                                        IntegrationUtils.sendErrorForIntegration(decryptString(29, 0, '\u435e').intern(), decryptString(28, 88, '\ua2e3').intern(), decryptString(8, 54, '\u0000').intern(), e);
                                    }

                                    cachedAdData.put(localData.optString(LocalEventConsts.EVENT_KEY_AD_HASH), localData);
                                }

                                // send AD_DISPLAYED with all the saved data
                                String adHash = data.optString(LocalEventConsts.EVENT_KEY_AD_HASH);
                                if (cachedAdData.get(adHash) != null) {
                                    IntegrationUtils.copyJSONEntries(data, cachedAdData.get(adHash));
                                }

                                LocalEventManager.post(LocalEventConsts.EVENT_AD_DISPLAYED,
                                        prepareEventData(data, Advertising.AdType.NATIVE, nativeAd.getPlacementId()));
                            }
                        });
                    }
                } else {
                    IntegrationUtils.sendErrorForIntegration(decryptReversed("").intern(), decryptReversed("").intern(), decryptReversed("").intern(), null);
                }
            } catch (Exception e) {
                IntegrationUtils.sendErrorForIntegration(decryptReversed("").intern(), decryptReversed("").intern(), decryptReversed("").intern(), e);
            }


            if (delegate != null) {
                delegate.onLoggingImpression(ad);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (delegate != null) {
                delegate.onError(ad, adError);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (delegate != null) {
                delegate.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(final Ad ad) {
            new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
                @Override
                public void safeRun() {
                    if (!(ad instanceof NativeAd))
                        return;
                    NativeAd nativeAd = (NativeAd) ad;

                    JSONObject data = buildAdJson(nativeAd);

                    if (cachedAdData.get(data.optString(LocalEventConsts.EVENT_KEY_AD_HASH)) != null) {
                        IntegrationUtils.copyJSONEntries(data, cachedAdData.get(data.optString(LocalEventConsts.EVENT_KEY_AD_HASH)));
                    }

                    LocalEventManager.post(LocalEventConsts.EVENT_AD_CLICKED,
                            prepareEventData(data, Advertising.AdType.NATIVE, nativeAd.getPlacementId()));
                }
            });

            if (delegate != null) {
                delegate.onAdClicked(ad);
            }
        }

    }

    private static JSONObject buildAdJson(NativeAd ad) {
        JSONObject data = new JSONObject();

        try {
            data.put(LocalEventConsts.EVENT_KEY_AD_HASH, Integer.toHexString(ad.hashCode()));
        } catch (Exception e) {
            IntegrationUtils.sendErrorForIntegration(decryptString(29, 0, '\u435e').intern(), decryptString(40, 210, '\u86e7').intern(), decryptString(8, 54, '\u0000').intern(), e);
        }

        return data;
    }

    /************* Decode Table *************/

    private static char[] decodeTable = new char[0];
    private static long decodeKey = -7980498467837836568L;

    private static String decryptString(int len, int start, char zero) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char)(decodeTable[start + i] ^ decodeKey * i ^ zero);
        }

        return new String(chars);
    }

    private static int shiftedDecodeKey = 68;

    // shifts each char of the source, then rotates the result left by the given amount
    private static String decryptShifted(int rotation, String source, int offset, int length) {
        char[] src = source.toCharArray();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[i] + offset);
            chars[i] -= shiftedDecodeKey;
        }

        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }

        return new String(chars);
    }

    private static char[] reversedDecodeTable = new char[0];
    private static int reversedDecodeShift = 224;

    // maps the source bytes, read back to front, through the table
    private static String decryptReversed(String source) {
        byte[] bytes;
        try {
            bytes = source.getBytes("");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        int length = bytes.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (reversedDecodeTable[bytes[length - 1 - i] + 127] - reversedDecodeShift);
        }

        return new String(chars);
    }
}
