/*
 * Decides which successors of a control-flow node a path may follow, given the backtrail it
 * arrived by. A node with no user branch entry keeps its own successors; for a node with entries,
 * each listed target stays only if some entry guarding it has backtrails that contain the current
 * trail.
 */
package com.velvenex.xta.core.engine;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.utils.BackTrail;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.xta.core.engine.analysis.routes.BackTrails;

import java.util.List;
import java.util.Map;
import java.util.Set;

// takes a cfg node and a backtrail to see if a path should be explored.

public class CfgUserBranchLookUp {
  // user branch targets per cfg node, each guarded by the backtrails that may take it
  private Map<CfgNode, List<Pair<BackTrails, CfgNode>>> m_cfgNodeBranchMap;

  public CfgUserBranchLookUp(Map<CfgNode, List<Pair<BackTrails, CfgNode>>> cfgNodeBranchMap) {
    this.m_cfgNodeBranchMap = cfgNodeBranchMap;
  }

  public Set<CfgNode> getNextNodes(BackTrail trail, CfgNode cfgNode) {
    // No entry for this node means its successors are not restricted.
    if (!this.m_cfgNodeBranchMap.containsKey(cfgNode)) {
      return cfgNode.getNextNodes();
    }
    Set<CfgNode> nextCfgNodes = cfgNode.getNextNodes();
    Set<CfgNode> newNextCfgNodes = new IteratableSet<CfgNode>();
    for (CfgNode userCfgNode : this.m_cfgNodeBranchMap.keySet()) {
      if (userCfgNode == cfgNode) {
        for (Pair<BackTrails, CfgNode> backTrailNextCfgNode : this.m_cfgNodeBranchMap
            .get(userCfgNode)) {
          BackTrails backTrails = backTrailNextCfgNode.first;
          CfgNode nextCfgNode = backTrailNextCfgNode.second;
          // A target whose backtrails lack this trail is dropped from the successor set, while an
          // allowed target is gathered separately.
          if (backTrails.contains(trail)) {
            newNextCfgNodes.add(nextCfgNode);
          } else {
            nextCfgNodes.remove(nextCfgNode);
          }
        }
      }
    }
    // Merging after every removal lets an allowed target win: if X is listed twice, once under
    // matching backtrails and once not, the loop drops X but this puts it back.
    nextCfgNodes.addAll(newNextCfgNodes);
    return nextCfgNodes;
  }

}
