package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

public class Status {

    // The different Status types that nodes can hold. Note that these are
    // currently in order of priority (i.e. same function found with INFINTE and RECURSION status would favour RECURSION).
    public enum S {
        COMPLETED,
        INFINITE,
        UNRESOLVED,
        RECURSION,
        ILLEGAL,
        ZERO,
    };

    // Each status node holds can only hold one of these status types, the default here is COMPLETED.
    private S m_status = S.COMPLETED;

    // GETTERS AND SETTERS
    public S getStatus()
    {
        return m_status;
    }

    public void setStatus(S in_status)
    {
        m_status = in_status;
    }

    // BOOLEAN HELPERS
    public boolean isZero()         { return m_status == S.ZERO;        }
    public boolean isComplete()     { return m_status == S.COMPLETED;   }
    public boolean isInfinite()     { return m_status == S.INFINITE;    }
    public boolean isUnresolved()   { return m_status == S.UNRESOLVED;  }
    public boolean isRecursion()    { return m_status == S.RECURSION;   }
    public boolean isIllegal()      { return m_status == S.ILLEGAL;     }

    // STATUS MERGING
    // Used when traversing up the tree to determine max status of the branch.
    public void mergeStatus(S in_status)
    {
        // Completed and Zero has special logic here, it acts as 'weakness nodes',
        // they will get over-ridden by any other status type in the list.
        if (in_status == S.COMPLETED && m_status == S.ZERO) {
            m_status = S.COMPLETED;
        }

        else if(m_status == S.ILLEGAL || in_status == S.ILLEGAL) {
            m_status = S.ILLEGAL;
        }

        else if(m_status == S.RECURSION || in_status == S.RECURSION) {
            m_status = S.RECURSION;
        }

        else if(m_status == S.UNRESOLVED || in_status == S.UNRESOLVED) {
            m_status = S.UNRESOLVED;
        }

        else if(m_status == S.INFINITE || in_status == S.INFINITE) {
            m_status = S.INFINITE;
        }

        // Only COMPLETED and ZERO remain at this point
        else if (m_status == S.ZERO || in_status == S.ZERO) {
            m_status = S.ZERO;
        }
    }

    // HELPERS
    public String getString()
    {
        // Only the four exceptional statuses have text, so check isExceptionalCase first.
        // COMPLETED and ZERO hit the assert and return an empty string.
        switch(m_status)
        {
            case INFINITE:          return "Infinity";
            case ILLEGAL:           return "Illegal";
            case RECURSION:         return "Recursion";
            case UNRESOLVED:        return "Unresolved";
            default:                assert(false); return "";
        }
    }

    /**
     * These are exactly the statuses getString can name.
     */
    public boolean isExceptionalCase()
    {
        return (isInfinite() || isUnresolved() || isIllegal() || isRecursion());
    }
}
