package oiz.labs.motlepluslong.tool;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Shared static state for letter draws and the word dictionary. loadWords must run first: before
 * it, the random generators and letter pools are null and nextVoyelle, nextConsonne and nextLetter
 * throw.
 */
public class WordTool {
	public static Map<String, LinkedList<String>> ANAGRAMME = new HashMap<String, LinkedList<String>>();
	private static String LOCALE = "";

	private static char[] T_VOYELLES_FR = { 'a', 'o', 'u', 'e', 'i', 'y' };
	/**
	 * Each count says how many copies of the matching letter in T_VOYELLES_FR go into the draw
	 * pool. The French vowels total 15+13+5+21+13+1 = 68.
	 */
	private static int[] T_VOYELLES_NB_FR = { 15, 13, 5, 21, 13, 1 };
	private static char[] T_CONSONNES_FR = { 'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w', 'x', 'z' };
	private static int[] T_CONSONNES_NB_FR = { 2, 3, 6, 2, 3, 2, 1, 1, 5, 4, 8, 4, 1, 9, 9, 9, 1, 1, 1, 1 };

	private static char[] T_VOYELLES_UK = { 'a', 'o', 'u', 'e', 'i' };
	private static int[] T_VOYELLES_NB_UK = { 15, 13, 5, 21, 13 };
	/**
	 * Here 'y' is a consonant, so the pools hold 67 vowels and 74 consonants, against 68 and 73 in
	 * French.
	 */
	private static char[] T_CONSONNES_UK = { 'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w', 'x', 'y', 'z' };
	private static int[] T_CONSONNES_NB_UK = { 2, 3, 6, 2, 3, 2, 1, 1, 5, 4, 8, 4, 1, 9, 9, 9, 1, 1, 1, 1, 1 };

	private static LinkedList<String> T_VOYELLES = null;
	private static LinkedList<String> T_CONSONNES = null;
	private static Random VOYELLE_RANDOM_GENERATOR = null;
	private static Random CONSONNE_RANDOM_GENERATOR = null;

	/**
	 * Renvoie l'url de sensagent pour rechercher la signification d'un mot
	 * @param _mot le mot à rechercher
	 * @return l'url à appeler
	 */
	public static String getUrlSensagent(final String _mot) {  				
		String rval = "http://m.sensagent.com/";			
		if ("-fr".equals(WordTool.LOCALE)) {
	   		rval += "fr/definition-synonyme/definir.xhtml?w="+_mot+"&sl=fr&dl=fr&tl1=fr&pl=fr-";			
		} else {
	   		rval += "en/definition-synonym/define.xhtml?w="+_mot+"&sl=en&dl=en&tl1=en&pl=en-";			
		}
		return rval;
	}
	
	/**
	 * Renvoie une voyelle et la retire de la liste
	 * @return la prochaine voyelle
	 */	
	public static char nextVoyelle() {
		// The letter is drawn without replacement, so the pool shrinks by one per call. Once it is
		// empty, nextInt(0) throws IllegalArgumentException until loadWords refills it.
		int n = VOYELLE_RANDOM_GENERATOR.nextInt(T_VOYELLES.size());
		char c = T_VOYELLES.get(n).toCharArray()[0];		
		T_VOYELLES.remove(n);
		return c;
	}

	/**
	 * Renvoie une consonne et la retire de la liste
	 * @return la prochaine consonne
	 */
	public static char nextConsonne() {
		int n = CONSONNE_RANDOM_GENERATOR.nextInt(T_CONSONNES.size());
		char c = T_CONSONNES.get(n).toCharArray()[0];		
		T_CONSONNES.remove(n);
		return c;
	}	
	
	/**
	 * Charge les mots d'une certaine limite dans un certain langage
	 * Si les mots ont déjà été chargés, ils ne sont pas rechargés
	 * 
	 * 
	 * @param assets où sont stockés les mots
	 * @param limite le nombre max de caractère
	 * @param locale l'extension où vont être stockés les mots
	 */
	public static void loadWords(final AssetManager assets, final int limite, final String locale) {
		// Charge une fois pour toute le générateur de nombre aléatoires pour les voyelles et consonnes
		VOYELLE_RANDOM_GENERATOR = new Random();
		CONSONNE_RANDOM_GENERATOR = new Random();
		
		// Compte les voyelles et consonnes
		// Puis shuffle
		if ("-fr".equals(locale)) {
			T_CONSONNES = new LinkedList<String>();
			for (int i = 0; i < T_CONSONNES_FR.length; i++) {
				final String s = String.valueOf(T_CONSONNES_FR[i]);
				final int n = T_CONSONNES_NB_FR[i];
				for (int j = 0; j < n; j++) {
					T_CONSONNES.add(s);
				}
			}			
			T_VOYELLES = new LinkedList<String>();
			for (int i = 0; i < T_VOYELLES_FR.length; i++) {
				final String s = String.valueOf(T_VOYELLES_FR[i]);
				final int n = T_VOYELLES_NB_FR[i];
				for (int j = 0; j < n; j++) {
					T_VOYELLES.add(s);
				}
			}			
		} else {
			T_CONSONNES = new LinkedList<String>();
			for (int i = 0; i < T_CONSONNES_UK.length; i++) {
				final String s = String.valueOf(T_CONSONNES_UK[i]);
				final int n = T_CONSONNES_NB_UK[i];
				for (int j = 0; j < n; j++) {
					T_CONSONNES.add(s);
				}
			}			
			T_VOYELLES = new LinkedList<String>();
			for (int i = 0; i < T_VOYELLES_UK.length; i++) {
				final String s = String.valueOf(T_VOYELLES_UK[i]);
				final int n = T_VOYELLES_NB_UK[i];
				for (int j = 0; j < n; j++) {
					T_VOYELLES.add(s);
				}
			}						
		}
		Collections.shuffle(T_CONSONNES);
		Collections.shuffle(T_VOYELLES);

		// Si la locale a changé le dico est réinitialisé
		if ( !LOCALE.equals(locale) ) {
			LOCALE = locale;
			ANAGRAMME.clear();
		}
		
		// Charge les mots dans le dico
		if ( ANAGRAMME.isEmpty() ) {
			// Assets are opened from the longest length down. For example, limite 9 and locale
			// "-fr" open "9-fr", "8-fr" and so on down to "1-fr". A missing file is logged and
			// skipped, and putAll replaces any entry with the same key.
			for (int i = limite; i > 0; i--) {
				try {
					final WordReader in = new WordReader(new InputStreamReader(assets.open(i+locale),"iso-8859-1"));
					ANAGRAMME.putAll(AnaH.read(in));
					in.close();
				} catch (IOException _io) {
					Log.d("WordTool.loadWords", _io.getMessage().toString());
				} 
			}
		}

	}
	
	/**
	 * Renvoie le bit d'un nombre à une certaine position
	 * 
	 * 
	 * @param _value la valeur du nombre
	 * @param _position la position désignée
	 * @return renvoie le bit
	 */
	public static int getBit(int _value, int _position) {
		// Fetch the bit value by "anding" with a mask
		int bit = _value & (int) Math.pow(2, _position);

		// For example, getBit(6, 1) gives 6 & 2 = 2, so it returns 1, while getBit(6, 0) returns
		// 0.
		return ((bit > 0) ? 1 : 0);
	}

	/**
	 * Renvoie les sous-ensembles d'anagrammes à partir d'une liste de lettres
	 * 
	 * 
	 * @param _itemSet les lettres
	 * @return la liste des anagrammes
	 */	
	public static List<String> findAllSubsets(final List<String> _itemSet) {
    	List<String> resultList = new LinkedList<String>();
    	HashMap<Integer, HashSet<String>> allSubsets = new HashMap<Integer, HashSet<String>>();
    	
    	// Compute the number of possible subsets
		int subsetCount = (int) Math.pow(2,_itemSet.size());

		// Buckets are keyed by the length of the subset string. Each item must therefore be a
		// single character, or a longer string yields a length with no bucket and get returns
		// null.
		for(int i = 0; i <= _itemSet.size(); i++) {
			allSubsets.put(i, new HashSet<String>());
		}
    	
		// Loop through all possible subsets of the set
		for (int i = 0; i < subsetCount; i++) {
			// A buffer to hold the subset pattern
			StringBuffer subset = new StringBuffer();


			// Loop through all possible items in the set
			for (int bitIndex = 0; bitIndex < _itemSet.size(); bitIndex++) {
				// Check if the bit is flipped on in this position
				if (getBit(i, bitIndex) == 1)
					// The bit is flipped on - add the item to the subset
					subset.append(_itemSet.get(bitIndex));
			}
			
			// Identical subset strings, such as those from repeated letters, collapse into one
			// entry of the set.
			allSubsets.get(subset.length()).add(Signature.compute(subset.toString()));
		}
		
		// Ordonne les anagrammes par ordre de taille
		for(int i = _itemSet.size(); i > 0; i--) {
			for(String signature: allSubsets.get(i)) {
				if(WordTool.ANAGRAMME.containsKey(signature)) {
					resultList.add(signature);
				}
			}
			if(!resultList.isEmpty()) {
				break;
			}
		}

		return resultList;

	}

	/**
	 * Génère aléatoirement une consonne ou une voyelle
	 * 
	 * @return la lettre
	 */
	public static char nextLetter() {
		final Random r = new Random();
		// Five of the ten values are even, so a consonant and a vowel are equally likely.
		return (r.nextInt(10) % 2 == 0) ? nextConsonne() : nextVoyelle();
	}
}
