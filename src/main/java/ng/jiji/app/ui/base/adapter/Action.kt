package ng.jiji.app.ui.base.adapter

/**
 * Something the user did in a list row, handed to an OnActionListener.
 */
interface Action

object RetryClick : Action

object RunNetworkDiagnosticsClick : Action
