/*
 * Function signature made of a return type, an ordered copy of the parameter types and a variadic
 * flag. It renders as C-style function-pointer text and reports no byte size.
 */
package com.velvenex.libs.core.dwarfhandler.type;

import java.util.ArrayList;
import java.util.List;

public class DebugFunctionType extends DebugType {

    private DebugType ret;
    private List<DebugType> params;
    private boolean isVararg;

    public DebugFunctionType(DebugType ret, List<DebugType> params, boolean isVararg) {
        this.ret = ret;
        this.params = new ArrayList<DebugType>(params);
        this.isVararg = isVararg;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ret).append(" (*)(");
        boolean needComma = false;
        // An empty parameter list prints as "(void)", and the variadic flag is not shown in that
        // branch. For example, return type int with parameters int and char plus varargs prints
        // "int (*)(int, char, ...)".
        if (params.isEmpty()) {
            sb.append("void)");
        } else {
            for (DebugType param : params) {
                if (needComma) {
                    sb.append(", ");
                }
                sb.append(param);
                needComma = true;
            }
            if (isVararg) {
                if (needComma) {
                    sb.append(", ");
                }
                sb.append("...");
            }
            sb.append(')');
        }
        return sb.toString();
    }

    @Override
    public int getByteSize() {
        return -1;
    }
}
