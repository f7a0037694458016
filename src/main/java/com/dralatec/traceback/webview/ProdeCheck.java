/*
 * Returns true unless this class's runtime name equals the name assembled from fragments.
 */
package com.dralatec.traceback.webview;

public class ProdeCheck {
   public static boolean isNotProde() {
      return !ProdeCheck.class.getName().equals(String.valueOf(new StringBuilder().append("com.soo").append("mla.tra").append("ceback.i.Pr").append("ode")));
   }
}
