package ng.jiji.app.pages.user.settings.delete_acc;

/**
 * The steps of the delete-account flow, in order.
 */
enum ViewState {
	INITIAL,
	CHOOSE_REASON,
	ENTER_PASSWORD,
	CONFIRM_BY_EMAIL,
	CONFIRM_BY_SMS
}
