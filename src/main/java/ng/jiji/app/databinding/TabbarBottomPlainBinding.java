/*
 * Gives typed access to fifteen views of the tabbar_bottom_plain layout: the tab_home, tab_msg,
 * tab_postad, tab_saved and tab_user frames with their text, image and unread views, tab_fav_icon
 * and tab_fav_text, and the tabs_layout container. inflate always adds the layout to a
 * caller-supplied parent and then binds that parent, so getRoot returns the caller's ViewGroup
 * rather than a view from the layout. bind searches below the root it is given for each id in a
 * fixed order. It throws a NullPointerException naming the first id it cannot find, so a built
 * instance holds no null fields.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class TabbarBottomPlainBinding implements ViewBinding {
  /**
   * This is the view passed to bind; through inflate it is the caller's parent, not a view created
   * by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView tabFavIcon;

  @NonNull
  public final TextView tabFavText;

  @NonNull
  public final TextView tabFavUnread;

  @NonNull
  public final FrameLayout tabHome;

  @NonNull
  public final TextView tabHomeText;

  @NonNull
  public final FrameLayout tabMsg;

  @NonNull
  public final TextView tabMsgText;

  @NonNull
  public final TextView tabMsgUnread;

  @NonNull
  public final FrameLayout tabPostad;

  @NonNull
  public final AppCompatImageView tabPostadImage;

  @NonNull
  public final TextView tabPostadText;

  @NonNull
  public final FrameLayout tabSaved;

  @NonNull
  public final FrameLayout tabUser;

  @NonNull
  public final TextView tabUserText;

  @NonNull
  public final FrameLayout tabsLayout;

  /**
   * Private, so instances come only from bind after all fifteen lookups have succeeded.
   */
  private TabbarBottomPlainBinding(@NonNull View rootView,
      @NonNull AppCompatImageView tabFavIcon, @NonNull TextView tabFavText,
      @NonNull TextView tabFavUnread, @NonNull FrameLayout tabHome, @NonNull TextView tabHomeText,
      @NonNull FrameLayout tabMsg, @NonNull TextView tabMsgText, @NonNull TextView tabMsgUnread,
      @NonNull FrameLayout tabPostad, @NonNull AppCompatImageView tabPostadImage,
      @NonNull TextView tabPostadText, @NonNull FrameLayout tabSaved,
      @NonNull FrameLayout tabUser, @NonNull TextView tabUserText,
      @NonNull FrameLayout tabsLayout) {
    this.rootView = rootView;
    this.tabFavIcon = tabFavIcon;
    this.tabFavText = tabFavText;
    this.tabFavUnread = tabFavUnread;
    this.tabHome = tabHome;
    this.tabHomeText = tabHomeText;
    this.tabMsg = tabMsg;
    this.tabMsgText = tabMsgText;
    this.tabMsgUnread = tabMsgUnread;
    this.tabPostad = tabPostad;
    this.tabPostadImage = tabPostadImage;
    this.tabPostadText = tabPostadText;
    this.tabSaved = tabSaved;
    this.tabUser = tabUser;
    this.tabUserText = tabUserText;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload that inflates without a parent, because this layout is always added to an
   * existing container.
   */
  @NonNull
  public static TabbarBottomPlainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly, because the parent is both where the layout is added and the root that
    // gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate with a non-null root adds the inflated views to parent, so they are
    // in parent's tree before bind searches it.
    inflater.inflate(R.layout.tabbar_bottom_plain, parent);
    // Binding parent makes the caller's container the binding's root.
    return bind(parent);
  }

  @NonNull
  public static TabbarBottomPlainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order. If several views are missing, only the first one reached,
      // starting from tab_fav_icon, is named in the exception.
      id = R.id.tab_fav_icon;
      AppCompatImageView tabFavIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabFavIcon == null) {
        break missingId;
      }

      id = R.id.tab_fav_text;
      TextView tabFavText = ViewBindings.findChildViewById(rootView, id);
      if (tabFavText == null) {
        break missingId;
      }

      id = R.id.tab_fav_unread;
      TextView tabFavUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabFavUnread == null) {
        break missingId;
      }

      id = R.id.tab_home;
      FrameLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_home_text;
      TextView tabHomeText = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeText == null) {
        break missingId;
      }

      id = R.id.tab_msg;
      FrameLayout tabMsg = ViewBindings.findChildViewById(rootView, id);
      if (tabMsg == null) {
        break missingId;
      }

      id = R.id.tab_msg_text;
      TextView tabMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tabMsgText == null) {
        break missingId;
      }

      id = R.id.tab_msg_unread;
      TextView tabMsgUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabMsgUnread == null) {
        break missingId;
      }

      id = R.id.tab_postad;
      FrameLayout tabPostad = ViewBindings.findChildViewById(rootView, id);
      if (tabPostad == null) {
        break missingId;
      }

      id = R.id.tab_postad_image;
      AppCompatImageView tabPostadImage = ViewBindings.findChildViewById(rootView, id);
      if (tabPostadImage == null) {
        break missingId;
      }

      id = R.id.tab_postad_text;
      TextView tabPostadText = ViewBindings.findChildViewById(rootView, id);
      if (tabPostadText == null) {
        break missingId;
      }

      id = R.id.tab_saved;
      FrameLayout tabSaved = ViewBindings.findChildViewById(rootView, id);
      if (tabSaved == null) {
        break missingId;
      }

      id = R.id.tab_user;
      FrameLayout tabUser = ViewBindings.findChildViewById(rootView, id);
      if (tabUser == null) {
        break missingId;
      }

      id = R.id.tab_user_text;
      TextView tabUserText = ViewBindings.findChildViewById(rootView, id);
      if (tabUserText == null) {
        break missingId;
      }

      // The container is looked up last, so a missing child inside it is reported before the
      // container itself.
      id = R.id.tabs_layout;
      FrameLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      // All fifteen lookups succeeded on this path, so every argument matches its @NonNull
      // annotation.
      return new TabbarBottomPlainBinding(rootView, tabFavIcon, tabFavText, tabFavUnread, tabHome,
          tabHomeText, tabMsg, tabMsgText, tabMsgUnread, tabPostad, tabPostadImage, tabPostadText,
          tabSaved, tabUser, tabUserText, tabsLayout);
    }
    // id still holds the lookup that broke out, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
