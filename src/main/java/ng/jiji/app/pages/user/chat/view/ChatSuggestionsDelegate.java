/*
 * Turns a tapped quick-message suggestion into final text for the listener. A suggestion without
 * fields is passed on with its template unchanged and null values. A suggestion with fields first
 * opens a form dialog, and the submitted values are then used to fill the template.
 */
package ng.jiji.app.pages.user.chat.view;

import android.app.Activity;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.windows.dialogs.FormFieldsDialog;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TemplateString;

import org.json.JSONObject;

public class ChatSuggestionsDelegate implements IQuickMessageClickListener {

	private final Activity activity;
	private final IQuickMessageReadyListener listener;

	public ChatSuggestionsDelegate(Activity activity, IQuickMessageReadyListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onQuickMessageClicked(final ChatMessageSuggestion suggestion) {
		JSONObject fields = suggestion.getFields();
		// A null or empty field object means no input is needed, so no dialog is shown.
		if(fields != null && fields.length() > 0) {
			showQuickMessageAttrDialog(
					suggestion.getLabel(),
					fields,
					vals -> {
						// If filling the template throws IllegalArgumentException, the exception
						// is logged as a non-fatal event and the listener is not called.
						try {
							if(listener != null) {
								listener.onQuickMessageReady(
										suggestion,
										new TemplateString(suggestion.getTemplate())
												.format(JSON.wrap(vals)).toString(),
										vals
								);
							}
						}
						catch(IllegalArgumentException e) {
							JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
						}
					}
			);
		}
		else {
			if(listener != null) {
				listener.onQuickMessageReady(
						suggestion,
						suggestion.getTemplate(),
						null
				);
			}
		}
	}

	private void showQuickMessageAttrDialog(
			String title,
			JSONObject attrs,
			FormFieldsDialog.IFormFieldDialogValuesListener listener
	) {

		FormFieldsDialog dialog = new FormFieldsDialog.Builder(activity)
				.withTitle(title)
				.withAttrs(attrs)
				.withValuesListener(listener)
				.withFieldFactory(new DefaultFormFieldFactory())
				.withFieldViewFactory(new DefaultFieldViewFactory(activity))
				.build();
		// A failure to show the dialog is only printed, and the tap then has no effect.
		try {
			dialog.show();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the chosen suggestion, its finished text, and the form values. The values are null
	 * when the suggestion has no fields.
	 */
	public interface IQuickMessageReadyListener {
		void onQuickMessageReady(ChatMessageSuggestion suggestion, String finalText, JSONObject values);
	}
}
