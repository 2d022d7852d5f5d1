/*
 * Binds the invoice picker block, sending clicks on both the download button and the package label
 * to one shared listener. It shows the title of the package chosen for the invoice.
 */
package ng.jiji.app.pages.user.premium.recommendations.views;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.app.views.cells.StaticViewHolder;

class InvoicePickerViewHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.block_invoice_picker;
    private TextView invoicePackage;

    InvoicePickerViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, LAYOUT);
        itemView.findViewById(R.id.download_invoice).setOnClickListener(onClickListener);
        invoicePackage = (TextView) itemView.findViewById(R.id.invoice_package);
        invoicePackage.setOnClickListener(onClickListener);
    }

    void showCurrentPackage(PremiumServiceItem invoiceServiceItem){
        // With no package chosen, the label shows a fixed prompt instead of a title.
        invoicePackage.setText(invoiceServiceItem == null? "Choose premium service": invoiceServiceItem.getTitle());
    }
}
