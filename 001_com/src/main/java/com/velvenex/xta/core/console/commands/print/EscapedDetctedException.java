/*
 * Checked exception that declares no fields, constructors or methods of its own.
 */
package com.velvenex.xta.core.console.commands.print;

class EscapedDetctedException extends Exception {

}
