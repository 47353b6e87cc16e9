package com.velvenex.xta.core.engine;

/** Collector class for notification types */
public abstract class Notifier {
    /** Error notification type*/
    public static final String NOTIFY_ERROR = "Error";
    /** Warning notification type*/
    public static final String NOTIFY_WARNING = "Warning";
    /** Info notification type*/
    public static final String NOTIFY_INFO = "Info";
    /** Load executable notification type*/
    public static final String NOTIFY_LOAD_EXECUTABLE = "LoadExecutable";
    /** Analysis complete  notification type*/
    public static final String NOTIFY_ANALYSIS_COMPLETE = "AnalysisComplete";
    /** From end point set notification type*/
    public static final String NOTIFY_FROM_END_POINT_SET = "FromEndPointSet";
    /** To end point set notification type*/
    public static final String NOTIFY_TO_END_POINT_SET = "ToEndPointSet";
    /** Loop point set notification type*/
    public static final String NOTIFY_LOOP_POINT_SET = "LoopPointSet";
    /** Select route notification type*/
    public static final String NOTIFY_SELECT_ROUTE = "SelectRoute";
    /** Remove route notification type*/
    public static final String NOTIFY_REMOVE_ROUTE = "RemoveRoute";
    /** Route changed notification type*/
    public static final String NOTIFY_ROUTE_CHANGED = "RouteChanged";
    /** Update state notification type*/
    public static final String NOTIFY_UPDATE_STATE = "UpdateState";
    /** Update unknowns notification type*/
    public static final String NOTIFY_UPDATE_UNKNOWNS = "UpdateUnknowns";
    /** Update active cores notification type*/
    public static final String NOTIFY_UPDATE_ACTIVE_CORES = "UpdateActiveCores";
    /** Clear log notification type*/
    public static final String CLEAR_LOG = "ClearLog";
    /** Hold messages  notification type*/
    public static final String HOLD_MESSAGES = "HoldMessages";
    /** Release messages  notification type*/
    public static final String RELEASE_MESSAGES = "ReleaseMessages";

    private Config m_config;

    /**
     * The config is held by reference, so later changes to the promotion settings apply to every
     * following getLevel call.
     */
    public Notifier(Config config) {
        m_config = config;
    }

    /**
     * @param source Command source
     * @param type Type of notification
     * @param msg Message to notify client with
     */
    abstract public void notify(
            CommandSource source,
            String type,
            String msg
    );

    /**
     * @param type Notification type
     * @return Notification type after applying the error/warning promotion settings
     */
    protected String getLevel(String type) {
        // Only Error and Warning are rewritten; every other type passes through unchanged. For
        // example, with warnings-as-errors "Warning" becomes "Error" and "Info" stays "Info".
        // Warnings-as-errors is tested first, though Config never has both set. The type must be
        // non-null.
        if (m_config.getWarningsAsErrors()) {
            return (
                type.equals(NOTIFY_ERROR)
                || type.equals(NOTIFY_WARNING)
                    ? NOTIFY_ERROR
                    : type
            );
        } else if (m_config.getErrorsAsWarnings()) {
            return (
                type.equals(NOTIFY_ERROR)
                || type.equals(NOTIFY_WARNING)
                    ? NOTIFY_WARNING
                    : type
            );
        } else {
            return type;
        }
    }
}
