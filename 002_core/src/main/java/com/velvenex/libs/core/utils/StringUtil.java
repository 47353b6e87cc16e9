package com.velvenex.libs.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StringUtil {
	/**
	 * Splits a Unix-style command line in which a backslash before a whitespace character keeps
	 * that whitespace inside the token. The kept whitespace is written back as backslash-space.
	 * For example, my\ file.txt -o out gives my\ file.txt, -o and out.
	 */
	private static Collection<String> getTokensUnix(String text) {
        final ArrayList<String> tokens = new ArrayList<String>();
        // split drops trailing empty strings, so a text ending in an escaped space would lose it.
        // The extra space leaves a whitespace-only last substring instead.
        if (text.endsWith(" ")) {
            text += " ";
        }
        String[] subStr = text.split("\\\\\\s");
        int numSub = subStr.length;
        int numTokens = 0;
        Boolean whitespaceAtEnd = true;
        int pendingSpaces = 0;
        for (int i=0; i<numSub; i++) {
            assert whitespaceAtEnd ^ numTokens > 0;   // There will always be either whitespace at the end of the token list, or some tokens
            // An empty or whitespace-only substring trims to "" and splits into a single empty
            // token, which the branch below detects.
            String[] subTokens = subStr[i].trim().split("\\s+");   // subStr[i].trim() takes care of the case when the substring we just split starts with whitespace
            int numSubTokens =subTokens.length;
            assert numSubTokens > 0;
            if (subTokens[0].length() == 0) { // This substring consists of whitespace only
                assert numSubTokens == 1;
                if (!whitespaceAtEnd) {  // There must be tokens already, but the last substring didn't end in whitespace, so add on a space to indicate
                    assert pendingSpaces == 0;
                    tokens.add(tokens.remove(numTokens-1) + "\\ ");
                } else {  // otherwise the last thing was whitespace, so just add one to the count
                    pendingSpaces++;
                }
                if (subStr[i].length() > 0) {
                    pendingSpaces=1;
                    whitespaceAtEnd = true;  // NB Note that we need this for subsequent iterations of the loop.  I think can rely on the fact that there's at least a space on the end.
                }
            } else {  // ie there's a token in this substring
                Boolean whitespaceAtStart = Character.isWhitespace(subStr[i].charAt(0));
                if (pendingSpaces > 0) {
                    String spaces = StringUtils.repeat("\\ ", pendingSpaces);
                    if (!whitespaceAtStart) {
                        assert subTokens[0].length() > 0;
                        subTokens[0] = spaces + subTokens[0]; // put the spaces on the front of the next token
                    } else if (!whitespaceAtEnd) {
                        assert tokens.get(numTokens-1).length() > 0;
                        tokens.add(tokens.remove(numTokens-1) + spaces);  // If there's already a token & this one starts with whitespace, put the spaces on the end of that previous token instead
                    }
                    pendingSpaces = 0;
                }
                if (!whitespaceAtEnd && !whitespaceAtStart) {  // ie no whitespace, so combine the first token of this substring with the last token of the previous substring
                    assert numTokens > 0;
                    subTokens[0] = tokens.remove(numTokens-1) + subTokens[0];
                    numTokens--;
                }
                tokens.addAll(Arrays.asList(subTokens));
                numTokens += numSubTokens;
                int subStrLen = subStr[i].length();
                whitespaceAtEnd = Character.isWhitespace(subStr[i].charAt(subStrLen-1));
                pendingSpaces++;  // Because all the substrings after the first have a leading backslash
            }
        }
        return tokens;
    }

	/**
	 * Joins each run of tokens, from one that starts with a double quote to one that ends with
	 * one. Those quotes are stripped and the words are joined by a single space. For example, "a,
	 * b" and c give a b and c, and a lone token "x" gives x.
	 */
	private static ArrayList<String> groupQuotedTokens(Collection<String> tokens) {
        ArrayList<String> result = new ArrayList<String>();
        boolean multiword = false;
        String multiwordBuffer = "";
        for (String word : tokens) {
            if (word.startsWith("\"")) {
                multiword = true;
                word = word.substring(1);
            }
            if (word.endsWith("\"")) {
                multiword = false;
                word = word.substring(0, word.length()-1);
                word = multiwordBuffer + " " + word;
                // trim removes the leading space that each append to multiwordBuffer adds.
                word = word.trim();
                multiwordBuffer = "";
            }
            if (multiword) {
                multiwordBuffer = multiwordBuffer + " " + word;
            } else {
                result.add(word);
            }
        }
        return result;
    }

	/**
	 * Only OS X and Linux honour backslash-escaped whitespace. Elsewhere the text is split on
	 * plain whitespace, so empty or blank text yields one empty token there.
	 */
	public static String[] extractTokens(String text) {
        Collection<String> tokens;
        String os = System.getProperty("os.name").toLowerCase();
        if (os.indexOf( "os x") >= 0  ||  os.indexOf( "linux") >= 0) {
            tokens = getTokensUnix(text);
        } else {
            tokens = Arrays.asList(text.trim().split("\\s+"));
        }
        return groupQuotedTokens(tokens).toArray( new String[0]);
    }

    /**
     * Tests if the string contains whitespace
     * @param str String to test
     * @return Returns <code>true</code> if the string contains whitespace
     */
    public static boolean containsSpaces(String str) {
        // We have to use a regex here because of 'special' characters
        Pattern pattern = Pattern.compile( "\\s");
        // \s also matches tabs and line breaks, not only spaces.
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * Add quotes around the string if it contains spaces.
     * If the string does not contain spaces then no quotes are added.
     * @param str String
     * @return Returns and string with quotes around it (if necessary)
     */
    public static String addQuotes(String str) {
        return containsSpaces(str) ? "\"" + str + "\"" : str;
    }

    /**
     * Removes quotes around a string.
     * If there are no quotes - just returns the string unchanged.
     * @param str string
     * @return Returns the string without quotes
     */
    public static String removeQuotes(String str) {
        // The pattern must match the whole string, so a lone " is returned as is. Because . does
        // not match line terminators, a quoted string containing a newline is not unquoted.
        return str.matches("^\".*\"$") ? str.substring(1, str.length() - 1) : str;
    }

    /**
     * Keeps double- or single-quoted runs as one element with their quotes, so cmd "a b" 'c' gives
     * cmd, "a b" and 'c'. A quote with no partner matches no alternative and is dropped.
     */
    public static Collection<String> splitOnWhiteSpace(String text) {
    	Collection<String> matchList = new ArrayList<String>();
        Pattern regex = Pattern.compile("[^\\s\"']+|\"[^\"]*\"|'[^']*'");
        Matcher regexMatcher = regex.matcher(text);
        while (regexMatcher.find()) {
            matchList.add(regexMatcher.group());
        }
        return matchList;
    }
}
