/*
 * Lists services for an estimate and keeps the shared cart in CommonValues. Each cart entry is a
 * fresh ServicePojo whose name is "<service>:<quantity>" and whose rate is unit rate × quantity.
 * Quantity and unit rate are recovered later by parsing that name and dividing. The static helpers
 * changeQuantity, cartEntry, showTotal, name, quantity and rate are also used by AddToCardAdapter,
 * so both screens edit the same list. Every edit is followed by showTotal and a redraw.
 */
package com.bririnix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.ServicePojo;
import com.bririnix.util.AllUserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The estimate screen's services with their rates. + and - change a service's quantity in the cart,
 * CommonValues.AddToCard_servicePojo, whose entries are named "<service>:<quantity>" and priced
 * quantity x rate; tv_Details shows the cart's total, kept in CommonValues.TotalCost.
 */
public class EstimationAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServicePojo> services;
    private final TextView details;

    public EstimationAdapter(Context context, List<ServicePojo> services, TextView details, boolean comeFromCart) {
        this.context = context;
        // A null list becomes an empty one, so getCount and the loops below work on it.
        this.services = services == null ? new ArrayList<>() : services;
        this.details = details;
        // The search filters the list shown before it, not its own results
        if (services != CommonValues.SearchFilter_servicePojo) {
            // The comparison is by identity: only a list other than the search-results list object
            // is recorded as the current one.
            CommonValues.EstimationAdapter_servicePojo = this.services;
        }
        // The cart and the default list are created on first use, so the static helpers can
        // iterate the cart without null checks.
        if (CommonValues.AddToCard_servicePojo == null) {
            CommonValues.AddToCard_servicePojo = new ArrayList<>();
        }
        if (CommonValues.Defaulted_servicePojo == null) {
            CommonValues.Defaulted_servicePojo = new ArrayList<>();
        }
        // Opened from the cart: what the cart held comes back marked
        if (comeFromCart && CommonValues.AddDefaulted_servicePojo != null) {
            for (ServicePojo entry : CommonValues.AddDefaulted_servicePojo) {
                // Entries without an id (the cart screen's placeholder) and ones already in the
                // cart are skipped, so reopening from the cart adds no duplicates.
                if (entry.getServiceItemID() != null && cartEntry(entry.getServiceItemID()) == null) {
                    insert(entry);
                }
            }
        }
        // Each service's selected flag is set from cart membership, matched by id.
        for (ServicePojo service : this.services) {
            service.setSelected(cartEntry(service.getServiceItemID()) != null);
        }
        showTotal(details);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public ServicePojo getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.estimate_item, parent, false);
        ServicePojo service = services.get(position);
        ServicePojo entry = cartEntry(service.getServiceItemID());
        ((TextView) row.findViewById(R.id.tv_serviceName)).setText(name(service));
        ((TextView) row.findViewById(R.id.tv_quantity)).setText(entry == null ? "0" : String.valueOf(quantity(entry)));
        ((TextView) row.findViewById(R.id.tv_rate)).setText(String.valueOf(rate(service)));
        row.findViewById(R.id.btn_add).setOnClickListener(v -> onQuantityChange(service, 1));
        row.findViewById(R.id.btn_remove).setOnClickListener(v -> onQuantityChange(service, -1));
        // Remove is disabled for a service not in the cart, since there is nothing to decrease.
        row.findViewById(R.id.btn_remove).setEnabled(entry != null);
        return row;
    }

    private void onQuantityChange(ServicePojo service, int change) {
        changeQuantity(service, change);
        service.setSelected(cartEntry(service.getServiceItemID()) != null);
        showTotal(details);
        notifyDataSetChanged();
    }

    /** Adds change to the service's quantity in the cart; at 0 it leaves the cart. */
    static void changeQuantity(ServicePojo service, int change) {
        List<ServicePojo> cart = CommonValues.AddToCard_servicePojo;
        ServicePojo entry = cartEntry(service.getServiceItemID());
        // For a service not yet in the cart the unit rate is the service's own rate. For an
        // existing entry it is stored total / quantity in integer division: "Wash:2" at 300 with
        // +1 gives quantity 3, unit 150 and new rate 450. An unparsable quantity counts as 1.
        int quantity = (entry == null ? 0 : quantity(entry)) + change;
        long unitRate = entry == null ? rate(service) : rate(entry) / quantity(entry);
        // At zero or below the entry leaves the cart, which changes nothing when it was never
        // there. It is also dropped from AddDefaulted_servicePojo, so opening from the cart does
        // not bring it back.
        if (quantity <= 0) {
            cart.remove(entry);
            if (CommonValues.AddDefaulted_servicePojo != null) {
                CommonValues.AddDefaulted_servicePojo.removeIf(e -> Objects.equals(e.getServiceItemID(), service.getServiceItemID()));
            }
        } else {
            // A new object replaces the old one at the same index, which keeps the entry's
            // position in the list.
            ServicePojo updated = new ServicePojo();
            updated.setServiceItemID(service.getServiceItemID());
            updated.setServiceName(name(service) + ":" + quantity);
            updated.setRate(unitRate * quantity);
            updated.setDescription(service.getDescription());
            updated.setFullDetails(service.getFullDetails());
            updated.setSelected(true);
            if (entry == null) {
                insert(updated);
            } else {
                cart.set(cart.indexOf(entry), updated);
            }
        }
        // The modified flag is set on every call, including a removal that finds nothing.
        AllUserData.isDefaultModified = true;
    }

    /** The cart entry of a service, or null. */
    static ServicePojo cartEntry(Long serviceItemID) {
        for (ServicePojo entry : CommonValues.AddToCard_servicePojo) {
            // Matching is by id only, and a null id matches nothing, so the placeholder is never
            // returned.
            if (serviceItemID != null && serviceItemID.equals(entry.getServiceItemID())) {
                return entry;
            }
        }
        return null;
    }

    /** Adds to the cart, before the cart screen's trailing placeholder when it is there. */
    private static void insert(ServicePojo entry) {
        List<ServicePojo> cart = CommonValues.AddToCard_servicePojo;
        // New entries go before a trailing null-id placeholder so that it stays last: [A, P] plus
        // B gives [A, B, P].
        boolean placeholder = !cart.isEmpty() && cart.get(cart.size() - 1).getServiceItemID() == null;
        cart.add(placeholder ? cart.size() - 1 : cart.size(), entry);
    }

    /** Puts the cart's total in CommonValues.TotalCost and shows it with the number of services. */
    static void showTotal(TextView details) {
        // Placeholders are skipped, and count is the number of distinct services, not units. For
        // example, "Wash:2" at 300 plus "Iron:1" at 50 gives 350 and 2.
        long total = 0;
        int count = 0;
        for (ServicePojo entry : CommonValues.AddToCard_servicePojo) {
            if (entry.getServiceItemID() != null) {
                total += rate(entry);
                count++;
            }
        }
        // The long total is narrowed to int for the shared field, while the details text shows the
        // long value.
        CommonValues.TotalCost = (int) total;
        if (details != null) {
            details.setText(details.getContext().getString(R.string.estimate_total, total, count));
        }
    }

    static String name(ServicePojo service) {
        String name = service.getServiceName() == null ? "" : service.getServiceName();
        // Everything from the last colon onward is cut: "Wash:2" becomes "Wash", "A:B:3" becomes
        // "A:B", and a name with no colon is unchanged.
        return name.contains(":") ? name.substring(0, name.lastIndexOf(':')) : name;
    }

    static int quantity(ServicePojo entry) {
        try {
            // The text after the last colon is parsed. With no colon, lastIndexOf gives -1 and the
            // whole name is parsed, so "Wash" fails and, like a null name, yields 1.
            return Integer.parseInt(entry.getServiceName().substring(entry.getServiceName().lastIndexOf(':') + 1).trim());
        } catch (RuntimeException e) {
            return 1;
        }
    }

    static long rate(ServicePojo service) {
        // A null rate counts as 0 in totals and unit-rate math.
        return service.getRate() == null ? 0 : service.getRate();
    }
}
