/*
 * Builds decorated names from one lazily created shared instance. decorate appends the prefix, a
 * decoded separator and the given name, using an empty string for a null prefix or name. prefix,
 * suffix and first to fourth are filled at construction by a reverse-and-table decode with offset
 * 0xB7. stateCounter and the flags only steer branches that give identical results.
 */
package com.dralatec.traceback.webview;

public class StringDecorator {
   private static char[] decodeTable = "".toCharArray();
   private static int decodeOffset = 0xB7;
   private static boolean reverseFlag = true;
   private static boolean forwardFlag = true;
   private static int stateCounter = 0x01;
   private static StringDecorator instance = null;
   /**
    * These initialisers run decode when getInstance first constructs the object, so a decoding
    * failure surfaces from that first getInstance call.
    */
   public String prefix = decode("").intern();
   public String suffix = decode("").intern();
   String emptyValue = "";
   String nullValue = null;
   String first = decode("").intern();
   String second = decode("").intern();
   String third = decode("").intern();
   String fourth = decode("").intern();

   /**
    * Singleton
    */
   public static StringDecorator getInstance() {
      // Locks on the class so concurrent first calls create only one instance; every later call
      // returns that same object.
      synchronized (StringDecorator.class) {
         if (instance == null) {

            instance = new StringDecorator();
         }
      }

      return instance;
   }


   /**
    * Disallow external instantiation
    */

   private StringDecorator() {

   }


   /**
    * A null prefix and a null name both yield an empty segment, so with a null prefix,
    * decorate(null) returns just the separator.
    */
   public final String decorate(String name) {


      StringBuilder fullName = new StringBuilder();
      String pfx;
      switch (prefix != null ? 0 : 1) {
         case 1:
            pfx = "";
            break;
         default:
            // stateCounter is 1 and nothing here reassigns it, so 1 + 109 = 110 is even and case
            // 47 runs; every case assigns prefix alike.
            switch ((stateCounter + 109) % 2 != 0 ? 14 : 47) {
               case 47:
                  pfx = prefix;
                  break;
               default:
                  pfx = prefix;
                  break;
               case 14:
                  pfx = prefix;
            }
            break;
      }
      // The separator is decoded again on each call and interned, so repeated calls share one
      // String instance for it.
      fullName.append(pfx).append(decode("").intern());

      String colonFirst;
      switch (name != null ? 34 : 95) {
         case 95:
            colonFirst = "";
            break;
         default:
            // 1 + 59 = 60 is even, giving case 92; all cases assign name the same way.
            switch ((stateCounter + 59) % 2 != 0 ? 35 : 92) {
               case 92:
                  colonFirst = name;
                  break;
               default:
                  colonFirst = name;
                  break;
               case 35:
                  colonFirst = name;
            }
            break;
      }

      fullName.append(colonFirst);

      return fullName.toString();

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
         // forwardFlag starts true and no code here assigns it, so the default branch runs.
         switch (forwardFlag ? 0 : 1) {
            default:
               char[] outputA = new char[bytes.length];

               for (int i = 0; i < outputA.length; i++) {
                  // Bytes are read from last to first. Each value b indexes table[127 + b], and
                  // 0xB7 (183) is subtracted from the char found. For two bytes, outputA[0] comes
                  // from bytes[1].
                  char next = table[127 + bytes[outputA.length - 1 - i]];
                  outputA[i] = (char) (next - offset);
               }

               stringData = new String(outputA);
               break;
            case 1:
               switch (reverseFlag ? 43 : 78) {
                  case 78:
                     char[] outputB = new char[((Object[]) null).length];

                     for (int i = 0; i < outputB.length; i++) {
                        char next = table[((int[]) null)[outputB.length - 1 - i] - 127];
                        outputB[i] = (char) (next - offset);
                     }

                     stringData = new String(outputB);
                     break;

                  default:
                     char[] outputC;
                     switch ((stateCounter + 31) % 2 != 0 ? 1 : 0) {
                        case 1:
                           outputC = new char[((Object[]) null).length];
                           break;
                        default:
                           outputC = new char[((Object[]) null).length];
                           break;
                        case 0:
                           outputC = new char[((Object[]) null).length];
                     }

                     for (int i = 0; i < outputC.length; i++) {
                        char next = table[((char[]) null)[outputC.length - 1 - i] - 127];
                        outputC[i] = (char) (next - offset);
                     }

                     stringData = new String(outputC);
                     break;
               }
         }
         return stringData;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Rethrows e without wrapping; the generic cast is unchecked, so checked exceptions leave
    * decode without being declared.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
      throw (T) e;
   }
}
