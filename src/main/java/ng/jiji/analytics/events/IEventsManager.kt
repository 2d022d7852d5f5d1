package ng.jiji.analytics.events

/**
 * The app-wide events entry point: logs events and keeps the user parameters of the trackers.
 */
interface IEventsManager : IEventsLogger
