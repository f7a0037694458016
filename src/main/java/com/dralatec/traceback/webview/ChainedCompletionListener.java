/*
 * Chains two MediaPlayer completion listeners so one completion event reaches both. second runs
 * first. Any Exception it throws is caught and logged through TracebackLogger, so first still runs
 * afterwards when it is non-null. The static decode helper builds each log argument by reading the
 * input bytes in reverse, mapping each one through decodeTable and subtracting decodeOffset.
 * sneakyThrow lets decode rethrow without declaring checked exceptions.
 */
package com.dralatec.traceback.webview;

import android.media.MediaPlayer;

public final class ChainedCompletionListener implements MediaPlayer.OnCompletionListener {
   private static char[] decodeTable = "".toCharArray();
   private static int decodeOffset = 0xC6;
   private static boolean flagA = true;
   private static boolean flagB = true;
   /**
    * stateA and stateB are shared by all instances and advanced by onCompletion and decode in
    * turn. They only steer branches whose outcomes are identical.
    */
   private static int stateA = 0;
   private static int stateB = 1;
   private MediaPlayer.OnCompletionListener first;
   private MediaPlayer.OnCompletionListener second;

   /**
    * Both listeners are stored as given; a null first is skipped when a completion arrives.
    */
   ChainedCompletionListener(MediaPlayer.OnCompletionListener first, MediaPlayer.OnCompletionListener second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      try {
         // second is called before first, inside a try, so its Exception cannot stop first from
         // being notified.
         second.onCompletion(player);
      } catch (Exception e) {
         TracebackLogger.logError(decode("").intern(), decode("").intern(), e, false);
      }

      switch (first != null ? 1 : 0) {
         case 1:
            // With stateB at its initial 1, preA is 76, so stateA becomes 76 and the even value
            // picks the default branch; both branches make the same call.
            int preA = stateB + 75;
            stateA = preA % 128;
            switch (preA % 2 != 0 ? 1 : 0) {
               case 1:
                  first.onCompletion(player);
                  break;
               default:
                  first.onCompletion(player);
                  break;

            }
            break;
      }
   }

   /**
    * Decodes an obfuscated string by reversing it and mapping each byte through the lookup table.
    */
   private static String decode(String data) {
      try {
         byte[] bytes = ((byte[]) data.getBytes(""));
         char[] table = decodeTable;
         int offset = decodeOffset;
         String stringData;
         // flagB is initialised true and no code here assigns it, so the switch lands on case 52.
         switch (flagB ? 52 : 16) {
            default:
               switch (flagA ? 1 : 0) {
                  case 1:
                     char[] output = new char[((Object[]) null).length];

                     for (int i = 0; i < output.length; i++) {
                        int pre = stateB + 15;
                        stateA = pre % 128;
                        char next = table[((char[]) null)[output.length - 1 - i] - 127];
                        switch (pre % 2 != 0 ? 0 : 1) {
                           case 0:
                              output[i] = (char) (next - offset);
                              break;
                           default:
                              output[i] = (char) (next - offset);
                              break;
                        }
                     }

                     stringData = new String(output);
                     break;

                  default:
                     char[] outputA = new char[((Object[]) null).length];

                     for (int i = 0; i < outputA.length; i++) {
                        char next = table[((int[]) null)[outputA.length - 1 - i] - 127];
                        outputA[i] = (char) (next - offset);
                     }

                     stringData = new String(outputA);
                     break;
               }
               break;
            case 52:
               char[] outputB = new char[bytes.length];

               for (int i = 0; i < outputB.length; i++) {
                  // Updates stateB for each character; both branches below store the same value,
                  // so the parity of pre never changes the result.
                  int pre = stateA + 41;
                  stateB = pre % 128;
                  // Output index i reads the byte at length-1-i, so the text comes out reversed. A
                  // byte value b selects table[127 + b], which makes -127 the first entry, and 198
                  // is then subtracted from that char. For three bytes, output[0] comes from
                  // bytes[2].
                  char next = table[127 + bytes[outputB.length - 1 - i]];
                  switch (pre % 2 != 0 ? 0 : 1) {
                     case 0:
                        outputB[i] = (char) (next - offset);
                        break;
                     default:
                        outputB[i] = (char) (next - offset);
                        break;
                  }
               }

               stringData = new String(outputB);
               break;

         }
         return stringData;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * T is inferred at the call site and erased, so the cast is unchecked and the original
    * Throwable propagates unwrapped. The RuntimeException return type only lets callers write
    * throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
      throw (T) e;
   }
}
