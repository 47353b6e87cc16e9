/*
 * Prints source files with each line marked by whether the given node's instructions map to it on
 * a given core. display first builds a map from full file name to covered line numbers with
 * createSrcLinesCovered. It then walks the mapper's source files again and prints only those with
 * at least one covered line. Each printed line starts with "+" when covered and a space otherwise,
 * followed by the line number and text.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.sourcemapper.SourceFile;
import com.velvenex.xta.core.engine.sourcemapper.SourceLine;
import com.velvenex.xta.core.engine.sourcemapper.SourceMapper;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class SrcDisplayer {
  
  private Engine    m_engine;
  private Console   m_console;
  
  public SrcDisplayer(Engine engine, Console console) {
    m_engine  = engine;
    m_console = console;
  }

  public void display(Node node, CoreId core) {   
    List<Instruction> instructions = node.getInstructions();
    SourceMapper mapper = m_engine.getSourceMapper(); 
    NonIteratableMap<String, Set<Long>> fileMap = createSrcLinesCovered(instructions, mapper, core);
    for (SourceFile srcFile : mapper.getSourceFiles()) {
      Set<Long> linesCovered = fileMap.get(srcFile.getFullFileName());
      // After createSrcLinesCovered every file has an entry, often an empty set, so this size
      // check is what skips files the node does not touch.
      if (linesCovered != null && linesCovered.size() > 0) {
        m_console.display("----------------------------------\n");
        m_console.display(srcFile.getFullFileName() + "\n");
        m_console.display("----------------------------------\n");       
        for (SourceLine line : srcFile.getSourceLines()) {          
          if (linesCovered.contains(line.getLineNumber()))
            m_console.display(String.format("+"));
          else
            m_console.display(String.format(" "));
          m_console.display(String.format(" %d: %s\n", line.getLineNumber(), line.getText()));
        }      
      }
    }    
  }
   
  private NonIteratableMap<String, Set<Long>> createSrcLinesCovered (List<Instruction> instructions, SourceMapper mapper, CoreId core) {
    
    NonIteratableMap<String, Set<Long>> fileMap = new NonIteratableMap<String, Set<Long>>();
    for (Instruction inst : instructions) {
      for (SourceFile srcFile : mapper.getSourceFiles()) {
        Set<Long> linesCovered;
        String srcFileName = srcFile.getFullFileName();
        if (fileMap.containsKey(srcFileName))
          linesCovered = fileMap.get(srcFileName);
        else {
          linesCovered = new NonIteratableSet<Long>();
          fileMap.put(srcFileName,linesCovered);
        }
        for (SourceLine line : srcFile.getSourceLines()) {
          Collection<Long> pcs = line.getPcs(core);
          if (pcs.contains(inst.getPc())) {
            linesCovered.add(line.getLineNumber());
          }
        }
      }
    }
    return fileMap;
  }
  
}
