package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.types.ReferenceType;

import java.util.LinkedList;
import java.util.List;

/**
 * Matches a label's backtrail against the backtrail at a pc.
 *
 * The reference types are checked from last to first. A match cuts the pc
 * backtrail at the matched entry, so each entry is used at most once; an
 * entry of the form "fn(a,b)" matches any of its arguments. Reference types
 * without a match are collected in order.
 */
public class ReferenceMatcher
{
  static void matchLabel(Reference ref, long pc, List<ReferenceType> refList)
  {
    // This is a copy, so cutting it with subList never changes the reference's own backtrail. For
    // example, with pc backtrail [a, f(b,c), d] and label backtrail [x, c, d], d cuts to [a,
    // f(b,c)], c cuts to [a], and x is unmatched.
    List<String> pcBackTrail = new LinkedList<String>(ref.getPcBackTrail(pc));
    for(int i = ref.getBackTrail().size() - 1; i >= 0; i--)
    {
      ReferenceType referenceType = ref.getBackTrail().get(i);
      // The earliest match counts, so as many entries as possible are cut.
      final int match = getIndexOf(pcBackTrail, referenceType.getRef());
      if(match != -1)
      {
        // Use up the match: keep only the part of the backtrail before it.
        pcBackTrail = pcBackTrail.subList(0, match);
      }
      else
      {
        // no match so add it at the beginning of the reftype list
        refList.add(0, referenceType);
      }
    }
  }

  // Index of ref in the list, either as "ref" or as an argument of
  // "fn(ref,...)"; -1 if not found.
  private static int getIndexOf(List<String> pcBackTrail, String ref)
  {
    int index = 0;
    for(String refType : pcBackTrail)
    {
      // Look for a "fn(a,b,c,d)", in which case we must check all of the fn's
      // arguments.
      int endfn = refType.indexOf(")");
      int startfn = refType.indexOf("(");
      if(endfn != -1 && startfn != -1)
      {
        // Arguments are compared exactly as split, with no spaces trimmed.
        String[] args = refType.substring(startfn + 1, endfn).split(",");

        for(String s : args)
        {
          if(s.equals(ref))
          {
            return index;
          }
        }
      }
      if(refType.equals(ref))
      {
        return index;
      }

      index++;
    }
    return -1;
  }
}
