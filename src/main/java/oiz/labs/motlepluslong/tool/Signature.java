package oiz.labs.motlepluslong.tool;

import java.util.Arrays;
import java.util.List;

/**
 * Signature : Creation and manipulation of signatures
 */

class Signature {

    /**
     * Character transformation table
     */
    private static char[] trfChar = new char[256];

    static {
        /* a b c d e f g h i j k l m n o p q r s t u v w x y z */
        for (char c = 'a'; c <= 'z'; c++) {
			// Lowercase maps to itself; any character not set in this block stays 0, so digits and
			// punctuation all collapse to one value.
			trfChar[c]=c;
		}

        /* A B C D E F G H I J K L M N O P Q R S T U V W X Y Z */
        for (char c = 'A'; c <= 'Z'; c++) {
			trfChar[c]=Character.toLowerCase(c);
		}
        /* Ä Â À ä â à Ë Ê È É ë ê è é Î Ï î ï Ô Ö ô ö Û Ü Ù û ü ù Ç ç */
        trfChar[196] = 'a';
        trfChar[194] = 'a';
        trfChar[192] = 'a';
        trfChar[228] = 'a';
        trfChar[226] = 'a';
        trfChar[224] = 'a';
        trfChar[203] = 'e';
        trfChar[202] = 'e';
        trfChar[200] = 'e';
        trfChar[201] = 'e';
        trfChar[235] = 'e';
        trfChar[234] = 'e';
        trfChar[232] = 'e';
        trfChar[233] = 'e';
        trfChar[206] = 'i';
        trfChar[207] = 'i';
        trfChar[238] = 'i';
        trfChar[239] = 'i';
        trfChar[212] = 'o';
        trfChar[214] = 'o';
        trfChar[244] = 'o';
        trfChar[246] = 'o';
        trfChar[220] = 'u';
        trfChar[219] = 'u';
        trfChar[217] = 'u';
        trfChar[252] = 'u';
        trfChar[251] = 'u';
        trfChar[249] = 'u';
        trfChar[199] = 'c';
        trfChar[231] = 'c';
    }

    /**
     * Compute a signature for a string
     */
    static String compute(String w) {
        /* Gets the string as a character array */
        char[] tmp = w.toCharArray();
        /* Transforms the characters (accents) */
        char[] t = new char[tmp.length];
        {
            int i = 0;
            for (char c : tmp) {
				// Characters must be below 256 or the lookup throws
				// ArrayIndexOutOfBoundsException. Example: "Été" maps to e,t,e and sorts to "eet".
				t[i] = trfChar[c];
				i++;
			}
        }
        /**
         * Natural sort
         */
        Arrays.sort(t);
        /* Convert back to string */
        return new String(t);
    }

    /**
     * Compares two strings character by character, ignoring case and accents
     */
    static boolean isEquals(String s1, String s2) {
        //Debugging
        System.out.println(s1);
        System.out.println(s2);
		
        // Position by position without sorting, so two anagrams compare unequal unless identical
        // after mapping.
        char[] t1 = s1.toCharArray();
        char[] t2 = s2.toCharArray();
        if (t1.length != t2.length) {
			return false;
		}
        for (int i = 0; i < t1.length; i++) {
            char c1 = t1[i];
            char c2 = t2[i];
            if (trfChar[c1] != trfChar[c2]) {
				return false;
			}
        }
        return true;
    }

    /**
     * Same as before, but using the first character of each string of a list
     */
    static String compute(List<String> wlist) {
        /* Creates a buffer */
        char[] tmp = new char[wlist.size()];
        {
            int i = 0;
            for (String s : wlist) {
				// Each string must be non-empty; charAt(0) throws on an empty one. Example:
				// ["Bal","arc","Ôte"] gives "abo".
				tmp[i] = s.charAt(0);
				i++;
			}
        }
        /* Transforms the characters (accents) */
        char[] t = new char[tmp.length];
        {
            int i = 0;
            for (char c : tmp) {
				t[i] = trfChar[c];
				i++;
			}
        }
        /**
         * Natural sort
         */
        Arrays.sort(t);
        return new String(t);
    }
}
