/*
 * A product list screen backed by Firestore and Play Billing. onStart queries Products sorted by
 * w, collects each productID into skuList, and then builds a Firestore adapter over the same query
 * with the billing client and that list. The billing client comes from the host MainActivity in
 * onActivityCreated, which runs before onStart. onStop stops the adapter, and getSkuList returns
 * null until the first query has succeeded.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.adapter.ProductAdapter;
import com.syvator.falcibilge.model.ModelProduct;

import java.util.ArrayList;
import java.util.List;

public class FragmentProducts extends Fragment {

    private View v;
    private CollectionReference colRefProducts;
    private ProductAdapter productAdapter;
    private Query productsQuery;
    private ArrayList<String> skuList;
    private Double uCoin;
    private List<SkuDetails> returnedSkuList;
    private SkuDetails coinSku;
    private RecyclerView rvProducts;
    private ProgressBar pbLoadingProducts;
    private BillingClient billingClient;

    public ArrayList<String> getSkuList() {
        return skuList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_products, container, false);

        // Arguments must be present; coins is parsed with Double.valueOf, which throws
        // NumberFormatException on a non-numeric string.
        if (getArguments().getString("coins") != null) {
            uCoin = Double.valueOf(getArguments().getString("coins"));
        }
        pbLoadingProducts = v.findViewById(R.id.pbLoadingProducts);
        colRefProducts = FirebaseFirestore.getInstance().collection("Products");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires this fragment to be hosted by MainActivity.
        billingClient = ((MainActivity) getActivity()).getBillingClient();
    }

    @Override
    public void onStart() {
        super.onStart();


        // The same query feeds both the ID list and the adapter rows, so both follow ascending w.
        productsQuery = colRefProducts.orderBy("w", Query.Direction.ASCENDING);

        productsQuery.get().addOnSuccessListener(queryDocumentSnapshots -> {

            // An answer that arrives after onStop starts nothing; the next onStart asks again.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

            // A new list is built on each start; a document without productID adds a null entry.
            skuList = new ArrayList<>();

            if (queryDocumentSnapshots.size() > 0) {
                for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                    skuList.add(documentSnapshot.getString("productID"));
                }
            }

            setupRecyclerView();

        });

    }

    @Override
    public void onStop() {
        super.onStop();

        if (productAdapter != null) {
            productAdapter.stopListening();
        }
    }

    private void setupRecyclerView() {
        FirestoreRecyclerOptions<ModelProduct> options = new FirestoreRecyclerOptions.Builder<ModelProduct>()
                .setQuery(productsQuery, ModelProduct.class)
                .build();

        // Runs after every successful query on start, so each start replaces the adapter with a
        // new one.
        productAdapter = new ProductAdapter(options, v.getContext(), pbLoadingProducts, billingClient, skuList);

        rvProducts = v.findViewById(R.id.rvProducts);
        rvProducts.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvProducts.setAdapter(productAdapter);
        rvProducts.setItemAnimator(new DefaultItemAnimator());
        productAdapter.startListening();
    }

}
