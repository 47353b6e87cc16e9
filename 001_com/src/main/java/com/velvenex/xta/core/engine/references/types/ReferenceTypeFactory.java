/*
 * Turns a reference string into a concrete ReferenceType by trying an ordered list of prototype
 * instances for the requested reference class. The static initializer builds one
 * ReferenceClassType per ReferenceClass constant. Each holds prototypes built with a null
 * reference string and a shared placeholder core id, and they are used only so their create method
 * can be called. createReferenceType looks up the class and calls create on each prototype in
 * array order, passing the engine stored by setEngine. It keeps the first non-null result and
 * falls back to an ErrorReference, so it never returns null. All state is static, so setEngine has
 * to run before references are created for any type whose create queries the engine, such as
 * SrcLabelFileLineReference.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.xta.core.engine.Engine;

import java.util.Map;

public class ReferenceTypeFactory {
    /**
     * Every constant gets an entry in the static initializer, so getReferenceClass finds a
     * ReferenceClassType for any of the twelve values.
     */
    public static enum ReferenceClass {
        FUNCTION,
        BRANCH,
        INSTRUCTION,
        ENDPOINT,
        LOOP,
        ANY,
        FUNCTION_WITH_EVERYTHING,
        BRANCH_WITH_EVERYTHING,
        INSTRUCTION_WITH_EVERYTHING,
        ENDPOINT_WITH_EVERYTHING,
        LOOP_WITH_EVERYTHING,
        ANY_WITH_EVERYTHING
    }

    /**
     * Shared by every createReferenceType call and handed to each prototype's create; it stays
     * null until setEngine is called.
     */
    private static Engine                    m_engine;
    /**
     * Used only to construct the prototypes; created references get the caller's core id, because
     * createReferenceType passes its own coreId argument to create.
     */
    private static CoreId                    m_coreId;
    /**
     * Maps each reference class to its flag and its prototype array; the prototypes are used only
     * to have create called on them.
     */
    private static Map<ReferenceClass, ReferenceClassType> m_referenceClasses;

    static {
        m_coreId = new CoreId(null, 0, 0);
        m_referenceClasses = new IteratableMap<ReferenceClass, ReferenceClassType>();

        // Inside each array the order is the priority order: where two prototypes accept the same
        // string, the earlier one wins and the later one is never asked.
        m_referenceClasses.put(ReferenceClass.FUNCTION,
                               new ReferenceClassType(true,
                                                      new ReferenceType[] {
                                 new FunctionPcReference(null, m_coreId),
                                 new FunctionReference(null, m_coreId), }));

        m_referenceClasses.put(ReferenceClass.BRANCH,
                               new ReferenceClassType(true,
                                                      new ReferenceType[] {
                                 new EndpointPcReference(null, m_coreId),
                                 new CallPcReference(null, m_coreId),
                                 new CallFileLineReference(null, m_coreId),
                                 new CallReference(null, m_coreId),
                                 new LabelReference(null, m_coreId),
                                 new CallLabelReference(null, m_coreId), }));

        // INSTRUCTION keeps FunctionPcReference before FunctionReference, as FUNCTION does.
        // EndpointPcReference is tried ahead of them and LabelReference after them.
        m_referenceClasses.put(ReferenceClass.INSTRUCTION,
                               new ReferenceClassType(true,
                                                      new ReferenceType[] {
                                 new EndpointPcReference(null, m_coreId),
                                 new FunctionPcReference(null, m_coreId),
                                 new FunctionReference(null, m_coreId),
                                 new LabelReference(null, m_coreId), }));

        m_referenceClasses.put(ReferenceClass.ENDPOINT,
                               new ReferenceClassType(true,
                                                      new ReferenceType[] {
                                 new EndpointPcReference(null, m_coreId),
                                 new EndpointFileLineReference(null, m_coreId),
                                 new EndpointReference(null, m_coreId),
                                 new LabelReference(null, m_coreId),}));

        // The loop-label prototypes come first here, so a string any of them accepts is never
        // claimed by the endpoint, call or label prototypes that follow.
        m_referenceClasses.put(ReferenceClass.LOOP,
                               new ReferenceClassType(true,
                                                      new ReferenceType[] {
                                 new LoopLabelPcReference(null, m_coreId),
                                 new LoopLabelFileLineReference(null, m_coreId),
                                 new LoopLabelReference(null, m_coreId),
                                 new EndpointPcReference(null, m_coreId),
                                 new EndpointFileLineReference(null, m_coreId),
                                 new EndpointReference(null, m_coreId),
                                 new CallPcReference(null, m_coreId),
                                 new CallFileLineReference(null, m_coreId),
                                 new CallReference(null, m_coreId),
                                 new LabelReference(null, m_coreId),
                                 new CallLabelReference(null, m_coreId), }));

        // In ANY, a single colon-free number such as '4096' or '0x1000' is taken by
        // SrcLabelPcReference: checkTypeString passes with one token and isPcString matches.
        // 'main.c:42' fails that prototype, because it has two tokens and the first is not
        // 'SRCLABEL'. It reaches SrcLabelFileLineReference only if every endpoint and call
        // prototype in between rejects it.
        m_referenceClasses.put(ReferenceClass.ANY,
                               new ReferenceClassType(true,
                                                      new ReferenceType[] {
                                 new SrcLabelPcReference(null, m_coreId),
                                 new EndpointPcReference(null, m_coreId),
                                 new EndpointFileLineReference(null, m_coreId),
                                 new EndpointReference(null, m_coreId),
                                 new CallPcReference(null, m_coreId),
                                 new CallFileLineReference(null, m_coreId),
                                 new CallReference(null, m_coreId),
                                 new SrcLabelFileLineReference(null, m_coreId),
                                 new SrcLabelReference(null, m_coreId),
                                 new LabelReference(null, m_coreId),
                                 new CallLabelReference(null, m_coreId), }));

        /******************************************************************
         * Reference Types used for composite reference resolution.
         *
         * The everything type is first in each list, followed by the
         * reference types of the corresponding visible list.
         *****************************************************************/
        m_referenceClasses.put(ReferenceClass.FUNCTION_WITH_EVERYTHING,
                               new ReferenceClassType(false,
                                                              new ReferenceType[] {
                                 new EverythingReference(null, m_coreId),
                                 new FunctionPcReference(null, m_coreId),
                                 new FunctionReference(null, m_coreId),
                            }));

        m_referenceClasses.put(ReferenceClass.BRANCH_WITH_EVERYTHING,
                               new ReferenceClassType(false,
                                                      new ReferenceType[] {
                                 new EverythingReference(null, m_coreId),
                                 new EndpointPcReference(null, m_coreId),
                                 new CallPcReference(null, m_coreId),
                                 new CallFileLineReference(null, m_coreId),
                                 new CallReference(null, m_coreId),
                                 new LabelReference(null, m_coreId),
                                 new CallLabelReference(null, m_coreId), }));

        m_referenceClasses.put(ReferenceClass.INSTRUCTION_WITH_EVERYTHING,
                               new ReferenceClassType(false,
                                                              new ReferenceType[] {
                                 new EverythingReference(null, m_coreId),
                                 new EndpointPcReference(null, m_coreId),
                                 new FunctionPcReference(null, m_coreId),
                                 new FunctionReference(null, m_coreId),
                                 new LabelReference(null, m_coreId), }));

        m_referenceClasses.put(ReferenceClass.ENDPOINT_WITH_EVERYTHING,
                               new ReferenceClassType(false,
                                                      new ReferenceType[] {
                                 new EverythingReference(null, m_coreId),
                                 new EndpointPcReference(null, m_coreId),
                                 new EndpointFileLineReference(null, m_coreId),
                                 new EndpointReference(null, m_coreId),
                                 new LabelReference(null, m_coreId), }));

        m_referenceClasses.put(ReferenceClass.LOOP_WITH_EVERYTHING,
                               new ReferenceClassType(false,
                                                      new ReferenceType[] {
                                 new EverythingReference(null, m_coreId),
                                 new LoopLabelPcReference(null, m_coreId),
                                 new LoopLabelFileLineReference(null, m_coreId),
                                 new LoopLabelReference(null, m_coreId),
                                 new EndpointPcReference(null, m_coreId),
                                 new EndpointFileLineReference(null, m_coreId),
                                 new EndpointReference(null, m_coreId),
                                 new CallPcReference(null, m_coreId),
                                 new CallFileLineReference(null, m_coreId),
                                 new CallReference(null, m_coreId),
                                 new LabelReference(null, m_coreId),
                                 new CallLabelReference(null, m_coreId), }));
        m_referenceClasses.put(ReferenceClass.ANY_WITH_EVERYTHING,
                               new ReferenceClassType(false,
                                                      new ReferenceType[] {
                                 new EverythingReference(null, m_coreId),
                                 new SrcLabelPcReference(null, m_coreId),
                                 new EndpointPcReference(null, m_coreId),
                                 new EndpointFileLineReference(null, m_coreId),
                                 new EndpointReference(null, m_coreId),
                                 new CallPcReference(null, m_coreId),
                                 new CallFileLineReference(null, m_coreId),
                                 new CallReference(null, m_coreId),
                                 new SrcLabelFileLineReference(null, m_coreId),
                                 new SrcLabelReference(null, m_coreId),
                                 new LabelReference(null, m_coreId),
                                 new CallLabelReference(null, m_coreId), }));
    }

    /**
     * Parses reference against the prototypes of referenceClass and gives the result the supplied
     * coreId. A string that no prototype accepts still yields an object: an ErrorReference built
     * from the original text.
     */
    public static ReferenceType createReferenceType(String         reference,
                                                    ReferenceClass referenceClass,
                                                    CoreId         coreId) {
        ReferenceType ret = null;

        // The assert only fires when assertions are enabled. Since every constant is mapped, the
        // lookup succeeds for any non-null class.
        ReferenceClassType referenceClassType = getReferenceClass(referenceClass);

        ReferenceType[] referenceTypes = referenceClassType.getReferenceTypes();

        // A prototype that rejects the string returns null and the loop moves on to the next one.
        // If all of them reject it, ret stays null for the fallback below.
        for (ReferenceType referenceType: referenceTypes) {
            ReferenceType rt = referenceType.create(m_engine, reference, coreId);
            if (rt != null) {
                // The first type accepting the reference wins
                ret = rt;
                break;
            }
        }

        // In the case of it being an error reference none will return a created object so
        // instantiate one
        if (ret == null) {
            ret = new ErrorReference(reference, coreId);
        }

        return ret;
    }

    /**
     * Gives the same kind of result as the fallback in createReferenceType, but without trying any
     * prototype.
     */
    public static ReferenceType createErrorReferenceType(String reference, CoreId coreId) {
        return new ErrorReference(reference, coreId);
    }

    /**
     * Returns the static map itself, not a copy, so whatever a caller puts into it is seen by
     * later lookups and createReferenceType calls.
     */
    public static Map<ReferenceClass, ReferenceClassType> getReferenceClasses() {
        return m_referenceClasses;
    }

    /**
     * Used by createReferenceType; callers can also read the visibility flag and prototype order
     * of a class through it.
     */
    public static ReferenceClassType getReferenceClass(ReferenceClass referenceClass) {
         ReferenceClassType referenceClassType = m_referenceClasses.get(referenceClass);
         assert(referenceClassType != null);
         return referenceClassType;
    }

    /**
     * Replaces the single static engine for all callers. A null engine trips the assert only when
     * assertions are enabled; otherwise it is stored as given.
     */
    public static void setEngine(Engine engine) {
        assert(engine != null);
        ReferenceTypeFactory.m_engine = engine;
    }

}
