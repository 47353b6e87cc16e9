/*
 * Pairs a visibility flag with an ordered array of prototype reference types, stored and returned
 * as given, whose order the factory tries in turn.
 */
package com.velvenex.xta.core.engine.references.types;

public class ReferenceClassType {
    private boolean         m_isVisible;
    private ReferenceType[] m_referenceTypes;

    public ReferenceClassType(boolean visible, ReferenceType[] types) {
        m_isVisible = visible;
        m_referenceTypes = types;
    }

    public boolean         isVisible()        { return m_isVisible; }
    public ReferenceType[] getReferenceTypes() { return m_referenceTypes; }
}
