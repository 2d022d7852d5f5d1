/*
 * Lists the user's delivery orders in a RecyclerView fed by DeliveryOrdersPresenter through IView.
 * showOrders replaces the whole list, showLoadingState drives the pull-to-refresh spinner and the
 * empty state, and showLoadingError shows a retry block. Scrolling near the end asks the presenter
 * for the next page, while a pull or retry reloads from the start. The presenter reads its state
 * from the page request when the view is created and writes it back in onPause.
 */
package ng.jiji.app.pages.profile.delivery_orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;

/**
 * The user's delivery orders, newest first; more load as the list scrolls to its end, a pull
 * reloads it. The list and the page reached are kept in the page request while the page is away.
 */
public class DeliveryOrdersPage extends BasePage
        implements DeliveryOrdersPresenter.IView, SwipeRefreshLayout.OnRefreshListener {

    private DeliveryOrdersPresenter presenter;
    private final OrdersAdapter adapter = new OrdersAdapter();
    private SwipeRefreshLayout swipe;
    private View empty, errorBlock;

    public DeliveryOrdersPage() {
        layout = R.layout.fragment_delivery_orders;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made with each view; its state comes from the request through
        // setInitialData.
        presenter = new DeliveryOrdersPresenter(this);
        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        empty = view.findViewById(R.id.empty);
        errorBlock = view.findViewById(R.id.error_block);
        view.findViewById(R.id.retry).setOnClickListener(v -> {
            // Retry hides the error block and reloads from the start.
            errorBlock.setVisibility(View.GONE);
            presenter.refreshOrders();
        });
        RecyclerView list = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(() -> {
                    // No more pages are asked for while the page is finishing.
                    if (!isFinishing()) {
                        presenter.loadMoreOrders();
                    }
                }));
        // State saved in onPause is read back before present.
        presenter.setInitialData(request);
        presenter.present();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the list and the page reached into the request for setInitialData to read back.
        presenter.saveState(request);
    }

    @Override
    public void onRefresh() {
        errorBlock.setVisibility(View.GONE);
        presenter.refreshOrders();
    }

    @Override
    public void showOrders(List<? extends DeliveryOrder> orders) {
        errorBlock.setVisibility(View.GONE);
        adapter.setOrders(orders);
        // The empty state follows the list just given, so an empty first page shows it.
        empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A finished load with no orders at all shows the empty state. */
    @Override
    public void showLoadingState(boolean show) {
        if (!show) {
            swipe.setRefreshing(false);
            empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (!swipe.isRefreshing()) {
            swipe.setRefreshing(true);
        }
    }

    @Override
    public void showLoadingError() {
        // The error replaces the empty state; orders already shown stay in the list.
        empty.setVisibility(View.GONE);
        errorBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "DeliveryOrders";
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.delivery_orders_title);
    }

    private static class OrdersAdapter extends RecyclerView.Adapter<OrderHolder> {

        private final List<DeliveryOrder> orders = new ArrayList<>();

        void setOrders(List<? extends DeliveryOrder> newOrders) {
            // Each call replaces the whole list, so the presenter must pass every order loaded so
            // far, not just the new page.
            orders.clear();
            orders.addAll(newOrders);
            // The whole list is redrawn on each change.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OrderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_delivery_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
            holder.bind(orders.get(position));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }

    private static class OrderHolder extends RecyclerView.ViewHolder {

        private final TextView number, status, route, recipient, fee;

        OrderHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.order_number);
            status = itemView.findViewById(R.id.order_status);
            route = itemView.findViewById(R.id.order_route);
            recipient = itemView.findViewById(R.id.order_recipient);
            fee = itemView.findViewById(R.id.order_fee);
        }

        void bind(DeliveryOrder order) {
            // getId gives 0 when the order has no id, so such an order shows number 0.
            number.setText(itemView.getContext().getString(R.string.delivery_order_number_tmpl, order.getId()));
            status.setText(order.getStatusTitle());
            // Pickup and drop-off fill one route template.
            route.setText(itemView.getContext().getString(R.string.delivery_order_route_tmpl,
                    order.getPickupAddress(), order.getDropoffAddress()));
            recipient.setText(itemView.getContext().getString(R.string.delivery_order_recipient_tmpl, order.getRecipientName()));
            // The fee is formatted as a currency price before going into the template.
            fee.setText(itemView.getContext().getString(R.string.delivery_fee_tmpl, AttrUtils.formatCurrencyPrice(order.getDeliveryFee())));
        }
    }
}
