package ng.jiji.app.mvp.view

/**
 * A screen that lets the user pick one item of a tree, as the app's tree pickers show it.
 */
interface ITreePickerView<Item> : ng.jiji.base.view.ITreePickerView<Item>
