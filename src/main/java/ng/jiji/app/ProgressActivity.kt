package ng.jiji.app

/**
 * The base of the picker and editor activities that run over the main one (range filter, filters
 * form, group field editor).
 */
abstract class ProgressActivity : BaseActivity()
