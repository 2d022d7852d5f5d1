package ng.jiji.app.views.bars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.databinding.DialogBottomDebugHostBinding;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.app.ui.splash.SplashActivity;
import ng.jiji.app.views.popups.PopupList;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.collections.Lists;

public class BottomTabBar extends LinearLayout implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnLongClickListener {

    private View home, msg, fav, postad, user;
    private TextView msgUnread;
    private OnClickListener listener;
    private View backgroundView;
    private ImageView postAdImage;
    private TextView postAdText;

    public BottomTabBar(Context context) {
        super(context);
        init(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isVisible = true;

    private void init(Context ctx) {
        inflate(ctx, R.layout.tabbar_bottom_plain, this);

        home = findViewById(R.id.tab_home);
        home.setActivated(true);
        msg = findViewById(R.id.tab_msg);

        postad = findViewById(R.id.tab_postad);
        postAdImage = postad.findViewById(R.id.tab_postad_image);
        postAdText = postad.findViewById(R.id.tab_postad_text);

        fav = findViewById(R.id.tab_saved);
        user = findViewById(R.id.tab_user);

        msgUnread = findViewById(R.id.tab_msg_unread);

        backgroundView = findViewById(R.id.tabs_layout);

        isVisible = true;

        try {
            SharedPreferences pref = Prefs.settings();
            onSharedPreferenceChanged(pref, "unread_messages_count");
            pref.registerOnSharedPreferenceChangeListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        home.setOnClickListener(this);
        msg.setOnClickListener(this);
        postad.setOnClickListener(this);
        fav.setOnClickListener(this);
        user.setOnClickListener(this);

        try {
            Profile p = ProfileManager.instance.getProfile();
            setupIcons(p != null && p.isAgent());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setAsDebugTab(home);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            SharedPreferences pref = Prefs.settings();
            pref.unregisterOnSharedPreferenceChangeListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void setTabsOnClickListener(OnClickListener l) {
        home.setOnClickListener(l);
        if (l != null) {
            setAsDebugTab(home);
            home.setLongClickable(true);
        } else {
            home.setOnLongClickListener(null);
            home.setLongClickable(false);
        }
        msg.setOnClickListener(l);
        postad.setOnClickListener(l);
        fav.setOnClickListener(l);
        user.setOnClickListener(l);

        home.setClickable(l != null);
        msg.setClickable(l != null);
        postad.setClickable(l != null);
        fav.setClickable(l != null);
        user.setClickable(l != null);
    }

    public void show(boolean show) {
        if (show == isVisible)
            return;

        isVisible = show;
        Animation an;
        if (show) {
            setTabsOnClickListener(this);
            an = AnimationUtils.loadAnimation(getContext(), R.anim.show_tabbar);
        } else {
            setTabsOnClickListener(null);
            an = AnimationUtils.loadAnimation(getContext(), R.anim.hide_tabbar);
        }
        if (isVisible) {
            setVisibility(VISIBLE);
        }
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isVisible) {
                    setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(an);
    }

    public void decorateSudoSu(boolean closeCircle) {

        float H = getResources().getDimension(R.dimen.default_menu_height);
        float LINE_SIZE = 4 * getResources().getDisplayMetrics().density;

        int bgCol = ContextCompat.getColor(getContext(),
                closeCircle ? R.color.sudo_su1 : R.color.neutral5);
        BottomBarDrawable draw = new BottomBarDrawable(H, 0f, LINE_SIZE, bgCol);
        draw.setShadow(1 * getResources().getDisplayMetrics().density,
                1 * getResources().getDisplayMetrics().density,
                4 * getResources().getDisplayMetrics().density, ContextCompat.getColor(getContext(), R.color.tabbar_shadow),
                ContextCompat.getColor(getContext(), R.color.tabbar_button_shadow));
        backgroundView.setLayerType(draw.getLayerType(), draw.getPaint());
        backgroundView.setBackground(draw);
    }

    private void activateTab(int id) {
        for (View tab : new View[]{home, msg, postad, fav, user}) {
            tab.setActivated(tab.getId() == id);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isVisible)
            return;
        if (listener != null)
            listener.onClick(v);
    }

    public void highlightTab(@Nullable AppTab tab) {
        if (tab == null) {
            activateTab(0);
            return;
        }

        activateTab(tab.getId());
    }

    public void setupIcons(boolean isAgent){
        TextView textView1 = fav.findViewById(R.id.tab_fav_text);
        if (textView1 != null) {
            textView1.setText(isAgent ? R.string.kpi : R.string.saved);
        }

        TextView textView2 = home.findViewById(R.id.tab_home_text);
        if (textView2 != null) {
            textView2.setText(isAgent ? R.string.companies : R.string.home_title);
        }

        if (isAgent) {
            postAdText.setVisibility(VISIBLE);
            postAdText.setText(R.string.appointments);
            postAdImage.setImageResource(R.drawable.tab_visit_sel);
        } else {
            postAdText.setVisibility(VISIBLE);
            postAdText.setText(R.string.sell);
            postAdText.setBackground(null);
            postAdImage.setVisibility(VISIBLE);
            postAdImage.setImageResource(R.drawable.selector_tab_post_ad);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (msgUnread != null && "unread_messages_count".equals(key)) {
            int cnt = sharedPreferences.getInt("unread_messages_count", 0);
            if (cnt > 0) {
                int disp_cnt = cnt > 99 ? 99 : cnt;
                msgUnread.setText(String.valueOf(disp_cnt));
            }
            msgUnread.setVisibility(cnt <= 0 ? GONE : VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    @Override
    public boolean onLongClick(View view) {
        String api_host = JijiApp.app().getDomains().getSite();

        Context ctx = getContext();
        List<String> items = Lists.newArrayList(getContext().getResources().getStringArray(R.array.debug_hosts));

        if (!items.contains(api_host)) {
            items.add(0, api_host);
        }

        float dp = getResources().getDisplayMetrics().density;

        PopupList.<String>withItems(ctx, items)
                .customItemListAdapter(new PopupList.IItemListAdapter<String>() {
                    @Override public int getItemLayout(String item, int position) {
                        return R.layout.item_popup_list_compact;
                    }

                    @Override
                    public void bind(View view, String item, int position) {
                        ((TextView) view.findViewById(R.id.text)).setText(item);
                        ImageView icon = view.findViewById(R.id.icon);
                        if (api_host.equals(item)) {
                            icon.setVisibility(VISIBLE);
                            icon.setImageResource(R.drawable.checked);
                        } else {
                            icon.setVisibility(GONE);
                        }
                    }
                })
                .listener((text) -> {
                    if (text.equals(api_host))
                        return;
                    if (text.equals("other")) {
                        new SmallDialogs.Builder(ctx, R.layout.dialog_bottom_debug_host, true)
                                .withBinding(DialogBottomDebugHostBinding::bind, (binding, dialog) -> {
                                    binding.bCancel.setOnClickListener(v -> {
                                        dialog.dismiss();
                                    });
                                    binding.bSave.setOnClickListener(v -> {
                                        applyDebugHosts(binding.etMainHost.getText().toString(), binding.etApiHost.getText().toString());
                                        dialog.dismiss();
                                    });

                                    binding.etMainHost.setText(JijiApp.app().getDomains().getSite());
                                    binding.etApiHost.setText(JijiApp.app().getDomains().getApi());

                                    binding.etMainHost.addTextChangedListener(new TextWatcher() {
                                        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                                        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                                        @Override public void afterTextChanged(Editable editable) {
                                            binding.etApiHost.setText("api-" + editable.toString());
                                        }
                                    });

                                })
                                .show();
                    } else {
                        applyDebugHosts(text, "api." + text);
                    }
                })
                .show(home);

        return true;
    }

    private void applyDebugHosts(String mainHost, String apiHost) {
        JijiApp.app().getAppPreferences().storeString("remote_api_host", apiHost);
        JijiApp.app().getAppPreferences().storeString("remote_main_host", mainHost);

        ProfileManager.Companion.getInstance().clearProfile();

        try {
            DicsDB db = new DicsDB();
            db.updateRegions(Lists.newArrayList(new Region[0]));
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JijiApp.app().initDaggerAppComponent();

        Intent intent = new Intent(getContext(), SplashActivity.class);
        ((Activity)getContext()).finish();
        getContext().startActivity(intent);
    }

    private void setAsDebugTab(View tab) {
    }

    public View tabMsg() {
        return msg;
    }

    public View getFav() {
        return fav;
    }

    public View getPostad() {
        return postad;
    }
}
