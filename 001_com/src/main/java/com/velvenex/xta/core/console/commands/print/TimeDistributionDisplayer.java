/*
 * Writes a "time distribution" header to the console given at construction, then has the node's
 * time spread print itself to the console passed to display; the engine argument is not stored.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class TimeDistributionDisplayer {

  
  private Console m_console;
  
  public TimeDistributionDisplayer(Engine engine, Console console) {
    m_console = console;
  }
  
  public void display(Node node, Console console) {
    
    m_console.display("time distribution\n");

    node.getTimeSpread().print(console);
    
  }
 
}
