package ng.jiji.analytics.events.uploaders

/**
 * The store of user defaults that the event uploaders read (the app preferences implement it).
 */
interface IUserDefaultsProvider
