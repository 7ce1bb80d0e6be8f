/*
 * Drives EstimationAdapter and AddToCardAdapter by clicking their rows' add and remove buttons on
 * a Robolectric activity. After each click the tests check the shared cart in
 * CommonValues.AddToCard_servicePojo, the running CommonValues.TotalCost and the details text.
 * Both adapters work on static state in CommonValues and AllUserData, so catalogue() resets it
 * before every test. Within a test each tap builds on the cart the previous tap left, so the order
 * of the taps is part of what is checked. A cart entry is named "name:quantity", and its rate is
 * the quantity times the unit rate.
 */
package com.bririnix.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.ServicePojo;
import com.bririnix.util.AllUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The estimate's quantities and totals as the estimate and cart screens change them through their
 * rows' + and - buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimateCartTest {
    private Activity activity;
    private TextView details;
    /**
     * JUnit makes a new instance for each test, so each test gets a new list; catalogue() puts two
     * services in it, ids 101 and 201.
     */
    private final List<ServicePojo> services = new ArrayList<>();

    @Before
    public void catalogue() {
        // A started activity gives the adapters and their row views a real context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        details = new TextView(activity);
        services.add(service(101, "Shirt wash and iron", 40));
        services.add(service(201, "Sofa cleaning", 500));
        // These statics outlive a test; without the reset, one test's cart and total would carry
        // over into the next.
        CommonValues.AddToCard_servicePojo = null;
        CommonValues.AddDefaulted_servicePojo = null;
        CommonValues.TotalCost = 0;
    }

    private static ServicePojo service(long id, String name, long rate) {
        ServicePojo service = new ServicePojo();
        service.setServiceItemID(id);
        service.setServiceName(name);
        service.setRate(rate);
        return service;
    }

    /**
     * Inflates a new row for the position, with no view to recycle, and clicks the given button in
     * it.
     */
    private void tap(android.widget.BaseAdapter adapter, int position, int button) {
        adapter.getView(position, null, new FrameLayout(activity)).findViewById(button).performClick();
    }

    /**
     * Collects the entry names in cart order; a null cart list makes the forEach throw.
     */
    private List<String> cartNames() {
        List<String> names = new ArrayList<>();
        CommonValues.AddToCard_servicePojo.forEach(entry -> names.add(entry.getServiceName()));
        return names;
    }

    @Test
    public void quantitiesPriceTheCartAndTheTotal() {
        // The false flag is the fresh estimate; the second test passes true when the estimate is
        // reopened from the cart.
        EstimationAdapter estimate = new EstimationAdapter(activity, services, details, false);
        tap(estimate, 0, R.id.btn_add);
        tap(estimate, 0, R.id.btn_add);
        tap(estimate, 1, R.id.btn_add);
        // Two taps on the shirt (rate 40) make one entry of quantity 2 at rate 80; the sofa adds
        // 500, so the total is 80 + 500 = 580. "2 items" counts cart entries, not units, since the
        // units here are 3.
        assertEquals(Arrays.asList("Shirt wash and iron:2", "Sofa cleaning:1"), cartNames());
        assertEquals(Long.valueOf(80), CommonValues.AddToCard_servicePojo.get(0).getRate());
        assertEquals(580, CommonValues.TotalCost);
        assertEquals("Total: 580 (2 items)", details.getText().toString());
        assertEquals(true, services.get(0).isSelected());

        // Removing the sofa at quantity 1 drops its entry and unselects it, leaving the total at
        // 80.
        tap(estimate, 1, R.id.btn_remove);
        assertEquals(Arrays.asList("Shirt wash and iron:2"), cartNames());
        assertEquals(false, services.get(1).isSelected());
        assertEquals(80, CommonValues.TotalCost);
        // The service search narrows what the adapter showed last
        assertEquals(services, CommonValues.EstimationAdapter_servicePojo);
    }

    @Test
    public void theCartKeepsItsPlaceholderLastAndShowsConfirmOnAChange() {
        // The instance is not kept; only what its constructor leaves in the statics is used, since
        // changeQuantity is static.
        new EstimationAdapter(activity, services, details, false);
        // One unit of service 101 gives the entry "Shirt wash and iron:1" at rate 40.
        EstimationAdapter.changeQuantity(services.get(0), 1);
        ServicePojo placeholder = new ServicePojo();
        placeholder.setServiceName("Dummey");
        // The placeholder goes last, after every real service, as the cart screen expects it.
        CommonValues.AddToCard_servicePojo.add(placeholder);
        // The confirm bar is given R.id.LL_confirm and made the activity's content so the cart
        // adapter can reach it; it starts INVISIBLE so the later VISIBLE shows that the change
        // made it visible.
        LinearLayout confirm = new LinearLayout(activity);
        confirm.setId(R.id.LL_confirm);
        confirm.setVisibility(View.INVISIBLE);
        activity.setContentView(confirm);

        // With this flag off, the row's add button is GONE, as the check further down shows.
        AllUserData.isShowAdapterBtn = false;
        AddToCardAdapter cart = new AddToCardAdapter(activity, CommonValues.AddToCard_servicePojo, details);
        // Position 1 is the placeholder, shown as the "Total" row with the cart sum 40 (one shirt
        // at 40).
        View total = cart.getView(1, null, new FrameLayout(activity));
        assertEquals("Total", ((TextView) total.findViewById(R.id.tv_serviceName)).getText().toString());
        assertEquals("40", ((TextView) total.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals(View.GONE, cart.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btn_add).getVisibility());

        // The modified flag is cleared first, so its later true value can only come from this tap.
        AllUserData.isShowAdapterBtn = true;
        AllUserData.isDefaultModified = false;
        // The tap in the cart raises the shirt to 2 and leaves the placeholder last.
        tap(cart, 0, R.id.btn_add);
        assertEquals(Arrays.asList("Shirt wash and iron:2", "Dummey"), cartNames());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(true, AllUserData.isDefaultModified);
        // Reopened from the cart, the estimate gets the cart's services back; a new one goes before the placeholder
        CommonValues.AddDefaulted_servicePojo = new ArrayList<>(CommonValues.AddToCard_servicePojo);
        CommonValues.AddToCard_servicePojo = new ArrayList<>();
        // With true, the constructor refills the empty cart from AddDefaulted_servicePojo; the
        // next check shows the placeholder is not brought back.
        EstimationAdapter reopened = new EstimationAdapter(activity, services, details, true);
        assertEquals(Arrays.asList("Shirt wash and iron:2"), cartNames());
        // Two removals take the shirt from 2 to 1 to 0; at 0 the entry leaves the cart, so
        // cartEntry(101L) finds nothing and the total is 0.
        tap(reopened, 0, R.id.btn_remove);
        tap(reopened, 0, R.id.btn_remove);
        assertNull(EstimationAdapter.cartEntry(101L));
        assertEquals(0, CommonValues.TotalCost);
    }
}
