/*
 * Base for entries tied to one node on one route that record whether a value needed by the
 * analysis is known, where it came from and which references support it. Subclasses supply three
 * text forms: a description, a script command built from a route string plus extra arguments, and
 * a bare value. The fields are set once through the constructor and only read afterwards, and the
 * severity is derived from the kind rather than stored.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public abstract class Unknown {
    //PUBLIC DATA TYPES / STRUCTURES
    public enum Level   { WARNING, ERROR };
    public enum State   { UNKNOWN, KNOWN };
    /**
     * The subclasses' script methods assert a SET source; createUnknown always supplies NONE.
     */
    public enum Source  { NONE, ADD, SET, BINARY };



    //ABSTRACT METHODS
    public abstract String getDescription();
    public abstract String getScriptStr(final String routeStr, final String[] addInfo);
    public abstract String getValueStr();



    //CONSTRUCTORS
    public Unknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        this.initialise(route, node, type, state, source, references);
    }



    //GETTERS / SETTERS
    public Route        getRoute()      { return this.m_route; }
    public Node         getNode()       { return this.m_node; }
    public UnknownFactory.Type getType()       { return this.m_type; }
    /**
     * Only loop iteration counts are errors; the other six kinds are warnings. OTHER falls to the
     * default, failing the assert when enabled and otherwise counting as an error.
     */
    public Level        getLevel()      {
        switch (this.m_type) {
            case EXCLUSION:
            case PATH_TIME:
            case FUNCTION_TIME:
            case INSTRUCTION_TIME:
            case LOOP_SCOPE:
            case LOOP_PATH_ITERATIONS:
                return Level.WARNING;
            case LOOP_ITERATIONS:
                return Level.ERROR;
            default:
                assert(false);
                return Level.ERROR;
        }
    }
    public State        getState()      { return this.m_state; }
    public Source       getSource()     { return this.m_source; }
    /**
     * The stored array itself is returned, so callers share it with this entry.
     */
    public Reference[]  getReferences() { return this.m_references; }



    //INTERNAL
    private Route       m_route;
    private Node        m_node;
    private UnknownFactory.Type  m_type;
    private State       m_state;
    private Source      m_source;
    private Reference[] m_references;

    /**
     * Called only from the constructor, and no other method writes these fields, so an entry's
     * route, node, kind, state, source and references never change.
     */
    private void initialise(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        this.m_route        = route;
        this.m_node         = node;
        this.m_type         = type;
        this.m_state        = state;
        this.m_source       = source;
        this.m_references   = references;
    }
}
