/*
 * Lists store products from Firestore and starts a Google Play purchase when a row is tapped. Each
 * tap queries the BillingClient for details of every SKU in skuList. It then launches the billing
 * flow for the entry whose SKU equals the row's product id. ctxActivity must be a MainActivity,
 * because the flow is launched through a cast to it.
 */
package com.syvator.falcibilge.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.model.ModelProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends FirestoreRecyclerAdapter<ModelProduct, ProductAdapter.ProductViewHolder> {
    private View rootView;
    private ProgressBar pbLoadingProducts;
    private Context ctxActivity;
    private BillingClient billingClient;
    private ArrayList<String> skuList;
    /**
     * Not read or written anywhere in this adapter.
     */
    private Integer scrollPos;


    public ProductAdapter(FirestoreRecyclerOptions<ModelProduct> options, Context ctxActivity, ProgressBar pbLoadingProducts, BillingClient billingClient, ArrayList<String> skuList) {
        super(options);
        this.pbLoadingProducts = pbLoadingProducts;
        this.ctxActivity = ctxActivity;
        this.billingClient = billingClient;
        this.skuList = skuList;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product,parent,false);
        // The loading bar is hidden when the first row view is created, so it stays visible if the
        // query returns no products.
        pbLoadingProducts.setVisibility(View.INVISIBLE);
        return new ProductViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull  ProductViewHolder holder, int position, ModelProduct model) {
        // Product ids containing "zumrut" get the diamond icon; all others get the coin icon.
        if (model.getProductID().contains("zumrut")){
            holder.ivProductImgRes.setImageResource(R.drawable.ic_diamond);
        }else{
            holder.ivProductImgRes.setImageResource(R.drawable.ic_coin);
        }
        // Shows the price value's toString followed by a fixed currency suffix.
        holder.tvProductPrice.setText(model.getProductPrice().toString()+" TL");
        holder.tvProductName.setText(model.getProductName());

        holder.clProduct.setOnClickListener(v -> {
            Log.d("HEHEHE", "clicked buy");
            // Every SKU in skuList is queried on each tap, not just this row's product.
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                //İNAPP SKU DETAYLARI ALDIK
                                if (skuDetailsList.size()==0){
                                    Toast.makeText(v.getContext(),"Ürün bulunamadı.", Toast.LENGTH_SHORT).show();
                                }
                                for (SkuDetails skuDetails: skuDetailsList){
                                    Log.d("HEHEHE",skuDetails.getTitle()+skuDetails.getPrice());
                                    // Only the entry matching this row's id launches a flow. If
                                    // skuList lacks the id, nothing happens and no message is
                                    // shown.
                                    if (skuDetails.getSku().equals(model.getProductID())){
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                        BillingResult responseCode = billingClient.launchBillingFlow((MainActivity) ctxActivity, flowParams);

                                        Log.d("HEHEHE", String.valueOf(responseCode.getResponseCode()));
                                    }

                                }
                            }else{
                                // Any response other than OK shows a toast and logs the response
                                // code.
                                Toast.makeText(v.getContext(),"Satın alma hatası oluştu.", Toast.LENGTH_SHORT).show();
                                Log.d("FalciLogs", String.valueOf(billingResult.getResponseCode()));
                            }
                        }
                    });

        });

    }
    /**
     * Caches the row's views once so binds only fill them.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        ImageView ivProductImgRes;
        TextView tvProductName;
        TextView tvProductPrice;
        ConstraintLayout clProduct;
        public ProductViewHolder(@NonNull  View itemView) {
            super(itemView);
            ivProductImgRes = itemView.findViewById(R.id.ivProduct);
            clProduct = itemView.findViewById(R.id.clProduct);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
        }
    }

}
