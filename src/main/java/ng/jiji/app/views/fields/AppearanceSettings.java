/*
 * Immutable appearance options built through a Builder whose setters only turn options on; NORMAL
 * is the default with none of them set.
 */
package ng.jiji.app.views.fields;

/**
 * How a field view looks: compact (filter bar) or normal, whether it highlights its value state,
 * and an optional background color.
 */
public final class AppearanceSettings {

	public static final AppearanceSettings NORMAL = new Builder().build();

	private final boolean compact;
	private final boolean stateHighlightable;
	/**
	 * Null means no background color was given.
	 */
	private final Integer backgroundColor;

	private AppearanceSettings(Builder builder) {
		compact = builder.compact;
		stateHighlightable = builder.stateHighlightable;
		backgroundColor = builder.backgroundColor;
	}

	public boolean isCompact() {
		return compact;
	}

	public boolean isStateHighlightable() {
		return stateHighlightable;
	}

	public boolean hasBackgroundColor() {
		return backgroundColor != null;
	}

	/**
	 * Returns 0 when unset, which a color value of 0 also gives; hasBackgroundColor tells the two
	 * apart.
	 */
	public int getBackgroundColor() {
		return backgroundColor == null ? 0 : backgroundColor;
	}

	public static final class Builder {
		private boolean compact;
		private boolean stateHighlightable;
		private Integer backgroundColor;

		public Builder compact() {
			compact = true;
			return this;
		}

		public Builder highlightState() {
			stateHighlightable = true;
			return this;
		}

		public Builder bgColor(int color) {
			backgroundColor = color;
			return this;
		}

		/**
		 * Copies the builder's current values, so later builder calls don't change settings that
		 * were already built.
		 */
		public AppearanceSettings build() {
			return new AppearanceSettings(this);
		}
	}
}
