package ng.jiji.app.mvp.view

/**
 * The tree picker's view; the same type as ng.jiji.base.view.ITreePickerView, which the picker
 * activities implement.
 */
typealias ITreePickerView<Item> = ng.jiji.base.view.ITreePickerView<Item>
