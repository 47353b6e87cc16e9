/*
 * Builds entries by kind, mapping each Type except OTHER to one subclass. The two public methods
 * differ only in how source and references are supplied: createUnknown fixes the source at NONE
 * with an empty reference array, while createKnown passes the caller's values through unchanged.
 * The subclass constructors are package-private, so code outside this package must create entries
 * through these methods.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class UnknownFactory {

    //PUBLIC DATA TYPES / STRUCTURES
    public enum Type  {
                      LOOP_ITERATIONS,
                      LOOP_PATH_ITERATIONS,
                      LOOP_SCOPE,
                      INSTRUCTION_TIME,
                      PATH_TIME,
                      FUNCTION_TIME,
                      EXCLUSION,
                      /**
                       * OTHER has no subclass; passing it to either factory method fails the
                       * assert or returns null.
                       */
                      OTHER
                      };



    //FACTORY METHODS
    public static Unknown createUnknown(final Route route, final Node node, final Type type, final Unknown.State state) {
        // The caller still chooses the state; only the source and references are fixed, using a
        // new empty array rather than null.
        return UnknownFactory.create(route, node, type, state, Unknown.Source.NONE, new Reference[0]);
    }

    public static Unknown createKnown(final Route route, final Node node, final Type type, final Unknown.State state, final Unknown.Source source, final Reference[] references) {
        return UnknownFactory.create(route, node, type, state, source, references);
    }



    //INTERNAL
    private static Unknown create(final Route route, final Node node, final Type type, final Unknown.State state, final Unknown.Source source, final Reference[] references) {
        // No default branch, so an unmatched type leaves the switch and reaches the assert below.
        switch (type) {
            case LOOP_ITERATIONS:       return new LoopUnknown(route, node, type, state, source, references);
            case LOOP_PATH_ITERATIONS:  return new LoopPathUnknown(route, node, type, state, source, references);
            case LOOP_SCOPE:            return new LoopScopeUnknown(route, node, type, state, source, references);
            case INSTRUCTION_TIME:      return new InstructionTimeUnknown(route, node,  type, state, source, references);
            case PATH_TIME:             return new PathTimeUnknown(route, node,  type, state, source, references);
            case FUNCTION_TIME:         return new FunctionTimeUnknown(route, node,  type, state, source, references);
            case EXCLUSION:             return new ExclusionUnknown(route, node,  type, state, source, references);
        }

        assert(false);
        // Reached only for OTHER; callers get null when assertions are disabled.
        return null;
    }
}
