/*
 * Wraps a DWARF subprogram entry and builds three things, each on first request and then cached:
 * its address scope, its variable and parameter children, and its frame base location list.
 * DebugEngine uses the scope to pick the function for a pc, and it uses the locals to answer
 * local-variable queries.
 */
package com.velvenex.libs.core.dwarfhandler;

import com.velvenex.libs.core.dwarfhandler.type.DebugType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfExpression;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfLocationList;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.TAG;

public class DebugFunction extends DwarfEntryWrapper {
	public DebugScope scope;
	public Collection<DebugLocalVariable> locals;

  private DebugLocationList frameBase;
  
  public DebugFunction(DwarfEntry entry) {
		super(entry);
	}

	public DebugType getType() {
		DwarfEntry typeEntry=entry.getDwarfType();
		if (typeEntry==null) {
			return null;
		}
		return DebugType.fromDwarfEntry(typeEntry);
	}
	
  /**
   * A low pc with a high pc gives an inclusive ContiguousScope, a low pc alone gives a single
   * address, and no low pc gives the shared GlobalScope.
   */
  private void initScope() {
   		Long lowPc=entry.getLowPc();
   		if (lowPc!=null) {
     	 Long highPc=entry.getHighPc();
     	 if (highPc==null) {
     		 scope=new SingleAddressScope(lowPc);
     	 } else {
     		 scope=new ContiguousScope(lowPc, highPc); 
     	 }
   		} else {
   			scope=GlobalScope.getInstance();
   		}
  }

	public DebugScope getScope() {
		if (scope==null) {
			initScope();
		}
		return scope;
	}

	private static Set<TAG> variableTags=EnumSet.of(TAG.DW_TAG_variable, TAG.DW_TAG_formal_parameter);

	/**
	 * Children tagged variable or formal parameter are kept in child order, and each is linked
	 * back to this function.
	 */
	private void initLocals() {
		locals=new ArrayList<DebugLocalVariable>();
		Collection<DwarfEntry> children=entry.getChildren();
		for (DwarfEntry child:children) {
			if (variableTags.contains(child.getKind())) {
				locals.add(new DebugLocalVariable(child, this));
			}
		}
	}

	public Collection<DebugLocalVariable> getLocals() {
		if (locals==null) {
			initLocals();
		}
		return locals;
	}

  public DebugLocationList getFrameBase() {
    if (frameBase==null) {
      // The entry yields either a single expression or a location list; any other type, or null,
      // leaves frameBase null, so the lookup is retried on each call.
      Object fb=entry.getFrameBase();
      if (fb!=null) {
        if (fb instanceof DwarfExpression) {
        	frameBase=new DebugLocationList((DwarfExpression)fb);
        } else if (fb instanceof DwarfLocationList) {
          	frameBase=new DebugLocationList((DwarfLocationList)fb);
        }
      }
    }
    return frameBase;
  }
  
  public DebugLocation getFrameBaseLocationAt(long pc) {
	  getFrameBase(); // Frame base will be lazily loaded into frameBase field
	  if (this.frameBase == null) {
	    return null;
	  }
	  return this.frameBase.getLocationAt(pc);
  }
}
