/*
 * Marks an unresolved issue node, which stops TraceDisplayer's trace silently.
 */
package com.velvenex.xta.core.console.commands.print;

class UnresolvedDetctedException extends Exception
{
}
