package com.velvenex.libs.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StringUtil {

    /**
     * Unescaped whitespace separates tokens. Backslash-escaped whitespace stays inside the token,
     * rewritten as backslash plus space. For example, "a\ b c" gives "a\ b" and "c", with the
     * backslash kept.
     */
    private static Collection<String> getTokensUnix(String str) {
        ArrayList<String> tokens = new ArrayList<String>();

        // Strings ending in a space get one extra space, so that "a b " can be told apart from "a b"
        // after the split below.
        if (str.endsWith(" "))         
            str += " ";                                     

        String[] subStr = str.split ("\\\\\\s");   // Split on a backslash followed by a whitespace character (an escaped whitespace).
    
        int numSub = subStr.length;
        int numTokens = 0;
        // True when no token is in progress, so the next token starts fresh rather than joining
        // the last one.
        Boolean whitespaceAtEnd = true;
        // Escaped whitespaces consumed by the split but not yet attached to any token.
        int pendingSpaces = 0;
        for (int i = 0; i < numSub; i++) {
            assert (whitespaceAtEnd ^ (numTokens > 0));

            // A blank or empty substring yields a single empty string, which is the no-token case
            // below.
            String subTokens[] = subStr[i].trim().split ("\\s+");
            int numSubTokens = subTokens.length;
            assert (numSubTokens > 0);
            if (subTokens[0].length() == 0) {
                assert (numSubTokens == 1);

                // This substring held no token; the escaped whitespace has to be added back to the token list.
                if (!whitespaceAtEnd) {
                    assert (pendingSpaces == 0);

                    // Glue escaped whitespace to token in progress.
                    tokens.add (tokens.remove(numTokens-1) + "\\ ");            
                } else {
                    // Escaped whitespace with no token in progress is held until a token starts.
                    pendingSpaces += 1;
                }

                if (subStr[i].length() > 0) {
                    // Substring consisted of unescaped whitespace only: remember that the last character
                    // is whitespace and keep a single pending escaped space.
                    pendingSpaces = 1;
                    whitespaceAtEnd = true;
                }

            } else {
                // Token
                Boolean whitespaceAtStart = Character.isWhitespace (subStr[i].charAt (0));

                if (pendingSpaces > 0) {
                    // Flush pending escaped spaces
                    String spaces = StringUtils.repeat ("\\ ", pendingSpaces);
                    // Pending spaces go in front of the next token when it starts right after the
                    // escape. Otherwise they go after the previous token when that has no trailing
                    // whitespace. With whitespace on both sides they are dropped.
                    if (!whitespaceAtStart) {                                        
                        assert (subTokens[0].length() > 0);
                        subTokens[0] = spaces + subTokens[0];            
                    } else if (!whitespaceAtEnd) {
                        assert (tokens.get(numTokens-1).length() > 0);
                        tokens.add (tokens.remove(numTokens-1) + spaces);
                    }

                    pendingSpaces = 0;
                }

                if ((!whitespaceAtEnd) && (!whitespaceAtStart)) {
                    // Previous token continues into this substring; join them
                    assert (numTokens > 0);
                    subTokens[0] = tokens.remove (numTokens-1) + subTokens[0];
                    numTokens -= 1;
                }

                tokens.addAll (Arrays.asList (subTokens));
                numTokens += numSubTokens;

                int subStrLen = subStr[i].length();
                // Safe: a substring holding a token is never empty.
                whitespaceAtEnd = Character.isWhitespace (subStr[i].charAt (subStrLen-1));
                // Counts the escaped whitespace that the split consumed after this substring.
                pendingSpaces += 1;
            }
        }
        return tokens;
    }



    /**
     * Joins the tokens from one starting with a quote to one ending with a quote into a single
     * token, without the quotes. Inner spacing collapses to single spaces. For example, "\"a" and
     * "b\"" give "a b".
     */
    private static ArrayList<String> groupQuotedTokens (Collection<String> tokens) {
        ArrayList<String> s = new ArrayList<String>();

        boolean multiword = false;
        String m = "";

        for (String word : tokens) {
            if (word.startsWith ("\"")) {
                multiword = true;
                word = word.substring (1);
            }
            if (word.endsWith ("\"")) {
                multiword = false;
                word = word.substring (0, word.length() - 1);
                word = m + " " + word;
                word = word.trim();
                m = "";
            }
            if (multiword) {
                m = m + " " + word;
            } else {
                s.add (word);
            }
        }
        return s;
    }


    /**
     * Safely split a string into tokens. Understands that "whitespace" does not necessarily mean ASCII space.
     * In particular:
     *    * ASCII tab, LF and CR are all whitespace
     *    * when running on Unix, escaping whitespace with non-line-delimiting backslashes causes the whitespace character not to be treated as a token delimiter
     * Additionally, honours quote marks. That is to say, the contents inside a pair of quote marks is treated as a single token.
     * @param str the string to be split into tokens.
     * @return an array which contains the tokens from <code>str</code>
     */
    public static String[] extractTokens (String str) {
        String os = System.getProperty ("os.name").toLowerCase();
        Collection<String> tokens;

        // Only OS X and Linux get escape-aware splitting. Elsewhere tokens are plain runs of
        // non-whitespace.
        if ((os.indexOf ("os x") >= 0) || (os.indexOf ("linux") >= 0)) {
            tokens = getTokensUnix (str);
        } else {
            // Trimming first stops split from yielding an empty leading token. Empty input still
            // gives one empty token.
            tokens = Arrays.asList (str.trim().split ("\\s+"));             
        }

        return groupQuotedTokens (tokens).toArray (new String[0]);
    }


    /**
     * Does this string contain whitespace characters?
     * @param str the string to be tested
     * @return true if the string contains any whitespace
     */
    public static boolean containsSpaces (String str) {
        Pattern pattern = Pattern.compile ("\\s");
        Matcher matcher = pattern.matcher (str);
        return matcher.find();
    }


    /**
     * Add quotes to a string if it contains spaces
     * @param str the string that will be quoted.
     * @return the string with quotes added if necessary.
     */
    public static String addQuotes (String str) {
        return (containsSpaces (str)) ? "\"" + str + "\"" : str;                
    }


    /**
     * Remove quotes from the ends of a string if they are present.
     * @param str the string that will have quotes removed
     * @return the string without quotes around it
     */
    public static String removeQuotes (String str) {
        // "." does not match line terminators, so a quoted string containing a newline comes back
        // unchanged. A lone quote character does not match either.
        if (str.matches ("^\".*\"$")) {
            return str.substring (1, str.length()-1);
        } else {
            return str;
        }
    }


    /**
     * Split a string into multiple as much like the command line shell as possible.
     * Splits on white space and respects quotes.
     * @param str the String to be split
     * @return a Collection of String tokens.
     */
    public static Collection<String> splitOnWhiteSpace (String str) { 
        Collection<String> matchList = new ArrayList<String>();
        // A token is a run without whitespace or quotes, a double-quoted span, or a single-quoted
        // span, with the quotes kept. For example, a "b c" 'd' gives a, "b c", 'd'. A quote
        // character with no partner is skipped.
        Pattern regex = Pattern.compile ("[^\\s\"']+|\"[^\"]*\"|'[^']*'");
        Matcher regexMatcher = regex.matcher (str);
        while (regexMatcher.find()) {
            matchList.add (regexMatcher.group());
        }

        return matchList;
    }
}
