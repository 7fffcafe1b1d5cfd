/*
 * Shows a full-height bottom sheet for upgrading to premium, with a cancel button and a list of
 * offers. onCreate asks the shared RevenueCat Purchases instance for offerings, then parses
 * DEFAULT_OFFERS_JSON with Gson and appends the result to offers. onViewCreated runs after
 * onCreate, so the list is already filled when it is bound to the ItemAdapter behind the offers
 * RecyclerView.
 */
package app.media.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.valnetia.iptv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import app.ui.BaseBottomSheetFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

public class UpgradePremiumSheet extends BaseBottomSheetFragment implements View.OnClickListener {

    /**
     * Static and not final, so it is shared by every sheet and read again at each onCreate.
     */
    public static String DEFAULT_OFFERS_JSON = "[]";
    /**
     * Written in onCreate and read in onViewCreated. Each onCreate appends, so the list is not
     * cleared between calls.
     */
    public final ArrayList<Object> offers = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request the available RevenueCat offerings
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Objects.toString(offerings);
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                Objects.toString(error);
            }
        });
        // The raw Collection cast lets the parsed ArrayList<Object> be added to offers. Gson turns
        // JSON objects in the array into maps and plain values into strings, numbers or booleans.
        offers.addAll((Collection) new Gson().fromJson(DEFAULT_OFFERS_JSON, new TypeToken<ArrayList<Object>>() {
        }.getType()));
        offers.toString();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_upgrade_premium, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        
        ItemAdapter offerItems = new ItemAdapter<>();
        FastAdapter offersAdapter = FastAdapter.with(offerItems);
        RecyclerView offersRecycler = view.findViewById(R.id.recycler_offers);
        offersRecycler.setHasFixedSize(true);
        // The list is handed to the adapter as it stands at this point. Later changes to offers
        // are not pushed to it here.
        offerItems.set(offers);
        offersRecycler.setAdapter(offersAdapter);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } 
    }

    @Override
    public boolean isFullHeight() {
        return true;
    }
}
