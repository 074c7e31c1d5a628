package com.telsaria.amplicode.analytics

/**
 * Reported ids come from these constant names, so renaming a constant changes the id that
 * collectors receive. A double underscore becomes a dot, as in PALETTE__ACTION to
 * "palette.action".
 */
internal enum class AmplicodeStatisticsEvents : EventId {
    /**
     * To start Spring Boot application by the generated run configuration
     */
    SPRING_BOOT_RUN_CONFIGURATION,

    /**
     * Called when code completion has been performed.
     * Sent with completion language, id and completion specific params (see [CompletionId], [registerCodeCompletion])
     */
    COMPLETION,

    /**
     * Single underscores are kept, so this id is "an_action".
     */
    AN_ACTION,

    /**
     * Registered just after an intention with application of the only action
     */
    INTENTION_ACTION,

    /**
     * Some actions related to ToolWindows->Palette
     */
    PALETTE__ACTION,

    /**
     * This is a monitoring event which is triggered whenever Settings(PreferencesWindow) was applied
     */
    SETTINGS_CONFIGURABLE__APPLY,

    /**
     * Triggered when some dialog is shown
     */
    DIALOG__SHOW,

    /**
     * Some actions with Inspector in ToolWindows->Properties/
     */
    INSPECTOR__SET_ITEM_VALUE,

    SPRING_PROJECT,
    IDEA_START,

    /**
     * Collects statistics of expansion of AmpliCode tool window tabs
     */
    TOOL_WINDOW,

    /**
     * Registers when Trial license is about to expired, and AmpliCode shows relevant notification
     */
    TRIAL_EXPIRED_MESSAGE,

    /**
     * Registers double click in UI elements of ToolWindow-><product>->Application Explorer
     */
    EXPLORER__DOUBLE_CLICK,

    /**
     * Registers expansion of node of Application Explorer's tree
     */
    EXPLORER__TREE_EXPANSION,

    AMPLICODE_INLAY_ACTION,

    SMART_HINT,

    /**
     * Launch of a Connekt run configuration
     */
    CONNEKT_RUN_CONFIGURATION_LAUNCH,

    BEAN_NAVIGATION,

    LICENSING,

    /**
     * Events from registerAnonymousGroupEvent()
     */
    ANONYMOUS_STATISTIC,

    /**
     * Notification window with the information about what's new in the released version of plugin.
     */
    WHATS_NEW_SCREEN,

    /**
     * Notification window about Company tier license offer
     */
    COMPANY_LICENSE_OFFER_SCREEN,

    /**
     * Notification window about AI Toolkit getting started
     */
    AI_TOOLKIT_WELCOME_SCREEN,

    /**
     * Registers clicks of navigation buttons in documentation in tool window
     */
    REFERENCE_NAVIGATION,

    MCP_TOOL_CALL,

    MCP_SERVER_INIT,

    /**
     * Used to track installation of skills when clicked from plugin settings
     * Sent once skill have been copied directly
     */
    INSTALL_FROM_SKILL,

    /**
     * Session event. Is always sent with AmpliCodeStatistics#registerAnonymousGroupEvent calls
     */
    SESSION;

    /**
     * Computed once per constant from its name when the enum is initialised.
     */
    override val value = createIdValue()
}
